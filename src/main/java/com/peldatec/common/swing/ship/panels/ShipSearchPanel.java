package com.peldatec.common.swing.ship.panels;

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
 * Lists the shipped orders' shipments, by order number and customer, to select one or more.
 */
public class ShipSearchPanel extends JPanel
{
    private EVEManager eveManager;
    private JList<ListItem> lstResults = new JList<>();

    public ShipSearchPanel()
    {
        super(new BorderLayout());
        lstResults.setName("ShipSearchResultsLst");
        add(new JScrollPane(lstResults), BorderLayout.CENTER);
    }

    /**
     * @param orderType the kind of order shipped; sales orders are the only kind shipped
     */
    public void init(EVEManager eveManager, String orderType)
    {
        this.eveManager = eveManager;
    }

    public void executeSearch()
    {
        EVEvent response = eveManager.sendAndWait(eveManager.createRequest("Shipping", "search"));
        if(response.getMessageType() == 102)
            lstResults.setListData(((List<ListItem>) response.getObject(KeyConst.LIST)).toArray(new ListItem[0]));
    }

    /**
     * The id of the first selected shipment, or -1.
     */
    public int getSelectedID()
    {
        return lstResults.isSelectionEmpty() ? -1 : lstResults.getSelectedValue().getID();
    }

    public int[] getSelectedIDs()
    {
        return lstResults.getSelectedValuesList().stream().mapToInt(ListItem::getID).toArray();
    }
}
