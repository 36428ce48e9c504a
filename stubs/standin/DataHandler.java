/*
 * Part of the server stand-in (the real server is not part of this project): the lookup lists
 * and single lookups of the modules that keep reference data: carriers, payment and shipping
 * terms, classes, location groups, addresses, vendors, parts, products, customers and custom
 * fields; the pictures of records (seed/images) and the system properties.
 */
package standin;

import com.dortevia.fbdata.accounts.Address;
import com.dortevia.fbdata.inventory.PartSearch;
import com.dortevia.fbdata.purchases.VendorSearch;
import com.dortevia.fbdata.setup.LocationGroup;
import com.dortevia.fbo.Customer;
import com.dortevia.fbo.UOM;
import com.dortevia.fbo.PartDefaultLocation;
import com.dortevia.fbo.product.KitItem;
import com.dortevia.fbo.product.Product;
import com.dortevia.fbo.User;
import com.dortevia.fbo.tracking.PartTracking;
import com.dortevia.sdk.constants.tracking.PartTrackingTypeConst;
import com.dortevia.sdk.constants.KitItemTypeConst;
import com.dortevia.sdk.constants.PartTypeConst;
import com.dortevia.sdk.constants.SOItemTypeConst;
import com.jdc.components.DefaultListItem;
import com.peldatec.common.data.location.LocationUtil;
import com.peldatec.common.data.locationgroup.LGListItem;
import com.peldatec.common.tables.location.LocationRecord;
import com.peldatec.common.data.util.CustomFieldDTO;
import com.peldatec.common.data.util.CustomList;
import com.peldatec.common.data.vendorpart.VendorPartHelper;
import com.peldatec.common.tables.customer.CustomerRecord;
import com.peldatec.common.tables.part.PartRecord;
import com.peldatec.common.tables.product.ProductRecord;
import com.peldatec.common.tables.shipterms.ShipTermsRecord;
import com.peldatec.common.tables.sysuser.SysUserRecord;
import com.peldatec.common.tables.vendor.VendorRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class DataHandler extends Handler
{
    private Data data;
    private String module;

    public DataHandler(Data data, String module)
    {
        this.data = data;
        this.module = module;
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        switch(module + "." + method)
        {
            case "Carrier.getCarrierList":
                return list(reply, activeItems(data.carriers, 2));
            case "Terms.getTermsList":
                return list(reply, activeItems(data.terms, 2));
            case "Class.getActiveClassList":
                return list(reply, activeItems(data.classes, 2));
            case "Carrier.getName":
                return name(reply, data.carriers, request.getInt("id"));
            case "Terms.getName":
                return name(reply, data.terms, request.getInt("id"));
            case "Location Group.getName":
                return name(reply, data.locationGroups, request.getInt("id"));
            case "Class.getQBClass":
                String[] qbClass = Data.find(data.classes, request.getInt("qbclassRecordID"));
                ok(reply);
                reply.add("qbclassFullName", qbClass == null ? null : qbClass[1]);
                return true;
            case "Shipping Terms.getAllShipTermsList":
            case "Shipping Terms.getShipTermsList":
                ArrayList<RecordCore> shipTerms = new ArrayList<>();
                for(String[] row : data.shipTerms)
                {
                    ShipTermsRecord record = new ShipTermsRecord();
                    record.setID(Integer.parseInt(row[0]));
                    record.setName(row[1]);
                    record.setActive(Boolean.parseBoolean(row[2]));
                    shipTerms.add(record.getCore());
                }
                ok(reply);
                reply.addObject("ShipTermsList", shipTerms);
                return true;
            case "User.getLocationGroupList":
                return list(reply, userLocationGroups(request));
            case "User.getUserDetails":
                String[] user = Data.find(data.users, request.getInt("User ID"));
                SysUserRecord record = new SysUserRecord();
                record.setID(Integer.parseInt(user[0]));
                record.setUserName(user[1]);
                ok(reply);
                reply.addObject("User", record.getCore());
                return true;
            case "Location Group.getDefaultLocationGroup":
                String[] group = defaultLocationGroup(request.getInt("User ID"));
                ok(reply);
                reply.addObject("locationGroup", new LocationGroup(Integer.parseInt(group[0]), group[1], Integer.parseInt(group[2])));
                return true;
            case "Address Module.getAddressItemList":
                ArrayList<DefaultListItem> items = new ArrayList<>();
                for(Address address : data.getAddresses("company"))
                    items.add(new DefaultListItem(address.getId(), address.getName()));
                return list(reply, items);
            case "Util Module.getAddress":
                return address(reply, data.findAddress(request.getInt("addressID")));
            case "Company.getCompanyLGAddress":
                ok(reply);
                Address address = data.getCompanyAddress(request.getInt("id"), request.getInt("addressType"));
                if(address != null)
                    reply.addObject(KeyConst.ADDRESS, address);
                return true;
            case "Company.getCompanyAddresses2":
                return addresses(reply, "company");
            case "Vendor.getVendorAddresses":
                return addresses(reply, "vendor:" + request.getInt("vendor ID"));
            case "Customer.getCustomerAddresses":
                return addresses(reply, "customer:" + request.getInt("customer ID"));
            case "Vendor.getVendorList":
                ArrayList<VendorSearch> vendors = new ArrayList<>();
                for(String[] row : data.vendors)
                    vendors.add(new VendorSearch(Integer.parseInt(row[0]), row[1], minOrderAmount(row)));
                return list(reply, vendors);
            case "Vendor.getVendorDetails":
                return vendorDetails(request.getInt("vendor ID"), reply);
            case "Part.getPartList":
                return list(reply, partList(request));
            case "Part.search":
                return list(reply, partSearch(request.getString("text").toUpperCase(), request.getBoolean("activeOnly")));
            case "Part.getVendorParts":
                ArrayList<Object[]> vendorParts = new ArrayList<>();
                for(String[] row : data.vendorParts)
                {
                    if(Integer.parseInt(row[0]) == request.getInt("partID"))
                        vendorParts.add(new Object[] {Integer.parseInt(row[1]), Data.find(data.vendors, Integer.parseInt(row[1]))[1], row[2], new Money(row[3])});
                }
                ok(reply);
                reply.addObject("vendorParts", vendorParts);
                return true;
            case "Image.getImage":
                return image(reply, new File(data.seedDir, "images/" + request.getString("tableName").toLowerCase() + "-" + request.getInt("recordID") + ".png"));
            case "Property.getProperties":
                ok(reply);
                reply.addObject("propertyList", new HashMap<>(data.properties));
                return true;
            case "Property.setProperties":
                data.properties.putAll((HashMap<String,String>) request.getObject("propertyList"));
                ok(reply);
                return true;
            case "Customer.getCustomerList":
                return list(reply, activeItems(data.customers, 3));
            case "Part.getPart":
                String[] found = request.contains("part ID") ? Data.find(data.parts, request.getInt("part ID")) : partByNumber(request.getString("partName"));
                if(found == null)
                {
                    error(reply, "There is no part " + request.getString("partName") + ".");
                    return true;
                }
                ok(reply);
                reply.addObject("part", part(found));
                return true;
            case "Part.getPartDetails":
                String[] partRow = partByNumber(request.getString("num"));
                if(partRow == null)
                {
                    error(reply, "There is no part " + request.getString("num") + ".");
                    return true;
                }
                ArrayList<VendorPartHelper> vendorPartList = new ArrayList<>();
                for(String[] vendorPart : data.vendorParts)
                {
                    if(vendorPart[0].equals(partRow[0]))
                        vendorPartList.add(new VendorPartHelper(Integer.parseInt(vendorPart[1]), Boolean.parseBoolean(vendorPart[4]), new Money(vendorPart[3])));
                }
                ok(reply);
                reply.addObject("part", part(partRow));
                reply.addObject("vendor part list", vendorPartList);
                return true;
            case "Location Group.getAddressByLocationGroup":
                ArrayList<Address> groupAddresses = new ArrayList<>();
                for(Object[] owned : data.addresses)
                {
                    if(owned[0].equals("company") && (Integer) owned[1] == request.getInt("locationGroupID"))
                        groupAddresses.add((Address) owned[2]);
                }
                ok(reply);
                reply.addObject(KeyConst.ADDRESS_LIST, groupAddresses);
                return true;
            case "Company.getCompanyAddressesObjects":
            case "Customer.getCustomerAddressesObjects":
            case "Vendor.getVendorAddressesObjects":
                // The company's addresses, or those of the customer or vendor of the id sent.
                String owner = module.toLowerCase();
                ok(reply);
                reply.addObject(KeyConst.ADDRESS_LIST, data.getAddresses(request.contains(owner + " ID") ? owner + ":" + request.getInt(owner + " ID") : owner));
                return true;
            case "Part.getPartTracking":
                ok(reply);
                reply.addObject("partTracking", part(Data.find(data.parts, request.getInt("partID"))).getPartTrackingList());
                return true;
            case "Location Group.getLocationGroupList":
                ok(reply);
                reply.addObject("repositoryData", userLocationGroups(request));
                return true;
            case "Location Group.getEntireLocationGroupList":
                ArrayList<LGListItem> groups = new ArrayList<>();
                for(String[] row : data.locationGroups)
                    groups.add(lgListItem(row));
                return list(reply, groups);
            case "Part.getAutoROP":
                ok(reply);
                reply.addObject("ROPValues", autoROP(request));
                return true;
            case "Part.setAutoROP":
                for(Object[] row : (ArrayList<Object[]>) request.getObject("ROPValues"))
                {
                    if(row[3] != null && row[4] != null)
                        setReorderPoint((Integer) row[6], (Integer) row[7], (Quantity) row[3], (Quantity) row[4]);
                }
                ok(reply);
                return true;
            case "User.getUserList":
                ArrayList<User> users = new ArrayList<>();
                for(String[] row : data.users)
                    users.add(new User(Integer.parseInt(row[0]), row[1]));
                return list(reply, users);
            case "Product.getProductList":
                return list(reply, activeItems(data.products, 6));
            case "Product.getProductDetails":
                String[] product = Data.find(data.products, request.getInt("ID"));
                if(product == null)
                {
                    error(reply, "There is no product " + request.getInt("ID") + ".");
                    return true;
                }
                RecordCore productCore = new RecordCore();
                ProductRecord productRecord = new ProductRecord(productCore);
                productRecord.setID(Integer.parseInt(product[0]));
                productRecord.setNum(product[1]);
                productRecord.setUOMID(Integer.parseInt(product[4]));
                productCore.set(ProductRecord.KIT_FLAG, Boolean.parseBoolean(product[7]));
                productCore.set(ProductRecord.KIT_GROUPED_FLAG, Boolean.parseBoolean(product[8]));
                productCore.set(ProductRecord.USE_PRICE_FLAG, Boolean.parseBoolean(product[9]));
                String[] productPart = Data.find(data.parts, Integer.parseInt(product[3]));
                RecordCore partCore = new RecordCore();
                partCore.set(PartRecord.CONFIGURABLE, Boolean.parseBoolean(productPart[9]));
                partCore.set(PartRecord.ALWAYS_MANUFACTURE, Boolean.parseBoolean(productPart[10]));
                partCore.set(PartRecord.TYPE_ID, Integer.parseInt(productPart[3]));
                ok(reply);
                reply.addObject("Product", productCore);
                reply.addObject("Part", partCore);
                reply.add("num", product[1]);
                reply.add("description", product[2]);
                reply.add("partID", Integer.parseInt(product[3]));
                reply.addObject("uom", new UOM(UOMHandler.find(data.uoms, Integer.parseInt(product[4]))));
                reply.addObject("price", new Money(product[5]));
                return true;
            case "Product.getKitItems":
                ArrayList<KitItem> kitItems = new ArrayList<>();
                for(String[] row : data.kitItems)
                {
                    if(Integer.parseInt(row[1]) != request.getInt("ID"))
                        continue;
                    String[] item = Data.find(data.products, Integer.parseInt(row[3]));
                    int uomID = Integer.parseInt(item[4]);
                    kitItems.add(new KitItem(KitItemTypeConst.getConstant(Integer.parseInt(row[2])),
                                             new Product(Integer.parseInt(item[0]), item[1], new UOM(UOMHandler.find(data.uoms, uomID)), Boolean.parseBoolean(item[7])),
                                             SOItemTypeConst.SALE.getId(), new Quantity(new BigDecimal(row[4]), uomID), new Quantity(new BigDecimal(row[5]), uomID),
                                             new Quantity(new BigDecimal(row[6]), uomID), new Money(row[7])));
                }
                ok(reply);
                reply.addObject("kitItemList", kitItems);
                return true;
            case "Customer.getCustomerDetails":
                RecordCore customerCore = new RecordCore();
                new CustomerRecord(customerCore).setDefaultSalesmanID(Integer.parseInt(Data.find(data.customers, request.getInt("customer ID"))[2]));
                ok(reply);
                reply.addObject("customer", customerCore);
                return true;
            case "Customer.getCustomerObject":
                ok(reply);
                reply.addObject("customer", new Customer(data.getAddresses("customer:" + request.getInt("customer ID"))));
                return true;
            case "Custom Field.getCustomFields":
                ArrayList<CustomFieldDTO> fields = new ArrayList<>();
                for(String[] row : data.customFields)
                {
                    if(Integer.parseInt(row[0]) == request.getInt("recordType"))
                        fields.add(new CustomFieldDTO(Integer.parseInt(row[1]), row[2], Boolean.parseBoolean(row[3]), ""));
                }
                return list(reply, fields);
            case "Custom Field.getCustomList":
                ArrayList<String> listItems = new ArrayList<>();
                for(String[] row : data.customLists)
                {
                    if(row[0].equals(request.getString("customListName")))
                        listItems.add(row[1]);
                }
                ok(reply);
                reply.addObject("customList", new CustomList(listItems));
                return true;
            default:
                return false;
        }
    }

    private static boolean list(EVEvent reply, ArrayList<?> list)
    {
        ok(reply);
        reply.addObject(KeyConst.LIST, list);
        return true;
    }

    /**
     * The rows whose active field is true, as id and name items.
     */
    private static ArrayList<DefaultListItem> activeItems(ArrayList<String[]> rows, int activeField)
    {
        ArrayList<DefaultListItem> items = new ArrayList<>();
        for(String[] row : rows)
        {
            if(Boolean.parseBoolean(row[activeField]))
                items.add(new DefaultListItem(Integer.parseInt(row[0]), row[1]));
        }
        return items;
    }

    private static boolean name(EVEvent reply, ArrayList<String[]> rows, int id)
    {
        String[] row = Data.find(rows, id);
        if(row == null)
            error(reply, "There is no record " + id + ".");
        else
        {
            ok(reply);
            reply.add("name", row[1]);
        }
        return true;
    }

    private static boolean address(EVEvent reply, Address address)
    {
        if(address == null)
            error(reply, "There is no such address.");
        else
        {
            ok(reply);
            reply.addObject(KeyConst.ADDRESS, address);
        }
        return true;
    }

    /**
     * An owner's addresses, as a list under the single-address key, as the address panels read them.
     */
    private boolean addresses(EVEvent reply, String owner)
    {
        ok(reply);
        reply.addObject(KeyConst.ADDRESS, data.getAddresses(owner));
        return true;
    }

    private ArrayList<LGListItem> userLocationGroups(EVEvent request)
    {
        ArrayList<LGListItem> items = new ArrayList<>();
        String[] user = Data.find(data.users, request.getInt(Server.SESSION_USER_ID));
        for(String id : user[4].split(","))
            items.add(lgListItem(Data.find(data.locationGroups, Integer.parseInt(id))));
        return items;
    }

    private static LGListItem lgListItem(String[] group)
    {
        return new LGListItem(Integer.parseInt(group[0]), group[1], Integer.parseInt(group[2]));
    }

    private String[] defaultLocationGroup(int userID)
    {
        return Data.find(data.locationGroups, Integer.parseInt(Data.find(data.users, userID)[3]));
    }

    /**
     * For each part asked (all inventory parts when none are) in each location group asked (the
     * user's default group when none are): {number, description, stock, reorder point,
     * order-up-to level, group name, part id, group id}. The unit sales per day over the range,
     * grown by the forecast, give ROP = (lead time + safety stock + basic stock) x USPD and OUL =
     * ROP + order interval x USPD, each rounded up to whole units.
     */
    private ArrayList<Object[]> autoROP(EVEvent request)
    {
        ArrayList<LGListItem> groups = (ArrayList<LGListItem>) request.getObject("ROPLocGroupList");
        if(groups == null)
            groups = new ArrayList<>(List.of(lgListItem(defaultLocationGroup(request.getInt(Server.SESSION_USER_ID)))));
        ArrayList<String[]> parts = new ArrayList<>();
        for(PartSearch part : request.contains("ROPPartList") ? (ArrayList<PartSearch>) request.getObject("ROPPartList") : new ArrayList<PartSearch>())
            parts.add(Data.find(data.parts, part.getId()));
        for(String[] part : parts.isEmpty() ? data.parts : new ArrayList<String[]>())
        {
            if(PartTypeConst.getConstant(Integer.parseInt(part[3])) == PartTypeConst.INVENTORY)
                parts.add(part);
        }
        Date start = request.getObject("startDate") == null ? new Date(0) : (Date) request.getObject("startDate");
        Date end = (Date) request.getObject("endDate");
        int days = request.getInt("ROPLeadTime") + request.getInt("ROPSafetyStock") + request.getInt("ROPBasicStock");
        ArrayList<Object[]> rows = new ArrayList<>();
        for(LGListItem group : groups)
        {
            for(String[] part : parts)
            {
                int partID = Integer.parseInt(part[0]);
                double perDay = salesPerDay(partID, group.getID(), start, end);
                if(request.contains("ROPFCPercent"))
                    perDay *= 1 + (Double) request.getObject("ROPFCPercent");
                else if(request.contains("ROPFCStart"))
                {
                    Date from = (Date) request.getObject("ROPFCStart");
                    Date to = (Date) request.getObject("ROPFCEnd");
                    double before = salesPerDay(partID, group.getID(), from.before(to) ? from : to, from.before(to) ? to : from);
                    perDay = before == 0 ? perDay : perDay * perDay / before;
                }
                double rop = days * perDay;
                int uomID = Integer.parseInt(part[4]);
                rows.add(new Object[] {part[1], part[2], data.getStock(partID, group.getID()), new Quantity(rop, uomID).roundUp(),
                                       new Quantity(rop + request.getInt("ROPOrderInterval") * perDay, uomID).roundUp(), group.toString(), partID, group.getID()});
            }
        }
        return rows;
    }

    /**
     * The part's sales in the location group from the start to the end, per calendar day of that
     * range, both ends counted.
     */
    private double salesPerDay(int partID, int locationGroupID, Date start, Date end)
    {
        double sold = 0;
        for(String[] sale : data.sales)
        {
            Date date = Data.parseDate(sale[2]);
            if(Integer.parseInt(sale[0]) == partID && Integer.parseInt(sale[1]) == locationGroupID && !date.before(start) && !date.after(end))
                sold += Double.parseDouble(sale[3]);
        }
        return sold / Math.max(1, TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime()) + 1);
    }

    private void setReorderPoint(int partID, int locationGroupID, Quantity rop, Quantity oul)
    {
        for(String[] row : data.reorderPoints)
        {
            if(Integer.parseInt(row[0]) == partID && Integer.parseInt(row[1]) == locationGroupID)
            {
                row[2] = rop.toStringStorageValue();
                row[3] = oul.toStringStorageValue();
                return;
            }
        }
        data.reorderPoints.add(new String[] {String.valueOf(partID), String.valueOf(locationGroupID), rop.toStringStorageValue(), oul.toStringStorageValue()});
    }

    static Money minOrderAmount(String[] vendor)
    {
        return vendor[6].isEmpty() ? Money.moneyZero : new Money(vendor[6]);
    }

    private boolean vendorDetails(int vendorID, EVEvent reply)
    {
        String[] row = Data.find(data.vendors, vendorID);
        if(row == null)
        {
            error(reply, "There is no vendor " + vendorID + ".");
            return true;
        }
        VendorRecord vendor = new VendorRecord();
        vendor.setID(vendorID);
        vendor.setName(row[1]);
        vendor.setStatusID(Integer.parseInt(row[2]));
        vendor.setDefaultCarrierID(Integer.parseInt(row[3]));
        vendor.setDefaultPaymentTermsID(Integer.parseInt(row[4]));
        vendor.setDefaultShipTermsID(Integer.parseInt(row[5]));
        vendor.setMinOrderAmount(minOrderAmount(row));
        vendor.setNote(row[7]);
        ok(reply);
        reply.addObject("vendor", vendor.getCore());
        reply.addObject("vendorCostRules", data.getVendorCostRules(vendorID));
        reply.addObject(KeyConst.ADDRESS, data.getAddresses("vendor:" + vendorID));
        return true;
    }

    /**
     * Parts of the types asked for, as {id, number, description}; with a vendor, only the parts it
     * sells.
     */
    private ArrayList<Object[]> partList(EVEvent request)
    {
        List<Integer> types = (List<Integer>) request.getObject("types");
        int vendorID = request.getInt("vendor ID");
        ArrayList<Object[]> list = new ArrayList<>();
        for(String[] part : data.parts)
        {
            int partID = Integer.parseInt(part[0]);
            if((types != null && !types.contains(Integer.parseInt(part[3])))
               || (!request.getBoolean("includeInactive") && !Boolean.parseBoolean(part[7]))
               || (vendorID > 0 && POHandler.vendorPart(data, partID, vendorID) == null))
                continue;
            list.add(new Object[] {partID, part[1], part[2]});
        }
        return list;
    }

    /**
     * Parts whose number or description holds the text, as {id, number, description}.
     */
    private ArrayList<Object[]> partSearch(String text, boolean activeOnly)
    {
        ArrayList<Object[]> list = new ArrayList<>();
        for(String[] part : data.parts)
        {
            if((part[1].toUpperCase().contains(text) || part[2].toUpperCase().contains(text)) && (!activeOnly || Boolean.parseBoolean(part[7])))
                list.add(new Object[] {Integer.parseInt(part[0]), part[1], part[2]});
        }
        return list;
    }

    /**
     * The picture of a record as its thumbnail and size; none when the record has no picture.
     */
    private static boolean image(EVEvent reply, File file)
    {
        ok(reply);
        try
        {
            BufferedImage image = file.exists() ? ImageIO.read(file) : null;
            if(image != null)
            {
                reply.add("thumbnail", Files.readAllBytes(file.toPath()));
                reply.add("tWidth", image.getWidth());
                reply.add("tHeight", image.getHeight());
            }
        }
        catch(IOException e)
        {
            error(reply, "The picture can not be read: " + e.getMessage());
        }
        return true;
    }

    private String[] partByNumber(String num)
    {
        for(String[] part : data.parts)
        {
            if(part[1].equalsIgnoreCase(num))
                return part;
        }
        return null;
    }

    /**
     * The business object of a part row, counted in the part's unit, with its trackings and
     * default locations.
     */
    com.dortevia.fbo.part.Part part(String[] row)
    {
        int uomID = Integer.parseInt(row[4]);
        com.dortevia.fbo.part.Part part = new com.dortevia.fbo.part.Part(Integer.parseInt(row[0]), row[1], row[2], PartTypeConst.getConstant(Integer.parseInt(row[3])),
                                                                         new UOM(UOMHandler.find(data.uoms, uomID)), uomID, true);
        part.setManufacturing(Integer.parseInt(row[8]), Boolean.parseBoolean(row[9]), Boolean.parseBoolean(row[10]));
        for(String[] tracking : data.partTrackings)
        {
            if(tracking[1].equals(row[0]))
                part.getPartTrackingList().add(new PartTracking(Integer.parseInt(tracking[0]), tracking[2], tracking[3], PartTrackingTypeConst.SERIAL_NUM, Integer.parseInt(tracking[5])));
        }
        for(String[] defaultLocation : data.partLocations)
        {
            if(defaultLocation[0].equals(row[0]))
                part.getDefaultLocations().add(new PartDefaultLocation(LocationUtil.getLocationFromLocationSearch(new LocationRecord(data.locations.get(Integer.parseInt(defaultLocation[1]) - 1)))));
        }
        return part;
    }
}
