package com.dortevia.sdk;

import com.dortevia.fbdata.misc.UOM;
import com.dortevia.fbdata.misc.UOMConversion;
import com.dortevia.fbo.UOMQuantity;
import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.modules.UOMModule;
import com.peldatec.fb.util.FBException;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.dortevia.util.FbiException;

import java.util.List;

/**
 * Unit-of-measure lookups in the client's cached UOM list.
 */
public class UOMUtil
{
    /**
     * The abbreviation of the unit, such as "lbs". The UOM list is loaded from the server when it
     * is not cached yet.
     *
     * @throws FBException when no unit has the id
     */
    public static String getUOMCode(EVEManager eveManager, int uomID) throws FBException
    {
        if(eveManager.getCacheFBData().getList(UOMModule.LIST_UOM) == null)
            eveManager.getCacheFBData().registerList(UOMModule.LIST_UOM, "UOM", "getUOMList");
        if(eveManager.getCacheFBData().getList(UOMModule.LIST_UOM) == null)
            throw new FBException("The units of measure could not be loaded.");
        UOM uom = findUOM(eveManager, uomID);
        if(uom == null)
            throw new FBException("Unknown unit of measure (id " + uomID + ").");
        return uom.getCode();
    }

    private static UOM findUOM(EVEManager eveManager, int uomID)
    {
        List<?> uoms = eveManager.getCacheFBData().getList(UOMModule.LIST_UOM);
        for(Object data : uoms == null ? List.of() : uoms)
        {
            if(data instanceof UOM && ((UOM) data).getId() == uomID)
                return (UOM) data;
        }
        return null;
    }

    /**
     * The unit of the id from the cached units; null for an unknown one.
     */
    public static com.dortevia.fbo.UOM getUOM(int uomID, EVEManager eveManager)
    {
        UOM uom = findUOM(eveManager, uomID);
        return uom == null ? null : new com.dortevia.fbo.UOM(uom);
    }

    /**
     * @throws FbiException when the unit counts whole units and the quantity has a fraction
     */
    public static void testQuantityWithUOM(UOMQuantity uomQuantity) throws FbiException
    {
        Quantity quantity = uomQuantity.getQuantity(uomQuantity.getUOM().getUOMID());
        if(uomQuantity.getUOM().isIntegral() && !quantity.isIntegral())
            throw new FbiException(11, "The quantity " + quantity + " must be whole " + uomQuantity.getUOM().getCode() + ".");
    }

    /**
     * The quantity in the other unit, by the cached conversions; unchanged when none is known.
     */
    public static Quantity convertQty(EVEManager eveManager, Quantity quantity, int fromUOMID, int toUOMID)
    {
        List<?> conversions = eveManager.getCacheFBData().getList(UOMModule.LIST_UOM_CONV);
        for(Object data : conversions == null ? List.of() : conversions)
        {
            UOMConversion conversion = (UOMConversion) data;
            if(conversion.getFromUOMID() == fromUOMID && conversion.getToUOMID() == toUOMID)
                return new Quantity(quantity.multiply(conversion.getMultiply()).divide(conversion.getFactor()).bigDecimalValue(), toUOMID);
        }
        return quantity;
    }

    /**
     * A price per unit of the first id as a price per unit of the second: the price of as much of
     * the first unit as one of the second holds.
     */
    public static Money convertMoney(EVEManager eveManager, Money money, int fromUOMID, int toUOMID)
    {
        return money.multiply(convertQty(eveManager, Quantity.quantityOne, toUOMID, fromUOMID));
    }
}
