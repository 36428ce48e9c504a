/*
 * Pairs a value with a checked flag; the flag starts as given and only setSelected changes it,
 * while the value has no setter.
 */
package com.dortevia.gui.rowdata;

/**
 * A row the user can check or leave unchecked.
 */
public class SelectRowData<T>
{
    private T data;
    private boolean selected;

    public SelectRowData(T data, boolean selected)
    {
        this.data = data;
        this.selected = selected;
    }

    public T getData()
    {
        return data;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
