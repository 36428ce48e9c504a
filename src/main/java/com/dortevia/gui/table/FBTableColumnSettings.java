package com.dortevia.gui.table;

public class FBTableColumnSettings extends FBTableSettings
{
    private boolean sortable;
    private boolean showHeader;

    public FBTableColumnSettings(boolean sortable, boolean showHeader)
    {
        this.sortable = sortable;
        this.showHeader = showHeader;
    }
}
