package com.dortevia.gui.rowdata;

/**
 * One row of an FB table or combo box: its id, the text that stands for it, and its cells.
 */
public interface RowData
{
    int getID();

    String getValue();

    Object[] getRow();

    /**
     * Takes a value the user entered in a table cell; columnID is the column's index into getRow.
     * A row is read-only unless it overrides this and isCellNotEditable.
     */
    default void setValueAt(int columnID, Object value)
    {
        throw new UnsupportedOperationException(getClass().getName() + " rows cannot be edited.");
    }

    /**
     * Whether this row refuses edits in the column, even when the column is editable. A row is
     * read-only unless it overrides this and setValueAt.
     */
    default boolean isCellNotEditable(int columnID)
    {
        return true;
    }
}
