/*
 * Shows a scrolling list of items fetched through BOMModule and reports the selected ones as an
 * array of their IDs. The constructor builds the empty list, init fills it, and getSelectedIDs
 * reads the selection, so init must run before anything can be selected.
 */
package com.peldatec.common.swing.bom.panels;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.modules.BOMModule;
import com.jdc.components.ListItem;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lists the bills of materials, by number and description, to select one or more.
 */
public class BOMSearchPanel extends JPanel
{
    private JList<ListItem> lstResults = new JList<>();

    public BOMSearchPanel()
    {
        super(new BorderLayout());
        lstResults.setName("BOMSearchResultsLst");
        add(new JScrollPane(lstResults), BorderLayout.CENTER);
    }

    public void init(EVEManager eveManager)
    {
        // Each call replaces the whole list model, which also clears any earlier selection.
        lstResults.setListData(new Vector<>(BOMModule.getBOMListItems(eveManager)));
    }

    /**
     * The list follows the panel's enabled state.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        lstResults.setEnabled(enabled);
    }

    public int[] getSelectedIDs()
    {
        // IDs follow the selected items in ascending list order; an empty selection gives an empty
        // array.
        return lstResults.getSelectedValuesList().stream().mapToInt(ListItem::getID).toArray();
    }
}
