package com.peldatec.common.swing.swingutil;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.jdc.components.DefaultListItem;
import com.jdc.components.ListItem;
import com.jdc.components.JLookupComboBox;

import java.util.ArrayList;

/**
 * Shows a record that has been made inactive in a lookup combo that lists only active ones, so a
 * document can still show its own value; and takes it out again.
 */
public class InactiveItem
{
    public static int addInactiveCarrier(int id, int listKey, JLookupComboBox combo, EVEManager eveManager)
    {
        return addInactiveItem("Carrier", id, listKey, combo, eveManager);
    }

    public static int addInactiveTerm(int id, int listKey, JLookupComboBox combo, EVEManager eveManager)
    {
        return addInactiveItem("Terms", id, listKey, combo, eveManager);
    }

    public static int addInactiveLocationGroup(int id, int listKey, JLookupComboBox combo, EVEManager eveManager)
    {
        return addInactiveItem("Location Group", id, listKey, combo, eveManager);
    }

    /**
     * Adds the record's name to the combo's list and selects it; answers the id to remove later,
     * or -1 when the server does not know the record.
     */
    private static int addInactiveItem(String module, int id, int listKey, JLookupComboBox combo, EVEManager eveManager)
    {
        EVEvent request = eveManager.createRequest(module, "getName");
        request.add("id", id);
        EVEvent response = eveManager.sendAndWait(request);
        if(response.getMessageType() != 102)
            return -1;
        ArrayList<ListItem> list = new ArrayList<ListItem>(eveManager.getLists().getFullList(listKey));
        list.add(new DefaultListItem(id, response.getString("name")));
        combo.setRefillData(list);
        combo.setSelectedID(id);
        return id;
    }

    /**
     * Puts the combo back to the active list; answers -1, the value for no inactive item.
     */
    public static int removeInactiveItem(int handle, int listKey, JLookupComboBox combo, EVEManager eveManager)
    {
        combo.setRefillData(new ArrayList<ListItem>(eveManager.getLists().getFullList(listKey)));
        return -1;
    }
}
