/*
 * Part of the server stand-in (the real server is not part of this project): the data it keeps
 * in memory, loaded from the seed files under stubs/seed.
 */
package standin;

import com.dortevia.fbdata.accounts.Address;
import com.dortevia.fbdata.accounts.AddressInformation;
import com.dortevia.fbdata.misc.UOM;
import com.dortevia.fbo.VendorCostRule;
import com.dortevia.fbo.picking.Pick;
import com.dortevia.fbo.wo.MO;
import com.dortevia.sdk.constants.POItemStatusConst;
import com.dortevia.sdk.constants.POStatusConst;
import com.dortevia.sdk.constants.accounts.AddressTypeConst;
import com.peldatec.common.data.so.SO;
import com.peldatec.common.tables.location.LocationRecord;
import com.peldatec.common.tables.po.PORecord;
import com.peldatec.common.tables.poitem.POItemRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public class Data
{
    ArrayList<String[]> users, partLocations, sales, carriers, terms, shipTerms, classes, locationGroups, vendors, parts, vendorParts, customFields, vendorCostRules,
                        reorderPoints, customers, tags, products, partTrackings, kitItems, customLists;
    /** The units of measure, kept by the UOM handler. */
    ArrayList<UOM> uoms = new ArrayList<>();
    /** The locations, as LocationRecord cores. */
    ArrayList<RecordCore> locations = new ArrayList<>();
    /** Rows of {owner, location group id, Address}. */
    ArrayList<Object[]> addresses = new ArrayList<>();
    /** The e-mail address of each address id that has one. */
    HashMap<Integer,String> emails = new HashMap<>();
    /** The system properties, by name. */
    HashMap<String,String> properties = new HashMap<>();
    ArrayList<StoredPO> pos = new ArrayList<>();
    ArrayList<SO> sos = new ArrayList<>();
    ArrayList<Pick> picks = new ArrayList<>();
    /** The payments of sales orders (POSTransactionRecord). */
    ArrayList<RecordCore> payments = new ArrayList<>();
    ArrayList<MO> mos = new ArrayList<>();
    File seedDir;
    int nextPOID = 1;
    int nextItemID = 1;

    /**
     * A purchase order as the server keeps it.
     */
    static class StoredPO implements Serializable
    {
        RecordCore po;
        ArrayList<RecordCore> items = new ArrayList<>();
        Address vendorAddress, customerAddress;
        String vendorContact, customerContact;
        /** Rows of {date, user, text}. */
        ArrayList<Object[]> memos = new ArrayList<>();
        ArrayList customFields = new ArrayList();
    }

    public Data(File seedDir) throws IOException
    {
        this.seedDir = seedDir;
        users = Server.readSeed(seedDir, "users.txt");
        carriers = Server.readSeed(seedDir, "carriers.txt");
        terms = Server.readSeed(seedDir, "terms.txt");
        shipTerms = Server.readSeed(seedDir, "shipterms.txt");
        classes = Server.readSeed(seedDir, "classes.txt");
        locationGroups = Server.readSeed(seedDir, "locationgroups.txt");
        vendors = Server.readSeed(seedDir, "vendors.txt");
        parts = Server.readSeed(seedDir, "parts.txt");
        vendorParts = Server.readSeed(seedDir, "vendorparts.txt");
        customFields = Server.readSeed(seedDir, "customfields.txt");
        vendorCostRules = Server.readSeed(seedDir, "vendorcostrules.txt");
        reorderPoints = Server.readSeed(seedDir, "reorderpoints.txt");
        customers = Server.readSeed(seedDir, "customers.txt");
        tags = Server.readSeed(seedDir, "tags.txt");
        products = Server.readSeed(seedDir, "products.txt");
        kitItems = Server.readSeed(seedDir, "kititems.txt");
        partTrackings = Server.readSeed(seedDir, "parttracking.txt");
        partLocations = Server.readSeed(seedDir, "partlocations.txt");
        sales = Server.readSeed(seedDir, "sales.txt");
        customLists = Server.readSeed(seedDir, "customlists.txt");
        for(String[] row : Server.readSeed(seedDir, "locations.txt"))
        {
            LocationRecord location = new LocationRecord();
            location.setID(Integer.parseInt(row[0]));
            location.setName(row[1]);
            location.setLocationGroupID(Integer.parseInt(row[2]));
            location.setTypeID(Integer.parseInt(row[3]));
            location.setDefaultCustomerID(Integer.parseInt(row[4]));
            location.setActiveFlag(true);
            locations.add(location.getCore());
        }
        for(String[] row : Server.readSeed(seedDir, "properties.txt"))
            properties.put(row[0], row[1]);
        for(String[] row : Server.readSeed(seedDir, "addresses.txt"))
        {
            Address address = new Address(Integer.parseInt(row[0]), row[4], row[5], row[6], row[7], row[8], row[9], row[10],
                                          AddressTypeConst.getConstant(Integer.parseInt(row[2])));
            if(!row[11].isEmpty())
                address.getAddressInformationList().add(new AddressInformation(row[11], true));
            addresses.add(new Object[] {row[1], Integer.parseInt(row[3]), address});
            if(!row[12].isEmpty())
                emails.put(address.getId(), row[12]);
        }
    }

    static Date parseDate(String text)
    {
        try
        {
            return text.isEmpty() ? null : new SimpleDateFormat("yyyy-MM-dd").parse(text);
        }
        catch(ParseException e)
        {
            throw new IllegalArgumentException(text, e);
        }
    }

    /**
     * The seed row with the id in its first field, or null.
     */
    static String[] find(ArrayList<String[]> rows, int id)
    {
        for(String[] row : rows)
        {
            if(Integer.parseInt(row[0]) == id)
                return row;
        }
        return null;
    }

    Address findAddress(int id)
    {
        for(Object[] row : addresses)
        {
            if(((Address) row[2]).getId() == id)
                return (Address) row[2];
        }
        return null;
    }

    /**
     * The addresses of an owner: "company", "vendor:1", "customer:1".
     */
    ArrayList<Address> getAddresses(String owner)
    {
        ArrayList<Address> list = new ArrayList<>();
        for(Object[] row : addresses)
        {
            if(row[0].equals(owner))
                list.add((Address) row[2]);
        }
        return list;
    }

    /**
     * The largest number in that field of the rows, 0 for none: the next id or number is one
     * more.
     */
    static int max(ArrayList<String[]> rows, int field)
    {
        int max = 0;
        for(String[] row : rows)
            max = Math.max(max, Integer.parseInt(row[field]));
        return max;
    }

    /**
     * The quantity on the part's tags at the locations of the group (of all groups for 0).
     */
    BigDecimal getStock(int partID, int locationGroupID)
    {
        BigDecimal stock = BigDecimal.ZERO;
        for(String[] tag : tags)
        {
            if(Integer.parseInt(tag[3]) == partID && inGroup(tag, locationGroupID))
                stock = stock.add(new BigDecimal(tag[4]));
        }
        return stock;
    }

    /**
     * Whether the tag is at a location of the group (of any group for 0).
     */
    boolean inGroup(String[] tag, int locationGroupID)
    {
        return locationGroupID == 0 || new LocationRecord(locations.get(Integer.parseInt(tag[2]) - 1)).getLocationGroupID() == locationGroupID;
    }

    /**
     * The quantity of the part still to come on the issued, open orders of the group.
     */
    BigDecimal getOnOrder(int partID, int locationGroupID)
    {
        BigDecimal onOrder = BigDecimal.ZERO;
        for(StoredPO stored : pos)
        {
            PORecord po = new PORecord(stored.po);
            if(po.getLocationGroupID() != locationGroupID || po.getStatusID() < POStatusConst.ISSUED.getId() || po.getStatusID() >= POStatusConst.FULFILLED.getId())
                continue;
            for(RecordCore core : stored.items)
            {
                POItemRecord item = new POItemRecord(core);
                if(item.getPartID() == partID && item.getStatusID() < POItemStatusConst.FULFILLED.getId())
                    onOrder = onOrder.add(item.getQtyToFulfill().bigDecimalValue()).subtract(item.getQtyFulfilled().bigDecimalValue());
            }
        }
        return onOrder;
    }

    /**
     * The company's address of the type for the location group, or null.
     */
    Address getCompanyAddress(int locationGroupID, int addressType)
    {
        for(Object[] row : addresses)
        {
            if(row[0].equals("company") && (Integer) row[1] == locationGroupID && ((Address) row[2]).getType().getId() == addressType)
                return (Address) row[2];
        }
        return null;
    }

    ArrayList<VendorCostRule> getVendorCostRules(int vendorID)
    {
        ArrayList<VendorCostRule> rules = new ArrayList<>();
        for(String[] rule : vendorCostRules)
        {
            if(Integer.parseInt(rule[0]) == vendorID)
                rules.add(new VendorCostRule(Integer.parseInt(rule[1]), rule[2], new Quantity(rule[3]), new Money(rule[4])));
        }
        return rules;
    }

    StoredPO findPO(int id, String num)
    {
        for(StoredPO stored : pos)
        {
            if(stored.po.get("id").equals(id) || (num != null && num.equals(stored.po.get("num"))))
                return stored;
        }
        return null;
    }

    /**
     * Whether the user signed in on the request's connection holds the right.
     */
    boolean hasRight(EVEvent request, String right)
    {
        return Arrays.asList(find(users, request.getInt(Server.SESSION_USER_ID))[2].split(",")).contains(right);
    }

    /**
     * A deep copy, as a record that travels would arrive.
     */
    static <T extends Serializable> T copy(T value)
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new ObjectOutputStream(bytes).writeObject(value);
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        }
        catch(IOException | ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
