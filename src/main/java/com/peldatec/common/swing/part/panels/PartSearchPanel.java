/*
 * Sends a search request to the module set by init with the typed text and an active-only flag,
 * and fills both a row-data list and the paged table from the reply. Table model row i and rows
 * entry i come from the same reply entry, so getSelectedData maps each selected view row back
 * through its model index. init must run before any search, because the request needs the manager
 * and the module.
 */
package com.peldatec.common.swing.part.panels;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.part.data.PartSearchRowData;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.dortevia.fbdata.inventory.PartSearch;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Searches the active parts by number or description and lets the user select among them.
 */
public class PartSearchPanel extends JPanel
{
    private EVEManager eveManager;
    private String module;
    private JTextField txtSearch = new JTextField();
    private PagedSearchPanel pnlPagedSearch = new PagedSearchPanel();
    /**
     * Parallel to the paged table's model rows, by index.
     */
    private ArrayList<PartSearchRowData> rows = new ArrayList<>();

    public PartSearchPanel()
    {
        super(new BorderLayout(4, 4));
        txtSearch.setName("txtSearch");
        JButton btnSearch = new JButton("Search");
        btnSearch.setName("btnSearch");
        btnSearch.addActionListener(e -> executeSearch());
        txtSearch.addActionListener(e -> executeSearch());
        JPanel pnlSearch = new JPanel(new BorderLayout(4, 0));
        pnlSearch.add(txtSearch, BorderLayout.CENTER);
        pnlSearch.add(btnSearch, BorderLayout.EAST);
        add(pnlSearch, BorderLayout.NORTH);
        add(pnlPagedSearch, BorderLayout.CENTER);
    }

    /**
     * @param module the server module that searches the parts
     * @param searchType the kind of search; parts have one
     */
    public void init(EVEManager eveManager, String module, String searchType)
    {
        this.eveManager = eveManager;
        this.module = module;
    }

    /**
     * Lists the active parts whose number or description holds the text typed.
     */
    public void executeSearch()
    {
        EVEvent request = eveManager.createRequest(module, "search");
        // The text is trimmed and upper-cased with the default locale before it is sent.
        request.add("text", txtSearch.getText().trim().toUpperCase());
        request.add("activeOnly", true);
        // Both stores are cleared together to keep their indexes aligned.
        rows.clear();
        pnlPagedSearch.getModel().setRowCount(0);
        // Each reply entry is read as an Integer id, a String number and a String description.
        for(Object[] part : (ArrayList<Object[]>) eveManager.sendAndWait(request).getObject(KeyConst.LIST))
        {
            // The other PartSearch values are set to null and zeros; only the id, number and
            // description come from the reply.
            rows.add(new PartSearchRowData(new PartSearch((Integer) part[0], (String) part[1], (String) part[2], null, 0, 0)));
            pnlPagedSearch.getModel().addRow(new Object[] {part[1], part[2]});
        }
    }

    public PagedSearchPanel getPagedSearchPanel()
    {
        return pnlPagedSearch;
    }

    public int[] getSelectedIDs()
    {
        // IDs follow the order of the selected view rows.
        return getSelectedData().stream().mapToInt(PartSearchRowData::getID).toArray();
    }

    public ArrayList<PartSearchRowData> getSelectedData()
    {
        ArrayList<PartSearchRowData> selected = new ArrayList<>();
        for(int row : pnlPagedSearch.getTblData().getSelectedRows())
            selected.add(rows.get(pnlPagedSearch.getTblData().convertRowIndexToModel(row)));
        return selected;
    }
}
