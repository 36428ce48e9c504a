package com.peldatec.client.modules.mo.data;

import com.dortevia.fbo.wo.MOItem;
import com.dortevia.gui.rowdata.RowData;

/**
 * A line of a manufacture order as a row of the order's tree of lines.
 */
public class MOItemRowTreeData implements RowData
{
    private MOItem moItem;

    public MOItemRowTreeData(MOItem moItem)
    {
        this.moItem = moItem;
    }

    public MOItem getMOItem()
    {
        return moItem;
    }

    public int getID()
    {
        return moItem.getID();
    }

    public String getValue()
    {
        return moItem.getDescription();
    }

    public Object[] getRow()
    {
        return new Object[] {moItem.getType().getName(), moItem.getPartNum(), moItem.getDescription(), moItem.getQtyToFulfill()};
    }
}
