package com.dortevia.sdk.constants;

/**
 * How a payment is made: cash, check, or one of the cards.
 */
public enum PaymentMethodConst
{
    CASH(10, "Cash"),
    CHECK(20, "Check"),
    VISA(30, "Visa"),
    MASTERCARD(40, "MasterCard"),
    DISCOVER(50, "Discover"),
    AE(60, "American Express"),
    GENERIC(70, "Other Card");

    private int id;
    private String name;

    PaymentMethodConst(int id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public String toString()
    {
        return name;
    }

    /**
     * Null for an unknown id.
     */
    public static PaymentMethodConst getConstant(int id)
    {
        for(PaymentMethodConst method : values())
        {
            if(method.id == id)
                return method;
        }
        return null;
    }
}
