/*
 * Fetches the tax rate list from the server with a blocking request and wraps each result in a row
 * adapter. The rows are shown in a table inside a modal plain-message dialog and returned once the
 * dialog closes.
 */
package com.peldatec.client.modules.taxrate;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.taxrate.data.TaxRateSearchRowData;
import com.peldatec.util.KeyConst;
import com.dortevia.fbdata.TaxRateSearch;
import com.dortevia.gui.table.FBTable;
import com.dortevia.gui.table.FBTableModel;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Shows the tax rates from the main window.
 */
public class TaxRateManager
{
    /**
     * Shows the server's tax rates in a table, with the columns of the accounting region.
     */
    public static ArrayList<TaxRateSearchRowData> showTaxRates(EVEManager eveManager, JFrame baseFrame)
    {
        ArrayList<TaxRateSearchRowData> rows = new ArrayList<>();
        // The SEARCH_RESULTS entry is cast unchecked to a list of TaxRateSearch. An empty list
        // gives an empty table and an empty result.
        for(TaxRateSearch taxRate : (ArrayList<TaxRateSearch>) eveManager.sendAndWait(eveManager.createRequest("Tax Rate", "getTaxRateList")).getObject(KeyConst.SEARCH_RESULTS))
            rows.add(new TaxRateSearchRowData(taxRate));
        FBTable tblTaxRates = new FBTable();
        tblTaxRates.setName("tblTaxRates");
        FBTableModel<TaxRateSearchRowData> mdlTaxRates = new FBTableModel<>(tblTaxRates, TaxRateSearchRowData.getSettings());
        mdlTaxRates.setTableData(rows);
        JScrollPane scrollPane = new JScrollPane(tblTaxRates);
        // Fixing the scroll area at 420 by 160 pixels stops the dialog from growing to fit every
        // row.
        scrollPane.setPreferredSize(new Dimension(420, 160));
        JOptionPane.showMessageDialog(baseFrame, scrollPane, "Tax Rates", JOptionPane.PLAIN_MESSAGE);
        return rows;
    }
}
