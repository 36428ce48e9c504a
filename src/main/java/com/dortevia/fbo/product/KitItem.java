package com.dortevia.fbo.product;

import com.dortevia.fbo.UOM;
import com.dortevia.sdk.constants.KitItemTypeConst;
import com.jdc.components.ListItem;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;

import java.io.Serializable;

/**
 * One item of a kit: a product (or a discount or tax rate) with its quantities per kit, and the
 * change to the kit's price when an optional item is left out.
 */
public class KitItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private KitItemTypeConst kitItemType;
    private Product product;
    private ListItem discount;
    private ListItem taxRate;
    private int soItemTypeID;
    private Quantity qtyDefault;
    private Quantity qtyMin;
    private Quantity qtyMax;
    private Money priceAdjustment;

    public KitItem(KitItemTypeConst kitItemType, Product product, int soItemTypeID, Quantity qtyDefault, Quantity qtyMin, Quantity qtyMax, Money priceAdjustment)
    {
        this.kitItemType = kitItemType;
        this.product = product;
        this.soItemTypeID = soItemTypeID;
        this.qtyDefault = qtyDefault;
        this.qtyMin = qtyMin;
        this.qtyMax = qtyMax;
        this.priceAdjustment = priceAdjustment;
    }

    public KitItemTypeConst getKitItemType()
    {
        return kitItemType;
    }

    /**
     * Null for a discount or tax rate item.
     */
    public Product getProduct()
    {
        return product;
    }

    public ListItem getDiscount()
    {
        return discount;
    }

    public ListItem getTaxRate()
    {
        return taxRate;
    }

    public UOM getUOM()
    {
        return product.getUOM();
    }

    public int getSOItemTypeID()
    {
        return soItemTypeID;
    }

    /**
     * The quantity in one kit.
     */
    public Quantity getQtyDefault()
    {
        return qtyDefault;
    }

    public Quantity getQtyMin()
    {
        return qtyMin;
    }

    public Quantity getQtyMax()
    {
        return qtyMax;
    }

    public Money getPriceAdjustment()
    {
        return priceAdjustment;
    }
}
