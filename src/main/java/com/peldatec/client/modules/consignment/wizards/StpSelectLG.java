/*
 * Wizard step that yields a location group ID, either picked from an existing list or created on
 * the server from a typed name. Two radio buttons in one ButtonGroup choose the mode, and their
 * action handlers enable only the matching input. isStepValid checks the active input, asking the
 * server whether a typed name is already taken. getLocationGroup is called afterwards to produce
 * the ID and sends an updateGroup request when the new-name mode is selected. Both methods block
 * on sendAndWait while they talk to the server.
 */
package com.peldatec.client.modules.consignment.wizards;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.locationgroup.LocationGroupObject;
import com.peldatec.common.swing.swingutil.parampanels.PPStringLocationGroupID;
import com.peldatec.common.tables.locationgroup.LocationGroupRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.ui.JTextField2;
import com.jdc.components.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/**
 * Select the current or create new Location Group.
 */
public class StpSelectLG extends WizardStep {

    /**
     * Request channel used for the permission check, the combo's setup and both server requests of
     * this step.
     */
    private EVEManager eveManager;
    private JTextField2 txtLG;
            private JRadioButton rbExistLG;
    private PPStringLocationGroupID cboLocationGroup;
            private JRadioButton rbNewLG;

    public StpSelectLG(EVEManager manager) {
        eveManager = manager;
        initComponents();
        // setSelected does not fire an ActionEvent, so the handler that disables the text field
        // never runs here; the starting enabled state is set by hand to match the existing-group
        // mode.
        txtLG.setEnabled(false);
        rbExistLG.setSelected(true);
        cboLocationGroup.init(eveManager);
        // Without the Location Group-View permission the new-group button is disabled, which
        // leaves only the existing-group list selectable.
        if (!eveManager.isAuthorized("Location Group-View", false)) {
            rbNewLG.setEnabled(false);
        }
    }

    /**
     * In existing mode this returns the combo's selected ID. In new mode each call sends a fresh
     * updateGroup request. The ID is taken from the group object in a response of type 102 or 105,
     * a response of type 201 throws, and any other type gives -1.
     */
    public int getLocationGroup() throws Exception {
        if (rbExistLG.isSelected()) {
            return cboLocationGroup.getSelectedID();
        }else{
            EVEvent event = eveManager.createRequest("Location Group", "updateGroup");
            LocationGroupRecord locationGroupRecord = new LocationGroupRecord();
            locationGroupRecord.setDefaultValues();
            locationGroupRecord.setName(txtLG.getText());
            LocationGroupObject lgo = new LocationGroupObject(locationGroupRecord);
            event.addObject("group", lgo);
            event.add("cascadeActivationChange", 1);
            EVEvent response = eveManager.sendAndWait(event);
            switch (response.getMessageType()) {
                case 102:
                case 105:
                    // The ID is read from the group object returned in the response, not from the
                    // one that was sent.
                    lgo = (LocationGroupObject)response.getObject("group");
                    return lgo.getID();
                case 201:
                    throw new Exception("Could not create new Location Group.");
            }
            // Reached for any response type other than 102, 105 or 201.
            return -1;
        }
    }

    @Override
    public String getStepContentTitle() {
        return "Select Location Group";
    }

    @Override
    public String getStepInstructions() {
        return "Select the Location Group for this location.";
    }

    @Override
    public String getStepTitle() {
        return "Select Location Group";
    }

