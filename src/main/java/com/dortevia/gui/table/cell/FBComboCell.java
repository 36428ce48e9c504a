package com.dortevia.gui.table.cell;

import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.combobox.FBFilter;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableSettings;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Table cells whose value is picked from the rows of an FBFilter.
 */
public class FBComboCell
{
    private FBComboCell()
    {
    }

    /**
     * Edits a cell with an FBComboBox over the filter's rows. The editor's value is the picked row
     * (a RowData), or null when the text names none. The cell's value before the edit may be a
     * RowData or an Integer (selected by id) or any object whose text names a row.
     */
    public static class FBComboBoxCellEditor<T extends RowData> extends AbstractCellEditor implements TableCellEditor
    {
        private FBFilter<T> filter;
        private FBTableSettings settings;
        private FBComboBox<T> comboBox = new FBComboBox<>();

        public FBComboBoxCellEditor(FBFilter<T> filter, FBTableSettings settings)
        {
            this.filter = filter;
            this.settings = settings;
            comboBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
            // Enter in the field ends the edit with the row the text names.
            Component field = comboBox.getEditor().getEditorComponent();
            if(field instanceof JTextField)
                ((JTextField) field).addActionListener(e -> stopCellEditing());
        }

        /**
         * The filter the combo box offers the rows of; a caller may narrow it while editing.
         */
        public FBFilter<T> getFilter()
        {
            return filter;
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                                                     int column)
        {
            comboBox.setFont(table.getFont());
            comboBox.setFilter(filter, settings);
            if(value instanceof RowData)
                comboBox.setSelectedID(((RowData) value).getID());
            else if(value instanceof Integer)
                comboBox.setSelectedID((Integer) value);
            else if(value != null)
                comboBox.setSelectedItem(value.toString());
            return comboBox;
        }

        public Object getCellEditorValue()
        {
            return comboBox.getSelectedData();
        }

        public boolean stopCellEditing()
        {
            // Text typed but not committed picks its row first.
            Object typed = comboBox.getEditor().getItem();
            if(typed instanceof String)
                comboBox.setSelectedItem(typed);
            comboBox.setPopupVisible(false);
            return super.stopCellEditing();
        }

        public void cancelCellEditing()
        {
            comboBox.setPopupVisible(false);
            super.cancelCellEditing();
        }
    }
}
