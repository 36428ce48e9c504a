/*
 * Collects the new unit's abbreviation in the add-UOM wizard. onShow loads the value held in the
 * shared NewUOMHelper and focuses the field. isStepValid rejects a blank entry and any code the
 * helper reports as already used. onHide stores the trimmed text back into the helper.
 */
package com.peldatec.client.modules.uom.wizards.addunit;

import com.jdc.components.wizard.WizardStep;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class AbbrevStep extends WizardStep {
    
    /** Creates new form AbbrevStep */
    public AbbrevStep(NewUOMHelper helper) {
        initComponents();
        this.helper = helper;
    }
    
	/**
	 * Row 0 holds the prompt and the field, and the two warning labels span both columns on rows 1
	 * and 2. The last label has weights of 1.0, so it absorbs the spare space and keeps the
	 * content at the top left.
	 */
	private void initComponents() {
        jLabelAbbrevPrompt = new JLabel();
        jTextFieldAbbrev = new JTextField();
        jLabelTruncationWarning1 = new JLabel();
        jLabelTruncationWarning2 = new JLabel();

        setName("UOMAddUnitAbbrevPanel");
        setLayout(new java.awt.GridBagLayout());

        jLabelAbbrevPrompt.setText("The abbreviation for this UOM is:");
        jLabelAbbrevPrompt.setName("jLabelAbbrevPrompt");
        add(jLabelAbbrevPrompt, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 12, 0, 0), 0, 0));

        jTextFieldAbbrev.setMinimumSize(new java.awt.Dimension(40, 21));
        jTextFieldAbbrev.setName("UOMAddUnitAbbrevTextField");
        jTextFieldAbbrev.setPreferredSize(new java.awt.Dimension(40, 21));
        add(jTextFieldAbbrev, new java.awt.GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 12, 0, 0), 0, 0));

        // This is only text: nothing in this step limits the length of the abbreviation.
        jLabelTruncationWarning1.setText("Warning! Abbreviations of more than 4 character");
        jLabelTruncationWarning1.setName("jLabelTruncationWarning1");
        add(jLabelTruncationWarning1, new java.awt.GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 12, 0, 0), 0, 0));

        jLabelTruncationWarning2.setText("may be truncated in reports.");
        jLabelTruncationWarning2.setName("jLabelTruncationWarning2");
        add(jLabelTruncationWarning2, new java.awt.GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 12, 0, 0), 0, 0));

    }
    
    public String getStepContentTitle() {
        return "Select Abbreviation";
    }
    
    public String getStepInstructions() {
        return "Enter a short abbreviation for this unit";
    }
    
    public String getStepTitle() {
        return "Select New UOM Abbreviation";
    }
    
    public boolean isStepValid() {
        // The text is trimmed, so surrounding spaces count neither toward emptiness nor toward
        // uniqueness. For example, "  kg " is checked as "kg".
        String abbrev = jTextFieldAbbrev.getText().trim();
        if( abbrev.trim().equals("") ) {
            setInvalidStepReason("Abbreviation of new UOM not entered");
            return false;
        }
        // The check sends a blocking request through the helper. A missing reply also returns
        // false, so the step is invalid in that case too.
        if( !helper.isCodeUnique(abbrev) ) {
        	setInvalidStepReason("This abbreviation is already being used");
        	return false;
        }
        return true;
    }
    
    public void onHide() {
        // Stores the same trimmed form that validation checked.
        helper.setAbbrev(jTextFieldAbbrev.getText().trim());
    }
    
    @Override
    public void onShow() {
        // The helper starts with an empty abbreviation, so the field is blank on the first visit
        // and shows the earlier entry when the user comes back.
        jTextFieldAbbrev.setText(helper.getAbbrev());
        jTextFieldAbbrev.requestFocus();
    }
    
    // Variables declaration - do not modify
    private JLabel jLabelAbbrevPrompt;
    private JTextField jTextFieldAbbrev;
    private JLabel jLabelTruncationWarning1;
    private JLabel jLabelTruncationWarning2;
    // End of variables declaration
    
    
    private NewUOMHelper helper;
    
}
