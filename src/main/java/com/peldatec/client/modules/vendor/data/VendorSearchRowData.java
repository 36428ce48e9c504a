/*
 * Adapts a VendorSearch as a one-column table row: the vendor id is the row key, and the name is
 * both the display value and the single cell.
 */
package com.peldatec.client.modules.vendor.data;

import com.dortevia.fbdata.purchases.VendorSearch;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;

/**
 * Row adapter for one vendor in the vendor combo boxes: its name.
 */
public class VendorSearchRowData implements RowData
{
    /**
     * A single static column shared by every row and every settings object: index 0, 150 pixels
     * wide, not editable.
     */
    private static FBTableColumn colName = new FBTableColumn(0, "Name", String.class, 150, "", FBTableColumnEditable.NOT_EDITABLE, false, true);

    private VendorSearch vendor;

    public VendorSearchRowData(VendorSearch vendor)
    {
        this.vendor = vendor;
    }

    public VendorSearch getVendor()
    {
        return vendor;
    }

    public int getID()
    {
        return vendor.getId();
    }

    public String getValue()
    {
        return vendor.getName();
    }

    public Object[] getRow()
    {
        return new Object[] {vendor.getName()};
    }

    public static FBTableColumnSettings getSettings()
    {
        // Each call returns a new settings object, but every one holds the same static column.
        FBTableColumnSettings settings = new FBTableColumnSettings(true, true);
        settings.addColumn(colName);
        return settings;
    }
}
