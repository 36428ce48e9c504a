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
}
