/*
 * Wizard that creates purchase orders for one location group in one of two ways. In manual mode,
 * entered inventory rows are grouped by each part's vendor; in auto mode, AutoPOManager runs a
 * filter, review and save flow. StpAutoSelect is always the first step, and hidingStep and
 * showingStep add and remove the later steps, tracking them in addedSteps. An indeterminate step
 * stands in while the rest of the path is unknown. finish saves the orders for the chosen mode and
 * collects their numbers in poList, and handleException turns server error events into dialogs.
 */
package com.peldatec.client.modules.consignment.wizards.po;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.consignment.wizards.to.StpAddInventory;
import com.peldatec.common.ErrorHandler;
import com.peldatec.common.data.part.Part;
import com.peldatec.common.data.po.PO;
import com.peldatec.common.data.poitem.POItem;
import com.peldatec.common.data.to.TOItemRowData;
import com.peldatec.common.data.vendorpart.VendorPartHelper;
import com.peldatec.common.swing.po.wizards.autopo.AutoPOManager;
import com.peldatec.common.swing.po.wizards.autopo.FilterPanel;
import com.peldatec.common.swing.po.wizards.autopo.POItemPanel;
import com.peldatec.common.swing.po.wizards.autopo.SummaryStep;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.ui.OptionMessage;
import com.peldatec.util.Quantity;
import com.jdc.components.TableRowData;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;

public class WizCreatePO extends WizardController {

    private EVEManager eveManager = null;
    private AutoPOManager autoPOManager = null;

    private FilterPanel filterPanel = null;
    private StpAutoSelect stpAutoSelect = null;

    private StpAddInventory stpAddInventory = null;

    /**
     * Both IDs are handed to autoPOManager each time any step is hidden.
     */
    private int locationGroupID = -1;
    private int customerID = -1;

    /**
     * Numbers of the orders saved in finish; getPONumbers returns this same list object, so
     * callers see what finish appended.
     */
    private ArrayList<String> poList = new ArrayList<String>();

    public WizCreatePO(EVEManager eveManager, int locGroupID) {

        this.eveManager = eveManager;
        this.locationGroupID = locGroupID;

        autoPOManager = new AutoPOManager(eveManager);

        stpAutoSelect = new StpAutoSelect();
        addStep(stpAutoSelect);
        // Placeholder for the steps that cannot be built until the create method is chosen;
        // hidingStep replaces it when the first step is left going forward.
        addIndeterminateStep();
    }

    @Override
    public void cancel() {
    }

