/*
 * Collects the new unit's name in the add-UOM wizard. onShow loads the value held in the shared
 * NewUOMHelper and focuses the field. isStepValid rejects a blank name and any name the helper
 * reports as taken. onHide stores the trimmed text back into the helper.
 */
package com.peldatec.client.modules.uom.wizards.addunit;

import com.jdc.components.wizard.WizardStep;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class NameStep extends WizardStep {
    
    /** Creates new form NameStep */
    public NameStep(NewUOMHelper helper) {
        initComponents();
        this.helper = helper;
    }
    
	/**
	 * The text field fills horizontally with weights of 1.0 and a 12-pixel right inset, so it
	 * stretches across the panel beside the label.
	 */
	private void initComponents() {
        jLabelPromptName = new JLabel();
        jTextFieldName = new JTextField();

        setName("UOMAddUnitNamePanel");
        setLayout(new java.awt.GridBagLayout());

        jLabelPromptName.setText("The name for this UOM is:");
        jLabelPromptName.setName("jLabelPromptName");
        add(jLabelPromptName, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 12, 0, 0), 0, 0));

        jTextFieldName.setMinimumSize(new java.awt.Dimension(100, 21));
        jTextFieldName.setName("UOMAddUnitNameTextField");
        jTextFieldName.setPreferredSize(new java.awt.Dimension(100, 21));
        add(jTextFieldName, new java.awt.GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, java.awt.GridBagConstraints.NORTH, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(6, 12, 0, 12), 0, 0));

    }
    
    public String getStepContentTitle() {
        return "Name UOM";
    }
    
    public String getStepInstructions() {
        return "Enter name for the new UOM.";
    }
    
    public String getStepTitle() {
        return "Naming the new UOM";
    }
    
    public boolean isStepValid() {
        // Trimming means "  metre " is validated and stored as "metre".
        String name = jTextFieldName.getText().trim();
        if( name.trim().equals("") ) {
            setInvalidStepReason("Name of new UOM not entered");
            return false;
        }
        // A missing reply from the uniqueness request also counts as not unique, so the step stays
        // invalid.
        if( !helper.isNameUnique(name) ) {
        	setInvalidStepReason("This name is already being used");
        	return false;
        }
        return true;
    }
    
    public void onHide() {
        // Stores the same trimmed form that validation checked.
        helper.setName(jTextFieldName.getText().trim());
    }
    
    @Override
    public void onShow() {
        // Shows the empty initial name on the first visit and the earlier entry when the user
        // returns to this step.
        jTextFieldName.setText(helper.getName());
        jTextFieldName.requestFocus();
    }
    
    // Variables declaration - do not modify
    private JLabel jLabelPromptName;
    private JTextField jTextFieldName;
    // End of variables declaration
    private NewUOMHelper helper;
    
}
