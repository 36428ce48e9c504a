package com.dortevia.fbo;

import com.peldatec.util.Quantity;

/**
 * A quantity in a unit of measure.
 */
public class UOMQuantity
{
    private Quantity quantity;
    private UOM uom;

    public UOMQuantity(Quantity quantity, UOM uom)
    {
        this.quantity = quantity;
        this.uom = uom;
    }

    public UOM getUOM()
    {
        return uom;
    }

    /**
     * The quantity in the unit of that id. Only the quantity's own unit is known here.
     *
     * @throws FBORuntimeException for another unit
     */
    public Quantity getQuantity(int uomID)
    {
        if(uomID != uom.getId())
            throw new FBORuntimeException("No conversion from " + uom + " to unit " + uomID + " is known.");
        return new Quantity(quantity.bigDecimalValue(), uomID);
    }

    /**
     * The unit the quantity is kept in.
     */
    public UOM getBaseUOM()
    {
        return uom;
    }

    public Quantity getQuantity(UOM uom)
    {
        return getQuantity(uom.getId());
    }

    /**
     * How many of the other quantity this one holds, in this unit.
     */
    public UOMQuantity divide(UOMQuantity other)
    {
        return new UOMQuantity(quantity.divide(other.quantity.doubleValue()), uom);
    }

    public UOMQuantity roundUp()
    {
        return new UOMQuantity(quantity.roundUp(), uom);
    }

    public boolean lessThan(UOMQuantity other)
    {
        return quantity.lessThan(other.quantity);
    }

    public boolean greaterThan(UOMQuantity other)
    {
        return quantity.greaterThan(other.quantity);
    }

    public boolean greaterThanZero()
    {
        return quantity.greaterThan(0);
    }
}
