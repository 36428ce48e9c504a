/*
 * Part of the server stand-in (the real server is not part of this project): sales orders, their
 * picks, payments and shipping. Saving a new order numbers it and makes its pick; finishing the
 * pick takes the picked quantities off their tags; shipping fulfils the order.
 */
package standin;

import com.dortevia.fbo.picking.Pick;
import com.dortevia.fbo.picking.PickItem;
import com.dortevia.sdk.constants.PartTypeConst;
import com.dortevia.sdk.constants.SOItemStatusConst;
import com.jdc.components.DefaultListItem;
import com.peldatec.common.data.so.SO;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.common.tables.postransaction.POSTransactionRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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
            case "getSO":
                if(request.getInt("soID") < 1 || request.getInt("soID") > data.sos.size())
                    error(reply, "There is no sales order " + request.getInt("soID") + ".");
                else
                {
                    ok(reply);
                    reply.addObject("so", data.sos.get(request.getInt("soID") - 1));
                }
                return true;
            case "updatePOSTransactions":
                savePayments(request.getInt("soID"), (ArrayList<RecordCore>) request.getObject("postransactions"), reply);
                return true;
            case "fulfillShippingItems":
                // The order's lines of shipping parts are fulfilled.
                for(SOItem item : data.sos.get(request.getInt("OrderID") - 1).getSoItems())
                {
                    if(item.getPartRecord() != null && item.getPartRecord().getTypeID() == PartTypeConst.SHIPPING.getId())
                        item.setStatus(SOItemStatusConst.FULFILLED);
                }
                ok(reply);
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
                savePick((Pick) request.getObject("Pick"), request.getBoolean("reloadPick"), reply);
                return true;
            case "search":
                // The orders (only those not fulfilled when asked), or for shipping the shipped
                // orders, a shipment being its order.
                ArrayList<DefaultListItem> orders = new ArrayList<>();
                for(SO so : data.sos)
                {
                    if(request.getModule().equals("Shipping") ? so.getStatus() == 60 : !request.getBoolean("Unfulfilled") || so.getStatus() != 60)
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
     * Numbers a new order and its items, and makes its pick: one item for each order item of an
     * inventory part, of that part.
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
        if(so.getID() > 0)
        {
            // A saved order is kept as it now is; its pick stays.
            data.sos.set(so.getID() - 1, so);
            ok(reply);
            reply.addObject("so", so);
            return;
        }
        so.setID(data.sos.size() + 1);
        so.setNum(String.valueOf(5000 + so.getID()));
        Pick pick = new Pick(data.picks.size() + 1, so.getID(), 10);
        for(SOItem item : so.getSoItems())
        {
            item.setID(data.nextItemID++);
            String[] part = Data.find(data.parts, item.getPartID());
            if(part == null || Integer.parseInt(part[3]) != PartTypeConst.INVENTORY.getId())
                continue;
            PickItem pickItem = new PickItem(data.nextItemID++, item.getID(), lookups.part(part));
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
     * Keeps the pick, answering it when reloadPick; a finished pick (status 40) takes its
     * quantities off their tags, which must hold them.
     */
    private void savePick(Pick pick, boolean reloadPick, EVEvent reply)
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
        if(reloadPick)
            reply.addObject("Pick", pick);
    }

    /**
     * Keeps the order's payments, each above zero, numbered; answers them as saved.
     */
    private void savePayments(int soID, ArrayList<RecordCore> payments, EVEvent reply)
    {
        for(RecordCore payment : payments)
        {
            if(!new POSTransactionRecord(payment).getAmount().greaterThan(0))
            {
                error(reply, "A payment must be above zero.");
                return;
            }
        }
        for(RecordCore payment : payments)
        {
            payment.set(POSTransactionRecord.ID, data.payments.size() + 1);
            payment.set(POSTransactionRecord.SO_ID, soID);
            data.payments.add(payment);
        }
        ok(reply);
        reply.addObject("postransacations", payments);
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
        // One shipment an order, by the order's id.
        reply.addObject("ship items", new HashMap<>(Map.of(orderID, "Success")));
        reply.add(KeyConst.MESSAGE, "Sales order " + data.sos.get(orderID - 1).getNum() + " shipped.");
    }
}
