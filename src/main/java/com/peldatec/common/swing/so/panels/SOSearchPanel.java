/*
 * Fetches the sales-order list from the server in one request and shows it in a list the user
 * selects from. init must run before executeSearch, which uses the manager and passes along the
 * module and handler given to init; the selection getters read the list's current selection.
 */
package com.peldatec.common.swing.so.panels;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.jdc.components.ListItem;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lists the sales orders, by number and customer, to select one or more.
 */
public class SOSearchPanel extends JPanel
{
    private EVEManager eveManager;
    private String module;
    private String handler;
    private JList<ListItem> lstResults = new JList<>();

    public SOSearchPanel()
    {
        super(new BorderLayout());
        lstResults.setName("SOSearchResultsLst");
        add(new JScrollPane(lstResults), BorderLayout.CENTER);
    }

    /**
     * @param handler the module's handler of the search replies
     */
    public void init(EVEManager eveManager, String module, String handler)
    {
        this.eveManager = eveManager;
        this.module = module;
        this.handler = handler;
    }

    public void executeSearch()
    {
        // The list is refilled only on a 102 reply; any other reply leaves the earlier results
        // showing.
        EVEvent response = eveManager.sendAndWait(eveManager.createRequest("Sales Order", "search", module, handler));
        if(response.getMessageType() == 102)
            lstResults.setListData(((List<ListItem>) response.getObject(KeyConst.LIST)).toArray(new ListItem[0]));
    }

    /**
     * The id of the first selected order, or -1.
     */
    public int getSelectedID()
    {
        // With several rows chosen, the selected row with the lowest index is reported.
        return lstResults.isSelectionEmpty() ? -1 : lstResults.getSelectedValue().getID();
    }

    public int[] getSelectedIDs()
    {
        // Ids come in list order; an empty selection gives an empty array.
        return lstResults.getSelectedValuesList().stream().mapToInt(ListItem::getID).toArray();
    }
}
