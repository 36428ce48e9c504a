package com.peldatec.client.common;

import com.peldatec.client.repository.DataChangeListener;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The lookup lists of ListItems by list source, each loaded from the server method it was
 * registered with. The combo boxes registered on a source are filled again when it reloads.
 */
public class Lists
{
    private EVEManager eveManager;
    private HashMap<Integer,String[]> sources = new HashMap<>();
    private HashMap<Integer,ArrayList> lists = new HashMap<>();
    private HashMap<Integer,ArrayList<DataChangeListener>> listeners = new HashMap<>();

    public Lists(EVEManager eveManager)
    {
        this.eveManager = eveManager;
    }

    public void registerList(int source, String module, String method)
    {
        sources.put(source, new String[] {module, method});
        reload(source);
    }

    /**
     * @param tableID the table the list is read from
     * @param loadNow whether to load it at once rather than when it is first read
     */
    public void registerList(int source, int tableID, String module, String method, boolean loadNow)
    {
        sources.put(source, new String[] {module, method});
        lists.remove(source);
        if(loadNow)
            reload(source);
    }

    /**
     * Loads the list from the server again and refills its combo boxes.
     */
    public void reload(int source)
    {
        String[] origin = sources.get(source);
        EVEvent response = eveManager.sendAndWait(eveManager.createRequest(origin[0], origin[1]));
        lists.put(source, response.getMessageType() == 102 ? (ArrayList) response.getObject(KeyConst.LIST) : new ArrayList());
        for(DataChangeListener listener : new ArrayList<>(listeners.getOrDefault(source, new ArrayList<>())))
            listener.dataChanged(source);
    }

    /**
     * The list itself, not a copy; empty for a source never registered.
     */
    public ArrayList getFullList(int source)
    {
        if(!lists.containsKey(source))
        {
            if(!sources.containsKey(source))
                return new ArrayList();
            reload(source);
        }
        return lists.get(source);
    }

    /**
     * Answers the listener that refills the combo, to unregister it with.
     */
    DataChangeListener registerCombo(int source, JLookupComboBox combo)
    {
        DataChangeListener listener = changed -> combo.setRefillData(new ArrayList<ListItem>(getFullList(changed)));
        listeners.computeIfAbsent(source, key -> new ArrayList<>()).add(listener);
        listener.dataChanged(source);
        return listener;
    }

    void unregisterListener(int source, DataChangeListener listener)
    {
        listeners.getOrDefault(source, new ArrayList<>()).remove(listener);
    }
}
