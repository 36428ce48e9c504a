package com.dortevia.gui.combobox;

import java.util.ArrayList;

/**
 * The rows an FBComboBox offers: the raw rows, and which of them match the typed text.
 */
public abstract class FBFilter<T>
{
    private boolean allowNew = true;

    protected abstract ArrayList<T> getRawData();

    protected abstract boolean doesRowMatch(T rowData, String filter);

    /**
     * Creates a row for text that matches none; answers its id, or -1.
     */
    public abstract int createNew(String filter);

    public boolean allowNew()
    {
        return allowNew;
    }

    public void setAllowNew(boolean allowNew)
    {
        this.allowNew = allowNew;
    }

    public ArrayList<T> getFilteredData(String filter)
    {
        ArrayList<T> rows = new ArrayList<>();
        for(T row : getRawData())
        {
            if(doesRowMatch(row, filter))
                rows.add(row);
        }
        return rows;
    }
}
