package com.peldatec.common.swing.po.dialogs;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;

import java.util.ArrayList;

/**
 * The purchase-order search: the rows of a search, and a cache of the default search (all open
 * orders) that the search panels share until it is cleared.
 */
public class POSearchDialog
{
    private static ArrayList<Object[]> defaultResults;

    public static void clearCache()
    {
        defaultResults = null;
    }

    /**
     * The orders that match: rows of {id, number, vendor name, status, date created}. An empty
     * number or vendor matches all; a status of 0 matches all open orders.
     *
     * @param useCache whether the default search may answer from the cache
     */
    public static ArrayList<Object[]> search(EVEManager eveManager, String module, String handler, String num, String vendorName, int statusID, boolean useCache)
    {
        boolean isDefault = num.isEmpty() && vendorName.isEmpty() && statusID == 0;
        if(useCache && isDefault && defaultResults != null)
            return defaultResults;
        EVEvent request = eveManager.createRequest("Purchase Order", "search", module, handler);
        request.add("num", num);
        request.add("vendorName", vendorName);
        request.add("statusID", statusID);
        EVEvent response = eveManager.sendAndWait(request);
        ArrayList<Object[]> rows = response.getMessageType() == 102
                                   ? (ArrayList<Object[]>) response.getObject(KeyConst.LIST) : new ArrayList<>();
        if(isDefault)
            defaultResults = rows;
        return rows;
    }
}
