/*
 * Adapts a LocationRecord to the RowData shape a combo table needs. The id is the record's and the
 * shown value is its name. The single non-editable "Location" column from getSettings matches the
 * one-element row from getRow.
 */
package com.peldatec.client.modules.location.data;

import com.peldatec.common.tables.location.LocationRecord;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;

/**
 * A location as a combo row, over the location's record.
 */
public class LocationFBRowData implements RowData
{
    private LocationRecord locationSearch;

    public LocationFBRowData(LocationRecord locationSearch)
    {
        this.locationSearch = locationSearch;
    }

    public LocationRecord getLocationSearch()
    {
        return locationSearch;
    }

    public int getID()
    {
        return locationSearch.getID();
    }

    public String getValue()
    {
        return locationSearch.getName();
    }

    /**
     * Returning the name lets the row read as the location wherever it is rendered by toString, as
     * in a plain JComboBox cell editor.
     */
    public String toString()
    {
        return getValue();
    }

    public Object[] getRow()
    {
        return new Object[] {locationSearch.getName()};
    }

    public static FBTableColumnSettings getSettings()
    {
        FBTableColumnSettings settings = new FBTableColumnSettings(false, false);
        settings.addColumn(new FBTableColumn(0, "Location", String.class, 150, "", FBTableColumnEditable.NOT_EDITABLE, false, false));
        return settings;
    }
}
