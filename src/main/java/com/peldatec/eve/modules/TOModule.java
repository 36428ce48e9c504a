package com.peldatec.eve.modules;

import com.peldatec.client.common.EVEManager;
import com.dortevia.fbo.FBOException;
import com.dortevia.fbo.orders.TransferOrder;

/**
 * Transfer orders on the client.
 */
public class TOModule
{
    /**
     * A new, empty order; the server numbers it when it is saved ("Transfer Order"/"saveTO").
     */
    public static TransferOrder createNewTransferOrder(EVEManager eveManager) throws FBOException
    {
        return new TransferOrder();
    }
}
