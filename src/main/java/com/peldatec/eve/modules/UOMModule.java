package com.peldatec.eve.modules;

import com.dortevia.fbo.FBOException;
import com.dortevia.fbo.FBORuntimeException;
import com.dortevia.fbo.FBObjectFactory;
import com.dortevia.fbo.UOM;
import com.peldatec.util.Quantity;

/**
 * The UOM module's list sources.
 */
public class UOMModule
{
    public static final int LIST_UOM = "uomList".hashCode();
    public static final int LIST_UOM_CONV = "uomConversionList".hashCode();

    /**
     * The quantity of the unit in the unit of that id; only the quantity's own unit is known here.
     *
     * @throws FBOException for another unit
     */
    public static Quantity convertQtyTo(UOM uom, Quantity quantity, int toUomID) throws FBOException
    {
        try
        {
            return FBObjectFactory.createUOMQuantity(quantity, uom).getQuantity(toUomID);
        }
        catch(FBORuntimeException e)
        {
            throw new FBOException(11, e.getMessage());
        }
    }
}
