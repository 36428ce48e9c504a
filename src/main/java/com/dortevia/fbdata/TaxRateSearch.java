package com.dortevia.fbdata;

import com.peldatec.util.Money;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A tax rate as the tax rate lists hold it: a percentage rate, or a flat amount.
 */
public class TaxRateSearch implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String taxCode;
    private BigDecimal rate;
    private Money amount;

    public TaxRateSearch(int id, String name, String taxCode, BigDecimal rate, Money amount)
    {
        this.id = id;
        this.name = name;
        this.taxCode = taxCode;
        this.rate = rate;
        this.amount = amount;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getTaxCode()
    {
        return taxCode;
    }

    /**
     * The rate as a fraction: 0.05 is 5%.
     */
    public BigDecimal getRate()
    {
        return rate;
    }

    public Money getAmount()
    {
        return amount;
    }
}
