package com.dortevia.gui.table;

/**
 * One column: the index of its cell in a row's getRow array, its header, type and width.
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
}
