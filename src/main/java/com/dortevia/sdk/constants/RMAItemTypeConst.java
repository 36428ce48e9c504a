package com.dortevia.sdk.constants;

import com.jdc.components.DefaultListItem;
import com.jdc.components.ListItem;

import java.util.ArrayList;

/**
 * What the customer gets for a returned item: a credit, or another product in its place. NONE
 * stands for no type chosen.
 */
public enum RMAItemTypeConst
{
    NONE(0, ""),
    CREDIT(10, "Credit"),
    SUBSTITUTION(20, "Substitution");

    private int id;
    private String name;

    RMAItemTypeConst(int id, String name)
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
     * The types to choose from, as list items.
     */
    public static ArrayList<ListItem> getDefaultList()
    {
        ArrayList<ListItem> list = new ArrayList<>();
        for(RMAItemTypeConst type : values())
        {
            if(type != NONE)
                list.add(new DefaultListItem(type.id, type.name));
        }
        return list;
    }

    /**
     * NONE for an unknown id.
     */
    public static RMAItemTypeConst getConstant(int id)
    {
        for(RMAItemTypeConst type : values())
        {
            if(type.id == id)
                return type;
        }
        return NONE;
    }
}
