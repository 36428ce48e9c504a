package com.dortevia.sdk.constants.accounts;

/**
 * The use of an address of a company, vendor or customer.
 */
public enum AddressTypeConst
{
    SHIPPING(10, "Ship To"),
    BILLING(20, "Bill To"),
    REMIT(30, "Remit To"),
    HOME(40, "Home"),
    MAIN_OFFICE(50, "Main Office");

    private int id;
    private String name;

    AddressTypeConst(int id, String name)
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

    public String toString()
    {
        return name;
    }

    /**
     * Null for an unknown id.
     */
    public static AddressTypeConst getConstant(int id)
    {
        for(AddressTypeConst type : values())
        {
            if(type.id == id)
                return type;
        }
        return null;
    }
}
