package com.dortevia.fbo.product;

import com.dortevia.fbo.UOM;

import java.io.Serializable;

/**
 * The business object of a product: what is sold, in its unit, and whether it is a kit of other
 * products.
 */
public class Product implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String num;
    private UOM uom;
    private boolean kit;

    public Product(int id, String num, UOM uom, boolean kit)
    {
        this.id = id;
        this.num = num;
        this.uom = uom;
        this.kit = kit;
    }

    public int getID()
    {
        return id;
    }

    public String getNum()
    {
        return num;
    }

    public UOM getUOM()
    {
        return uom;
    }

    public boolean isKit()
    {
        return kit;
    }
}
