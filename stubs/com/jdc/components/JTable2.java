/*
 * Stand-in for JTable2 of the third-party com.jdc Swing library, which no registry serves: a table
 * of TableRowData rows under the column names and types given, with selection by row and by row
 * id.
 */
package com.jdc.components;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class JTable2 extends JTable
{
    private ArrayList<TableRowData> rows = new ArrayList<>();
    private String[] columnNames = new String[0];
    private Class<?>[] columnTypes = new Class<?>[0];
    private AbstractTableModel model = new AbstractTableModel()
    {
        public int getRowCount()
        {
            return rows.size();
        }

        public int getColumnCount()
        {
            return columnNames.length;
        }

        public String getColumnName(int column)
        {
            return columnNames[column];
        }

        public Class<?> getColumnClass(int column)
        {
            return column < columnTypes.length ? columnTypes[column] : Object.class;
        }

        public Object getValueAt(int row, int column)
        {
            return rows.get(row).getData()[column];
        }
    };

    public JTable2()
    {
        setModel(model);
    }

    public void setColumnNames(String[] columnNames)
    {
        this.columnNames = columnNames;
        model.fireTableStructureChanged();
    }

    public void setColumnTypes(Class<?>[] columnTypes)
    {
        this.columnTypes = columnTypes;
        model.fireTableStructureChanged();
    }

    /**
     * The columns share the table's width in the proportions of the widths given.
     */
    public void setTableColWidthsToFit(int[] widths)
    {
        for(int column = 0; column < widths.length && column < getColumnCount(); column++)
            getColumnModel().getColumn(column).setPreferredWidth(widths[column]);
    }

    /**
     * A copy of the rows, in table order.
     */
    public List<TableRowData> getTableData()
    {
        return new ArrayList<>(rows);
    }

    public void setTableData(List<? extends TableRowData> data)
    {
        rows = new ArrayList<>(data);
        model.fireTableDataChanged();
    }

    public void clearData()
    {
        setTableData(new ArrayList<>());
    }

    public void addRow(TableRowData row)
    {
        rows.add(row);
        model.fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    public int getSelectedRowIndex()
    {
        return getSelectedRow();
    }

    public void setSelectedRow(int row)
    {
        if(row >= 0 && row < rows.size())
            setRowSelectionInterval(row, row);
    }

    public TableRowData getSelectedRowData()
    {
        int row = getSelectedRow();
        return row < 0 ? null : rows.get(convertRowIndexToModel(row));
    }

    public List<TableRowData> getSelectedRowsData()
    {
        ArrayList<TableRowData> selected = new ArrayList<>();
        for(int row : getSelectedRows())
            selected.add(rows.get(convertRowIndexToModel(row)));
        return selected;
    }

    /**
     * The selected row's id; -1 when none is selected.
     */
    public int getSelectedID()
    {
        TableRowData row = getSelectedRowData();
        return row == null ? -1 : row.getID();
    }

    public void setSelectedID(int id)
    {
        for(int row = 0; row < rows.size(); row++)
        {
            if(rows.get(row).getID() == id)
                setSelectedRow(convertRowIndexToView(row));
        }
    }
}
