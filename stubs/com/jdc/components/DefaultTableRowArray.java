/*
 * Stand-in for DefaultTableRowArray of the third-party com.jdc Swing library, which no registry
 * serves: a row over an array of cells, whose id is the cell at the index given.
 */
package com.jdc.components;

public class DefaultTableRowArray implements TableRowData
{
    private Object[] data;
    private int idIndex;

    public DefaultTableRowArray(Object[] data, int idIndex)
    {
        this.data = data;
        this.idIndex = idIndex;
    }

    public Object[] getData()
    {
        return data;
    }

    public int getID()
    {
        return (Integer) data[idIndex];
    }
}
