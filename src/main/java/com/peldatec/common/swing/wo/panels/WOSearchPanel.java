/*
 * Lets the user look up work orders by number and pick one from a results table. Pressing the
 * button, or Enter in the field, runs executeSearch. It sends a request with the status and the
 * trimmed text, then replaces the table's rows with the answer. init must supply the manager
 * before any search, and setStatusID narrows the searches after it. The selection getters read the
 * model's selected row and return 0 or "" when none is chosen.
 */
package com.peldatec.common.swing.wo.panels;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.wo.data.WOSearchRowData;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.dortevia.fbdata.manufacture.WOSearch;
import com.dortevia.gui.table.FBTable;
import com.dortevia.gui.table.FBTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Searches the work orders of one status by the start of their number, with the results in a
 * table.
 */
public class WOSearchPanel extends JPanel
{
    private EVEManager eveManager;
    /**
     * Stays -1 until setStatusID runs. It is sent unchanged with each request.
     */
    private int statusID = -1;
    private JTextField txtNumber = new JTextField(10);
    private FBTable tblResults = new FBTable();
    private FBTableModel<WOSearchRowData> mdlResults;

    public WOSearchPanel()
    {
        super(new BorderLayout());
        JPanel pnlCriteria = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton btnSearch = new JButton("Search");
        btnSearch.setName("WOSearchButton");
        btnSearch.addActionListener(e -> executeSearch());
        txtNumber.setName("WOSearchNumberTxt");
        // Enter in the field runs the same search as the button.
        txtNumber.addActionListener(e -> executeSearch());
        pnlCriteria.add(new JLabel("Number:"));
        pnlCriteria.add(txtNumber);
        pnlCriteria.add(btnSearch);
        tblResults.setName("WOSearchResultsTbl");
        // Single selection, so the model has at most one selected row to report.
        tblResults.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The model is bound to the table here, so the rows set by executeSearch show in it.
        mdlResults = new FBTableModel<>("woSearchTable", tblResults, WOSearchRowData.getSettings(true));
        add(pnlCriteria, BorderLayout.NORTH);
        add(new JScrollPane(tblResults), BorderLayout.CENTER);
    }

    public void init(EVEManager eveManager)
    {
        // Needed before any search: executeSearch calls methods on this field, so a search before
        // init throws NullPointerException.
        this.eveManager = eveManager;
    }

    /**
     * @param statusID the status of the work orders listed; -1 for all
     */
    public void setStatusID(int statusID)
    {
        this.statusID = statusID;
    }

    public void executeSearch()
    {
        EVEvent request = eveManager.createRequest("Work Order", "getWOSearchList");
        request.add("WOStatus", statusID);
        // Trimmed, so leading or trailing spaces in the field do not reach the request. An empty
        // field is sent as "".
        request.add("WONum", txtNumber.getText().trim());
        request.add(KeyConst.START_INDEX, -1);
        EVEvent response = eveManager.sendAndWait(request);
        // The rows are replaced even when the response is not of type 102. The table then shows no
        // rows rather than the old results.
        ArrayList<WOSearchRowData> rows = new ArrayList<>();
        if(response.getMessageType() == 102)
        {
            for(WOSearch wo : (ArrayList<WOSearch>) response.getObject(KeyConst.SEARCH_RESULTS))
                rows.add(new WOSearchRowData(wo, null));
        }
        mdlResults.setTableData(rows);
    }

    /**
     * The id of the selected work order, or 0.
     */
    public int getSelectedID()
    {
        WOSearchRowData row = getSelectedRowData();
        // 0 stands for no selection.
        return row == null ? 0 : row.getID();
    }

    /**
     * The number of the selected work order, or "".
     */
    public String getSelectedText()
    {
        WOSearchRowData row = getSelectedRowData();
        return row == null ? "" : row.getValue();
    }

    public WOSearchRowData getSelectedRowData()
    {
        return mdlResults.getSelectedRowData();
    }

    /**
     * The clicks on the results are the ones a listener of the panel wants.
     */
    public synchronized void addMouseListener(MouseListener listener)
    {
        // Overrides the panel's own registration: listeners are attached to the results table, not
        // the panel. Clicks elsewhere on the panel are therefore not reported to them.
        tblResults.addMouseListener(listener);
    }
}
