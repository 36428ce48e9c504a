package com.dortevia.sdk.constants;

/**
 * How an item belongs to a kit: always in it, in a quantity the buyer chooses, left out or in at
 * the buyer's choice (with or without a chosen quantity), or a discount or tax line of the kit.
 */
public enum KitItemTypeConst
{
    ITEM(10),
    VARIABLE(20),
    OPTIONAL(30),
    VARIABLE_OPTIONAL(40),
    DISCOUNT(50),
    TAX_RATE(60);

    private int id;

    KitItemTypeConst(int id)
    {
        this.id = id;
    }

    /**
     * Null for an unknown id.
     */
    public static KitItemTypeConst getConstant(int id)
    {
        for(KitItemTypeConst type : values())
        {
            if(type.id == id)
                return type;
        }
        return null;
    }
}
