/*
 * Lets the user pick shipments to export from a ShipSearchPanel. The panel is set up with the
 * export manager's EVEManager and searched during construction, so results are ready when the step
 * appears. isStepValid blocks the step while no shipment is selected. Otherwise it writes every
 * selected shipment ID into the shared ExportManager as a side effect of passing. The long
 * multi-select hint is returned as the step title, and the short text as its instructions.
 */
package com.peldatec.common.swing.part.wizards.export;

import com.peldatec.common.data.part.ExportManager;
import com.peldatec.common.swing.ship.panels.ShipSearchPanel;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class ShipStep extends WizardStep{
    /** A reference to the export manager currently driving this wizard. */
    private ExportManager exportManager = null;

    public ShipStep(ExportManager exportManager) {
        //initialization
        this.exportManager = exportManager;
        initComponents();

        // Must follow initComponents, which creates shipSearchPanel. The search runs only after
        // init has set up the panel.
        shipSearchPanel.init(exportManager.getEveManager(),
                             "Sales Order");
        shipSearchPanel.executeSearch();
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        shipSearchPanel = new ShipSearchPanel();
        setLayout(new GridBagLayout());

        // With both weights at 1.0 and fill BOTH, the single search panel stretches over the whole
        // step.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(shipSearchPanel, gridBagConstraints);
    }

    public String getStepContentTitle() {
        return "Select Shipments";
    }

    public String getStepTitle() {
        return "Select the shipments you wish to export. Ctrl and Shift key can be used to select multiple shipments.";
    }

    public String getStepInstructions() {
        return "Select Shipments to export.";
    }

    public boolean isStepValid() {
        // A selected ID of zero or below is treated as no selection. When the check passes, all
        // selected IDs are passed on, not just the single ID tested here.
        if (shipSearchPanel.getSelectedID() <= 0) {
            setInvalidStepReason("Please select the shipments to export.");
            return false;
        } else {
            exportManager.setShipIDs(shipSearchPanel.getSelectedIDs());
            return true;
        }
    }

    private ShipSearchPanel shipSearchPanel;
}
