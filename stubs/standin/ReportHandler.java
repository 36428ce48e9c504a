/*
 * Part of the server stand-in (the real server is not part of this project): reports. It fills
 * each report the client names as a plain HTML page from its data.
 */
package standin;

import com.dortevia.fbdata.accounts.Address;
import com.peldatec.common.tables.po.PORecord;
import com.peldatec.common.tables.poitem.POItemRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.common.data.so.SO;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.common.tables.postransaction.POSTransactionRecord;
import com.dortevia.fbo.picking.Pick;
import com.dortevia.fbo.picking.PickItem;
import com.dortevia.sdk.constants.PaymentMethodConst;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Money;
import com.peldatec.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ReportHandler extends Handler
{
    private Data data;

    public ReportHandler(Data data)
    {
        this.data = data;
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        if(!method.equals("runReport"))
            return false;
        String name = request.getString("name");
        HashMap<String,Object> params = (HashMap<String,Object>) request.getObject("params");
        String body;
        switch(name)
        {
            case "Purchase Order":
                body = purchaseOrder(data.findPO(-1, (String) params.get("poNum")));
                break;
            case "Memo":
                Data.StoredPO stored = "PO".equals(params.get(KeyConst.TableName)) ? data.findPO((Integer) params.get(KeyConst.RecordID), null) : null;
                body = stored == null ? null : memos((String) params.get(KeyConst.Subtitle), stored.memos);
                break;
            case "Payment Receipt":
                body = paymentReceipt(findSO((String) params.get("soNum")));
                break;
            case "Credit Card Receipt":
                int paymentID = (Integer) params.get("posTransID");
                RecordCore payment = paymentID >= 1 && paymentID <= data.payments.size() ? data.payments.get(paymentID - 1) : null;
                body = payment == null ? null : "<h2>Credit Card Receipt</h2><p>" + ((Integer) params.get("copyNum") == 0 ? "Merchant" : "Customer")
                                                + " copy</p><table>" + row("td", "Card:", params.get("ccNum"))
                                                + row("td", "Amount:", new POSTransactionRecord(payment).getAmount()) + "</table>";
                break;
            case "Work Order Pick Report":
                body = pickReport((Integer) params.get("pickNum"));
                break;
            case "Shipping":
                body = packingList(findSO(((String) params.get("shipID")).split(";SO:")[1]));
                break;
            default:
                error(reply, "There is no report " + name + ".");
                return true;
        }
        if(body == null)
        {
            error(reply, "There is nothing to report for " + params + ".");
            return true;
        }
        ok(reply);
        reply.add("html", "<html><head><title>" + escape(name) + "</title></head><body>" + body + "</body></html>");
        return true;
    }

    static String escape(Object value)
    {
        return value == null ? "" : value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * A table row of cells; header cells for th.
     */
    static String row(String cell, Object... values)
    {
        StringBuilder row = new StringBuilder("<tr>");
        for(Object value : values)
            row.append('<').append(cell).append('>').append(value instanceof Date ? Util.format((Date) value) : escape(value))
               .append("</").append(cell).append('>');
        return row.append("</tr>").toString();
    }

    private static String address(String title, Address address)
    {
        String lines = address == null ? "" : address.getName() + "\n" + address.toStringAddressOnly();
        return "<td><b>" + title + "</b><div>" + escape(lines).replace("\n", "</div><div>") + "</div></td>";
    }

    private String name(ArrayList<String[]> rows, int id)
    {
        String[] row = Data.find(rows, id);
        return row == null ? "" : row[1];
    }

    /**
     * The order with its vendor, addresses, terms and items.
     */
    private String purchaseOrder(Data.StoredPO stored)
    {
        if(stored == null)
            return null;
        PORecord po = new PORecord(stored.po);
        StringBuilder html = new StringBuilder("<h2>Purchase Order " + escape(po.getNum()) + "</h2><table width=\"100%\"><tr>"
                                               + address("Vendor", stored.vendorAddress) + address("Ship To", stored.customerAddress)
                                               + "</tr></table><table>");
        html.append(row("td", "Vendor:", name(data.vendors, po.getVendorID())))
            .append(row("td", "Date:", po.getDateCreated()))
            .append(row("td", "Carrier:", name(data.carriers, po.getCarrierID())))
            .append(row("td", "Payment terms:", name(data.terms, po.getPaymentTermsID())))
            .append(row("td", "Buyer:", po.getBuyer()))
            .append("</table><table border=\"1\" width=\"100%\">")
            .append(row("th", "Line", "Part", "Description", "Quantity", "Unit Cost", "Total"));
        Money total = Money.moneyZero;
        for(RecordCore core : stored.items)
        {
            POItemRecord item = new POItemRecord(core);
            Money cost = item.getUnitCost().multiply(item.getQtyToFulfill());
            total = total.add(cost);
            html.append(row("td", item.getPOLineItem(), item.getPartNum(), item.getDescription(), item.getQtyToFulfill(), item.getUnitCost(), cost));
        }
        html.append(row("td", "", "", "", "", "Total:", total)).append("</table>");
        if(po.getNote() != null && !po.getNote().isEmpty())
            html.append("<p>").append(escape(po.getNote())).append("</p>");
        return html.toString();
    }

    /**
     * The memos of a record, newest first.
     */
    private static String memos(String subtitle, ArrayList<Object[]> memos)
    {
        StringBuilder html = new StringBuilder("<h2>Memos</h2><p>" + escape(subtitle) + "</p><table border=\"1\" width=\"100%\">");
        html.append(row("th", "Date", "User", "Memo"));
        for(Object[] memo : memos)
            html.append(row("td", memo));
        return html.append("</table>").toString();
    }

    private SO findSO(String num)
    {
        for(SO so : data.sos)
        {
            if(so.getNum().equals(num))
                return so;
        }
        return null;
    }

    /**
     * The payments of the order and their total.
     */
    private String paymentReceipt(SO so)
    {
        if(so == null)
            return null;
        StringBuilder html = new StringBuilder("<h2>Payment Receipt</h2><p>Sales order " + escape(so.getNum()) + ", "
                                               + escape(name(data.customers, so.getCustomerID())) + "</p><table border=\"1\">");
        html.append(row("th", "Payment", "Amount", "Reference"));
        Money total = Money.moneyZero;
        for(RecordCore core : data.payments)
        {
            POSTransactionRecord payment = new POSTransactionRecord(core);
            if(core.getInt(POSTransactionRecord.SO_ID) != so.getID())
                continue;
            total = total.add(payment.getAmount());
            html.append(row("td", PaymentMethodConst.getConstant(payment.getPaymentMethodID()), payment.getAmount(),
                            payment.getPaymentMethodID() > PaymentMethodConst.CHECK.getId() ? Util.getCCNum(payment.getReference()) : payment.getReference()));
        }
        return html.append(row("td", "Total:", total, "")).append("</table>").toString();
    }

    /**
     * What the pick takes from which tag.
     */
    private String pickReport(int pickNum)
    {
        for(Pick pick : data.picks)
        {
            if(pick.getPickNum() != pickNum)
                continue;
            StringBuilder html = new StringBuilder("<h2>Pick " + pickNum + "</h2><table border=\"1\">" + row("th", "Part", "Quantity", "Location", "Tag"));
            for(PickItem item : pick.getItemsList())
                html.append(row("td", item.getPart().getNum(), item.getQty(), item.getTag() == null ? "" : item.getTag().getLocationName(),
                                item.getTag() == null ? "" : item.getTag().getNum()));
            return html.append("</table>").toString();
        }
        return null;
    }

    /**
     * The order's lines as shipped.
     */
    private String packingList(SO so)
    {
        if(so == null)
            return null;
        StringBuilder html = new StringBuilder("<h2>Packing List</h2><p>Sales order " + escape(so.getNum()) + ", "
                                               + escape(name(data.customers, so.getCustomerID())) + "</p><table border=\"1\">" + row("th", "Line", "Item", "Quantity"));
        for(SOItem item : so.getSoItems())
            html.append(row("td", item.getLineItem(), item.getProductNum() != null ? item.getProductNum() : item.getDescription(), item.getQuantity()));
        return html.append("</table>").toString();
    }
}
