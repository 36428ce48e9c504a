/*
 * Stand-in for JTable2 of the third-party com.jdc Swing library, which no registry serves: a table
 * of TableRowData rows under the column names and types given, with selection by row and by row
 * id.
 */
package com.jdc.components;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class JTable2 extends JTable
{
    private ArrayList<TableRowData> rows = new ArrayList<>();
    private String[] columnNames = new String[0];
    private Class<?>[] columnTypes = new Class<?>[0];
    private int[] editableColumns = new int[0];

    public JTable2()
    {
        setModel(new JTable2Model(this));
    }

    /**
     * The model the table fires its changes through: the one set last.
     */
    private AbstractTableModel model()
    {
        return (AbstractTableModel) getModel();
    }

    List<TableRowData> rows()
    {
        return rows;
    }

    String[] columnNames()
    {
        return columnNames;
    }

    Class<?>[] columnTypes()
    {
        return columnTypes;
    }

    boolean isColumnEditable(int column)
    {
        for(int editable : editableColumns)
        {
            if(editable == column)
                return true;
        }
        return false;
    }

    public void setColumnNames(String[] columnNames)
    {
        this.columnNames = columnNames;
        model().fireTableStructureChanged();
    }

    public void setColumnTypes(Class<?>[] columnTypes)
    {
        this.columnTypes = columnTypes;
        model().fireTableStructureChanged();
    }

    /**
     * The columns share the table's width in the proportions of the widths given.
     */
    public void setTableColWidthsToFit(int[] widths)
    {
        setTableColWidths(widths);
    }

    public void setTableColWidths(int[] widths)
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

    /**
     * Rows of TableRowData, or of arrays of cells, which become DefaultTableRowArrays without an
     * id.
     */
    public void setTableData(List<?> data)
    {
        rows = new ArrayList<>();
        for(Object row : data)
            rows.add(row instanceof Object[] ? new DefaultTableRowArray((Object[]) row, -1) : (TableRowData) row);
        model().fireTableDataChanged();
    }

    public void clearData()
    {
        setTableData(new ArrayList<>());
    }

    public void addRow(TableRowData row)
    {
        rows.add(row);
        model().fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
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

    public void setColumnRenderer(int column, TableCellRenderer renderer)
    {
        getColumnModel().getColumn(column).setCellRenderer(renderer);
    }

    public void setEditableColumns(int[] editableColumns)
    {
        this.editableColumns = editableColumns;
    }

    /**
     * The rows whose first cell is checked.
     */
    public ArrayList<TableRowData> getSelectedCheckedObjects()
    {
        ArrayList<TableRowData> checked = new ArrayList<>();
        for(TableRowData row : rows)
        {
            if(Boolean.TRUE.equals(row.getData()[0]))
                checked.add(row);
        }
        return checked;
    }

    /**
     * Orders the rows by the values of the column; empty cells come first.
     */
    public void sortOnColumn(int column, boolean ascending)
    {
        Comparator<TableRowData> order = Comparator.comparing(row -> (Comparable) row.getData()[column], Comparator.nullsFirst(Comparator.naturalOrder()));
        rows.sort(ascending ? order : order.reversed());
        model().fireTableDataChanged();
    }

    /**
     * Keeps the value being edited.
     */
    public void stopEditing()
    {
        if(isEditing())
            getCellEditor().stopCellEditing();
    }
}
