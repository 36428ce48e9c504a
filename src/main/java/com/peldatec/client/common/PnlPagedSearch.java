package com.peldatec.client.common;

import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.dortevia.fbdata.FBData;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTable;
import com.dortevia.gui.table.FBTableModel;
import com.dortevia.gui.table.FBTableSettings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A table of search results that the server answers a page at a time, with buttons to page back
 * and on. The searches send the filters added under their search id; a subclass turns the data
 * objects of a page into rows.
 *
 * @param <R> the rows
 * @param <D> the data objects the server answers
 */
public abstract class PnlPagedSearch<R extends RowData, D> extends JPanel
{
    private static final int PAGE_SIZE = 100;

    private EVEManager eveManager;
    private String module;
    private String method;
    private String replyModule;
    private String replyHandler;
    private HashMap<Integer,HashMap<String,FBData>> filters = new HashMap<>();
    private int searchID;
    private int startIndex;
    private FBTable table = new FBTable();
    private FBTableModel<R> tblModel;
    private JLabel lblRows = new JLabel(" ");
    private JButton btnPrevious = new JButton("Previous");
    private JButton btnNext = new JButton("Next");

    public PnlPagedSearch()
    {
        super(new BorderLayout());
        table.setName("tblPagedSearch");
        lblRows.setName("lblPagedSearchRows");
        btnPrevious.setName("btnPagedSearchPrevious");
        btnNext.setName("btnPagedSearchNext");
        btnPrevious.addActionListener(e -> search(startIndex - PAGE_SIZE));
        btnNext.addActionListener(e -> search(startIndex + PAGE_SIZE));
        btnPrevious.setEnabled(false);
        btnNext.setEnabled(false);
        JPanel pnlPages = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlPages.add(lblRows);
        pnlPages.add(btnPrevious);
        pnlPages.add(btnNext);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(pnlPages, BorderLayout.SOUTH);
    }

    /**
     * @param name the name the table's settings are saved under
     * @param replyModule the client module and handler the server's pages are addressed to
     */
    public void init(FBTableSettings settings, EVEManager eveManager, String name, String module, String method, String replyModule, String replyHandler)
    {
        this.eveManager = eveManager;
        this.module = module;
        this.method = method;
        this.replyModule = replyModule;
        this.replyHandler = replyHandler;
        tblModel = new FBTableModel<>(name, table, settings);
    }

    /**
     * Adds the filter, by its name, to the searches with the search id; the search reads its
     * values when it runs.
     */
    public void addFilter(String name, FBData data, int searchID)
    {
        filters.computeIfAbsent(searchID, key -> new HashMap<>()).put(name, data);
    }

    /**
     * Shows the first page of the search with the search id.
     */
    public void executeSearch(int searchID)
    {
        this.searchID = searchID;
        search(0);
    }

    private void search(int start)
    {
        EVEvent request = eveManager.createRequest(module, method, replyModule, replyHandler);
        request.addObject("filters", new HashMap<>(filters.getOrDefault(searchID, new HashMap<>())));
        request.add(KeyConst.START_INDEX, start);
        request.add("pageSize", PAGE_SIZE);
        EVEvent response = eveManager.sendAndWait(request);
        if(response.getMessageType() != 102)
        {
            clearData();
            lblRows.setText(response.getString(KeyConst.MESSAGE));
            return;
        }
        startIndex = start;
        ArrayList<R> rows = getRowData((ArrayList<D>) response.getObject(KeyConst.SEARCH_RESULTS));
        int total = response.getInt("totalCount");
        tblModel.setTableData(rows);
        lblRows.setText(rows.isEmpty() ? "No rows" : "Rows " + (start + 1) + "-" + (start + rows.size()) + " of " + total);
        btnPrevious.setEnabled(start > 0);
        btnNext.setEnabled(start + rows.size() < total);
    }

    /**
     * The rows of a page's data objects.
     */
    protected abstract ArrayList<R> getRowData(ArrayList<D> dataList);

    public FBTableModel<R> getTblModel()
    {
        return tblModel;
    }

    public void clearData()
    {
        tblModel.clearData();
        lblRows.setText(" ");
        btnPrevious.setEnabled(false);
        btnNext.setEnabled(false);
    }

    public void saveGUISettings()
    {
        tblModel.saveGUISettings();
    }

    public void loadGUISettings()
    {
        tblModel.loadGUISettings();
    }

    /**
     * The table follows the panel's enabled state.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        table.setEnabled(enabled);
    }
}
