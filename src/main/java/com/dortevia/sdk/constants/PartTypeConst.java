package com.dortevia.sdk.constants;

/**
 * The type of a part. Inventory parts are stocked; the other types are not counted on hand.
 */
public enum PartTypeConst
{
    INVENTORY(10, "Inventory"),
    SERVICE(20, "Service"),
    LABOR(30, "Labor"),
    OVERHEAD(40, "Overhead"),
    NON_INVENTORY(50, "Non-Inventory"),
    SHIPPING(60, "Shipping"),
    MISC(70, "Misc");

    private int id;
    private String name;

    PartTypeConst(int id, String name)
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
     * Whether the part is a cost, such as freight, that is spread over the other items of a
     * receipt as their landed cost.
     */
    public boolean isLandable()
    {
        return this == SHIPPING || this == OVERHEAD;
    }

    /**
     * Null for an unknown id.
     */
    public static PartTypeConst getConstant(int id)
    {
        for(PartTypeConst type : values())
        {
            if(type.id == id)
                return type;
        }
        return null;
    }
}
