package com.peldatec.common.data.util;

import com.jdc.components.DefaultListItem;
import com.jdc.components.ListItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named list of choices the user keeps, such as the issues of a returned item.
 */
public class CustomList implements Serializable
{
    private static final long serialVersionUID = 1L;

    private ArrayList<String> items;

    public CustomList(ArrayList<String> items)
    {
        this.items = items;
    }

    /**
     * The choices as list items, numbered from 1 in their order.
     */
    public ArrayList<ListItem> getItemsAsListItems()
    {
        ArrayList<ListItem> listItems = new ArrayList<>();
        for(String item : items)
            listItems.add(new DefaultListItem(listItems.size() + 1, item));
        return listItems;
    }
}
