/*
 * Part of the server stand-in (the real server is not part of this project): purchase orders.
 * It finds, numbers, checks and saves them, and prices new items from the vendor's costs.
 */
package standin;

import com.dortevia.fbdata.accounts.Address;
import com.dortevia.fbdata.accounts.AddressInformation;
import com.dortevia.fblogic.accounts.LogicAddress;
import com.dortevia.sdk.constants.POItemStatusConst;
import com.dortevia.sdk.constants.POItemTypeConst;
import com.dortevia.sdk.constants.POStatusConst;
import com.dortevia.sdk.constants.POTypeConst;
import com.dortevia.sdk.constants.PartTypeConst;
import com.dortevia.sdk.constants.accounts.AddressTypeConst;
import com.peldatec.common.tables.po.PORecord;
import com.peldatec.common.tables.poitem.POItemRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public class POHandler extends Handler
{
    private Data data;

    public POHandler(Data data) throws java.io.IOException
    {
        this.data = data;
        for(String[] row : Server.readSeed(data.seedDir, "pos.txt"))
            loadSeedPO(row);
        for(String[] row : Server.readSeed(data.seedDir, "poitems.txt"))
        {
            Data.StoredPO stored = data.findPO(Integer.parseInt(row[1]), null);
            POItemRecord item = newItem(Data.find(data.parts, Integer.parseInt(row[3])), null);
            item.setID(Integer.parseInt(row[0]));
            item.setPOLineItem(Integer.parseInt(row[2]));
            item.setQtyToFulfill(new Quantity(row[4]));
            item.setUnitCost(new Money(row[5]));
            item.setDateScheduledFulfillment(Data.parseDate(row[6]));
            item.setQbClassID(new PORecord(stored.po).getQbClassID());
            item.setStatusID(Integer.parseInt(row[7]));
            item.setQtyFulfilled(new Quantity(row[8]));
            stored.items.add(item.getCore());
            data.nextItemID = Math.max(data.nextItemID, item.getID() + 1);
        }
    }

    private void loadSeedPO(String[] row)
    {
        PORecord po = new PORecord();
        po.setID(Integer.parseInt(row[0]));
        po.setNum(row[1]);
        po.setStatusID(Integer.parseInt(row[2]));
        po.setTypeID(POTypeConst.STANDARD.getId());
        po.setVendorID(Integer.parseInt(row[3]));
        po.setLocationGroupID(Integer.parseInt(row[4]));
        po.setQbClassID(Integer.parseInt(row[5]));
        po.setCarrierID(Integer.parseInt(row[6]));
        po.setPaymentTermsID(Integer.parseInt(row[7]));
        po.setShipTermsID(Integer.parseInt(row[8]));
        po.setFOBPointID(Integer.parseInt(row[9]));
        po.setBuyer(row[10]);
        po.setUsername(row[10]);
        po.setDateCreated(Data.parseDate(row[11]));
        po.setNote(row[12]);
        Data.StoredPO stored = new Data.StoredPO();
        stored.po = po.getCore();
        stored.customerAddress = data.findAddress(Integer.parseInt(row[13]));
        stored.customerContact = row[10];
        stored.vendorAddress = data.findAddress(Integer.parseInt(row[14]));
        AddressInformation contact = LogicAddress.getContact(stored.vendorAddress.getAddressInformationList());
        stored.vendorContact = contact == null ? null : contact.getName();
        data.pos.add(stored);
        data.nextPOID = Math.max(data.nextPOID, po.getID() + 1);
    }

    /**
     * The vendor's row for the part: {part id, vendor id, vendor part number, cost}, or null.
     */
    static String[] vendorPart(Data data, int partID, int vendorID)
    {
        for(String[] row : data.vendorParts)
        {
            if(Integer.parseInt(row[0]) == partID && Integer.parseInt(row[1]) == vendorID)
                return row;
        }
        return null;
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        switch(method)
        {
            case "search":
                search(request, reply);
                return true;
            case "getPODetails":
                details(find(request), reply);
                return true;
            case "getPORecord":
                Data.StoredPO stored = find(request);
                if(stored == null)
                    error(reply, "There is no purchase order " + request.getString("num") + ".");
                else
                {
                    ok(reply);
                    reply.addObject("po", stored.po);
                }
                return true;
            case "createPOItem":
                createPOItem(request, reply);
                return true;
            case "save":
                save(request, reply);
                return true;
            case "getReceiptForPO":
                receipt(data.findPO(request.getInt("po ID"), null), reply);
                return true;
            case "unissue":
                changeStatus(request, reply, "Purchase Order-Issue", POStatusConst.ISSUED, POStatusConst.BID_REQUEST, null);
                return true;
            case "voidPO":
                changeStatus(request, reply, "Purchase Order-Void", POStatusConst.ISSUED, POStatusConst.VOID, POItemStatusConst.VOID);
                return true;
            case "closeShort":
                changeStatus(request, reply, "Purchase Order-Delete", POStatusConst.PARTIAL, POStatusConst.CLOSED_SHORT, POItemStatusConst.CLOSED_SHORT);
                return true;
            case "deletePO":
                stored = find(request);
                String refusal = refusal(stored, request, "Purchase Order-Delete", POStatusConst.BID_REQUEST);
                if(refusal != null)
                    error(reply, refusal);
                else
                {
                    data.pos.remove(stored);
                    ok(reply);
                }
                return true;
            case "clone":
                clone(data.findPO(request.getInt("po ID"), null), reply);
                return true;
            case "getAutoPOSuggestions":
                ok(reply);
                reply.addObject(KeyConst.LIST, autoPOSuggestions(request.getInt("locationGroupID"), request.getInt("vendorID")));
                return true;
            case "getNextNumber":
                // The next purchase-order number is the one save gives a blank number.
                if(!request.getString("key").equals("Auto PO Number"))
                    return false;
                ok(reply);
                reply.add("number", nextNumber());
                return true;
            default:
                return false;
        }
    }

    private Data.StoredPO find(EVEvent request)
    {
        if(request.contains("po"))
            return data.findPO(new PORecord((RecordCore) request.getObject("po")).getID(), null);
        return data.findPO(request.contains("po ID") ? request.getInt("po ID") : -1, request.getString("num"));
    }

    private String vendorName(int vendorID)
    {
        String[] vendor = Data.find(data.vendors, vendorID);
        return vendor == null ? null : vendor[1];
    }

    /**
     * Rows of {id, number, vendor name, status, date created} of the orders whose number and
     * vendor start with the texts given, of the status given or, for 0, of every open status.
     */
    private void search(EVEvent request, EVEvent reply)
    {
        String num = request.getString("num").toUpperCase();
        String vendor = request.getString("vendorName").toUpperCase();
        int statusID = request.getInt("statusID");
        ArrayList<Object[]> rows = new ArrayList<>();
        for(Data.StoredPO stored : data.pos)
        {
            PORecord po = new PORecord(stored.po);
            String name = vendorName(po.getVendorID());
            boolean open = po.getStatusID() < POStatusConst.FULFILLED.getId();
            if(po.getNum().toUpperCase().startsWith(num) && (name == null ? "" : name).toUpperCase().startsWith(vendor)
               && (statusID == 0 ? open : po.getStatusID() == statusID))
                rows.add(new Object[] {po.getID(), po.getNum(), name, POStatusConst.getConstant(po.getStatusID()).getName(), po.getDateCreated()});
        }
        rows.sort(Comparator.comparing(row -> (String) row[1]));
        ok(reply);
        reply.addObject(KeyConst.LIST, rows);
    }

    /**
     * The whole order: record, items, vendor name and cost rules, addresses and contacts, memos and
     * custom fields.
     */
    private void details(Data.StoredPO stored, EVEvent reply)
    {
        if(stored == null)
        {
            error(reply, "There is no such purchase order.");
            return;
        }
        ok(reply);
        reply.addObject("po", stored.po);
        reply.addObject("items", stored.items);
        reply.add("vendorName", vendorName(new PORecord(stored.po).getVendorID()));
        reply.addObject("vendorCostRules", data.getVendorCostRules(new PORecord(stored.po).getVendorID()));
        reply.addObject("vendorAddress", stored.vendorAddress);
        reply.add("vendorContact", stored.vendorContact);
        reply.addObject("customerAddress", stored.customerAddress);
        reply.add("customerContact", stored.customerContact);
        reply.addObject("memos", stored.memos);
        reply.addObject("customFields", stored.customFields);
    }

    /**
     * A new entered item for the part at the vendor's cost (or the part's standard cost); no item
     * for labor and overhead, which are not bought.
     */
    private void createPOItem(EVEvent request, EVEvent reply)
    {
        String[] part = Data.find(data.parts, request.getInt("partID"));
        if(part == null)
        {
            error(reply, "There is no part " + request.getInt("partID") + ".");
            return;
        }
        ok(reply);
        int partType = Integer.parseInt(part[3]);
        if(partType == PartTypeConst.LABOR.getId() || partType == PartTypeConst.OVERHEAD.getId())
            return;
        reply.addObject("item", newItem(part, vendorPart(data, Integer.parseInt(part[0]), request.getInt("vendor ID"))).getCore());
    }

    /**
     * An entered purchase item of one of the part at the vendor's cost (or the part's standard
     * cost when the vendor row is null).
     */
    private static POItemRecord newItem(String[] part, String[] vendorPart)
    {
        int partType = Integer.parseInt(part[3]);
        POItemRecord item = new POItemRecord();
        item.setPartID(Integer.parseInt(part[0]));
        item.setPartNum(part[1]);
        item.setDescription(part[2]);
        item.setPartTypeID(partType);
        item.setTypeID(POItemTypeConst.PURCHASE.getId());
        item.setStatusID(POItemStatusConst.ENTERED.getId());
        item.setUomID(Integer.parseInt(part[4]));
        item.setWeight(new Quantity(part[5]));
        // The seed weighs parts in pounds: uom.txt id 4.
        item.setWeightUomID(4);
        item.setQtyToFulfill(Quantity.quantityOne);
        item.setQtyFulfilled(Quantity.quantityZero);
        item.setUnitCost(new Money(vendorPart == null ? part[6] : vendorPart[3]));
        item.setVendorPartNum(vendorPart == null ? "" : vendorPart[2]);
        return item;
    }

    /**
     * The order's items open for receipt: rows of {part number, description, ordered, received}.
     */
    private void receipt(Data.StoredPO stored, EVEvent reply)
    {
        if(stored == null)
        {
            error(reply, "There is no such purchase order.");
            return;
        }
        ArrayList<Object[]> rows = new ArrayList<>();
        for(RecordCore core : stored.items)
        {
            POItemRecord item = new POItemRecord(core);
            if(item.getStatusID() < POItemStatusConst.FULFILLED.getId())
                rows.add(new Object[] {item.getPartNum(), item.getDescription(), item.getQtyToFulfill(), item.getQtyFulfilled()});
        }
        ok(reply);
        reply.add("poNum", new PORecord(stored.po).getNum());
        reply.addObject(KeyConst.LIST, rows);
    }

    private String nextNumber()
    {
        int max = 1000;
        for(Data.StoredPO stored : data.pos)
        {
            try
            {
                max = Math.max(max, Integer.parseInt((String) stored.po.get("num")));
            }
            catch(NumberFormatException e)
            {
                // A number the user typed that is not a plain number does not count.
            }
        }
        return String.valueOf(max + 1);
    }

    /**
     * Saves a new or changed order: it needs a vendor and a location group, and a number no other
     * order has (a blank one gets the next). Issuing sets the status and date issued.
     */
    private void save(EVEvent request, EVEvent reply)
    {
        PORecord po = new PORecord((RecordCore) request.getObject("po"));
        String num = po.getNum() == null ? "" : po.getNum().trim();
        Data.StoredPO sameNumber = data.findPO(-1, num);
        if(po.getVendorID() <= 0)
        {
            error(reply, "A purchase order needs a vendor.");
            return;
        }
        if(po.getLocationGroupID() <= 0)
        {
            error(reply, "A purchase order needs a location group.");
            return;
        }
        if(sameNumber != null && !sameNumber.po.get("id").equals(po.getID()))
        {
            error(reply, "The purchase order number " + num + " is already used.");
            reply.add("errorCode", 11);
            return;
        }
        po.setNum(num.isEmpty() ? nextNumber() : num);
        Data.StoredPO stored = po.isNew() ? null : data.findPO(po.getID(), null);
        if(stored == null)
        {
            stored = new Data.StoredPO();
            po.setID(data.nextPOID++);
            stored.po = po.getCore();
            data.pos.add(stored);
        }
        if(request.getBoolean("issue") && po.getStatusID() == POStatusConst.BID_REQUEST.getId())
        {
            po.setStatusID(POStatusConst.ISSUED.getId());
            po.setDateIssued(new Date());
        }
        stored.po = po.getCore();
        stored.items = new ArrayList<>();
        for(Object core : (ArrayList) request.getObject("items"))
        {
            POItemRecord item = new POItemRecord((RecordCore) core);
            if(item.getID() <= 0)
                item.setID(data.nextItemID++);
            stored.items.add(item.getCore());
        }
        stored.vendorAddress = (Address) request.getObject("vendorAddress");
        stored.vendorContact = request.getString("vendorContact");
        stored.customerAddress = (Address) request.getObject("customerAddress");
        stored.customerContact = request.getString("customerContact");
        defaults(po, stored);
        ArrayList<String> memos = (ArrayList<String>) request.getObject("memos");
        String user = Data.find(data.users, request.getInt(Server.SESSION_USER_ID))[1];
        for(String memo : memos == null ? new ArrayList<String>() : memos)
            stored.memos.add(0, new Object[] {new Date(), user, memo});
        if(request.getObject("customFields") != null)
            stored.customFields = (ArrayList) request.getObject("customFields");
        details(stored, reply);
    }

    /**
     * Why the user may not change the order of that status with that right; null when they may.
     */
    private String refusal(Data.StoredPO stored, EVEvent request, String right, POStatusConst status)
    {
        if(stored == null)
            return "There is no such purchase order.";
        if(!data.hasRight(request, right))
            return "You do not have the right " + right + ".";
        PORecord po = new PORecord(stored.po);
        if(po.getStatusID() != status.getId())
            return "Purchase order " + po.getNum() + " is " + POStatusConst.getConstant(po.getStatusID()).getName() + ", not " + status.getName() + ".";
        return null;
    }

    /**
     * Moves an order from one status to another; its items not yet fulfilled take the item status
     * given. An order is unissued only while nothing on it has been received. Answers the whole
     * order.
     */
    private void changeStatus(EVEvent request, EVEvent reply, String right, POStatusConst from, POStatusConst to, POItemStatusConst itemStatus)
    {
        Data.StoredPO stored = find(request);
        String refusal = refusal(stored, request, right, from);
        for(RecordCore core : refusal == null && to == POStatusConst.BID_REQUEST ? stored.items : new ArrayList<RecordCore>())
        {
            if(new POItemRecord(core).getStatusID() != POItemStatusConst.ENTERED.getId())
                refusal = "Items of purchase order " + stored.po.get("num") + " have been received; it can not be unissued.";
        }
        if(refusal != null)
        {
            error(reply, refusal);
            return;
        }
        PORecord po = new PORecord(stored.po);
        po.setStatusID(to.getId());
        if(to == POStatusConst.BID_REQUEST)
            po.setDateIssued(null);
        else
            po.setDateCompleted(new Date());
        for(RecordCore core : stored.items)
        {
            POItemRecord item = new POItemRecord(core);
            if(itemStatus != null && item.getStatusID() < POItemStatusConst.FULFILLED.getId())
                item.setStatusID(itemStatus.getId());
        }
        details(stored, reply);
    }

    /**
     * A new bid request with the next number, the order's header, addresses and custom fields and
     * its purchase items, entered again; no order when it has no purchase items. Answers the new
     * number.
     */
    private void clone(Data.StoredPO original, EVEvent reply)
    {
        if(original == null)
        {
            error(reply, "There is no such purchase order.");
            return;
        }
        ok(reply);
        Data.StoredPO stored = Data.copy(original);
        ArrayList<RecordCore> items = stored.items;
        stored.items = new ArrayList<>();
        stored.memos.clear();
        for(RecordCore core : items)
        {
            POItemRecord item = new POItemRecord(core);
            if(item.getTypeID() != POItemTypeConst.PURCHASE.getId() && item.getTypeID() != POItemTypeConst.MISC_PURCHASE.getId())
                continue;
            item.setID(data.nextItemID++);
            item.setPOLineItem(stored.items.size() + 1);
            item.setStatusID(POItemStatusConst.ENTERED.getId());
            item.setQtyFulfilled(Quantity.quantityZero);
            stored.items.add(core);
        }
        if(stored.items.isEmpty())
            return;
        PORecord po = new PORecord(stored.po);
        po.setID(data.nextPOID++);
        po.setNum(nextNumber());
        po.setStatusID(POStatusConst.BID_REQUEST.getId());
        po.setDateCreated(new Date());
        po.setDateIssued(null);
        po.setDateCompleted(null);
        data.pos.add(stored);
        reply.add("num", po.getNum());
    }

    /**
     * What a saved order leaves blank comes from its vendor and location group: carrier, terms,
     * class, the vendor's remit (else main office) address and the location group's ship-to address.
     */
    private void defaults(PORecord po, Data.StoredPO stored)
    {
        String[] vendor = Data.find(data.vendors, po.getVendorID());
        if(po.getCarrierID() <= 0)
            po.setCarrierID(Integer.parseInt(vendor[3]));
        if(po.getPaymentTermsID() <= 0)
            po.setPaymentTermsID(Integer.parseInt(vendor[4]));
        if(po.getShipTermsID() <= 0)
            po.setShipTermsID(Integer.parseInt(vendor[5]));
        if(po.getQbClassID() <= 0)
            po.setQbClassID(Integer.parseInt(Data.find(data.locationGroups, po.getLocationGroupID())[2]));
        if(stored.vendorAddress == null || stored.vendorAddress.getId() <= 0)
            stored.vendorAddress = LogicAddress.getDefaultAddressesByType(data.getAddresses("vendor:" + po.getVendorID()),
                                                                          AddressTypeConst.REMIT, AddressTypeConst.MAIN_OFFICE);
        if(stored.customerAddress == null || stored.customerAddress.getId() <= 0)
            stored.customerAddress = data.getCompanyAddress(po.getLocationGroupID(), AddressTypeConst.SHIPPING.getId());
    }

    /**
     * The parts to reorder for a location group: those whose stock on hand and on open issued
     * orders is at or below their reorder point, as {part id, part number, description, vendor id,
     * vendor name, quantity up to the order-up-to level, the vendor's cost}, each from the part's
     * default vendor; with a vendor above 0, only that vendor's.
     */
    private ArrayList<Object[]> autoPOSuggestions(int locationGroupID, int vendorID)
    {
        ArrayList<Object[]> rows = new ArrayList<>();
        for(String[] reorder : data.reorderPoints)
        {
            int partID = Integer.parseInt(reorder[0]);
            String[] vendorPart = null;
            for(String[] row : data.vendorParts)
            {
                if(Integer.parseInt(row[0]) == partID && Boolean.parseBoolean(row[4]))
                    vendorPart = row;
            }
            if(Integer.parseInt(reorder[1]) != locationGroupID || vendorPart == null || (vendorID > 0 && Integer.parseInt(vendorPart[1]) != vendorID))
                continue;
            BigDecimal stock = data.getStock(partID, locationGroupID);
            stock = stock.add(data.getOnOrder(partID, locationGroupID));
            if(stock.compareTo(new BigDecimal(reorder[2])) > 0)
                continue;
            String[] part = Data.find(data.parts, partID);
            int partVendorID = Integer.parseInt(vendorPart[1]);
            rows.add(new Object[] {partID, part[1], part[2], partVendorID, vendorName(partVendorID),
                                   new Quantity(new BigDecimal(reorder[3]).subtract(stock), Integer.parseInt(part[4])), new Money(vendorPart[3])});
        }
        return rows;
    }
}
