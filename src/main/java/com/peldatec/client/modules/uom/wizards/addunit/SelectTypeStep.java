/*
 * First step of the add-UOM wizard, where the user picks the measurement type. Each onShow
 * rebuilds the combo from UOMTypeConst's list with a "--" default item and reselects the type held
 * in the shared helper, if there is one. Validation requires a positive selected ID, and onHide
 * stores that ID in the helper.
 */
package com.peldatec.client.modules.uom.wizards.addunit;

import com.dortevia.sdk.constants.UOMTypeConst;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;
import com.jdc.components.wizard.WizardStep;

import java.util.ArrayList;

import javax.swing.JLabel;

public class SelectTypeStep extends WizardStep {
    
    /** Creates new form SelectTypeStep */
    public SelectTypeStep(NewUOMHelper helper) {
        initComponents();
        this.helper = helper;
    }
    public String getStepContentTitle() {
        return "Select a UOM type";
    }
    
    public String getStepInstructions() {
        return "Select the basic type of the new UOM.";
    }
    
    public String getStepTitle() {
        return "Selecting A UOM Type";
    }
    
    public boolean isStepValid() {
        // Only a positive ID counts as a real type; anything else fails with a reason.
        if( jLookupComboBoxUOMTypes.getSelectedID()>0 ) return true;
        setInvalidStepReason("Type of new UOM not selected");
        return false;
    }
    
    public void onHide() {
        // Validation has already required a positive ID, so the helper receives a real type here.
        helper.setType(jLookupComboBoxUOMTypes.getSelectedID());
    }
    
    @Override
    public void onShow() {
        // The items are cleared and refilled on every show, so the list is rebuilt rather than
        // added to on each visit.
        ArrayList<ListItem> uomList = UOMTypeConst.getList();
        jLookupComboBoxUOMTypes.removeAllItems();
        jLookupComboBoxUOMTypes.setRefillData(uomList);
        jLookupComboBoxUOMTypes.setUseDefaultItem(true);
        jLookupComboBoxUOMTypes.setDefaultItemText("--");
        // A type of 0 means no earlier choice was made, so the default item is left showing.
        int id = helper.getType();
        if( id != 0 )
        	jLookupComboBoxUOMTypes.setSelectedID(id);
    }
    
	/**
	 * The label and the combo share row 0. The combo's weights of 1.0 with fill NONE keep it at
	 * 150x21 and push the spare space to the right and below.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
        jLabelUOMWillMeasure = new JLabel();
        jLookupComboBoxUOMTypes = new JLookupComboBox();

        setName("UOMAddUnitTypePanel");
        setLayout(new java.awt.GridBagLayout());

        jLabelUOMWillMeasure.setText("The new UOM will measure:");
        jLabelUOMWillMeasure.setName("jLabelUOMWillMeasure");
        add(jLabelUOMWillMeasure, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 12, 0, 0), 0, 0));

        // In java.awt.Font, style 0 is PLAIN, so the font is plain Dialog at size 11.
        jLookupComboBoxUOMTypes.setFont(new java.awt.Font("Dialog", 0, 11));
        jLookupComboBoxUOMTypes.setMinimumSize(new java.awt.Dimension(150, 21));
        jLookupComboBoxUOMTypes.setName("UOMAddUnitSelectTypeComboBox");
        jLookupComboBoxUOMTypes.setPreferredSize(new java.awt.Dimension(150, 21));
        add(jLookupComboBoxUOMTypes, new java.awt.GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 12, 0, 0), 0, 0));

    }//GEN-END:initComponents
    
    // Variables declaration - do not modify
    private JLabel jLabelUOMWillMeasure;
    private JLookupComboBox jLookupComboBoxUOMTypes;
    // End of variables declaration
    
    
    private NewUOMHelper helper;
    
}
