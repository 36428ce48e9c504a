/*
 * Wraps one part search result as a table or combo row, using its ID as the row ID, its number as
 * the display value, and number then description as the two cells.
 */
package com.peldatec.client.modules.part.data;

import com.dortevia.fbdata.inventory.PartSearch;
import com.dortevia.gui.rowdata.RowData;

/**
 * A part a search found, as a row: number and description.
 */
public class PartSearchRowData implements RowData
{
    private PartSearch partSearch;

    public PartSearchRowData(PartSearch partSearch)
    {
        this.partSearch = partSearch;
    }

    public PartSearch getPartSearch()
    {
        return partSearch;
    }

    public int getID()
    {
        return partSearch.getId();
    }

    /**
     * getValue and getNumber both return the wrapped result's part number, so callers may use
     * either.
     */
    public String getValue()
    {
        return partSearch.getNum();
    }

    public Object[] getRow()
    {
        return new Object[] {partSearch.getNum(), partSearch.getDescription()};
    }

    public String getNumber()
    {
        return partSearch.getNum();
    }

    public String getDescription()
    {
        return partSearch.getDescription();
    }
}
