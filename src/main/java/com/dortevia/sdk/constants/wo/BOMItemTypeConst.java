package com.dortevia.sdk.constants.wo;

/**
 * What a line of a bill of materials is: what it makes, what it uses, what it repairs, or a
 * bill of materials of its own.
 */
public enum BOMItemTypeConst
{
    FINISHED_GOOD(10, "Finished Good"),
    RAW_GOOD(20, "Raw Good"),
    REPAIR(30, "Repair"),
    BOM(40, "Bill of Materials");

    private int id;
    private String name;

    BOMItemTypeConst(int id, String name)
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
