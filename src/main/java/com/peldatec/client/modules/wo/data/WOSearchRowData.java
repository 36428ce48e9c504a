/*
 * Wraps one WOSearch result as a four-column table row of number, status, description and start
 * date. getID keys the row by the work order id, and getValue gives the work order number as the
 * text to show. getSettings builds the column layout, whose indexes follow the cell order of
 * getRow.
 */
package com.peldatec.client.modules.wo.data;

import com.peldatec.util.Util;
import com.dortevia.fbdata.manufacture.WOSearch;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;

/**
 * Row adapter for one work order of a search.
 */
public class WOSearchRowData implements RowData
{
    /**
     * The column indexes 0 to 3 must match the cell positions in getRow. The columns are static,
     * so every row and settings object shares them.
     */
    protected static FBTableColumn colNum = new FBTableColumn(0, "Number", String.class, 80, "", FBTableColumnEditable.NOT_EDITABLE, false, false);
    protected static FBTableColumn colStatus = new FBTableColumn(1, "Status", String.class, 70, "", FBTableColumnEditable.NOT_EDITABLE, false, false);
    protected static FBTableColumn colDescription = new FBTableColumn(2, "Description", String.class, 160, "", FBTableColumnEditable.NOT_EDITABLE, false, true);
    protected static FBTableColumn colStarted = new FBTableColumn(3, "Started", String.class, 80, "", FBTableColumnEditable.NOT_EDITABLE, false, false);

    private WOSearch wo;

    /**
     * @param data other data of the row, which the search rows do not use; null
     */
    public WOSearchRowData(WOSearch wo, Object data)
    {
        // The data argument is ignored; only the work order is kept.
        this.wo = wo;
    }

    public WOSearch getWO()
    {
        return wo;
    }

    public int getID()
    {
        return wo.getId();
    }

    public String getValue()
    {
        return wo.getWONum();
    }

    public Object[] getRow()
    {
        // The start date goes through Util.format because its column is declared as String. The
        // other three cells are passed on as the work order returns them.
        return new Object[] {wo.getWONum(), wo.getStatus(), wo.getDescription(), Util.format(wo.getDateStarted())};
    }

    /**
     * @param showHeader whether the table shows its column headers
     */
    public static FBTableColumnSettings getSettings(boolean showHeader)
    {
        // The first flag is always true; only the header flag comes from the caller.
        FBTableColumnSettings settings = new FBTableColumnSettings(true, showHeader);
        settings.addColumn(colNum);
        settings.addColumn(colStatus);
        settings.addColumn(colDescription);
        settings.addColumn(colStarted);
        return settings;
    }
}
