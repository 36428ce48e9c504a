/*
 * Names the status of a return merchandise authorization, pairing a numeric id with a display
 * name; Open, id 10, is the only one.
 */
package com.dortevia.sdk.constants;

/**
 * The status of a return merchandise authorization.
 */
public enum RMAStatusConst
{
    OPEN(10, "Open");

    private int id;
    private String name;

    RMAStatusConst(int id, String name)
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
}
