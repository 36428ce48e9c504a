/*
 * Final wizard step, which shows the conversion the user has built before finish runs. Each time
 * it is shown, it formats forward and inverse summaries from the shared helper. It displays the
 * forward one in a read-only field and stores both back in the helper, where
 * AddConvController.finish reads them. The step is always valid, so the user can finish from here
 * or go back to change earlier choices.
 */
package com.peldatec.client.modules.uom.wizards.addconv;

import com.peldatec.client.modules.uom.ConversionDescriptionFormatter;
import com.jdc.components.wizard.WizardStep;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class ConfirmationStep extends WizardStep {

    private JTextField jLabelPrimaryConversion;

    private JPanel jPanelLayoutHelper;

    /**
     * Field initializers run before the constructor body even though the helper field is declared
     * at the bottom of the class, so this assignment is not overwritten by its null initializer.
     */
    public ConfirmationStep(NewConversionHelper useHelper) {
        initComponents();
        helper = useHelper;
        
    }

    private void initComponents() {
        jLabelPrimaryConversion = new JTextField();
        jPanelLayoutHelper = new JPanel();

        setName("UOMAddConvConfirmStep");
        setLayout(new GridBagLayout());
        // Placeholder only; onShow replaces it with the real summary before the user sees the
        // step.
        jLabelPrimaryConversion.setText("Multiply quarts by 4 to get cups");
        jLabelPrimaryConversion.setName("UOMAddConversionText");
        jLabelPrimaryConversion.setEditable(false);
        add(jLabelPrimaryConversion,
            new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST
                                   , GridBagConstraints.NONE, new java.awt.Insets(2, 10, 0, 0), 0, 0));

        jPanelLayoutHelper.setName("UOMAddConvEmptyPanelConfirmStep");
        jPanelLayoutHelper.setLayout(new FlowLayout());
        // Filler panel with weights of 1.0 soaks up the spare space so the summary field stays at
        // the top left.
        add(jPanelLayoutHelper,
            new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER
                                   , GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));

    }

    public String getStepContentTitle() {
        return "Confirmation";
    }

    public String getStepInstructions() {

        String rv = "Verify the conversion is correct;";
        rv += "if changes are necessary, use the back button to make the needed changes.";

        return rv;
    }

    public String getStepTitle() {
        return "Conversion Summaries";
    }

    public boolean isStepValid() {
        return true;
    }

    public void onHide() {
    }
    public void onShow() {

        // Descriptions are recomputed on every showing, so edits made after going back are
        // reflected, and they are written to the helper here because finish uses only the stored
        // text.
        String baseSummary = ConversionDescriptionFormatter.getDescription(helper);
        jLabelPrimaryConversion.setText(baseSummary);
        helper.setDescription(baseSummary);

        String inverseSummary = ConversionDescriptionFormatter.getInverseDescription(helper);
        helper.setInverseDescription(inverseSummary);
    }

    private NewConversionHelper helper = null;

}
