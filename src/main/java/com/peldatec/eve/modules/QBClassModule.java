package com.peldatec.eve.modules;

import com.jdc.components.ListItem;

import java.util.Comparator;

/**
 * The accounting classes' list source.
 */
public class QBClassModule
{
    public static final int SOURCE_ACTIVE_LIST = "qbclassActiveList".hashCode();

    /**
     * Orders list items by their text.
     */
    public static class DefaultListItemComparator implements Comparator<ListItem>
    {
        public int compare(ListItem first, ListItem second)
        {
            return first.toString().compareToIgnoreCase(second.toString());
        }
    }
}
