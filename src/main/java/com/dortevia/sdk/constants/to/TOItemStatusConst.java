package com.dortevia.sdk.constants.to;

/**
 * The status of a transfer-order item; Entered is the first.
 */
public enum TOItemStatusConst
{
    ENTERED(10, "Entered");

    private int id;
    private String name;

    TOItemStatusConst(int id, String name)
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
