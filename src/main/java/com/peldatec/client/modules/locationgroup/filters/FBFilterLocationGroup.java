/*
 * Builds rows for a location-group combo from the lists the EVEManager holds, with no request of
 * its own. getRawData reads the list under UserModule.LOCATION_GROUP_LIST and adds the "All" row
 * first when setUseAll(true) was called beforehand. doesRowMatch keeps names starting with the
 * filter, ignoring case.
 */
package com.peldatec.client.modules.locationgroup.filters;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.modules.UserModule;
import com.dortevia.gui.combobox.FBFilter;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;
import com.jdc.components.ListItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The signed-in user's location groups whose names start with the text typed; with "all", an
 * entry of id 0 for every group comes first.
 */
public class FBFilterLocationGroup extends FBFilter<FBFilterLocationGroup.LocationGroupRowData>
{
    private EVEManager eveManager;
    /**
     * Off by default. It must be set before the rows are fetched for the "All" row to appear.
     */
    private boolean useAll = false;

    /**
     * A location group as a combo row.
     */
    public static class LocationGroupRowData implements RowData
    {
        private int id;
        private String name;

        /**
         * Package-private, so only this filter makes rows; the id and name are copied out of the
         * list item.
         */
        LocationGroupRowData(int id, String name)
        {
            this.id = id;
            this.name = name;
        }

        public int getID()
        {
            return id;
        }

        public String getValue()
        {
            return name;
        }

        public Object[] getRow()
        {
            return new Object[] {name};
        }

        public static FBTableColumnSettings getSettings()
        {
            FBTableColumnSettings settings = new FBTableColumnSettings(false, false);
            settings.addColumn(new FBTableColumn(0, "Location Group", String.class, 150, "", FBTableColumnEditable.NOT_EDITABLE, false, false));
            return settings;
        }
    }

    public FBFilterLocationGroup(EVEManager eveManager)
    {
        this.eveManager = eveManager;
    }

    public void setUseAll(boolean useAll)
    {
        this.useAll = useAll;
    }

    protected ArrayList<LocationGroupRowData> getRawData()
    {
        ArrayList<LocationGroupRowData> rows = new ArrayList<>();
        if(useAll)
            rows.add(new LocationGroupRowData(0, "All"));
        // A null list is treated as empty, which leaves only the "All" row when useAll is set.
        // Each entry is cast to ListItem for its id and named by its toString.
        ArrayList groups = eveManager.getLists().getFullList(UserModule.LOCATION_GROUP_LIST);
        for(Object group : groups == null ? new ArrayList() : groups)
            rows.add(new LocationGroupRowData(((ListItem) group).getID(), group.toString()));
        return rows;
    }

    protected boolean doesRowMatch(LocationGroupRowData rowData, String filter)
    {
        // An empty filter matches every row, "All" included; "al" matches "All" as well as any
        // group whose name begins with "Al".
        return rowData.getValue().toUpperCase(Locale.US).startsWith(filter.toUpperCase(Locale.US));
    }

    public int createNew(String filter)
    {
        return -1;
    }
}
