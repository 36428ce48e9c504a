/*
 * Part of the server stand-in (the real server is not part of this project): bills of materials
 * and manufacture orders, and the seed's work orders. It proposes what to build from stock,
 * reorder points and bills of materials (it keeps no sales demand, so the date and class filters
 * narrow nothing), and numbers and keeps the orders.
 */
package standin;

import com.dortevia.fbdata.manufacture.AutoMOTable;
import com.dortevia.fbdata.manufacture.BOMCache;
import com.dortevia.fbo.wo.BOM;
import com.dortevia.fbo.wo.BOMItem;
import com.dortevia.fbo.wo.BOMItemGroup;
import com.dortevia.fbo.User;
import com.dortevia.fbo.wo.ConsumeItem;
import com.dortevia.fbo.wo.MO;
import com.dortevia.fbo.wo.WO;
import com.dortevia.fbo.wo.WOItem;
import com.dortevia.sdk.constants.wo.BOMItemTypeConst;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

public class MOHandler extends Handler
{
    private Data data;
    /** The bills of materials, also read by the export handler. */
    ArrayList<BOMCache> boms = new ArrayList<>();
    ArrayList<WO> wos = new ArrayList<>();

    public MOHandler(Data data) throws IOException
    {
        this.data = data;
        DataHandler lookups = new DataHandler(data, "Part");
        for(String[] row : Server.readSeed(data.seedDir, "boms.txt"))
        {
            int bomID = Integer.parseInt(row[0]);
            ArrayList<BOMItem> items = new ArrayList<>();
            for(String[] item : Server.readSeed(data.seedDir, "bomitems.txt"))
            {
                if(Integer.parseInt(item[1]) != bomID)
                    continue;
                BOMItem bomItem = new BOMItem();
                bomItem.setID(Integer.parseInt(item[0]));
                bomItem.setType(typeOf(Integer.parseInt(item[2])));
                bomItem.setPart(lookups.part(Data.find(data.parts, Integer.parseInt(item[3]))));
                bomItem.setDescription(bomItem.getPart().getDescription());
                bomItem.setQty(new Quantity(new BigDecimal(item[4]), bomItem.getPart().getUomID()));
                bomItem.setUOM(bomItem.getPart().getUOM());
                bomItem.setGroupID(Integer.parseInt(item[5]));
                bomItem.setGroupDefault(Boolean.parseBoolean(item[6]));
                items.add(bomItem);
            }
            ArrayList<BOMItemGroup> groups = new ArrayList<>();
            for(String[] group : Server.readSeed(data.seedDir, "bomgroups.txt"))
            {
                if(Integer.parseInt(group[1]) == bomID)
                    groups.add(new BOMItemGroup(Integer.parseInt(group[0]), group[2], group[3]));
            }
            BOMCache bom = new BOMCache(new BOM(bomID, row[1], row[2]), items, groups);
            bom.setAutoCreateTypeID(Integer.parseInt(row[3]));
            boms.add(bom);
        }
        for(String[] row : Server.readSeed(data.seedDir, "workorders.txt"))
        {
            int builds = Integer.parseInt(row[3]);
            WO wo = new WO(Integer.parseInt(row[0]), row[1], builds, Integer.parseInt(row[4]), Data.parseDate(row[5]));
            for(BOMItem item : getBOM(Integer.parseInt(row[2])).getItems())
            {
                Quantity qty = item.getQty().multiply(builds);
                wo.getItems().add(item.getType() == BOMItemTypeConst.FINISHED_GOOD ? new WOItem(item.getID(), item.getPart(), qty)
                                                                                  : new ConsumeItem(item.getID(), item.getPart(), qty));
            }
            for(String userID : row[6].split(","))
                wo.getAssignedUsers().add(new User(Integer.parseInt(userID), Data.find(data.users, Integer.parseInt(userID))[1]));
            wos.add(wo);
        }
    }

    private BOMCache getBOM(int bomID)
    {
        for(BOMCache bom : boms)
        {
            if(bom.getId() == bomID)
                return bom;
        }
        return null;
    }

    private static BOMItemTypeConst typeOf(int id)
    {
        for(BOMItemTypeConst type : BOMItemTypeConst.values())
        {
            if(type.getId() == id)
                return type;
        }
        return null;
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        switch(method)
        {
            case "getWOList":
                ok(reply);
                reply.addObject(KeyConst.LIST, wos);
                return true;
            case "getBOMList":
                ok(reply);
                reply.addObject(KeyConst.LIST, boms);
                return true;
            case "getAutoMOList":
                ok(reply);
                reply.addObject("autoMOList", autoMOList(request.getBoolean("includeNoROP"), request.getBoolean("includeConfigurable"), request.getInt("autoMOLocGroup")));
                return true;
            case "saveMO":
                ArrayList<String> numbers = new ArrayList<>();
                for(MO mo : (ArrayList<MO>) request.getObject("autoMOList"))
                {
                    mo.setID(data.mos.size() + 1);
                    mo.setNum(String.valueOf(100 + mo.getID()));
                    data.mos.add(mo);
                    numbers.add(mo.getNum());
                }
                ok(reply);
                reply.addObject("numbers", numbers);
                return true;
            default:
                return false;
        }
    }

    /**
     * For each bill's finished good and location group, the builds up to its order-up-to level
     * where its stock is at or below its reorder point; a part with none counts 0/0 when asked.
     */
    private ArrayList<AutoMOTable> autoMOList(boolean includeNoROP, boolean includeConfigurable, int locationGroupID)
    {
        ArrayList<AutoMOTable> rows = new ArrayList<>();
        for(BOMCache bom : boms)
        {
            // A bill lists what it makes first.
            BOMItem finishedGood = bom.getItems().get(0);
            if(!bom.getGroups().isEmpty() && !includeConfigurable)
                continue;
            for(String[] group : data.locationGroups)
            {
                int groupID = Integer.parseInt(group[0]);
                String[] reorder = null;
                for(String[] row : data.reorderPoints)
                {
                    if(Integer.parseInt(row[0]) == finishedGood.getPartID() && Integer.parseInt(row[1]) == groupID)
                        reorder = row;
                }
                if((locationGroupID > 0 && groupID != locationGroupID) || (reorder == null && !includeNoROP))
                    continue;
                BigDecimal stock = data.getStock(finishedGood.getPartID(), groupID);
                BigDecimal needed = new BigDecimal(reorder == null ? "0" : reorder[3]).subtract(stock);
                if(stock.compareTo(new BigDecimal(reorder == null ? "0" : reorder[2])) <= 0 && needed.signum() > 0)
                    rows.add(new AutoMOTable(bom.getId(), bom.getBOM().getNum(), finishedGood.getPartNum(), finishedGood.getDescription(), group[1],
                                             new Quantity(needed, finishedGood.getQty().getUOMID()), finishedGood.getQty()));
            }
        }
        return rows;
    }
}
