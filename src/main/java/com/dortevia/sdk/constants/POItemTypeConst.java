package com.dortevia.sdk.constants;

/**
 * The type of a purchase-order line item: a part bought or returned, or a miscellaneous charge
 * or credit.
 */
public enum POItemTypeConst
{
    PURCHASE(10, "Purchase"),
    MISC_PURCHASE(20, "Misc. Purchase"),
    CREDIT_RETURN(30, "Credit Return"),
    MISC_CREDIT(40, "Misc. Credit");

    private int id;
    private String name;

    POItemTypeConst(int id, String name)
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
    public static POItemTypeConst getConstant(int id)
    {
        for(POItemTypeConst type : values())
        {
            if(type.id == id)
                return type;
        }
        return null;
    }
}
