package com.dortevia.gui.table;

/**
 * Column settings that also say whether the user may sort the rows and whether the header shows.
 */
public class FBTableColumnSettings extends FBTableSettings
{
    private boolean sortable;
    private boolean showHeader;

    public FBTableColumnSettings(boolean sortable, boolean showHeader)
    {
        this.sortable = sortable;
        this.showHeader = showHeader;
    }

    public boolean isSortable()
    {
        return sortable;
    }

    public boolean isShowHeader()
    {
        return showHeader;
    }
}
