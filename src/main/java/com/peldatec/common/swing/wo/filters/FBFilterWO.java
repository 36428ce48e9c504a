/*
 * Filters a fixed list of work order rows by whether the work order number starts with the typed
 * text, ignoring case.
 */
package com.peldatec.common.swing.wo.filters;

import com.peldatec.client.modules.wo.data.WOSearchRowData;
import com.dortevia.gui.combobox.FBFilter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Filter for Work Orders
 */
public class FBFilterWO extends FBFilter<WOSearchRowData>
{
    ArrayList<WOSearchRowData> woList;

    public FBFilterWO(ArrayList<WOSearchRowData> woList)
    {
        this.woList = woList;
    }

    protected ArrayList<WOSearchRowData> getRawData()
    {
        return woList;
    }

    @Override
    protected boolean doesRowMatch(WOSearchRowData woSearchRowData, String filter)
    {
        // Both sides are upper-cased in Locale.US so the match does not depend on the default
        // locale; for example filter "wo12" matches "WO123" but not "XWO12".
        if(!woSearchRowData.getWO().getWONum().toUpperCase(Locale.US).startsWith(filter.toUpperCase(Locale.US)))
        {
            return false;
        }

        return true;
    }

    public int createNew(String filter)
    {
        return -1;
    }
}
