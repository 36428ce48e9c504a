/*
 * Wraps one purchase-order item type as a combo row, giving the type's id as the row id and its
 * name for matching.
 */
package com.peldatec.common.swing.po.combo;

import com.dortevia.gui.rowdata.RowData;
import com.dortevia.sdk.constants.POItemTypeConst;

/**
 * Row adapter for one purchase-order item type in the item type combo.
 */
public class POItemTypeRowData implements RowData
{
    private POItemTypeConst type;

    public POItemTypeRowData(POItemTypeConst type)
    {
        this.type = type;
    }

    public POItemTypeConst getType()
    {
        return type;
    }

    public int getID()
    {
        return type.getId();
    }

    public String getValue()
    {
        return type.getName();
    }

    public Object[] getRow()
    {
        // The single column is the name, the same text that getValue offers for matching.
        return new Object[] {type.getName()};
    }
}
