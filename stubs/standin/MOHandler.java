/*
 * Part of the server stand-in (the real server is not part of this project): bills of materials
 * and manufacture orders. It numbers and keeps the orders.
 */
package standin;

import com.dortevia.fbdata.manufacture.BOMCache;
import com.dortevia.fbo.wo.BOM;
import com.dortevia.fbo.wo.BOMItem;
import com.dortevia.fbo.wo.BOMItemGroup;
import com.dortevia.fbo.wo.MO;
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
    private ArrayList<BOMCache> boms = new ArrayList<>();

    public MOHandler(Data data) throws IOException
    {
        this.data = data;
        for(String[] row : Server.readSeed(data.seedDir, "boms.txt"))
        {
            int bomID = Integer.parseInt(row[0]);
            ArrayList<BOMItem> items = new ArrayList<>();
            for(String[] item : Server.readSeed(data.seedDir, "bomitems.txt"))
            {
                String[] part = Data.find(data.parts, Integer.parseInt(item[3]));
                if(Integer.parseInt(item[1]) == bomID)
                    items.add(new BOMItem(Integer.parseInt(item[0]), typeOf(Integer.parseInt(item[2])), Integer.parseInt(part[0]), part[1], part[2],
                                          new Quantity(new BigDecimal(item[4]), Integer.parseInt(part[4])), Integer.parseInt(item[5]), Boolean.parseBoolean(item[6])));
            }
            ArrayList<BOMItemGroup> groups = new ArrayList<>();
            for(String[] group : Server.readSeed(data.seedDir, "bomgroups.txt"))
            {
                if(Integer.parseInt(group[1]) == bomID)
                    groups.add(new BOMItemGroup(Integer.parseInt(group[0]), group[2], group[3]));
            }
            boms.add(new BOMCache(new BOM(bomID, row[1], row[2]), items, groups));
        }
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
            case "getBOMList":
                ok(reply);
                reply.addObject(KeyConst.LIST, boms);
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
}
