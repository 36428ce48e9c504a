/*
 * Stand-in for SortableTable of the commercial JIDE Grids library (jide-oss has no
 * com.jidesoft.grid): a table whose rows the user sorts by clicking a column header.
 */
package com.jidesoft.grid;

import javax.swing.JTable;

public class SortableTable extends JTable
{
    public SortableTable()
    {
        setAutoCreateRowSorter(true);
        setFillsViewportHeight(true);
    }
}
