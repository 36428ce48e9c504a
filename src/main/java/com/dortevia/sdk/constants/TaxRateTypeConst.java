package com.dortevia.sdk.constants;

/**
 * The type of a tax rate: a percentage of the amount taxed (10), or a flat amount.
 */
public enum TaxRateTypeConst
{
    FLAT_RATE(20);

    private int id;

    TaxRateTypeConst(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }
}
