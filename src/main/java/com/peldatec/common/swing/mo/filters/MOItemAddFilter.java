/*
 * Keeps the rows handed to addMOItem and, as an FBFilter, returns them as raw data. A row matches
 * when the text of any non-null cell contains the filter text, ignoring case.
 */
package com.peldatec.common.swing.mo.filters;

import com.peldatec.client.modules.mo.data.MOItemAddRowData;
import com.dortevia.gui.combobox.FBFilter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The order lines added to it whose number or description holds the text typed.
 */
public class MOItemAddFilter extends FBFilter<MOItemAddRowData>
{
    private ArrayList<MOItemAddRowData> rows = new ArrayList<>();

    public void addMOItem(MOItemAddRowData row)
    {
        rows.add(row);
    }

    protected ArrayList<MOItemAddRowData> getRawData()
    {
        return rows;
    }

    protected boolean doesRowMatch(MOItemAddRowData rowData, String filter)
    {
        // Both sides are upper-cased with Locale.US so that matching does not depend on the
        // default locale; for example, "bolt" matches "Hex Bolt".
        String text = filter.toUpperCase(Locale.US);
        for(Object cell : rowData.getRow())
        {
            if(cell != null && cell.toString().toUpperCase(Locale.US).contains(text))
                return true;
        }
        return false;
    }

    public int createNew(String filter)
    {
        // Returns -1 for every filter text, and no row is created.
        return -1;
    }
}
