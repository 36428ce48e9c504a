/*
 * Holds one row pairing a product's price with the price a pricing rule gives it. All values are
 * set by the constructor and only read afterwards, so showing a different new price means building
 * a new row.
 */
package com.dortevia.fbdata.warehouse;

import com.peldatec.util.Money;

import java.io.Serializable;

/**
 * A product with its price and the new price a pricing rule gives it.
 */
public class ProductPriceFlo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int productID;
    private String productNum;
    private String description;
    private Money price;
    /**
     * Held next to price so both can be shown side by side; both are the Money objects passed in,
     * kept as given.
     */
    private Money newPrice;

    public ProductPriceFlo(int productID, String productNum, String description, Money price, Money newPrice)
    {
        this.productID = productID;
        this.productNum = productNum;
        this.description = description;
        this.price = price;
        this.newPrice = newPrice;
    }

    public int getProductID()
    {
        return productID;
    }

    public String getProductNum()
    {
        return productNum;
    }

    public String getDescription()
    {
        return description;
    }

    public Money getPrice()
    {
        return price;
    }

    public Money getNewPrice()
    {
        return newPrice;
    }
}
