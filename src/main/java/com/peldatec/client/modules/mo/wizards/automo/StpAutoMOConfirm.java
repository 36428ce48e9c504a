/*
 * Shows, in a sortable table, the AutoMOTable rows the wizard fetched, and hands them back when
 * the wizard finishes. setTableData wraps each incoming row in an AutoMORowData for display, and
 * getTableData unwraps the model's current rows with getData. The table model is the only state,
 * and it is bound to the table that initComponents creates.
 */
package com.peldatec.client.modules.mo.wizards.automo;

import com.peldatec.client.modules.mo.data.AutoMORowData;
import com.dortevia.fbdata.manufacture.AutoMOTable;
import com.dortevia.gui.table.FBTableModel;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.util.FbiException;
import com.jidesoft.grid.SortableTable;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class StpAutoMOConfirm extends FBWizardStep {
    // region fields
    public final static String title = "Confirm Orders";
    public final static String description = "Please double check all the orders that will be created.";

    private FBTableModel<AutoMORowData> tblConfirmModel;

    private JPanel pnlContent;
    private JScrollPane scrConfirm;
    private SortableTable tblConfirm;
    // endregion

    public StpAutoMOConfirm() {
        super(title, description);
        initComponents();

        // The model is built after initComponents so that it binds to the SortableTable created
        // there, using the column settings supplied by AutoMORowData.
        tblConfirmModel = new FBTableModel<>(tblConfirm, AutoMORowData.getSettings());
        tblConfirmModel.setName("AutoMOConfirmTable");
    }

    /**
     * Performs no checks and throws nothing, so this step never stops the wizard from moving on.
     */
    @Override
    public void validateStep() throws FbiException {
    }

    // region public methods
    public void setTableData(ArrayList<AutoMOTable> data)
    {
        // Wraps each row one to one and keeps the list order; an empty list leaves the table with
        // no rows.
        final ArrayList<AutoMORowData> tableData = new ArrayList<>();

        for (AutoMOTable autoMOTable : data)
        {
            tableData.add(new AutoMORowData(autoMOTable));
        }

        tblConfirmModel.setTableData(tableData);
    }

    public ArrayList<AutoMOTable> getTableData()
    {
        // Rebuilds the AutoMOTable list from whatever rows the model holds now, in the model's
        // order.
        final ArrayList<AutoMOTable> tableData = new ArrayList<>();

        for (AutoMORowData rowData : tblConfirmModel.getTableData()) {
            tableData.add(rowData.getData());
        }

        return tableData;
    }
    // endregion

    // region protected methods
    @Override
    protected void initContent() {
        // Hands the panel built in initComponents to the wizard step as its content.
        addComponent(pnlContent);
    }
    // endregion

    // region private methods
    private void initComponents() {
        pnlContent = new JPanel();
        scrConfirm = new JScrollPane();
        tblConfirm = new SortableTable();
        {
            // region
            pnlContent.setName("pnlContent");
            pnlContent.setLayout(new BorderLayout());
            {
                scrConfirm.setName("scrConfirm");
                {
                    tblConfirm.setName("tblConfirm");
                }
                scrConfirm.setViewportView(tblConfirm);
            }
            pnlContent.add(scrConfirm, BorderLayout.CENTER);
            // endregion
        }
    }
    // endregion
}
