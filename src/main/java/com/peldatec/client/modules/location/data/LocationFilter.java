/*
 * Supplies location rows to a filtering combo. getRawData fetches every location from the server
 * each time it is called and wraps each record as a LocationFBRowData. doesRowMatch then keeps the
 * rows whose name begins with the filter text, ignoring case.
 */
package com.peldatec.client.modules.location.data;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.tables.location.LocationRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.dortevia.gui.combobox.FBFilter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The locations whose names start with the text typed.
 */
public class LocationFilter extends FBFilter<LocationFBRowData>
{
    private EVEManager eveManager;

    public LocationFilter(EVEManager eveManager)
    {
        this.eveManager = eveManager;
    }

    protected ArrayList<LocationFBRowData> getRawData()
    {
        EVEvent request = eveManager.createRequest("Location", "getLocationList");
        // The type id is sent as 0, and the records come back as RecordCore objects under
        // "locations".
        request.add("typeID", 0);
        ArrayList<LocationFBRowData> rows = new ArrayList<>();
        for(RecordCore core : (ArrayList<RecordCore>) eveManager.sendAndWait(request).getObject("locations"))
            rows.add(new LocationFBRowData(new LocationRecord(core)));
        return rows;
    }

    protected boolean doesRowMatch(LocationFBRowData rowData, String filter)
    {
        // Both sides are upper-cased with Locale.US, so the match does not shift with the default
        // locale. Example: "wa" matches "Warehouse"; an empty filter matches every row.
        return rowData.getValue().toUpperCase(Locale.US).startsWith(filter.toUpperCase(Locale.US));
    }

    public int createNew(String filter)
    {
        return -1;
    }
}
