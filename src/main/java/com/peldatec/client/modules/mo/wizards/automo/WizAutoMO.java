/*
 * Runs a two-step wizard: a filter step, then a confirm step, appended in that order. Moving
 * forward from the filter step sends a getAutoMOList request built from the filter getters, waits
 * for the reply and fills the confirm table; on any failure the table is emptied and an error
 * dialog appears. On finish, each confirmed row with a positive quantity opens a WizMOAddBOM for
 * its cached BOM. The MOs from the wizards the user completes are then sent together in a single
 * saveMO request.
 */
package com.peldatec.client.modules.mo.wizards.automo;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.ClientModule;
import com.peldatec.client.modules.mo.wizards.monew.WizMOAddBOM;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.BOMModule;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;
import com.dortevia.fbdata.manufacture.AutoMOTable;
import com.dortevia.fbdata.manufacture.BOMCache;
import com.dortevia.fbo.wo.MO;
import com.dortevia.gui.wizard.FBWizard;
import com.dortevia.gui.wizard.FBWizardStep;

import java.awt.Cursor;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JOptionPane;

public class WizAutoMO extends FBWizard {
    // region fields
    public final static String title = "Auto Manufacture Wizard";

    StpAutoMOFilter stpAutoMOFilter;
    StpAutoMOConfirm stpAutoMOConfirm;

    private EVEManager eveManager;
    ClientModule client;
    // endregion

    // region constructor
    public WizAutoMO(EVEManager eveManager, Frame baseFrame, ClientModule client) {
        super(baseFrame, title);
        this.eveManager = eveManager;
        this.client = client;

        stpAutoMOFilter = new StpAutoMOFilter(eveManager);
        append(stpAutoMOFilter);
        stpAutoMOConfirm = new StpAutoMOConfirm();
        append(stpAutoMOConfirm);
    }
    // endregion

    @Override
    protected void backStep(FBWizardStep fromStep, FBWizardStep toStep) {
    }

    @Override
    protected void nextStep(FBWizardStep fromStep, FBWizardStep toStep) {
        // Only leaving the filter step triggers a fetch; backStep is empty, so going back keeps
        // the confirm table as it is.
        if (fromStep instanceof StpAutoMOFilter) {
            try {
                // The finally block restores the default cursor whether the fetch succeeds or
                // fails.
                this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                EVEvent request = eveManager.createRequest("Manufacture Order", "getAutoMOList");
                request.add("includeNoROP", stpAutoMOFilter.isIncludeNoROP());
                request.add("includeConfigurable", stpAutoMOFilter.isIncludeConfigurable());
                request.add("autoMODateStart", stpAutoMOFilter.getDateStart());
                request.add("autoMODateEnd", stpAutoMOFilter.getDateEnd());
                request.add("autoMOLocGroup", stpAutoMOFilter.getLocGroupID());
                request.add("autoMOClass", stpAutoMOFilter.getClassID());
                EVEvent response = eveManager.sendAndWait(request);

                // 201 marks an error response, 101 a failed request
                if (response.getMessageType() != 102) {
                    throw new Exception(response.getString(KeyConst.MESSAGE));
                }

                // Unchecked cast: the reply's autoMOList object is taken to be a list of
                // AutoMOTable.
                ArrayList<AutoMOTable> orderList = (ArrayList<AutoMOTable>) response.getObject("autoMOList");
                stpAutoMOConfirm.setTableData(orderList);

            } catch (Exception e) {
                // On any exception, including an error response, the trace is printed, the
                // confirm table is emptied and the user is told.
                e.printStackTrace();
                stpAutoMOConfirm.setTableData(new ArrayList<AutoMOTable>());
                JOptionPane.showMessageDialog(this, e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
            } finally {
                this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    @Override
    protected void finishStep() {
        ArrayList<MO> moList = new ArrayList<>();

        for (AutoMOTable rowData : stpAutoMOConfirm.getTableData())
        {
            // Rows with a quantity of zero or less are skipped and produce no order.
            if(rowData.getQty().greaterThan(0))
            {
                Quantity qtyToBuild = rowData.getQty();
                // The row quantity is divided by the quantity per BOM, so 10 with 2 per BOM builds
                // 5; when the quantity per BOM equals 1, the division is skipped.
                if(!rowData.getQtyPerBOM().equals(1))
                {
                    qtyToBuild = rowData.getQty().divide(rowData.getQtyPerBOM().doubleValue());
                }

                BOMCache bom = (BOMCache)eveManager.getCacheFBData().getData(BOMModule.LIST_BOM, rowData.getBomID());

                // show WizMOAddBOM
                WizMOAddBOM wiz = new WizMOAddBOM(bom, qtyToBuild, new Date(), -1, client);
                // Only when the sub-wizard reports true is its MO kept; otherwise that row adds
                // nothing.
                if (wiz.showWizard())
                {
                    moList.add(wiz.getMO());
                }
            }
        }

        // If no MO was collected, no save request is sent.
        if(!moList.isEmpty())
        {
            try {
                EVEvent evRequest = eveManager.createRequest("Manufacture Order", "saveMO");
                evRequest.addObject("autoMOList", moList);
                evRequest.add("reloadMO", false);
                EVEvent ev = eveManager.sendAndWait(evRequest);

                // Same rule as the fetch: any type other than 102 is raised and shown in an error
                // dialog, and the collected MOs are then not retried.
                if (ev.getMessageType() != 102) {
                    throw new Exception(ev.getString(KeyConst.MESSAGE));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(this, ex.getMessage(), title, JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
