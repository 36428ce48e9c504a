package com.dortevia.fbdata.misc;

import java.io.Serializable;

/**
 * A conversion between two units: a quantity in the from unit times multiply, divided by factor,
 * is the quantity in the to unit.
 */
public class UOMConversion implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int fromUOMID;
    private int toUOMID;
    private double multiply;
    private double factor;
    private String description;

    public UOMConversion(int fromUOMID, int toUOMID, double multiply, double factor, String description)
    {
        this.fromUOMID = fromUOMID;
        this.toUOMID = toUOMID;
        this.multiply = multiply;
        this.factor = factor;
        this.description = description;
    }

    public int getFromUOMID()
    {
        return fromUOMID;
    }

    public int getToUOMID()
    {
        return toUOMID;
    }

    public double getMultiply()
    {
        return multiply;
    }

    public double getFactor()
    {
        return factor;
    }

    public String getDescription()
    {
        return description;
    }
}
