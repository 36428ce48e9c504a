/*
 * Stand-in for JLookupComboBox of the third-party com.jdc Swing library, which no registry serves:
 * a combo box of ListItems that selects by item id, with an optional default item ahead of the
 * list.
 */
package com.jdc.components;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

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
     * The item selected; null for none.
     */
    public Object getSelectedValue()
    {
        return getSelectedItem();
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
