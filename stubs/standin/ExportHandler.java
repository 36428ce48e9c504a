/*
 * Part of the server stand-in (the real server is not part of this project): the part data
 * exports. It makes the rows of the chosen export, its header first, from the data it keeps; the
 * client writes them as CSV.
 */
package standin;

import com.dortevia.fbdata.manufacture.BOMCache;
import com.dortevia.fbo.wo.BOMItem;
import com.dortevia.sdk.constants.POStatusConst;
import com.peldatec.common.data.so.SO;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.common.tables.po.PORecord;
import com.peldatec.common.tables.poitem.POItemRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Util;

import java.util.ArrayList;
import java.util.Objects;

public class ExportHandler extends Handler
{
    private Data data;
    private MOHandler moHandler;
    private ArrayList<String[]> rows;

    public ExportHandler(Data data, MOHandler moHandler)
    {
        this.data = data;
        this.moHandler = moHandler;
    }

    /**
     * Synchronized, since the rows are made in a field shared by the connections.
     */
    public synchronized boolean handle(String method, EVEvent request, EVEvent reply)
    {
        if(!method.equals("export"))
            return false;
        rows = new ArrayList<>();
        int[] vendorIDs = (int[]) request.getObject("vendorIDs");
        switch(request.getString("beanName"))
        {
            case "ExportVendors":
                add("Name", "Carrier", "PaymentTerms", "MinOrderAmount", "Note");
                for(String[] vendor : data.vendors)
                {
                    if(chosen(vendorIDs, vendor[0], true))
                        add(vendor[1], name(data.carriers, vendor[3]), name(data.terms, vendor[4]), vendor[6], vendor[7]);
                }
                break;
            case "ExportCustomers":
                add("Name", "Active");
                for(String[] customer : data.customers)
                {
                    if(chosen(vendorIDs, customer[0], true))
                        add(customer[1], customer[3]);
                }
                break;
            case "ExportPartProductAndVendorPricing":
                partPricing(vendorIDs, request.getBoolean("includeAllParts"), request.getBoolean("includeInactiveParts"));
                break;
            case "ExportVendorCostRules":
                add("Vendor", "PartNumber", "Description", "MinQuantity", "UnitCost");
                for(String[] rule : data.vendorCostRules)
                {
                    if(chosen(vendorIDs, rule[0], true))
                        add(name(data.vendors, rule[0]), Data.find(data.parts, Integer.parseInt(rule[1]))[1], rule[2], rule[3], rule[4]);
                }
                break;
            case "ExportPurchaseOrderLineItems":
                add("PONum", "Line", "PartNumber", "Description", "Quantity", "UnitCost", "DateScheduled");
                for(Data.StoredPO stored : chosenPOs((int[]) request.getObject("poIDs")))
                {
                    for(RecordCore core : stored.items)
                    {
                        POItemRecord item = new POItemRecord(core);
                        add(new PORecord(stored.po).getNum(), "" + item.getPOLineItem(), item.getPartNum(), item.getDescription(), "" + item.getQtyToFulfill(),
                            "" + item.getUnitCost(), item.getDateScheduledFulfillment() == null ? "" : Util.format(item.getDateScheduledFulfillment()));
                    }
                }
                break;
            case "ExportPurchaseOrder":
            case "ExportPurchaseOrderAsSalesOrder":
                purchaseOrders(chosenPOs((int[]) request.getObject("poIDs")), request.getString("beanName").endsWith("SalesOrder"));
                break;
            case "ExportSalesOrder":
                salesOrders((int[]) request.getObject("soIDs"), "SONum");
                break;
            case "ExportTrueCommerce":
            case "ExportDobaOrderTracking":
                salesOrders((int[]) request.getObject("shipIDs"), "ShipmentOrderNum");
                break;
            case "ExportBillOfMaterials":
                add("BOMNum", "Description", "ItemType", "PartNumber", "Quantity");
                for(BOMCache bom : moHandler.boms)
                {
                    if(!chosen((int[]) request.getObject("bomIDs"), "" + bom.getId(), true))
                        continue;
                    for(BOMItem item : bom.getItems())
                        add(bom.getBOM().getNum(), bom.getBOM().getDescription(), item.getType().getName(), item.getPartNum(), "" + item.getQty());
                }
                break;
            default:
                error(reply, "There is no export " + request.getString("beanName") + ".");
                return true;
        }
        ok(reply);
        reply.addObject(KeyConst.LIST, rows);
        return true;
    }