    /**
     * Keeps the wizard on this step until the active input is usable, and shows an error dialog
     * for each rejection. In new mode, null or empty text fails; otherwise a getLocationGroup
     * lookup by name runs, and a reply of type 102 means the name is taken. A thrown exception
     * also fails. A whitespace-only name such as " " passes the length check. In existing mode, a
     * selected ID of 0 or less fails.
     */
    public boolean isStepValid() {
        boolean valid = true;
        if (rbNewLG.isSelected()) {
            String lgName = txtLG.getText();
            if (lgName != null && lgName.length() > 0) {
                try {
                    EVEvent event = eveManager.createRequest("Location Group", "getLocationGroup");
                    event.add("name", lgName);
                    EVEvent response = eveManager.sendAndWait(event);
                    if (response.getMessageType() == 102) {
                        JOptionPane.showMessageDialog(getWizardDialog(), "Location Group " + lgName + " already exists.", "Location Group Error", JOptionPane.ERROR_MESSAGE);
                        valid = false;
                    }
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(getWizardDialog(), "Location Group Error. " + e.getMessage() , "Location Group Error", JOptionPane.ERROR_MESSAGE);
                    txtLG.requestFocus();
                    valid = false;
                }
            }else{
                JOptionPane.showMessageDialog(getWizardDialog(), "A Location Group for this new location must be specified.", "Location Group Error", JOptionPane.ERROR_MESSAGE);
                txtLG.requestFocus();
                valid = false;
            }
        }else{
            valid = (cboLocationGroup.getSelectedID() > 0);
            if (!valid) {
                JOptionPane.showMessageDialog(getWizardDialog(), "A Location Group for this new location must be specified.", "Location Group Error", JOptionPane.ERROR_MESSAGE);
                cboLocationGroup.requestFocus();
            }
        }
        return valid;
    }

    /**
     * Only the input that matches the selected radio button is enabled; the other one is disabled,
     * so the user cannot edit it.
     */
    private void rbNewLGActionPerformed() {
        txtLG.setEnabled(true);
        cboLocationGroup.setEnabled(false);
    }

    private void rbExistLGActionPerformed() {
        txtLG.setEnabled(false);
        cboLocationGroup.setEnabled(true);
    }

    /**
     * Builds a two-row grid. Column 0 holds the radio buttons, and column 1 holds the combo in row
     * 0 beside Existing and the text field in row 1 beside New.
     */
    private void initComponents() {
        txtLG = new JTextField2();
        cboLocationGroup = new PPStringLocationGroupID();
        rbExistLG = new JRadioButton();
        rbNewLG = new JRadioButton();

        //======== this ========
        setName("this");
        // The third column and third row carry a tiny weight of 1.0E-4, so they take any extra
        // space and the controls stay packed at the top left; column 1 asks for a width of 168.
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {0, 168, 0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {0, 0, 0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

        //---- txtLG ----
        txtLG.setName("ConsignmentNewLocGroupNewNametxt");
        add(txtLG, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(4, 5, 0, 0), 0, 0));

        //---- cboLocationGroup ----
        cboLocationGroup.setMinimumSize(new Dimension(200, 22));
        cboLocationGroup.setName("ConsignmentNewLocGroupExistingLocationGroupcbo");
        cboLocationGroup.setPreferredSize(new Dimension(200, 22));
        add(cboLocationGroup, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 0), 0, 0));

        //---- rbExistLG ----
        rbExistLG.setText("Existing Location Group :");
        rbExistLG.setMargin(new Insets(0, 0, 0, 0));
        rbExistLG.setName("ConsignmentNewLocGroupExistLGrdb");
        rbExistLG.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                rbExistLGActionPerformed();
            }
        });
        add(rbExistLG, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));

        //---- rbNewLG ----
        rbNewLG.setText("New Location Group:");
        rbNewLG.setMargin(new Insets(0, 0, 0, 0));
        rbNewLG.setName("CondignmentNewLocNewLGrdb");
        rbNewLG.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                rbNewLGActionPerformed();
            }
        });
        add(rbNewLG, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(4, 0, 0, 0), 0, 0));

        //---- bindings ----
        ButtonGroup btnGroup = new ButtonGroup();
        // Grouping makes the buttons exclusive, so selecting one deselects the other and the
        // handlers only have to toggle enabled states.
        btnGroup.add(rbExistLG);
        btnGroup.add(rbNewLG);
    }
}
