/*
 * Holds one row of a part search. The constructor sets all six values and the class has no
 * setters, so any change means building a new object.
 */
package com.dortevia.fbdata.inventory;

import java.io.Serializable;

/**
 * A part as a search finds it: number, description, bar code, type and unit.
 */
public class PartSearch implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String num;
    private String description;
    private String upc;
    /**
     * A numeric type id, held as the search returned it.
     */
    private int typeID;
    private int uomID;

    public PartSearch(int id, String num, String description, String upc, int typeID, int uomID)
    {
        this.id = id;
        this.num = num;
        this.description = description;
        this.upc = upc;
        this.typeID = typeID;
        this.uomID = uomID;
    }

    public int getId()
    {
        return id;
    }

    public String getNum()
    {
        return num;
    }

    public String getDescription()
    {
        return description;
    }

    public String getUPC()
    {
        return upc;
    }

    public int getTypeID()
    {
        return typeID;
    }

    /**
     * Spelled getUOMId, unlike getTypeID, so callers must use this exact name.
     */
    public int getUOMId()
    {
        return uomID;
    }
}
