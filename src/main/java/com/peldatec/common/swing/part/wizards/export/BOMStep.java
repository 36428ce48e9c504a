/*
 * A wizard step that lets the user export either every bill of materials or only those picked in
 * an embedded BOM search panel. The constructor builds the widgets first and only then initializes
 * the search panel with the manager, because the panel is created inside initComponents. The two
 * radio buttons share a ButtonGroup and their handlers switch the search panel on or off. The
 * panel starts disabled to match the default "All BOMs" choice. The wizard reads getSelectedIDs
 * when it finishes and hands the IDs to its export manager.
 */
package com.peldatec.common.swing.part.wizards.export;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.bom.panels.BOMSearchPanel;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Wizard step for selecting the bills of materials to export.
 */
public class BOMStep extends WizardStep {

    private JPanel bomStepPanel;
    private JRadioButton allBOMRdb;
    private JRadioButton selectedBOMsRdb;
    private BOMSearchPanel bomSearchPanel;

    public BOMStep(EVEManager eveManager) {
        super();
        initComponents();
        // Must follow initComponents; before it bomSearchPanel is still null and this call would
        // throw.
        bomSearchPanel.init(eveManager);
    }

    public String getStepContentTitle() {
        return "Select the BOM(s) to export.";
    }

    public String getStepTitle() {
        return "";
    }

    public String getStepInstructions() {
        return "";
    }


    /**
     * Valid when "All BOMs" is chosen, or when "Selected BOM(s)" is chosen and the panel reports
     * at least one ID. For example, "Selected BOM(s)" with an empty selection gives length 0, so
     * the step is invalid.
     */
    public boolean isStepValid() {
        return allBOMRdb.isSelected() || (selectedBOMsRdb.isSelected() && bomSearchPanel.getSelectedIDs().length > 0);
    }

    /**
     * Only enables the panel when this button is the one now selected. The "All BOMs" handler does
     * the reverse, so the panel's enabled state follows the button group.
     */
    private void selectedBOMsRdbActionPerformed() {
        if(selectedBOMsRdb.isSelected())
            bomSearchPanel.setEnabled(true);
    }

    private void allBOMRdbActionPerformed() {
        if(allBOMRdb.isSelected())
            bomSearchPanel.setEnabled(false);
    }

    private void initComponents() {
        bomStepPanel = new JPanel();
        allBOMRdb = new JRadioButton();
        selectedBOMsRdb = new JRadioButton();
        bomSearchPanel = new BOMSearchPanel();

        bomStepPanel.setName("bomStepPanel");
        // Row 2 has weight 1.0, so the search panel's row takes the extra height. Column 1 has
        // weight 1.0, so it takes the extra width, and the panel spans columns 0 and 1.
        bomStepPanel.setLayout(new GridBagLayout());
        ((GridBagLayout)bomStepPanel.getLayout()).columnWidths = new int[] {0, 0, 0};
        ((GridBagLayout)bomStepPanel.getLayout()).rowHeights = new int[] {0, 0, 0, 0};
        ((GridBagLayout)bomStepPanel.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
        ((GridBagLayout)bomStepPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0, 1.0E-4};

        allBOMRdb.setText("All BOMs");
        allBOMRdb.setSelected(true);
        allBOMRdb.setName("allBOMRdb");
        allBOMRdb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                allBOMRdbActionPerformed();
            }
        });
        bomStepPanel.add(allBOMRdb, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                           GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        selectedBOMsRdb.setText("Selected BOM(s)");
        selectedBOMsRdb.setName("selectedBOMsRdb");
        selectedBOMsRdb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectedBOMsRdbActionPerformed();
            }
        });
        bomStepPanel.add(selectedBOMsRdb, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                           GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Starts disabled because "All BOMs" is selected by default.
        bomSearchPanel.setEnabled(false);
        bomSearchPanel.setName("bomSearchPanel");
        bomStepPanel.add(bomSearchPanel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                                                           GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Without the group both radio buttons could be selected at once, and isStepValid would
        // accept the step with nothing picked.
        ButtonGroup bomRDBGroup = new ButtonGroup();
        bomRDBGroup.add(allBOMRdb);
        bomRDBGroup.add(selectedBOMsRdb);
    }

    /**
     * The built panel is placed into the step only when the step is shown, not in the constructor.
     */
    public void onShow() {
        add(bomStepPanel);
    }

    /**
     * Returns the panel's selection whichever radio button is chosen.
     */
    public int[] getSelectedIDs() {
        return bomSearchPanel.getSelectedIDs();
    }
}
