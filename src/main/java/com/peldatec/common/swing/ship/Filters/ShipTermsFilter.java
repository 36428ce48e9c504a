/*
 * Builds combo rows from the given shipping-term list and matches them by name prefix, ignoring
 * case. getData searches the whole list, inactive terms included, while getRawData offers only
 * active ones, so an inactive term's id still resolves.
 */
package com.peldatec.common.swing.ship.Filters;

import com.peldatec.common.tables.shipterms.ShipTermsRecord;
import com.dortevia.gui.combobox.FBFilter;
import com.dortevia.gui.table.FBTableColumnSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The active shipping terms whose name starts with the typed text.
 */
public class ShipTermsFilter extends FBFilter<ShipTermsRowData>
{
    private List<ShipTermsRecord> shipTerms;

    public ShipTermsFilter(List<ShipTermsRecord> shipTerms)
    {
        this.shipTerms = shipTerms;
        setAllowNew(false);
    }

    /**
     * The term with the id, or null.
     */
    public Object getData(int id)
    {
        for(ShipTermsRecord record : shipTerms)
        {
            if(record.getID() == id)
                return record;
        }
        return null;
    }

    protected ArrayList<ShipTermsRowData> getRawData()
    {
        ArrayList<ShipTermsRowData> rows = new ArrayList<>();
        for(ShipTermsRecord record : shipTerms)
        {
            // Inactive terms are left out of the offered rows but stay reachable through getData.
            if(record.isActive())
                rows.add(new ShipTermsRowData(record));
        }
        return rows;
    }

    protected boolean doesRowMatch(ShipTermsRowData rowData, String filter)
    {
        // Upper-casing both sides with a fixed locale gives the same result under any default
        // locale; "net" matches "Net 30", and an empty filter matches every row.
        return rowData.getValue().toUpperCase(Locale.US).startsWith(filter.toUpperCase(Locale.US));
    }

    public int createNew(String filter)
    {
        return -1;
    }

    public static FBTableColumnSettings getFBTableSettings()
    {
        return ShipTermsRowData.getSettings();
    }
}
