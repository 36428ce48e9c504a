package com.dortevia.fbdata.purchases;

import com.peldatec.util.Money;

import java.io.Serializable;

/**
 * A vendor as the vendor lists hold it.
 */
public class VendorSearch implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private Money minOrderAmount;

    public VendorSearch(int id, String name, Money minOrderAmount)
    {
        this.id = id;
        this.name = name;
        this.minOrderAmount = minOrderAmount;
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
     * Zero when the vendor has no minimum order.
     */
    public Money getMinOrderAmount()
    {
        return minOrderAmount;
    }
}
