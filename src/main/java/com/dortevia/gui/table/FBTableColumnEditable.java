package com.dortevia.gui.table;

/**
 * When a column's cells may be edited.
 */
public enum FBTableColumnEditable
{
    NOT_EDITABLE,
    ON_CLICK,
    ON_HOVER
}