    @Override
    public void finish() {
        // Manual mode relies on hidingStep having created stpAddInventory when the user moved
        // forward from the first step.
        if (stpAutoSelect.isManual()) {
            // If we are creating the Purchase Order items manually.
            List<TableRowData> itemList = stpAddInventory.getItems();
            // Keyed by each part's chosen VendorPartHelper, so the grouping follows that class's
            // equals and hashCode. Each value is a list of {part, quantity, vendor} arrays, and
            // each key becomes one order.
            HashMap vendorMap = new HashMap();
            // Create vendors maps.
            for (TableRowData tableRowData : itemList) {
                // One blocking request per row. A reply of type 201 shows the server error, and
                // that row is skipped.
                EVEvent event = eveManager.createRequest("Part", "getPartDetails", "Consignment", "Edit");
                TOItemRowData toData = (TOItemRowData) tableRowData;

                event.add("num", toData.getPartNum());
                EVEvent response = eveManager.sendAndWait(event);

                try {
                    if (response.getMessageType() == 201) {
                        handleException(response);
                    }else{
                        Part part = new Part(eveManager);
                        part.load(response);

                        // A row whose reply has no vendor part list is left out of every order
                        // without a message.
                        if (response.contains("vendor part list")) {
                            ArrayList vendorData = (ArrayList)response.getObject("vendor part list");
                            VendorPartHelper defaultVendor = null;
                            // The first vendor with the default flag wins; for example, vendors
                            // [A, B default, C default] pick B. With none flagged the first entry
                            // is used, and an empty list throws, which the catch below reports
                            // before moving on to the next row.
                            for (Object aVendorData : vendorData) {
                                VendorPartHelper vpr = (VendorPartHelper) aVendorData;
                                if (vpr.isDefaultFlag()) {
                                    defaultVendor = vpr;
                                    break;
                                }
                            }
                            if (defaultVendor == null) {
                                if (vendorData.size() == 0) {
                                    throw new Exception("There is no default vendor assigned to this part.");
                                }
                                defaultVendor = (VendorPartHelper) vendorData.get(0);
                            }

                            // If a vendor has no part list yet, make one. If it has, add to it.
                            ArrayList vendorPart = null;
                            if (!vendorMap.containsKey(defaultVendor)) {
                                vendorPart = new ArrayList();
                            }else{
                                vendorPart = (ArrayList)vendorMap.get(defaultVendor);
                            }
                            Object[] partInfo = new Object[3];
                            partInfo[0] = part;
                            // Stored as {part, quantity, the part's own vendor}. The loop below
                            // reads the same three indices.
                            partInfo[1] = toData.getQty();
                            partInfo[2] = defaultVendor;
                            vendorPart.add(partInfo);
                            vendorMap.put(defaultVendor, vendorPart);
                        }
                    }
                }catch (Exception e) {
                    JOptionPane.showMessageDialog(getWizardDialog(), e.getMessage(), "Cannot Add Part", JOptionPane.ERROR_MESSAGE);
                }
            }
            // Create the purchase orders based on the vendor maps.
            for (Object vendorKey : vendorMap.keySet()) {
                PO po = new PO(eveManager);
                po.setLocationGroupID(locationGroupID);
                VendorPartHelper vph = (VendorPartHelper)vendorKey;
                ArrayList partList = (ArrayList)vendorMap.get(vph);
                for (Object partEntry : partList) {
                    Object[] partInfo = (Object[])partEntry;
                    Part part = (Part) partInfo[0];
                    POItem poItem = po.createPOItem(part.getID(), eveManager);
                    // A null item ends finish at once: this vendor and every later one get no
                    // order, while orders saved in earlier iterations remain saved.
                    if (poItem == null) {
                        JOptionPane.showMessageDialog(getWizardDialog(), "Configurable parts cannot be added to a purchase order.", "Cannot Add Part", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    try{
                        poItem.setQuantity( (Quantity)partInfo[1]);
                        poItem.setUnitCost(((VendorPartHelper) partInfo[2]).getLastCost());
                    }catch (IllegalArgumentException e) {
                        OptionMessage msg = new OptionMessage(e.getMessage());
                        JOptionPane.showMessageDialog(getWizardDialog(), msg, "PO Item Error", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    po.addItem(poItem);
                }
                po.setVendorID(vph.getVendorID());
                po.getPoRecord().setBuyer(eveManager.getUserCredentials().getUsername());
                try {
                    // A failed save shows the error and moves on to the next vendor; only orders
                    // that saved reach poList.
                    PO.save(po,true,null,null,eveManager);
                    poList.add(po.getNumber());
                }catch (Exception e) {
                    OptionMessage msg = new OptionMessage(e.getMessage());
                    JOptionPane.showMessageDialog(getWizardDialog(), msg, "Purchase Order Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        }else{
            // AUTO Generation
            autoPOManager.savePOs();
            // Auto mode saves what AutoPOManager built during the filter and item steps and
            // records the numbers of the orders it reports as created.
            ArrayList<PO> listPOs = autoPOManager.getCreatedPOs();
            for (PO listPO : listPOs) {
                poList.add(listPO.getNumber());
            }
        }
    }

    public ArrayList<String> getPONumbers() {
        return poList;
    }

    public String getWizardTitle() {
        return "Auto Purchase Order";
    }

    /**
     * Steps added after the first one, kept so they can be removed again when the user moves back.
     */
    private ArrayList<WizardStep> addedSteps = new ArrayList<WizardStep>();

    @Override
    public void hidingStep(WizardStep step) {
        // Runs for every hidden step, before any of the branches below.
        autoPOManager.setConsignmentInfo(locationGroupID, customerID);
        // Add the following steps when leaving the auto/manual selection step.
        if (step instanceof StpAutoSelect) {
            // Moving back from the selection step drops every added step and restores the
            // placeholder.
            if (this.getLastAction() == ACTION_BACK) {
                for (WizardStep addedStep : addedSteps) {
                    removeStep(addedStep);
                }
                addedSteps = new ArrayList<WizardStep>();
                addIndeterminateStep();
            }else{
                // Moving forward replaces the placeholder. Manual mode ends with the inventory
                // step. Auto mode adds the filter panel followed by a new placeholder, because the
                // order steps depend on the filter results.
                removeIndeterminateStep();
                if (stpAutoSelect.isManual()) {
                    stpAddInventory = new StpAddInventory(eveManager, false);
                    addStep(stpAddInventory);
                    addedSteps.add(stpAddInventory);
                }else{
                    filterPanel = new FilterPanel(autoPOManager);
                    addStep(filterPanel);
                    addedSteps.add(filterPanel);
                    addIndeterminateStep();
                }
            }
            fireContentChanged();
        }
        // After the filter panel has been used, create the POs, and display them.
        if (this.getLastAction() == ACTION_NEXT) {
            if (step instanceof FilterPanel) {
                removeIndeterminateStep();
                // The list is reset without removing anything, so from here it holds only the
                // order and summary steps. The filter panel stays in the wizard and is removed
                // through its own field in showingStep.
                addedSteps = new ArrayList<WizardStep>();
                // Adds one POItemPanel per entry of getListOfPOs, indexed 0, 1, 2 in list order,
                // then a summary. When getData is false, only a summary with a no-orders message
                // is added.
                if (autoPOManager.getData()) {
                    ArrayList listOfPOs = autoPOManager.getListOfPOs();
                    int poIndex = 0;
                    for (Object listOfPO : listOfPOs) {
                        ArrayList poInfo = (ArrayList) listOfPO;
                        POItemPanel poItemPanel = new POItemPanel(autoPOManager, poInfo, poIndex++);
                        addStep(poItemPanel);
                        addedSteps.add(poItemPanel);
                    }
                    SummaryStep summaryStep = new SummaryStep(autoPOManager);
                    addStep(summaryStep);
                    addedSteps.add(summaryStep);
                } else {
                    SummaryStep summaryStep = new SummaryStep(autoPOManager, "There are no Purchase Orders to be created.");
                    addStep(summaryStep);
                    addedSteps.add(summaryStep);
                }

                fireContentChanged();
            }
        }
    }

    @Override
    public void showingStep(WizardStep step) {
        // When moving back, remove the steps that were added after the current one.
        if (this.getLastAction() == ACTION_BACK) {
            if (step instanceof FilterPanel) {
                for (WizardStep addedStep : addedSteps) {
                    removeStep(addedStep);
                }
                addedSteps = new ArrayList<WizardStep>();
                addIndeterminateStep();
                fireContentChanged();
            }
            if (step instanceof StpAutoSelect) {
                if (filterPanel != null) {
                    removeStep(filterPanel);
                }
                if (stpAddInventory != null) {
                    removeStep(stpAddInventory);
                }
                addIndeterminateStep();
                fireContentChanged();
            }
        }

    }

    /**
     * Builds display text from an error event. Throwable errors use the raw server text and are
     * not formatted. Otherwise errorParams fill the placeholders: "Part {0} missing" with {"A1"}
     * gives "Part A1 missing". If formatting throws, the exception's class name and then the
     * unformatted text are shown.
     */
    public String retrieveErrorMessage(EVEvent event) {

        String[] params = null;

        // Let's get the server's error message
        String message;

        // Determine how to get the error message
        if (event.getBoolean("isThrowable")) {
            message = "Fishbowl Server Error:  " + event.getString("errorMessage");
        }else{
            params = (String[])event.get("errorParams");
            message = ErrorHandler.getExceptionMsg(event);
        }

        // Format the message
        if (params != null) {
            try{
                message = MessageFormat.format(message, (Object[])params);
            } catch (Exception e) {
                params = new String[]{e.getClass().getName()};
                message = MessageFormat.format("Unable to format error message from server: {0} The unformatted message was: ", (Object[])params) + message;
            }
        }
        return message;
    }

    /**
     * Returns false, without showing anything, for any type other than 201; finish ignores the
     * result because it only calls this after checking for 201.
     */
    public boolean handleException(EVEvent event) {
        if (event.getMessageType() != 201) return false;

        String message = retrieveErrorMessage(event);
        showError(message);
        return true;
    }

    /**
     * Always returns true once the modal dialog has been dismissed.
     */
    public boolean showError(String message) {
        OptionMessage msg = new OptionMessage(message);
        JOptionPane.showMessageDialog(getWizardDialog(), msg, "Error", JOptionPane.ERROR_MESSAGE);
        return true;
    }
}
