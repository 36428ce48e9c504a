/*
 * Part of the server stand-in (the real server is not part of this project): locations, location
 * groups and tagged inventory, with the serial numbers committed to picks. The lookups of these modules go to the lookup handler.
 */
package standin;

import com.peldatec.common.data.location.LocationRowData;
import com.peldatec.common.data.locationgroup.LocationGroupObject;
import com.peldatec.common.tables.location.LocationRecord;
import com.peldatec.common.tables.locationgroup.LocationGroupRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.dortevia.fbo.Tag;
import com.dortevia.fbo.picking.Pick;
import com.dortevia.fbo.picking.PickItem;
import com.dortevia.fbo.tracking.SerialNum;
import com.dortevia.fbo.tracking.Tracking;
import com.dortevia.sdk.constants.PartTypeConst;
import com.jdc.components.DefaultListItem;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InventoryHandler extends Handler
{
    private Data data;
    private DataHandler lookups;

    public InventoryHandler(Data data, String module)
    {
        this.data = data;
        lookups = new DataHandler(data, module);
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        switch(method)
        {
            case "getLocationGroup":
                for(String[] group : data.locationGroups)
                {
                    if(group[1].equalsIgnoreCase(request.getString("name")))
                    {
                        ok(reply);
                        reply.add("id", Integer.parseInt(group[0]));
                        return true;
                    }
                }
                error(reply, "There is no location group " + request.getString("name") + ".");
                return true;
            case "updateGroup":
                updateGroup((LocationGroupObject) request.getObject("group"), request, reply);
                return true;
            case "updateLocation":
                updateLocation(new LocationRecord((RecordCore) request.getObject("location")), (Tag) request.getObject("tag"), reply);
                return true;
            case "isTagNumUnique":
                if(findTag(request.getInt("tagNum")) == null)
                    ok(reply);
                else
                    error(reply, "Tag number " + request.getInt("tagNum") + " is already used.");
                return true;
            case "getLocationList":
                ArrayList<DefaultListItem> locations = new ArrayList<>();
                for(RecordCore core : data.locations)
                {
                    LocationRecord location = new LocationRecord(core);
                    if(request.getInt("typeID") == 0 || location.getTypeID() == request.getInt("typeID"))
                        locations.add(new DefaultListItem(location.getID(), location.getName()));
                }
                ok(reply);
                reply.addObject(KeyConst.LIST, locations);
                reply.addObject("locations", data.locations);
                return true;
            case "isSerialValid":
                ArrayList<SerialNum> inStock = new ArrayList<>();
                for(String[] row : data.tags)
                {
                    for(String serial : Integer.parseInt(row[3]) == request.getInt("Part ID") ? tag(row).getTracking().getSerialList() : List.<String>of())
                    {
                        if(((ArrayList<String>) request.getObject("Serial Numbers")).contains(serial))
                        {
                            SerialNum serialNum = new SerialNum();
                            serialNum.setSerialNum(serial);
                            inStock.add(serialNum);
                        }
                    }
                }
                ok(reply);
                reply.addObject("Serial Numbers", inStock);
                return true;
            case "getLocationRowData":
                ArrayList<LocationRowData> rowData = new ArrayList<>();
                for(RecordCore core : data.locations)
                {
                    LocationRecord location = new LocationRecord(core);
                    if(location.getLocationGroupID() != request.getInt("locGroupID"))
                        continue;
                    int tagID = 0;
                    for(String[] row : data.tags)
                    {
                        // The location's own tag holds no part.
                        if(Integer.parseInt(row[2]) == location.getID() && row[3].equals("0"))
                            tagID = Integer.parseInt(row[0]);
                    }
                    rowData.add(new LocationRowData(location.getID(), location.getName(), location.getLocationGroupID(),
                                                    Data.find(data.locationGroups, location.getLocationGroupID())[1], tagID));
                }
                ok(reply);
                reply.addObject("location", rowData);
                return true;
            case "getLocationInventory":
                ok(reply);
                reply.addObject(KeyConst.LIST, locationInventory(request.getInt("locationID")));
                return true;
            case "checkForCommittedSerialNumber":
                for(Pick pick : data.picks)
                {
                    for(PickItem item : pick.getItemsList())
                    {
                        if(pick.getStatusID() >= 30 && item.getTracking() != null && !Collections.disjoint(item.getTracking().getSerialList(), ((Tracking) request.getObject("tracking")).getSerialList()))
                        {
                            error(reply, "A serial number of tag " + ((Tag) request.getObject("Tag")).getNum() + " is committed to another order.");
                            return true;
                        }
                    }
                }
                ok(reply);
                return true;
            case "getTags":
                ArrayList<Tag> tags = new ArrayList<>();
                for(String[] row : data.tags)
                {
                    boolean atLocation = request.getInt("Location ID") > 0 ? Integer.parseInt(row[2]) == request.getInt("Location ID") : new BigDecimal(row[4]).signum() > 0;
                    if(Integer.parseInt(row[3]) == request.getInt("Part ID") && atLocation && data.inGroup(row, request.getInt("Location Group ID")))
                        tags.add(tag(row));
                }
                ok(reply);
                reply.addObject("Tag", tags);
                return true;
            case "getTagList":
                ArrayList<Object[]> tagList = new ArrayList<>();
                for(String[] row : data.tags)
                {
                    if(new BigDecimal(row[4]).signum() > 0)
                        tagList.add(new Object[] {Integer.parseInt(row[0]), "Tag " + row[1] + ": " + row[4] + " " + Data.find(data.parts, Integer.parseInt(row[3]))[1]
                                                  + " at " + locationName(Integer.parseInt(row[2])), Integer.parseInt(row[3])});
                }
                ok(reply);
                reply.addObject(KeyConst.LIST, tagList);
                return true;
            case "getQtyAvailableToSale":
                // On the part's tags in the location group (in all for 0), less what open picks hold.
                int partID = request.getInt("Part ID");
                BigDecimal available = data.getStock(partID, request.getInt("Location Group ID"));
                ok(reply);
                reply.addObject("QuantityAvailable", new Quantity(available.subtract(committed(partID, 0))));
                return true;
            case "getQtyInfo":
                qtyInfo(Data.find(data.products, request.getInt("Product ID")), reply);
                return true;
            case "getNextTagNum":
                ok(reply);
                reply.add("tagNum", Data.max(data.tags, 1) + 1);
                return true;
            default:
                return lookups.handle(method, request, reply);
        }
    }

    String[] findTag(int tagNum)
    {
        for(String[] tag : data.tags)
        {
            if(Integer.parseInt(tag[1]) == tagNum)
                return tag;
        }
        return null;
    }

    /**
     * Creates a group with a name no other group has, in the signed-in user's groups.
     */
    private void updateGroup(LocationGroupObject group, EVEvent request, EVEvent reply)
    {
        LocationGroupRecord record = group.getRecord();
        for(String[] row : data.locationGroups)
        {
            if(row[1].equalsIgnoreCase(record.getName()))
            {
                error(reply, "Location group " + record.getName() + " already exists.");
                return;
            }
        }
        record.setID(Data.max(data.locationGroups, 0) + 1);
        data.locationGroups.add(new String[] {String.valueOf(record.getID()), record.getName(), String.valueOf(record.getQbClassID())});
        String[] user = Data.find(data.users, request.getInt(Server.SESSION_USER_ID));
        user[4] += "," + record.getID();
        ok(reply);
        reply.addObject("group", group);
    }

    /**
     * Creates a location with its first tag, empty: the tag's number must be free and the name new
     * in the group.
     */
    private void updateLocation(LocationRecord location, Tag tag, EVEvent reply)
    {
        for(RecordCore core : data.locations)
        {
            LocationRecord other = new LocationRecord(core);
            if(other.getLocationGroupID() == location.getLocationGroupID() && other.getName().equalsIgnoreCase(location.getName()))
            {
                error(reply, "Location " + location.getName() + " already exists in its location group.");
                return;
            }
        }
        if(findTag(tag.getNum()) != null)
        {
            error(reply, "Tag number " + tag.getNum() + " is already used.");
            return;
        }
        location.setID(data.locations.size() + 1);
        data.locations.add(location.getCore());
        data.tags.add(new String[] {String.valueOf(Data.max(data.tags, 0) + 1), String.valueOf(tag.getNum()), String.valueOf(location.getID()), "0", "0", ""});
        ok(reply);
        reply.add("id", location.getID());
    }

    /**
     * The tags at the location that hold anything, as {tag id, location record core, part number,
     * description, quantity, product id (0 when the part is not sold), tag, part, unit, tracking,
     * accounting class of the group, whether the part is active}.
     */
    private ArrayList<Object[]> locationInventory(int locationID)
    {
        ArrayList<Object[]> rows = new ArrayList<>();
        RecordCore location = data.locations.get(locationID - 1);
        int classID = Integer.parseInt(Data.find(data.locationGroups, new LocationRecord(location).getLocationGroupID())[2]);
        for(String[] tagRow : data.tags)
        {
            if(Integer.parseInt(tagRow[2]) != locationID || new BigDecimal(tagRow[4]).signum() <= 0)
                continue;
            String[] part = Data.find(data.parts, Integer.parseInt(tagRow[3]));
            int productID = 0;
            for(String[] product : data.products)
            {
                if(product[3].equals(part[0]))
                    productID = Integer.parseInt(product[0]);
            }
            Tag tag = tag(tagRow);
            com.dortevia.fbo.part.Part fboPart = lookups.part(part);
            rows.add(new Object[] {tag.getTagID(), location, part[1], part[2], tag.getQuantity(), productID,
                                   tag, fboPart, fboPart.getUOM(), tag.getTracking(), classID, Boolean.parseBoolean(part[7])});
        }
        return rows;
    }

    private String locationName(int locationID)
    {
        return new LocationRecord(data.locations.get(locationID - 1)).getName();
    }

    /**
     * The tag of the row, with its location, quantity in its part's unit and serial numbers.
     */
    Tag tag(String[] row)
    {
        Tag tag = new Tag();
        tag.setTagID(Integer.parseInt(row[0]));
        tag.setNum(Integer.parseInt(row[1]));
        tag.setLocation(Integer.parseInt(row[2]), locationName(Integer.parseInt(row[2])));
        String[] part = Data.find(data.parts, Integer.parseInt(row[3]));
        tag.setQuantity(new Quantity(new BigDecimal(row[4]), part == null ? 0 : Integer.parseInt(part[4])));
        tag.setTracking(new Tracking(new ArrayList<>(row[5].isEmpty() ? List.of() : Arrays.asList(row[5].split(",")))));
        return tag;
    }

    /**
     * What the open picks hold of the part: at the location, or anywhere for 0.
     */
    private BigDecimal committed(int partID, int locationID)
    {
        BigDecimal committed = BigDecimal.ZERO;
        for(Pick pick : data.picks)
        {
            for(PickItem item : pick.getItemsList())
            {
                if(pick.getStatusID() < 40 && item.getPart().getID() == partID
                   && (locationID == 0 || item.getTag() != null && tag(Data.find(data.tags, item.getTag().getTagID())).getLocationID() == locationID))
                    committed = committed.add(item.getQty().bigDecimalValue());
            }
        }
        return committed;
    }

    /**
     * A product's quantities: in all, and by location as {location group, location, on hand,
     * available (less what open picks hold), on order for the group}; none for a part that is
     * not kept in stock.
     */
    private void qtyInfo(String[] product, EVEvent reply)
    {
        if(product == null)
        {
            error(reply, "There is no such product.");
            return;
        }
        ok(reply);
        String[] part = Data.find(data.parts, Integer.parseInt(product[3]));
        if(Integer.parseInt(part[3]) != PartTypeConst.INVENTORY.getId())
            return;
        int uomID = Integer.parseInt(part[4]);
        BigDecimal onHand = BigDecimal.ZERO;
        BigDecimal available = BigDecimal.ZERO;
        ArrayList<Object[]> rows = new ArrayList<>();
        for(RecordCore core : data.locations)
        {
            LocationRecord location = new LocationRecord(core);
            BigDecimal locationOnHand = BigDecimal.ZERO;
            for(String[] row : data.tags)
            {
                if(row[3].equals(part[0]) && Integer.parseInt(row[2]) == location.getID())
                    locationOnHand = locationOnHand.add(new BigDecimal(row[4]));
            }
            BigDecimal committed = committed(Integer.parseInt(part[0]), location.getID());
            if(locationOnHand.signum() == 0)
                continue;
            onHand = onHand.add(locationOnHand);
            available = available.add(locationOnHand.subtract(committed));
            rows.add(new Object[] {Data.find(data.locationGroups, location.getLocationGroupID())[1], location.getName(), new Quantity(locationOnHand, uomID),
                                   new Quantity(locationOnHand.subtract(committed), uomID), new Quantity(data.getOnOrder(Integer.parseInt(part[0]), location.getLocationGroupID()), uomID)});
        }
        reply.addObject("QuantityOnHand", new Quantity(onHand, uomID));
        reply.addObject("QuantityAvailable", new Quantity(available, uomID));
        reply.addObject("QtyList", rows);
    }
}
