/*
 * Wraps one AutoMOTable entry for a table with five columns: part, description, bill, location
 * group and quantity. Only column 4, the quantity, takes edits. setValueAt writes straight into
 * the wrapped entry, so whoever holds that entry through getData sees the new quantity.
 */
package com.peldatec.client.modules.mo.data;

import com.peldatec.util.Quantity;
import com.dortevia.fbdata.manufacture.AutoMOTable;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;

/**
 * A proposed build as a table row; the quantity to make may be changed.
 */
public class AutoMORowData implements RowData
{
    private AutoMOTable data;

    public AutoMORowData(AutoMOTable data)
    {
        this.data = data;
    }

    public AutoMOTable getData()
    {
        return data;
    }

    public static FBTableColumnSettings getSettings()
    {
        FBTableColumnSettings settings = new FBTableColumnSettings(true, true);
        settings.addColumn(new FBTableColumn(0, "Part", String.class, 90, "", FBTableColumnEditable.NOT_EDITABLE, false, false));
        settings.addColumn(new FBTableColumn(1, "Description", String.class, 160, "", FBTableColumnEditable.NOT_EDITABLE, false, false));
        settings.addColumn(new FBTableColumn(2, "BOM", String.class, 80, "", FBTableColumnEditable.NOT_EDITABLE, false, false));
        settings.addColumn(new FBTableColumn(3, "Location Group", String.class, 110, "", FBTableColumnEditable.NOT_EDITABLE, false, false));
        settings.addColumn(new FBTableColumn(4, "Quantity", Quantity.class, 70, "", FBTableColumnEditable.ON_CLICK, false, false));
        return settings;
    }

    public int getID()
    {
        // The row's id is the bill's id, not the part's, so two rows for the same bill have the
        // same id.
        return data.getBomID();
    }

    public String getValue()
    {
        return data.getPartNum();
    }

    public Object[] getRow()
    {
        // The values are in the same order as the columns in getSettings; index 4 is the Quantity
        // itself.
        return new Object[] {data.getPartNum(), data.getDescription(), data.getBomNum(), data.getLocationGroup(), data.getQty()};
    }

    public void setValueAt(int columnID, Object value)
    {
        // The column id is not checked, because only column 4 is editable. A value that isn't a
        // Quantity is rebuilt from its text; for example, the string "12" becomes new
        // Quantity("12").
        data.setQty(value instanceof Quantity ? (Quantity) value : new Quantity(String.valueOf(value)));
    }

    public boolean isCellNotEditable(int columnID)
    {
        // Every column but 4 is locked, which matches the ON_CLICK flag set on the Quantity
        // column.
        return columnID != 4;
    }
}
