/*
 * Stand-in for TableRowData of the third-party com.jdc Swing library, which no registry serves:
 * one row of a JTable2, its cells in column order (cells past the table's columns stay hidden) and
 * the id it is found by.
 */
package com.jdc.components;

public interface TableRowData
{
    Object[] getData();

    int getID();

    /**
     * Puts the value in the cell of the column.
     */
    default void setValueAt(int column, Object value)
    {
        getData()[column] = value;
    }
}
