package com.peldatec.fb.util;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;

/**
 * Order and tag numbering, as the server keeps it.
 */
public class Util
{
    /**
     * The next number of the numbering key, not yet counted as used; null when the server has none.
     */
    public static String getNextOrderNumber(EVEManager eveManager, String key)
    {
        return getNextOrderNumber(eveManager, key, false);
    }

    /**
     * The next number of the numbering key, e.g. "Auto PO Number"; null when the server has none.
     *
     * @param take whether the server counts the number as used, so no one else gets it
     */
    public static String getNextOrderNumber(EVEManager eveManager, String key, boolean take)
    {
        EVEvent request = eveManager.createRequest("Numbering", "getNextNumber");
        request.add("key", key);
        request.add("take", take);
        EVEvent response = eveManager.sendAndWait(request);
        return response.getMessageType() == 102 ? response.getString("number") : null;
    }

    /**
     * Whether no tag has the number yet.
     */
    public static boolean isTagNumUnique(EVEManager eveManager, int tagNum)
    {
        EVEvent request = eveManager.createRequest("Inventory", "isTagNumUnique");
        request.add("tagNum", tagNum);
        return eveManager.sendAndWait(request).getMessageType() == 102;
    }

    /**
     * The next free tag number; -1 when the server has none.
     */
    public static Integer getNextTagNum(EVEManager eveManager)
    {
        EVEvent response = eveManager.sendAndWait(eveManager.createRequest("Inventory", "getNextTagNum"));
        return response.getMessageType() == 102 ? response.getInt("tagNum") : -1;
    }
}
