/*
 * Wizard step that asks which of the two units is larger, using two mutually exclusive radio
 * buttons. onShow rewrites both statements with the actual source and target names. Because the
 * helper is already ordered after construction, onShow also restores the selection that matches
 * targetLarger. isStepValid requires one choice. onHide writes it to the helper as targetLarger
 * and the opposite firstIsBigger, which FactorStep uses for its labels and finish uses for the
 * conversion numbers.
 */
package com.peldatec.client.modules.uom.wizards.addconv;

import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class OrderingStep extends WizardStep {

    private JRadioButton jRadioButtonTargetIsLesser;
    private JRadioButton jRadioButtonTargetIsGreater;
    private JPanel jPanelLayoutHelper;

    public OrderingStep(NewConversionHelper useHelper) {

        initComponents();
        helper = useHelper;

    }

    private void initComponents()
    {
        jRadioButtonTargetIsLesser = new JRadioButton();
        jRadioButtonTargetIsGreater = new JRadioButton();
        jPanelLayoutHelper = new JPanel();

        setName("UOMAddConvOrderPanel");
        setLayout(new GridBagLayout());


        // Placeholder text; onShow replaces both statements with the real unit names.
        jRadioButtonTargetIsLesser.setText("1 XXX is more than 1 YYY");
        jRadioButtonTargetIsLesser.setName("UOMAddConvTargetIsLesserButton");
        add(jRadioButtonTargetIsLesser,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST
                                   , GridBagConstraints.NONE, new java.awt.Insets(6, 12, 0, 0), 0, 0));

        jRadioButtonTargetIsGreater.setText("1 YYY is more than 1 XXX");
        jRadioButtonTargetIsGreater.setName("UOMAddConvTargetIsGreaterButton");
        add(jRadioButtonTargetIsGreater,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST
                                   , GridBagConstraints.NONE, new java.awt.Insets(6, 12, 0, 0), 0, 0));

        jPanelLayoutHelper.setName("jPanelLayoutHelper");
        jPanelLayoutHelper.setLayout(new java.awt.FlowLayout());
        add(jPanelLayoutHelper,
            new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER
                                   , GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        // Grouping makes the two choices exclusive; nothing is selected until onShow restores the
        // helper's order.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(jRadioButtonTargetIsLesser);
        buttonGroup.add(jRadioButtonTargetIsGreater);
    }

    public String getStepContentTitle() {
        return "Unit Relationship";
    }

    public String getStepInstructions() {
        return "In order to help determine your unit conversion, select the true statment:";
    }

    public String getStepTitle() {
        return "Defining the relationship between the units";
    }

    public boolean isStepValid() {
        // This guards against the case where neither statement is selected.
        if (!(jRadioButtonTargetIsGreater.isSelected()
            || jRadioButtonTargetIsLesser.isSelected())) {
            setInvalidStepReason("You must select one of the statements");
            return false;
        }
        return true;
    }

    public void onHide() {
        // The two helper flags are always written as opposites; if neither button is selected, the
        // helper keeps its previous values.
        if(jRadioButtonTargetIsGreater.isSelected()) {
            helper.setTargetLarger(true);
            helper.setFirstIsBigger(false);
        } else if( jRadioButtonTargetIsLesser.isSelected()) {
            helper.setTargetLarger(false);
            helper.setFirstIsBigger(true);
        }
    }

    public void onShow() {
        // Labels are rebuilt on every showing so a target changed in an earlier step appears in
        // the statements.
        String targetUnit = helper.getToTypeString();
        String sourceUnit = helper.getFromTypeString();
        jRadioButtonTargetIsLesser.setText("1 " + sourceUnit + " is greater than 1 " + targetUnit);

        jRadioButtonTargetIsGreater.setText("1 " + targetUnit +" is greater than 1 " + sourceUnit);

        // After construction this check is always true, so one button gets selected on first
        // display (the lesser one, since targetLarger starts false).
        if(helper.isOrdered()) {
            if(helper.isTargetLarger()) {
                jRadioButtonTargetIsGreater.setSelected(true);
            } else {
                jRadioButtonTargetIsLesser.setSelected(true);
            }

        }
    }

    private NewConversionHelper helper = null;

}
