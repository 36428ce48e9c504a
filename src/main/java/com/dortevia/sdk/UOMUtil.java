package com.dortevia.sdk;

import com.dortevia.fbdata.misc.UOM;
import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.modules.UOMModule;
import com.peldatec.fb.util.FBException;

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
        List<?> uoms = eveManager.getCacheFBData().getList(UOMModule.LIST_UOM);
        if(uoms == null)
        {
            eveManager.getCacheFBData().registerList(UOMModule.LIST_UOM, "UOM", "getUOMList");
            uoms = eveManager.getCacheFBData().getList(UOMModule.LIST_UOM);
            if(uoms == null)
                throw new FBException("The units of measure could not be loaded.");
        }
        for(Object data : uoms)
        {
            if(data instanceof UOM && ((UOM) data).getId() == uomID)
                return ((UOM) data).getCode();
        }
        throw new FBException("Unknown unit of measure (id " + uomID + ").");
    }
}
