/*
 * Stand-in for JLookupComboBox of the third-party com.jdc Swing library, which no registry serves:
 * a combo box of ListItems that selects by item id, with an optional default item ahead of the
 * list.
 */
package com.jdc.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JLookupComboBox extends JComboBox
{
    private ArrayList<ListItem> data = new ArrayList<>();
    private boolean useDefaultItem = false;
    private String defaultItemText = "";

    /**
     * Replaces the items with the list; the first item is selected.
     */
    public void setRefillData(ArrayList<ListItem> data)
    {
        this.data = data == null ? new ArrayList<>() : data;
        refill();
    }

    public void setData(List<ListItem> data)
    {
        setRefillData(new ArrayList<>(data));
    }

    public void setUseDefaultItem(boolean useDefaultItem)
    {
        this.useDefaultItem = useDefaultItem;
        refill();
    }

    public void setDefaultItemText(String defaultItemText)
    {
        this.defaultItemText = defaultItemText;
        refill();
    }

    private void refill()
    {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        if(useDefaultItem)
            model.addElement(new DefaultListItem(-1, defaultItemText));
        for(ListItem item : data)
            model.addElement(item);
        setModel(model);
    }

    /**
     * -1 when nothing, or the default item, is selected.
     */
    public int getSelectedID()
    {
        Object selected = getSelectedItem();
        return selected instanceof ListItem ? ((ListItem) selected).getID() : -1;
    }

    /**
     * Selects the item with the id; with none, the default item or nothing.
     */
    public void setSelectedID(int id)
    {
        Object item = getValueByID(id);
        if(item == null && useDefaultItem && getItemCount() > 0)
            item = getItemAt(0);
        setSelectedItem(item);
    }

    public void setSelectedToFirstItem()
    {
        if(getItemCount() > 0)
            setSelectedIndex(0);
    }

    /**
     * The text of the selected item; null when nothing is selected.
     */
    public String getSelectedText()
    {
        return getSelectedItem() == null ? null : getSelectedItem().toString();
    }

    /**
     * The object the selected item shows, or null.
     */
    public Object getSelectedValue()
    {
        return valueOf(getSelectedItem());
    }

    /**
     * Selects the item that shows the value; with none, nothing.
     */
    public void setSelectedValue(Object value)
    {
        Object item = null;
        for(int i = 0; i < getItemCount(); i++)
        {
            if(Objects.equals(valueOf(getItemAt(i)), value))
                item = getItemAt(i);
        }
        setSelectedItem(item);
    }

    private static Object valueOf(Object item)
    {
        return item instanceof DefaultListItem ? ((DefaultListItem) item).getValue() : item;
    }

    /**
     * Listeners hear of each selection, as the action listeners do.
     */
    public void addChangeListener(ChangeListener listener)
    {
        addActionListener(e -> listener.stateChanged(new ChangeEvent(this)));
    }

    /**
     * The text the selected item shows; empty for none.
     */
    public String getText()
    {
        return getSelectedItem() == null ? "" : getSelectedItem().toString();
    }

    /**
     * Selects the item shown with the text, when there is one.
     */
    public void setSelectedItemByText(String text)
    {
        for(int i = 0; i < getItemCount(); i++)
        {
            if(getItemAt(i).toString().equals(text))
                setSelectedIndex(i);
        }
    }

    /**
     * The item with the id, or null.
     */
    public Object getValueByID(int id)
    {
        for(int i = 0; i < getItemCount(); i++)
        {
            Object item = getItemAt(i);
            if(item instanceof ListItem && ((ListItem) item).getID() == id)
                return item;
        }
        return null;
    }

    /**
     * Whether only the list's items may be chosen; otherwise text may be typed in.
     */
    public void setEnforceItemFromCombo(boolean enforceItemFromCombo)
    {
        setEditable(!enforceItemFromCombo);
    }
}
