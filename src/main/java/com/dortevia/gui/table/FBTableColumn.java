package com.dortevia.gui.table;

import javax.swing.table.TableCellEditor;

/**
 * One column: the index of its cell in a row's getRow array, its header, type and width. A column
 * may bring its own cell editor; otherwise the table's editor for its type is used.
 */
public class FBTableColumn
{
    private int colIndex;
    private String header;
    private Class type;
    private int width;
    private String format;
    private FBTableColumnEditable editable;
    private boolean hidden;
    private boolean fill;
    private TableCellEditor cellEditor;

    public FBTableColumn(int colIndex, String header, Class type, int width, String format,
                         FBTableColumnEditable editable, boolean hidden, boolean fill)
    {
        this.colIndex = colIndex;
        this.header = header;
        this.type = type;
        this.width = width;
        this.format = format;
        this.editable = editable;
        this.hidden = hidden;
        this.fill = fill;
    }

    public int getColIndex()
    {
        return colIndex;
    }

    public String getHeader()
    {
        return header;
    }

    public Class getType()
    {
        return type;
    }

    public int getWidth()
    {
        return width;
    }

    public FBTableColumnEditable getEditable()
    {
        return editable;
    }

    public boolean isHidden()
    {
        return hidden;
    }

    /**
     * The editor for this column's cells, or null for the table's editor for its type.
     */
    public TableCellEditor getCellEditor()
    {
        return cellEditor;
    }

    public void setCellEditor(TableCellEditor cellEditor)
    {
        this.cellEditor = cellEditor;
    }
}
