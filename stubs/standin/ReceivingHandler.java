/*
 * Part of the server stand-in (the real server is not part of this project): receipts and
 * returns. It keeps the receipts of received orders with their items, creates the items received
 * without an order item and saves the reconciled costs; it keeps the RMAs, finds the shipped sales
 * order items a returned product was sold on (by customer or by tracking) and numbers new RMAs.
 * Other requests of the Receiving and Numbering modules go on to the purchase-order handler.
 */
package standin;

import com.dortevia.fbo.UOM;
import com.dortevia.fbo.picking.Pick;
import com.dortevia.fbo.picking.PickItem;
import com.dortevia.fbo.receiving.ReceiveItem;
import com.dortevia.fbo.rma.RMA;
import com.dortevia.fbo.rma.RMAItem;
import com.dortevia.fbo.rma.RMAItemLink;
import com.dortevia.fbo.tracking.Tracking;
import com.dortevia.fbo.tracking.TrackingItem;
import com.dortevia.sdk.constants.PartTypeConst;
import com.jdc.components.DefaultListItem;
import com.jdc.components.DefaultTableRowArray;
import com.jdc.components.TableRowData;
import com.peldatec.common.data.so.SO;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.common.tables.po.PORecord;
import com.peldatec.common.tables.poitem.POItemRecord;
import com.peldatec.common.tables.product.ProductRecord;
import com.peldatec.common.tables.receipt.ReceiptRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class ReceivingHandler extends Handler
{
    private Data data;
    private POHandler poHandler;
    private DataHandler lookups;
    private ArrayList<RecordCore> receipts = new ArrayList<>();
    private ArrayList<ReceiveItem> receiveItems = new ArrayList<>();
    private ArrayList<RMA> rmas = new ArrayList<>();
    /** The day each seeded sales order was shipped, by order id. */
    private HashMap<Integer,Date> shipDates = new HashMap<>();

    public ReceivingHandler(Data data, POHandler poHandler) throws IOException
    {
        this.data = data;
        this.poHandler = poHandler;
        lookups = new DataHandler(data, "Part");
        for(String[] row : Server.readSeed(data.seedDir, "receipts.txt"))
        {
            ReceiptRecord receipt = new ReceiptRecord(new RecordCore());
            receipt.setID(Integer.parseInt(row[0]));
            receipt.setOrderID(Integer.parseInt(row[1]));
            receipt.setOrderTypeID(Integer.parseInt(row[2]));
            receipt.setStatusID(Integer.parseInt(row[3]));
            receipts.add(receipt.getCore());
        }
        for(String[] row : Server.readSeed(data.seedDir, "receiptitems.txt"))
        {
            POItemRecord poItem = null;
            for(RecordCore core : data.findPO(new ReceiptRecord(receipts.get(Integer.parseInt(row[1]) - 1)).getOrderID(), null).items)
            {
                if(new POItemRecord(core).getID() == Integer.parseInt(row[2]))
                    poItem = new POItemRecord(core);
            }
            String[] part = Data.find(data.parts, poItem.getPartID());
            ReceiveItem item = new ReceiveItem(Integer.parseInt(row[1]), 10, poItem.getPartID(), part[1], part[2], PartTypeConst.getConstant(Integer.parseInt(part[3])),
                                               new Quantity(row[3]), poItem.getUnitCost());
            item.setID(Integer.parseInt(row[0]));
            receiveItems.add(item);
        }
        for(String[] row : Server.readSeed(data.seedDir, "shippedorders.txt"))
            seedShippedOrder(row);
    }

    /**
     * A sales order of one product, shipped on the day given, with its finished pick holding the
     * tracking shipped.
     */
    private void seedShippedOrder(String[] row)
    {
        SO so = new SO(null);
        so.setID(data.sos.size() + 1);
        so.setNum(row[0]);
        so.setCustomerID(Integer.parseInt(row[1]));
        so.setLocationGroupID(Integer.parseInt(row[2]));
        so.setStatus(60);
        shipDates.put(so.getID(), Data.parseDate(row[3]));
        String[] product = Data.find(data.products, Integer.parseInt(row[4]));
        String[] part = Data.find(data.parts, Integer.parseInt(product[3]));
        UOM uom = new UOM(UOMHandler.find(data.uoms, Integer.parseInt(product[4])));
        SOItem item = so.createSOItem();
        item.setID(data.nextItemID++);
        item.setProduct(Integer.parseInt(product[0]), product[1], product[2], Integer.parseInt(product[3]), uom, new Money(product[5]));
        item.setQuantity(new Quantity(row[5]));
        so.addItem(item);
        Pick pick = new Pick(data.picks.size() + 1, so.getID(), 40);
        PickItem pickItem = new PickItem(data.nextItemID++, item.getID(), lookups.part(part));
        pickItem.setQty(item.getQuantity());
        pickItem.setUOM(uom);
        ArrayList<TrackingItem> trackingItems = new ArrayList<>();
        String[] values = row[6].split(";");
        for(int i = 0; i < values.length; i++)
            trackingItems.add(new TrackingItem(pickItem.getPart().getPartTrackingList().get(i), new ArrayList<>(Arrays.asList(values[i].split(",")))));
        Tracking tracking = new Tracking();
        tracking.setTrackingItemList(trackingItems);
        pickItem.setTracking(tracking);
        pick.getItemsList().add(pickItem);
        data.sos.add(so);
        data.picks.add(pick);
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        switch(request.getModule() + "." + method)
        {
            case "Receiving.getReceiptList":
                ArrayList<DefaultListItem> list = new ArrayList<>();
                for(RecordCore core : receipts)
                {
                    ReceiptRecord receipt = new ReceiptRecord(core);
                    if(receipt.getStatusID() == 10)
                        list.add(new DefaultListItem(receipt.getID(), "Receipt " + receipt.getID() + " - PO " + new PORecord(data.findPO(receipt.getOrderID(), null).po).getNum()));
                }
                ok(reply);
                reply.addObject(KeyConst.LIST, list);
                return true;
            case "Receiving.getReceipt":
                int receiptID = request.getInt("receiptID");
                ArrayList<ReceiveItem> items = new ArrayList<>();
                for(ReceiveItem item : receiveItems)
                {
                    if(item.getReceiptID() == receiptID)
                        items.add(item);
                }
                ok(reply);
                reply.addObject("receipt", Data.copy(receipts.get(receiptID - 1)));
                reply.addObject("itemList", Data.copy(items));
                return true;
            case "Receiving.createNewReceipts":
                ArrayList<ReceiveItem> newItems = (ArrayList<ReceiveItem>) request.getObject("itemList");
                for(ReceiveItem item : newItems)
                {
                    item.setID(receiveItems.size() + 1);
                    receiveItems.add(item);
                }
                ok(reply);
                reply.addObject("itemList", newItems);
                return true;
            case "Receiving.reconcile":
                // The items' billed and landed costs and the bill's date are kept; the receipt is
                // reconciled.
                for(ReceiveItem item : (ArrayList<ReceiveItem>) request.getObject("itemList"))
                    receiveItems.set(item.getID() - 1, item);
                ReceiptRecord receipt = new ReceiptRecord((RecordCore) request.getObject("receipt"));
                receipt.setStatusID(20);
                receipts.set(receipt.getID() - 1, receipt.getCore());
                ok(reply);
                return true;
            case "RMA.getListByCustomer":
                ArrayList<TableRowData> rows = new ArrayList<>();
                for(RMA rma : rmas)
                {
                    if(rma.getCustomerID() == request.getInt("customerID") && rma.getStatus().getId() == request.getInt("statusID"))
                        rows.add(new DefaultTableRowArray(new Object[] {false, rma.getNumber(), rma.getStatus().getName(), rma.getDateCreated(), rma, rma.getID()}, 5));
                }
                ok(reply);
                reply.addObject("rmaList", rows);
                return true;
            case "RMA.getSOItemList":
                ok(reply);
                reply.addObject("soItemList", soItems(request.getInt("customerID"), ((ProductRecord) request.getObject("productRecord")).getID(), null));
                return true;
            case "RMA.getSOItemListByTracking":
                ok(reply);
                reply.addObject("soItemList", soItems(request.contains("customerID") ? request.getInt("customerID") : -1, request.getInt("productRecord"),
                                                      (Tracking) request.getObject("tracking")));
                return true;
            case "RMA.loadOrderData":
                RMAItemLink link = (RMAItemLink) request.getObject("rmaLink");
                for(SO so : data.sos)
                {
                    for(SOItem item : so.getSoItems())
                    {
                        if(item.getID() == link.getToRecord())
                        {
                            link.setOrderID(so.getID());
                            ok(reply);
                            reply.addObject("rmaLink", link);
                            return true;
                        }
                    }
                }
                error(reply, "There is no sales order item " + link.getToRecord() + ".");
                return true;
            case "RMA.save":
                saveRMA((RMA) request.getObject("rma"), reply);
                return true;
            case "Numbering.getNextNumber":
                if(!request.getString("key").equals("Auto RMA Number"))
                    return poHandler.handle(method, request, reply);
                int max = 1000;
                for(RMA rma : rmas)
                    max = Math.max(max, Integer.parseInt(rma.getNumber().replaceAll("\\D", "0")));
                ok(reply);
                reply.add("number", String.valueOf(max + 1));
                return true;
            default:
                return poHandler.handle(method, request, reply);
        }
    }

    /**
     * Rows of the shipped items of the product (the customer's, unless -1), as the verify step
     * shows them; with a tracking, only those that shipped one of its values.
     */
    private ArrayList<Object[]> soItems(int customerID, int productID, Tracking search)
    {
        ArrayList<Object[]> rows = new ArrayList<>();
        for(SO so : data.sos)
        {
            if(so.getStatus() != 60 || (customerID != -1 && so.getCustomerID() != customerID))
                continue;
            for(SOItem item : so.getSoItems())
            {
                Tracking tracking = null;
                for(Pick pick : data.picks)
                {
                    for(PickItem pickItem : pick.getItemsList())
                    {
                        if(pick.getOrderID() == so.getID() && pickItem.getOrderItemID() == item.getID())
                            tracking = pickItem.getTracking();
                    }
                }
                if(item.getProductID() != productID
                   || (search != null && (tracking == null || Collections.disjoint(tracking.getSerialList(), search.getSerialList()))))
                    continue;
                rows.add(new Object[] {false, Data.find(data.customers, so.getCustomerID())[1], so.getNum(), shipDates.get(so.getID()), item.getQuantity(),
                                       item.getUOM().getCode(), tracking == null ? "" : String.join(", ", tracking.getSerialList()), so.getID(), item.getID(),
                                       tracking, item.getUOM().getUOMID()});
            }
        }
        return rows;
    }

    /**
     * A new RMA is numbered by the user and must not take a number in use; an open one takes its
     * new items. Each new item gets an id.
     */
    private void saveRMA(RMA rma, EVEvent reply)
    {
        if(rma.getID() == 0)
        {
            for(RMA stored : rmas)
            {
                if(stored.getNumber().equalsIgnoreCase(rma.getNumber()))
                {
                    error(reply, "RMA number " + rma.getNumber() + " is already used.");
                    return;
                }
            }
            rma.setID(rmas.size() + 1);
            rmas.add(rma);
        }
        else
            rmas.set(rma.getID() - 1, rma);
        for(RMAItem item : rma.getItems())
        {
            if(item.getID() == 0)
                item.setID(data.nextItemID++);
        }
        ok(reply);
        reply.addObject("rma", rma);
    }
}
