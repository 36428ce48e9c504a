/*
 * Stand-in for JTable2Model of the third-party com.jdc Swing library, which no registry serves:
 * the model of a JTable2 over its rows, columns and editable columns. A subclass may change how a
 * value is set.
 */
package com.jdc.components;

import javax.swing.table.AbstractTableModel;

public class JTable2Model extends AbstractTableModel
{
    private JTable2 table;

    public JTable2Model(JTable2 table)
    {
        this.table = table;
    }

    public int getRowCount()
    {
        return table.rows().size();
    }

    public int getColumnCount()
    {
        return table.columnNames().length;
    }

    public String getColumnName(int column)
    {
        return table.columnNames()[column];
    }

    public Class<?> getColumnClass(int column)
    {
        return column < table.columnTypes().length ? table.columnTypes()[column] : Object.class;
    }

    public Object getValueAt(int row, int column)
    {
        return table.rows().get(row).getData()[column];
    }

    public boolean isCellEditable(int row, int column)
    {
        return table.isColumnEditable(column);
    }

    public void setValueAt(Object value, int row, int column)
    {
        table.rows().get(row).setValueAt(column, value);
        fireTableCellUpdated(row, column);
    }
}
