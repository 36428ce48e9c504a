package com.dortevia.sdk.constants;

/**
 * The type of a purchase order: delivered to the company, or shipped by the vendor straight to
 * a customer.
 */
public enum POTypeConst
{
    STANDARD(10, "Standard"),
    DROP_SHIP(20, "Drop Ship");

    private int id;
    private String name;

    POTypeConst(int id, String name)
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
    public static POTypeConst getConstant(int id)
    {
        for(POTypeConst type : values())
        {
            if(type.id == id)
                return type;
        }
        return null;
    }
}
