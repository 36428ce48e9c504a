/*
 * Lets the user search purchase orders by number, vendor and status, and shows the matches in a
 * read-only table. init must supply the manager, module and handler before any search. Each search
 * passes the trimmed criteria to POSearchDialog.search, keeps the returned rows and rebuilds the
 * table from them. The rows list and the table stay in step row for row, so a selected table row
 * maps to an order id through it. The selection is carried across a new search by that id.
 */
package com.peldatec.common.swing.po.panels;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.po.dialogs.POSearchDialog;
import com.dortevia.sdk.constants.POStatusConst;
import com.jdc.components.DefaultListItem;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Search for purchase orders by number, vendor and status, with the results in a table. The
 * default search lists the open orders.
 */
public class POSearchPanel extends JPanel
{
    private EVEManager eveManager;
    private String module;
    private String handler;
    /**
     * The rows of the last search, {id, number, vendor name, status, date created}. Table row i
     * shows rows[i], so the selection methods index this list by table row.
     */
    private ArrayList<Object[]> rows = new ArrayList<>();
    private JTextField txtNumber = new JTextField(8);
    private JTextField txtVendor = new JTextField(8);
    private JLookupComboBox cboStatus = new JLookupComboBox();
    private DefaultTableModel mdlResults = new DefaultTableModel(new Object[] {"Number", "Vendor", "Status", "Created"}, 0)
    {
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    };
    private JTable tblResults = new JTable(mdlResults);

    public POSearchPanel()
    {
        super(new BorderLayout());
        JPanel pnlCriteria = new JPanel(new GridBagLayout());
        addField(pnlCriteria, 0, "Number:", txtNumber);
        addField(pnlCriteria, 1, "Vendor:", txtVendor);
        addField(pnlCriteria, 2, "Status:", cboStatus);
        JButton btnSearch = new JButton("Search");
        btnSearch.setName("POSearchButton");
        btnSearch.addActionListener(e -> executeSearch());
        // Pressing Enter in either text field runs the same uncached search as the button.
        txtNumber.addActionListener(e -> executeSearch());
        txtVendor.addActionListener(e -> executeSearch());
        pnlCriteria.add(btnSearch, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
        txtNumber.setName("POSearchNumberTxt");
        txtVendor.setName("POSearchVendorTxt");
        cboStatus.setName("POSearchStatusCbo");
        tblResults.setName("POSearchResultsTbl");
        tblResults.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        ArrayList<ListItem> statuses = new ArrayList<>();
        for(POStatusConst status : POStatusConst.values())
            statuses.add(new DefaultListItem(status.getId(), status.getName()));
        cboStatus.setRefillData(statuses);
        cboStatus.setUseDefaultItem(true);
        // The default item stands for no chosen status, which search sends as 0 and POSearchDialog
        // treats as all open orders.
        cboStatus.setDefaultItemText("All Open");

        add(pnlCriteria, BorderLayout.NORTH);
        add(new JScrollPane(tblResults), BorderLayout.CENTER);
    }

    private static void addField(JPanel panel, int row, String label, Component field)
    {
        panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
        panel.add(field, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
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

    /**
     * Clears the criteria and lists the open orders.
     */
    public void loadDefault()
    {
        txtNumber.setText("");
        txtVendor.setText("");
        cboStatus.setSelectedID(-1);
        // Only this path lets the empty-criteria search reuse the cache that POSearchDialog shares
        // among panels; executeSearch always asks the server.
        search(true);
    }

    /**
     * The results table, which takes the clicks and keys that open an order.
     */
    public Component getPnlPagedSearch()
    {
        return tblResults;
    }

    public void executeSearch()
    {
        search(false);
    }

    private void search(boolean useCache)
    {
        // Read before rows is replaced, because getSelectedID looks the id up in the old rows.
        int selectedID = getSelectedID();
        // A negative id, when no real status is chosen, becomes 0; for example -1 becomes 0, which
        // means all open orders.
        int statusID = Math.max(cboStatus.getSelectedID(), 0);
        rows = POSearchDialog.search(eveManager, module, handler, txtNumber.getText().trim(), txtVendor.getText().trim(), statusID, useCache);
        mdlResults.setRowCount(0);
        for(Object[] row : rows)
            mdlResults.addRow(new Object[] {row[1], row[2], row[3], com.peldatec.util.Util.format((Date) row[4])});
        // Reselects the same order if it is still among the new rows; otherwise the selection
        // stays empty.
        setSelectedID(selectedID);
    }

    /**
     * The id of the selected order, or -1.
     */
    public int getSelectedID()
    {
        int row = tblResults.getSelectedRow();
        // The model's rows were added in the same order as rows, so the table row indexes rows
        // directly.
        return row < 0 ? -1 : (Integer) rows.get(row)[0];
    }

    /**
     * The ids of the selected orders.
     */
    public int[] getSelectedIDs()
    {
        int[] selected = tblResults.getSelectedRows();
        int[] ids = new int[selected.length];
        for(int i = 0; i < selected.length; i++)
            ids[i] = (Integer) rows.get(selected[i])[0];
        return ids;
    }

    public void setSelectedID(int id)
    {
        tblResults.clearSelection();
        for(int i = 0; i < rows.size(); i++)
        {
            // An id of -1 matches no row, so the selection stays cleared.
            if((Integer) rows.get(i)[0] == id)
                tblResults.setRowSelectionInterval(i, i);
        }
    }
}
