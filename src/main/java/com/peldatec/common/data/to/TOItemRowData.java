/*
 * Wraps one transfer-order item so a table can show it: getData builds the row's cells from the
 * item's getters on each call, and the other accessors read or set that same item. Every method
 * reads the item, so setToItem must come first; until then each call throws a
 * NullPointerException.
 */
package com.peldatec.common.data.to;

import com.peldatec.util.Quantity;
import com.dortevia.fbo.orders.TransferOrderItem;
import com.jdc.components.TableRowData;

/**
 * A transfer-order item as a table row: line, number, description, quantity, unit, type, status
 * and date fulfilled (none yet for an item being entered).
 */
public class TOItemRowData implements TableRowData
{
    private TransferOrderItem toItem;

    public TransferOrderItem getToItem()
    {
        return toItem;
    }

    public void setToItem(TransferOrderItem toItem)
    {
        this.toItem = toItem;
    }

    public Object[] getData()
    {
        // Type id 10 shows as "Transfer", and any other id shows as its number, so 20 shows as
        // "20". The last cell stays null.
        return new Object[] {toItem.getLineItem(), getPartNum(), getPartDesc(), getQty(), toItem.getUOM(),
                             toItem.getTypeID() == 10 ? "Transfer" : String.valueOf(toItem.getTypeID()),
                             toItem.getStatus().getName(), null};
    }

    public int getID()
    {
        return toItem.getTransferOrderItemID();
    }

    public String getPartNum()
    {
        return toItem.getLineNumber();
    }

    public String getPartDesc()
    {
        return toItem.getLineDescription();
    }

    public Quantity getQty()
    {
        return toItem.getQuantityToFulfill();
    }

    public int getLineNum()
    {
        return toItem.getLineItem();
    }

    public void setLineNum(int lineNum)
    {
        toItem.setLineItem(lineNum);
    }

    public int getStatusID()
    {
        return toItem.getStatus().getId();
    }
}
