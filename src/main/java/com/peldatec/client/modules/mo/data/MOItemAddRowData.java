package com.peldatec.client.modules.mo.data;

import com.dortevia.fbo.wo.BOMItem;
import com.dortevia.fbo.wo.MOItem;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;

/**
 * A bill-of-materials line of an order that a new line may go under, as a combo row.
 */
public class MOItemAddRowData implements RowData
{
    private MOItem moItem;

    /**
     * @param bomItem the bill's line the order line comes from; null when it is not known
     */
    public MOItemAddRowData(BOMItem bomItem, MOItem moItem)
    {
        this.moItem = moItem;
    }

    public static FBTableColumnSettings getSettings()
    {
        FBTableColumnSettings settings = new FBTableColumnSettings(false, true);
        settings.addColumn(new FBTableColumn(0, "Number", String.class, 100, "", FBTableColumnEditable.NOT_EDITABLE, false, false));
        settings.addColumn(new FBTableColumn(1, "Description", String.class, 250, "", FBTableColumnEditable.NOT_EDITABLE, false, false));
        return settings;
    }

    public int getID()
    {
        return moItem.getID();
    }

    public String getValue()
    {
        return moItem.getPartNum() == null ? moItem.getDescription() : moItem.getPartNum();
    }

    public Object[] getRow()
    {
        return new Object[] {moItem.getPartNum(), moItem.getDescription()};
    }
}
