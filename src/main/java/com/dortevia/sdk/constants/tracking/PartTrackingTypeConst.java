package com.dortevia.sdk.constants.tracking;

/**
 * How a part's quantity is tracked: a serial number names one unit; a check box is ticked or
 * not.
 */
public enum PartTrackingTypeConst
{
    SERIAL_NUM(40, "Serial Number"),
    CHECK_BOX(80, "Check Box");

    private int id;
    private String name;

    PartTrackingTypeConst(int id, String name)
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
