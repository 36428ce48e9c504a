/*
 * Part of the server stand-in (the real server is not part of this project): locations, location
 * groups and tagged inventory, with the serial numbers committed to picks. The lookups of these modules go to the lookup handler.
 */
package standin;

import com.peldatec.common.data.locationgroup.LocationGroupObject;
import com.peldatec.common.tables.location.LocationRecord;
import com.peldatec.common.tables.locationgroup.LocationGroupRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.dortevia.fbo.Tag;
import com.dortevia.fbo.picking.Pick;
import com.dortevia.fbo.picking.PickItem;
import com.dortevia.fbo.tracking.Tracking;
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
                    if(location.getTypeID() == request.getInt("typeID"))
                        locations.add(new DefaultListItem(location.getID(), location.getName()));
                }
                ok(reply);
                reply.addObject(KeyConst.LIST, locations);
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
            Tag tag = new Tag();
            tag.setTagID(Integer.parseInt(tagRow[0]));
            tag.setNum(Integer.parseInt(tagRow[1]));
            com.dortevia.fbo.part.Part fboPart = lookups.part(part);
            ArrayList<String> serials = new ArrayList<>(tagRow[5].isEmpty() ? List.of() : Arrays.asList(tagRow[5].split(",")));
            rows.add(new Object[] {tag.getTagID(), location, part[1], part[2], new Quantity(new BigDecimal(tagRow[4]), fboPart.getUomID()), productID,
                                   tag, fboPart, fboPart.getUOM(), new Tracking(serials), classID, Boolean.parseBoolean(part[7])});
        }
        return rows;
    }
}
