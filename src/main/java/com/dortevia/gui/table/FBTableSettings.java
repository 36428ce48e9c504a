package com.dortevia.gui.table;

import java.util.ArrayList;

/**
 * The columns an FB table or combo box drop-down shows, in order.
 */
public class FBTableSettings
{
    private ArrayList<FBTableColumn> columns = new ArrayList<>();

    public void addColumn(FBTableColumn column)
    {
        columns.add(column);
    }

    public ArrayList<FBTableColumn> getColumns()
    {
        return columns;
    }
}
