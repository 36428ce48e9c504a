package com.dortevia.sdk.constants;

/**
 * The shipping terms that a new vendor gets unless the user picks others; the ids are those of
 * the server's shipping terms.
 */
public enum ShippingTermsConst
{
    PREPAID_BILLED(1);

    private int id;

    ShippingTermsConst(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }
}
