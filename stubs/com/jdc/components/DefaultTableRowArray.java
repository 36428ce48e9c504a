/*
 * Stand-in for DefaultTableRowArray of the third-party com.jdc Swing library, which no registry
 * serves: a row over an array of cells, whose id is the cell at the index given (-1 for a row
 * without an id).
 */
package com.jdc.components;

import java.io.Serializable;

public class DefaultTableRowArray implements TableRowData, Serializable
{
    private Object[] data;
    private int idIndex;

    public DefaultTableRowArray(Object[] data)
    {
        this(data, -1);
    }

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
        return idIndex < 0 ? -1 : (Integer) data[idIndex];
    }
}
