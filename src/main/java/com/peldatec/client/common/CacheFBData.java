package com.peldatec.client.common;

import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Caches the server's data objects by list source. A source is registered with the module and
 * method that answer it; registering it again reloads it.
 */
public class CacheFBData
{
    private EVEManager eveManager;
    private HashMap<Integer,ArrayList> lists = new HashMap<>();

    public CacheFBData(EVEManager eveManager)
    {
        this.eveManager = eveManager;
    }

    public void registerList(int source, String module, String method)
    {
        EVEvent response = eveManager.sendAndWait(eveManager.createRequest(module, method));
        if(response.getMessageType() == 102)
            lists.put(source, (ArrayList) response.getObject(KeyConst.LIST));
    }

    /**
     * Null until the source is registered.
     */
    public ArrayList getList(int source)
    {
        return lists.get(source);
    }

    /**
     * The object of the source whose getId() is the id; null when there is none.
     */
    public Object getData(int source, int id)
    {
        if(lists.get(source) == null || id <= 0)
            return null;
        try
        {
            for(Object data : lists.get(source))
            {
                if((Integer) data.getClass().getMethod("getId").invoke(data) == id)
                    return data;
            }
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalStateException("The objects of list " + source + " have no id", e);
        }
        return null;
    }
}
