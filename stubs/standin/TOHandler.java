/*
 * Part of the server stand-in (the real server is not part of this project): transfer orders.
 * It proposes the items of a new order from the tags, the reorder points and the parts' default
 * locations, and numbers and keeps the orders saved.
 */
package standin;

import com.dortevia.fbo.PartDefaultLocation;
import com.dortevia.fbo.orders.TransferOrder;
import com.dortevia.fbo.orders.TransferOrderItem;
import com.dortevia.fbo.part.Part;
import com.dortevia.sdk.constants.to.TOItemStatusConst;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.Quantity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TOHandler extends Handler
{
    private Data data;
    private DataHandler lookups;
    private ArrayList<TransferOrder> orders = new ArrayList<>();

    public TOHandler(Data data)
    {
        this.data = data;
        lookups = new DataHandler(data, "Part");
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        switch(method)
        {
            case "populateTO":
                ArrayList<TransferOrderItem> items = request.getInt("TOType") == 30 ? putaway(request.getInt("TOLocation"))
                                                                                     : replenish(request.getInt("TOToLocationGroup"), request);
                if(items.isEmpty())
                {
                    error(reply, "There are no parts to move.");
                    return true;
                }
                ok(reply);
                reply.addObject("TOItems", items);
                return true;
            case "saveTO":
                TransferOrder to = (TransferOrder) request.getObject("TO");
                if(to.getItemsList() == null || to.getItemsList().isEmpty())
                {
                    error(reply, "A transfer order needs items.");
                    return true;
                }
                to.setNum(String.valueOf(orders.size() + 1));
                orders.add(to);
                ok(reply);
                reply.add("num", to.getNum());
                return true;
            default:
                return false;
        }
    }

    /**
     * The parts at the location that have default locations, none of them this one: all their
     * quantity there goes to their default locations.
     */
    private ArrayList<TransferOrderItem> putaway(int locationID)
    {
        ArrayList<TransferOrderItem> items = new ArrayList<>();
        for(String[] tag : data.tags)
        {
            if(Integer.parseInt(tag[2]) != locationID || new BigDecimal(tag[4]).signum() <= 0)
                continue;
            Part part = lookups.part(Data.find(data.parts, Integer.parseInt(tag[3])));
            boolean atDefault = false;
            for(PartDefaultLocation defaultLocation : part.getDefaultLocations())
                atDefault |= defaultLocation.getLocation().getLocationID() == locationID;
            if(!atDefault && !part.getDefaultLocations().isEmpty())
                items.add(item(part, new BigDecimal(tag[4]), items.size() + 1));
        }
        return items;
    }

    /**
     * The parts of the location group whose stock there is at or below their reorder point,
     * each up to its order-up-to level when that is above the stock; the request's filters leave
     * out parts with a reorder point of 0, always-manufactured parts and configurable parts.
     */
    private ArrayList<TransferOrderItem> replenish(int locationGroupID, EVEvent filters)
    {
        ArrayList<TransferOrderItem> items = new ArrayList<>();
        for(String[] reorder : data.reorderPoints)
        {
            int partID = Integer.parseInt(reorder[0]);
            Part part = lookups.part(Data.find(data.parts, partID));
            BigDecimal stock = data.getStock(partID, locationGroupID);
            BigDecimal needed = new BigDecimal(reorder[3]).subtract(stock);
            if((new BigDecimal(reorder[2]).signum() == 0 && !filters.getBoolean("showZeroROPs"))
               || (part.isAlwaysManufacture() && !filters.getBoolean("showAlwaysManucature"))
               || (part.isConfigurable() && !filters.getBoolean("showConfigurable")))
                continue;
            if(Integer.parseInt(reorder[1]) == locationGroupID && stock.compareTo(new BigDecimal(reorder[2])) <= 0 && needed.signum() > 0)
                items.add(item(part, needed, items.size() + 1));
        }
        return items;
    }

    private static TransferOrderItem item(Part part, BigDecimal quantity, int lineItem)
    {
        TransferOrderItem item = new TransferOrderItem();
        item.setLineItem(lineItem);
        item.setRevision(1);
        item.setLineNumber(part.getNum());
        item.setLineDescription(part.getDescription());
        item.setPart(part);
        item.setQuantityToFulfill(new Quantity(quantity, part.getUomID()));
        item.setUOM(part.getUOM());
        item.setStatus(TOItemStatusConst.ENTERED);
        item.setTypeID(10);
        return item;
    }
}
