package com.peldatec.client.modules.part.wizards.rop;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.part.data.PartSearchRowData;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.dortevia.fbdata.inventory.PartSearch;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;

import java.util.ArrayList;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * The class used to provide the organization of effort to handle
 * multiple wizard steps and organize the flow of these steps.
 *
 */
public class WizROP extends WizardController {
    private EVEManager eveManager = null;
    /**
     * Stays null unless the locationGroupReordering system property is set. Boolean.getBoolean is
     * true only when that property equals "true", ignoring case. hidingStep checks for null.
     */
    private StpROPSelectLGs stpROPSelectLGs = null;
    private StpROPPart stpROPPart = null;
    private StpROPDateRange stpROPDateRange = null;
    private StpROPForecast stpROPForecast = null;
    private StpROPROP stpROPROP = null;
    private StpROPOUL stpROPOUL = null;
    private StpROPConfirm stpROPConfirm = null;

    /**
     * The Constructor
     *
     * @param eveManager The EVEManager for the client
     */
    public WizROP(EVEManager eveManager) {
        // Kept for the requests sent from hidingStep and finish.
        this.eveManager = eveManager;
        
        // If Location Group Reordering enabled
        if (Boolean.getBoolean("locationGroupReordering")) {
            // Create the Select Location Groups Step
            stpROPSelectLGs = new StpROPSelectLGs(eveManager);
            // Add the step to the Wizard Panel
            addStep(stpROPSelectLGs);
        }

        // Create the Select Parts Step
        stpROPPart = new StpROPPart(eveManager);
        // Add the step to the Wizard Panel
        addStep(stpROPPart);
        
        // Create the Select Date Range Step
        stpROPDateRange = new StpROPDateRange();
        // hidingStep reads the part, date range, forecast, ROP and order-interval steps when
        // StpROPOUL is left, so each must be constructed here.
        addStep(stpROPDateRange);
        
        // Create the Select Forecast Step
        stpROPForecast = new StpROPForecast();
        // Add the step to the Wizard Panel
        addStep(stpROPForecast);

        // Create the Select ROP Step
        stpROPROP = new StpROPROP();
        // Add the step to the Wizard Panel
        addStep(stpROPROP);
        
        // Create the Select Order Using Level Step
        stpROPOUL = new StpROPOUL();
        // Add the step to the Wizard Panel
        addStep(stpROPOUL);

        // Create the Confirm Step
        stpROPConfirm = new StpROPConfirm();
        // Add the step to the Wizard Panel
        addStep(stpROPConfirm);
    }
    
    /**
     * This is a method of the subclass <CODE>WizardController</CODE> which
     * performs the logic for canceling the wizard.
     *
     * It is empty because there is nothing to undo.
     */
    public void cancel() {
    }

    /**
     * This is a method of the subclass <CODE>WizardController</CODE> which
     * performs the logic for finishing the wizard.
     *
     * The method sends the confirmed ROP values to the server.
     */
    public void finish() {
        // Sends whatever the confirm step currently holds. A response type other than 102 is shown
        // to the user and keeps the wizard open.
        EVEvent evtSetAutoROP = eveManager.createRequest("Part", "setAutoROP");
        evtSetAutoROP.addObject("ROPValues", stpROPConfirm.getROPData());

        EVEvent evtSetAutoROPResponse = eveManager.sendAndWait(evtSetAutoROP);
        if (evtSetAutoROPResponse.getMessageType() != 102) {
            JOptionPane.showMessageDialog(getWizardDialog(), "The ROP values were not saved. " + evtSetAutoROPResponse.getString(KeyConst.MESSAGE), "Reorder Point Wizard", JOptionPane.ERROR_MESSAGE);
            setInvalidReason("The ROP values were not saved.");
        }
    }

    /**
     * This is a method of the subclass <CODE>WizardController</CODE> which
     * returns the wizard's title.
     *
     * @return  The wizard's title.
     */
    public String getWizardTitle() {
        return "Reorder Point Wizard";
    }
    