    private void add(String... row)
    {
        rows.add(row);
    }

    /**
     * Whether the id is among the chosen; with noneForAll, no choice chooses all.
     */
    private static boolean chosen(int[] ids, String id, boolean noneForAll)
    {
        if(ids == null || ids.length == 0)
            return noneForAll;
        for(int chosen : ids)
        {
            if(chosen == Integer.parseInt(id))
                return true;
        }
        return false;
    }

    private static String name(ArrayList<String[]> rows, String id)
    {
        String[] row = id.isEmpty() ? null : Data.find(rows, Integer.parseInt(id));
        return row == null ? "" : row[1];
    }

    private ArrayList<Data.StoredPO> chosenPOs(int[] poIDs)
    {
        ArrayList<Data.StoredPO> pos = new ArrayList<>();
        for(Data.StoredPO stored : data.pos)
        {
            if(chosen(poIDs, "" + new PORecord(stored.po).getID(), false))
                pos.add(stored);
        }
        return pos;
    }

    /**
     * Each part with the costs of the chosen vendors; with all parts, also the parts none of them
     * sells.
     */
    private void partPricing(int[] vendorIDs, boolean allParts, boolean inactiveParts)
    {
        add("PartNumber", "Description", "StandardCost", "Vendor", "VendorPartNumber", "Cost");
        for(String[] part : data.parts)
        {
            if(!inactiveParts && !Boolean.parseBoolean(part[7]))
                continue;
            boolean sold = false;
            for(String[] vendorPart : data.vendorParts)
            {
                if(vendorPart[0].equals(part[0]) && chosen(vendorIDs, vendorPart[1], true))
                {
                    add(part[1], part[2], part[6], name(data.vendors, vendorPart[1]), vendorPart[2], vendorPart[3]);
                    sold = true;
                }
            }
            if(allParts && !sold)
                add(part[1], part[2], part[6], "", "", "");
        }
    }

    /**
     * A header row for each order and an item row for each of its items; as sales orders, the
     * vendor's part numbers.
     */
    private void purchaseOrders(ArrayList<Data.StoredPO> pos, boolean asSalesOrder)
    {
        add("Flag", asSalesOrder ? "CustomerPONum" : "PONum", asSalesOrder ? "Customer" : "Vendor", "Status", "DateCreated");
        add("Flag", "Line", asSalesOrder ? "ProductNumber" : "PartNumber", "Quantity", asSalesOrder ? "UnitPrice" : "UnitCost");
        for(Data.StoredPO stored : pos)
        {
            PORecord po = new PORecord(stored.po);
            add(asSalesOrder ? "SO" : "PO", po.getNum(), asSalesOrder ? stored.customerAddress.getName() : name(data.vendors, "" + po.getVendorID()),
                POStatusConst.getConstant(po.getStatusID()).getName(), Util.format(po.getDateCreated()));
            for(RecordCore core : stored.items)
            {
                POItemRecord item = new POItemRecord(core);
                String[] vendorPart = POHandler.vendorPart(data, item.getPartID(), po.getVendorID());
                add("Item", "" + item.getPOLineItem(), asSalesOrder && vendorPart != null ? vendorPart[2] : item.getPartNum(), "" + item.getQtyToFulfill(),
                    "" + item.getUnitCost());
            }
        }
    }

    private void salesOrders(int[] soIDs, String numHeader)
    {
        add(numHeader, "Customer", "Line", "ProductNumber", "Quantity", "UnitPrice");
        for(SO so : data.sos)
        {
            if(!chosen(soIDs, "" + so.getID(), false))
                continue;
            for(SOItem item : so.getSoItems())
                add(so.getNum(), name(data.customers, "" + so.getCustomerID()), "" + item.getLineItem(), Objects.toString(item.getProductNum(), ""), "" + item.getQuantity(),
                    "" + item.getUnitPrice());
        }
    }
}
