/*
 * Lists the kinds of quantity a unit of measure can measure, each with an id from 1 to 6 and a
 * display name, finds a kind by id and builds the list items a picker shows.
 */
package com.dortevia.sdk.constants;

import com.jdc.components.DefaultListItem;
import com.jdc.components.ListItem;

import java.util.ArrayList;

/**
 * What a unit of measure measures.
 */
public enum UOMTypeConst
{
    COUNT(1, "Count"),
    WEIGHT(2, "Weight"),
    LENGTH(3, "Length"),
    AREA(4, "Area"),
    VOLUME(5, "Volume"),
    TIME(6, "Time");

    private int id;
    private String name;

    UOMTypeConst(int id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Null for an unknown id.
     */
    public static UOMTypeConst getUOMType(int id)
    {
        for(UOMTypeConst type : values())
        {
            if(type.id == id)
                return type;
        }
        return null;
    }

    public static ArrayList<ListItem> getList()
    {
        ArrayList<ListItem> list = new ArrayList<>();
        // Items go in declaration order, so a list starts with Count and ends with Time; each item
        // carries the id, so a picked item maps back through getUOMType.
        for(UOMTypeConst type : values())
            list.add(new DefaultListItem(type.id, type.name));
        return list;
    }
}