    /**
     * A callback used to notify the controller that the user will
     * be hiding the given <CODE>WizardStep</CODE>.
     *
     * If the user is hiding the StpROPOUL step, we will use that
     * opportunity to calculate the ROP values for the confirm step.
     *
     * @param  step  The hidden step.
     */
    public void hidingStep(WizardStep step) {
        // The server is asked for ROP values each time StpROPOUL is left, except when the last
        // action is 20. The results are loaded into the confirm step.
        if (step instanceof StpROPOUL && (getLastAction() != ACTION_BACK) ) {
            EVEvent evtGetAutoROP = eveManager.createRequest("Part", "getAutoROP");
            ArrayList locGrpList = null;
            // Add the Location Groups to Check (if any)
            if (stpROPSelectLGs != null) {
                locGrpList = stpROPSelectLGs.getIncludedLGs();
            }
            // The confirm table gets location group columns only when groups are sent. With the
            // property off, or an empty list, the key is left out.
            if (locGrpList != null && locGrpList.size() > 0) {
                evtGetAutoROP.addObject("ROPLocGroupList", locGrpList);
                stpROPConfirm.setupTableForLocGroups(true);
            } else {
                stpROPConfirm.setupTableForLocGroups(false);
            }

            // Get the selected parts to provide as a selection list
            ArrayList<PartSearchRowData> partList = stpROPPart.getSelectedParts();
            // The part list is sent only for an explicit selection. With all parts chosen the key
            // is omitted, even if rows are still selected.
            if (partList != null && partList.size() > 0 && !stpROPPart.getSelectedAllParts()) {
                ArrayList<PartSearch> partSearchList = new ArrayList<PartSearch>();
                for(PartSearchRowData row: partList) {
                    partSearchList.add(row.getPartSearch());
                }
                // Add the part search list to the request
                evtGetAutoROP.addObject("ROPPartList", partSearchList);
            }

            // Add Start and end dates to the event
            evtGetAutoROP.add("startDate", stpROPDateRange.getStartDate(true));
            Date enddate = stpROPDateRange.getEndDate(true);
            // A missing end date means up to now.
            if (enddate == null) {
                enddate = new Date();
            }
            evtGetAutoROP.add("endDate", enddate);

            // The forecast type
            if (stpROPForecast.byPercent()) {
                // Percent
                evtGetAutoROP.add("ROPFCPercent", stpROPForecast.getPercent());
            } else if (stpROPForecast.byCompare()) {
                // Date Range
                evtGetAutoROP.add("ROPFCStart", stpROPForecast.getStartDate());
                // Percent takes precedence over the compare range. If neither is chosen, no
                // forecast keys are sent.
                evtGetAutoROP.add("ROPFCEnd", stpROPForecast.getEndDate());
            }

            // Add the ROP values Lead Time, Safety Stock & Basic Stock)
            evtGetAutoROP.add("ROPLeadTime", stpROPROP.getLeadTime());
            evtGetAutoROP.add("ROPSafetyStock", stpROPROP.getSafetyStock());
            evtGetAutoROP.add("ROPBasicStock", stpROPROP.getBasicStock());

            // Add the order using interval
            evtGetAutoROP.add("ROPOrderInterval", stpROPOUL.getOrderInterval());

            // Send the request and wait for the response
            EVEvent evtGetAutoROPResponse = eveManager.sendAndWait(evtGetAutoROP);
            // Check for success
            if (evtGetAutoROPResponse.getMessageType() == 102) {
                // On any other response type the confirm step is emptied, so it neither shows nor
                // saves the data of its previous load.
                ArrayList<Object[]> ropData = (ArrayList<Object[]>)evtGetAutoROPResponse.getObject("ROPValues");
                stpROPConfirm.setROPData(ropData);
            } else {
                stpROPConfirm.setROPData(new ArrayList<Object[]>());
                JOptionPane.showMessageDialog(getWizardDialog(), "The ROP values were not calculated. " + evtGetAutoROPResponse.getString(KeyConst.MESSAGE), "Reorder Point Wizard", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * This is a method of the subclass <CODE>WizardController</CODE> which is
     * called when the wizard displays a <CODE>WizardStep</CODE>.
     *
     * @param  step  The displayed step.
     */
    public void showingStep(WizardStep step) {
    }
}
