package com.peldatec.client.modules.so.data;

import com.peldatec.common.data.soitem.SOItem;

/**
 * A sales order line fulfilled on the order itself, shown by its description, quantity and price.
 */
public class MiscSoItemRowData
{
    private SOItem soItem;

    public MiscSoItemRowData(SOItem soItem)
    {
        this.soItem = soItem;
    }

    public SOItem getSOItem()
    {
        return soItem;
    }

    public String toString()
    {
        String name = soItem.getProductNum() != null ? soItem.getProductNum() : soItem.getDescription();
        return name + ": " + soItem.getQtyToFulfill() + " at " + soItem.getUnitPrice();
    }
}
