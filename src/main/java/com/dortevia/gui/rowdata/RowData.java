package com.dortevia.gui.rowdata;

/**
 * One row of an FB table or combo box: its id, the text that stands for it, and its cells.
 */
public interface RowData
{
    int getID();

    String getValue();

    Object[] getRow();
}
