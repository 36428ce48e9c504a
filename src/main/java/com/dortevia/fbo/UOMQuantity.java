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
}
