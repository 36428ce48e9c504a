package com.dortevia.fbo.impl;

import com.dortevia.fbo.UOM;
import com.dortevia.fbo.UOMQuantity;
import com.peldatec.util.Quantity;

/**
 * A quantity in a unit of measure, as the API makes it.
 */
public class UOMQuantityImpl extends UOMQuantity
{
    public UOMQuantityImpl(Quantity quantity, UOM uom)
    {
        super(quantity, uom);
    }
}
