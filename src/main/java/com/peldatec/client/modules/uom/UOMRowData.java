/*
 * Adapts one UOM to the RowData shape used by the table and combo components. getID and getValue
 * give its id and name, and getRow gives the cells in column order. getSettings builds the two
 * column definitions, which every instance shares.
 */
package com.peldatec.client.modules.uom;

import com.dortevia.fbdata.misc.UOM;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;

/**
 * Row adapter for one UOM in the UOM combo boxes: its name and abbreviation.
 */
public class UOMRowData implements RowData
{
    /**
     * The column indexes 0 and 1 must match the cell positions in getRow. These columns are
     * static, so each call to getSettings adds the same two objects.
     */
    protected static FBTableColumn colName = new FBTableColumn(0, "Name", String.class, 100, "", FBTableColumnEditable.NOT_EDITABLE, false, true);
    protected static FBTableColumn colCode = new FBTableColumn(1, "Abbr", String.class, 50, "", FBTableColumnEditable.NOT_EDITABLE, false, false);

    private UOM uom;

    public UOMRowData(UOM uom)
    {
        this.uom = uom;
    }

    public int getID()
    {
        return uom.getId();
    }

    public String getValue()
    {
        return uom.getName();
    }

    public Object[] getRow()
    {
        return new Object[] {uom.getName(), uom.getCode()};
    }

    public boolean isActive()
    {
        // Passes the UOM's own active flag through unchanged.
        return uom.isActiveFlag();
    }

    public UOM getUom()
    {
        return uom;
    }

    public static FBTableColumnSettings getSettings()
    {
        FBTableColumnSettings settings = new FBTableColumnSettings(true, true);
        settings.addColumn(colName);
        settings.addColumn(colCode);
        return settings;
    }
}
