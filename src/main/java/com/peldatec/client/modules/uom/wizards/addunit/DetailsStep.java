/*
 * Optional description step of the add-UOM wizard. onShow loads the helper's details text and
 * focuses the area, and the step always reports itself as valid. onHide copies the text back
 * without trimming it.
 */
package com.peldatec.client.modules.uom.wizards.addunit;

import com.dortevia.gui.textfield.FBTextArea;
import com.jdc.components.wizard.WizardStep;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class DetailsStep extends WizardStep {
    
    /** Creates new form DetailsStep */
    public DetailsStep(NewUOMHelper helper) {
        initComponents();
        this.helper = helper;
    }
    
	/**
	 * The label sits on row 0 and the scroll pane on row 1. The pane uses fill NONE, so it keeps
	 * its preferred 300x51 size even though its weights are 1.0.
	 */
	private void initComponents() {
        scrNote = new JScrollPane();
        txtNote = new FBTextArea();
        jLabelPromptDetails = new JLabel();

        setName("UOMAddUnitDetailsPanel");
        setLayout(new java.awt.GridBagLayout());

        scrNote.setMinimumSize(new java.awt.Dimension(300, 21));
        scrNote.setName("UOMAddUnitDetailsScrollPane");
        scrNote.setPreferredSize(new java.awt.Dimension(300, 51));
        txtNote.setMinimumSize(new java.awt.Dimension(0, 21));
        txtNote.setName("UOMAddUnitDteailsTextArea");
        txtNote.setPreferredSize(new java.awt.Dimension(0, 21));
        scrNote.setViewportView(txtNote);

        add(scrNote, new java.awt.GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 12, 0, 0), 0, 0));

        jLabelPromptDetails.setText("UOM Description:");
        jLabelPromptDetails.setName("jLabelPromptDetails");
        add(jLabelPromptDetails, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 12, 0, 0), 0, 0));

    }
    
    public String getStepContentTitle() {
        return "UOM Description";
    }
    
    public String getStepInstructions() {
        return "Enter a Description for the new Unit of Measure.";
    }
    
    public String getStepTitle() {
        return "Entering UOM Description";
    }
    
    public boolean isStepValid() {
        // The description is optional, so an empty text area is accepted.
        return true;
    }
    
    public void onHide() {
        // Stored as typed, unlike the name and abbreviation, which are trimmed.
        helper.setDetails(txtNote.getText());
    }
    
    @Override
    public void onShow() {
        txtNote.setText(helper.getDetails());
        txtNote.requestFocus(true);
    }
    
    // Variables declaration - do not modify
    private JScrollPane scrNote;
    private FBTextArea txtNote;
    private JLabel jLabelPromptDetails;
    // End of variables declaration
    private NewUOMHelper helper;
    
}
