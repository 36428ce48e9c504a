/*
 * Part of the server stand-in (the real server is not part of this project): sales orders, their
 * picks and their shipping. Saving an order numbers it and makes its pick; finishing the pick takes
 * the picked quantities off their tags; shipping fulfils the order.
 */
package standin;

import com.dortevia.fbo.picking.Pick;
import com.dortevia.fbo.picking.PickItem;
import com.jdc.components.DefaultListItem;
import com.peldatec.common.data.so.SO;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SOHandler extends Handler
{
    private Data data;
    private DataHandler lookups;

    public SOHandler(Data data)
    {
        this.data = data;
        lookups = new DataHandler(data, "Part");
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        switch(method)
        {
            case "save":
                save((SO) request.getObject("so"), request.getBoolean("issue"), reply);
                return true;
            case "getPick":
                Pick pick = findPick(request.contains("PickID") ? request.getInt("PickID") : -1, request.getInt("OrderNum"));
                if(pick == null)
                    error(reply, "There is no such pick.");
                else
                {
                    ok(reply);
                    reply.addObject("Pick", pick);
                }
                return true;
            case "savePick":
                savePick((Pick) request.getObject("Pick"), reply);
                return true;
            case "search":
                // The orders, or for shipping the shipped orders, a shipment being its order.
                ArrayList<DefaultListItem> orders = new ArrayList<>();
                for(SO so : data.sos)
                {
                    if(!request.getModule().equals("Shipping") || so.getStatus() == 60)
                        orders.add(new DefaultListItem(so.getID(), so.getNum() + " - " + Data.find(data.customers, so.getCustomerID())[1]));
                }
                ok(reply);
                reply.addObject(KeyConst.LIST, orders);
                return true;
            case "shipShipmentByOrder":
                ship(request.getInt("OrderID"), reply);
                return true;
            default:
                return false;
        }
    }

    private Pick findPick(int pickID, int orderID)
    {
        for(Pick pick : data.picks)
        {
            if(pick.getPickID() == pickID || pick.getOrderID() == orderID)
                return pick;
        }
        return null;
    }

    /**
     * Numbers a new order and its items, and makes its pick: one item for each order item that
     * has a part, of that part.
     */
    private void save(SO so, boolean issue, EVEvent reply)
    {
        if(so.getCustomerID() <= 0 || so.getSoItems().isEmpty())
        {
            error(reply, "A sales order needs a customer and items.");
            return;
        }
        if(issue)
            so.setStatus(20);
        so.setID(data.sos.size() + 1);
        so.setNum(String.valueOf(5000 + so.getID()));
        Pick pick = new Pick(data.picks.size() + 1, so.getID(), 10);
        for(SOItem item : so.getSoItems())
        {
            item.setID(data.nextItemID++);
            if(item.getPartID() <= 0)
                continue;
            PickItem pickItem = new PickItem(data.nextItemID++, item.getID(), lookups.part(Data.find(data.parts, item.getPartID())));
            pickItem.setQty(item.getQuantity());
            pickItem.setUOM(item.getUOM());
            pick.getItemsList().add(pickItem);
        }
        data.sos.add(so);
        data.picks.add(pick);
        ok(reply);
        reply.addObject("so", so);
    }

    /**
     * Keeps the pick; a finished pick (status 40) takes its quantities off their tags, which must
     * hold them.
     */
    private void savePick(Pick pick, EVEvent reply)
    {
        if(pick.getStatusID() == 40)
        {
            for(PickItem item : pick.getItemsList())
            {
                String[] tag = pickedTag(item);
                if(tag != null && new BigDecimal(tag[4]).compareTo(item.getQty().bigDecimalValue()) < 0)
                {
                    error(reply, "Tag " + tag[1] + " holds only " + tag[4] + " of " + item.getPart().getNum() + ".");
                    return;
                }
            }
            for(PickItem item : pick.getItemsList())
            {
                String[] tag = pickedTag(item);
                if(tag != null)
                    tag[4] = new BigDecimal(tag[4]).subtract(item.getQty().bigDecimalValue()).toPlainString();
            }
        }
        data.picks.set(data.picks.indexOf(findPick(pick.getPickID(), -1)), pick);
        ok(reply);
    }

    private String[] pickedTag(PickItem item)
    {
        return item.getTag() == null ? null : Data.find(data.tags, item.getTag().getTagID());
    }

    /**
     * Ships an order whose pick is finished: the order is fulfilled.
     */
    private void ship(int orderID, EVEvent reply)
    {
        Pick pick = findPick(-1, orderID);
        if(pick == null || pick.getStatusID() != 40)
        {
            error(reply, "The order's pick is not finished.");
            return;
        }
        data.sos.get(orderID - 1).setStatus(60);
        ok(reply);
        reply.add(KeyConst.MESSAGE, "Sales order " + data.sos.get(orderID - 1).getNum() + " shipped.");
    }
}
