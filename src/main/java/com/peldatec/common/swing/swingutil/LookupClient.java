package com.peldatec.common.swing.swingutil;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.tables.po.PORecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;

/**
 * Looks records up on the server by what the user sees of them.
 */
public class LookupClient
{
    /**
     * The purchase order with this number, or null.
     */
    public static PORecord getPORecord(EVEManager eveManager, String num)
    {
        EVEvent request = eveManager.createRequest("Purchase Order", "getPORecord");
        request.add("num", num);
        EVEvent response = eveManager.sendAndWait(request);
        if(response.getMessageType() != 102)
            return null;
        return new PORecord((RecordCore) response.getObject("po"));
    }
}
