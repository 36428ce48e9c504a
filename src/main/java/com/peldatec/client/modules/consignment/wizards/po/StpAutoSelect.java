/*
 * Wizard step that offers two exclusive choices, auto replenish or manual inventory entry, and
 * exposes the choice as the manual flag. Item listeners on both radio buttons recompute the flag
 * from the manual button's state. WizCreatePO reads isManual when this step is hidden and again in
 * finish.
 */
package com.peldatec.client.modules.consignment.wizards.po;

import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * Select whether items are added manually or with the reorder points.
 */
public class StpAutoSelect extends WizardStep {

    /**
     * Starts false to match the replenish button, which is selected before any listener is
     * attached, so no item event sets the flag at startup.
     */
    private boolean manual = false;
    private JRadioButton radReplenish;
    private JRadioButton radManualAdd;

    public StpAutoSelect() {
        initComponents();
    }

    public String getStepContentTitle() {
        return "Select Create Method";
    }

    public String getStepInstructions() {
        return "Select if you wish to add items manually or with the reorder points.";
    }

    public String getStepTitle() {
        return "Select Create Method";
    }

    /**
     * Always valid: one button starts selected and the ButtonGroup keeps exactly one of the two
     * selected.
     */
    public boolean isStepValid() {
        return true;
    }

    private void initComponents() {
        radReplenish = new JRadioButton();
        radManualAdd = new JRadioButton();

        //======== this ========
        setName("this");
        // One column and two rows; the trailing entries weighted 1.0E-4 take the extra space, so
        // both buttons stay at the top left under their insets.
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {0, 0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {0, 0, 0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

        //---- radReplenish ----
        radReplenish.setSelected(true);
        radReplenish.setText("Auto Replenish");
        radReplenish.setToolTipText("Select this type if you wish the Replenish to pick, pack, and ship the Inventory to a new Location Group.");
        radReplenish.setBorder(BorderFactory.createEmptyBorder());
        radReplenish.setFocusable(false);
        radReplenish.setMargin(new Insets(0, 0, 0, 0));
        radReplenish.setName("ConsignmentSOReplenishrdb");
        radReplenish.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                radReplenishItemStateChanged();
            }
        });
        add(radReplenish, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(25, 15, 0, 0), 0, 0));

        //---- radManualAdd ----
        radManualAdd.setText("Manually Enter Inventory");
        radManualAdd.setToolTipText("Select this type if you wish the Replenish to create a pick to move the Inventory to a new Location Group.");
        radManualAdd.setBorder(BorderFactory.createEmptyBorder());
        radManualAdd.setFocusable(false);
        radManualAdd.setMargin(new Insets(0, 0, 0, 0));
        radManualAdd.setName("ConsignmentSOManualrdb");
        radManualAdd.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                radManualAddItemStateChanged();
            }
        });
        add(radManualAdd, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(15, 15, 0, 0), 0, 0));

        //---- bindings ----
        ButtonGroup bgType = new ButtonGroup();
        bgType.add(radReplenish);
        bgType.add(radManualAdd);
    }

    /**
     * Both handlers read radManualAdd instead of the event. A switch fires a deselect event on one
     * button and a select event on the other, and either way the flag ends equal to the manual
     * button's state.
     */
    private void radManualAddItemStateChanged() {
        manual = radManualAdd.isSelected();
    }

    private void radReplenishItemStateChanged() {
        manual= radManualAdd.isSelected();
    }

    public boolean isManual() {
        return manual;
    }
}
