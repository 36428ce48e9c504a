package com.dortevia.gui.table;

import com.dortevia.gui.misc.GUIProperties;
import com.dortevia.gui.rowdata.RowData;
import com.jidesoft.grid.SortableTable;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * The rows of a table: each row is a RowData, and the columns are those of an FBTableSettings; a
 * cell is the row's getRow()[column.getColIndex()]. The model installs itself in its table and
 * sets the headers, widths and editors of the columns; hidden columns are left out of the view.
 * Row indexes in its methods count the rows in the order they were given, whatever order the user
 * sorted the view in.
 */
public class FBTableModel<T extends RowData> extends AbstractTableModel
{
    private String name;
    private JTable table;
    private ArrayList<FBTableColumn> columns;
    private ArrayList<T> rows = new ArrayList<>();

    /**
     * The name keys the model's saved column widths (see loadGUISettings).
     */
    public FBTableModel(String name, FBTable table, FBTableSettings settings)
    {
        this(table, settings);
        this.name = name;
    }

    public FBTableModel(SortableTable table, FBTableSettings settings)
    {
        this.table = table;
        this.columns = new ArrayList<>(settings.getColumns());
        if(settings instanceof FBTableColumnSettings && !((FBTableColumnSettings) settings).isSortable())
        {
            table.setAutoCreateRowSorter(false);
            table.setRowSorter(null);
        }
        table.setModel(this);
        for(int i = columns.size() - 1; i >= 0; i--)
        {
            FBTableColumn column = columns.get(i);
            TableColumn tableColumn = table.getColumnModel().getColumn(i);
            tableColumn.setPreferredWidth(column.getWidth());
            if(column.getCellEditor() != null)
                tableColumn.setCellEditor(column.getCellEditor());
            if(column.isHidden())
                table.removeColumn(tableColumn);
        }
        if(settings instanceof FBTableColumnSettings && !((FBTableColumnSettings) settings).isShowHeader())
            hideHeader();
    }

    private void hideHeader()
    {
        table.setTableHeader(null);
        JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, table);
        if(scrollPane != null && scrollPane.getViewport().getView() == table)
            scrollPane.setColumnHeaderView(null);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public int getColumnCount()
    {
        return columns.size();
    }

    public String getColumnName(int column)
    {
        return columns.get(column).getHeader();
    }

    public Class<?> getColumnClass(int column)
    {
        Class<?> type = columns.get(column).getType();
        return type == null ? Object.class : type;
    }

    public Object getValueAt(int row, int column)
    {
        Object[] cells = rows.get(row).getRow();
        int index = columns.get(column).getColIndex();
        return cells != null && index < cells.length ? cells[index] : null;
    }

    public boolean isCellEditable(int row, int column)
    {
        FBTableColumn tableColumn = columns.get(column);
        return tableColumn.getEditable() != null && tableColumn.getEditable() != FBTableColumnEditable.NOT_EDITABLE
               && !rows.get(row).isCellNotEditable(tableColumn.getColIndex());
    }

    /**
     * Hands the entered value to the row; the whole row is redrawn, as other cells may follow it.
     */
    public void setValueAt(Object value, int row, int column)
    {
        rows.get(row).setValueAt(columns.get(column).getColIndex(), value);
        fireTableRowsUpdated(row, row);
    }

    /**
     * Replaces all rows; an edit in progress is dropped.
     */
    public void setTableData(ArrayList<T> data)
    {
        if(table.isEditing())
            table.getCellEditor().cancelCellEditing();
        rows = data == null ? new ArrayList<>() : new ArrayList<>(data);
        fireTableDataChanged();
    }

    /**
     * A new list of the rows, in model order.
     */
    public ArrayList<T> getTableData()
    {
        return new ArrayList<>(rows);
    }

    public void addRow(T row)
    {
        rows.add(row);
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    public void clearData()
    {
        if(table.isEditing())
            table.getCellEditor().cancelCellEditing();
        rows.clear();
        fireTableDataChanged();
    }

    public void deleteSelectedRows()
    {
        stopEditing();
        int[] selected = getSelectedModelRows();
        for(int i = selected.length - 1; i >= 0; i--)
        {
            rows.remove(selected[i]);
            fireTableRowsDeleted(selected[i], selected[i]);
        }
    }

    /**
     * The first selected row, or null when none is selected.
     */
    public T getSelectedRowData()
    {
        int index = getSelectedRowIndex();
        return index < 0 ? null : rows.get(index);
    }

    /**
     * The selected rows, in the order the view shows them.
     */
    public ArrayList<T> getSelectedRowsData()
    {
        ArrayList<T> selected = new ArrayList<>();
        for(int viewRow : table.getSelectedRows())
            selected.add(rows.get(table.convertRowIndexToModel(viewRow)));
        return selected;
    }

    /**
     * The ids of the selected rows, in the order the view shows them.
     */
    public int[] getSelectedIDs()
    {
        ArrayList<T> selected = getSelectedRowsData();
        int[] ids = new int[selected.size()];
        for(int i = 0; i < ids.length; i++)
            ids[i] = selected.get(i).getID();
        return ids;
    }

    /**
     * The model index of the first selected row, or -1.
     */
    public int getSelectedRowIndex()
    {
        int viewRow = table.getSelectedRow();
        return viewRow < 0 ? -1 : table.convertRowIndexToModel(viewRow);
    }

    /**
     * Selects the row at the model index and scrolls to it; an index outside the rows clears the
     * selection.
     */
    public void setSelectedRowIndex(int index)
    {
        if(index < 0 || index >= rows.size())
        {
            table.clearSelection();
            return;
        }
        int viewRow = table.convertRowIndexToView(index);
        if(viewRow < 0)
        {
            table.clearSelection();
            return;
        }
        table.setRowSelectionInterval(viewRow, viewRow);
        table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
    }

    /**
     * Ends an edit in progress, keeping the entered value; a value the editor refuses is dropped.
     */
    public void stopEditing()
    {
        TableCellEditor editor = table.getCellEditor();
        if(editor != null && !editor.stopCellEditing())
            editor.cancelCellEditing();
    }

    /**
     * Restores the column widths last saved under the model's name (the table's name when the model
     * has none).
     */
    public void loadGUISettings()
    {
        String key = getSettingsKey();
        GUIProperties.registerComponent(this, key);
        GUIProperties.loadComponents(key);
    }

    /**
     * Saves the column widths under the model's name (the table's name when the model has none).
     */
    public void saveGUISettings()
    {
        String key = getSettingsKey();
        GUIProperties.registerComponent(this, key);
        GUIProperties.saveComponents(key);
    }

    private String getSettingsKey()
    {
        if(name != null)
            return name;
        return table.getName() != null ? table.getName() : "table";
    }

    private int[] getSelectedModelRows()
    {
        int[] selected = table.getSelectedRows();
        for(int i = 0; i < selected.length; i++)
            selected[i] = table.convertRowIndexToModel(selected[i]);
        Arrays.sort(selected);
        return selected;
    }
}
