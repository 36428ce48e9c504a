package com.peldatec.client.modules.inventory.wizards.move;

import com.peldatec.common.data.inventory.InvBusinessLogic;
import com.peldatec.common.data.inventory.MoveData;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * Step of the inventory move wizard in which users select the type of move
 * to execute.
 */
public class TypeStep extends WizardStep
{

	private InvBusinessLogic invLogic;

    private javax.swing.JLabel spacerLabel;
    private javax.swing.JRadioButton transferRadioButton;
    private javax.swing.JRadioButton yieldRadioButton;
    private javax.swing.JLabel jLabel1;
	
	/**
	 * Standard class initializer.
	 */
	public TypeStep(InvBusinessLogic logic) 
	{
		invLogic = logic;
		initComponents();
	}
	
	/**
	 * Returns the title for the ContentPanel. This should
	 * be a short title that reflects the content that the
	 * step contains.
	 */
	public String getStepContentTitle() {
		return "Type of move";
	}
	
	/**
	 * Returns the title for the WizardStep. This should also
	 * be a short title briefly reflecting the contents of the 
	 * step.
	 */
	public String getStepTitle() {
		return "Select the type of move to perform.";
	}

	/**
	 * Returns the specific instructions for the step.
	 */
	public String getStepInstructions() {
		return "A transfer will move a tag to a new location. A yield "
			+ "will move part or all of one tag to another tag.";
	}

	/**
	 * Tests whether the step is valid. If not valid, the reason
	 * for the failure is set and false is returned.
	 */
	public boolean isStepValid() 
	{
		// Either option is valid. The invalid branch is reached only when neither button is
		// selected.
		if(transferRadioButton.isSelected())
		    return true;
		if(yieldRadioButton.isSelected())
		    return true;
		setInvalidStepReason("You must select a type of move to perform.");
		return false;
	}

	/**
	 * No help is available for this step.
	 */
	public void showHelp() {
	}

	/**
	 * Stores the selected move type in the move data before the
	 * step is hidden.
	 */
	public void onHide() 
	{
		MoveData moveData = invLogic.getMoveData();
		// Only the transfer flag is stored; a yield is recorded as not a transfer.
		moveData.setTransfer(transferRadioButton.isSelected());
	}

	/**
	 * Selects the radio button matching the current move data
	 * before the step becomes visible.
	 */
	@Override
	public void onShow() 
	{
		MoveData moveData = invLogic.getMoveData();
		// Restores the stored move type when the user returns to this step.
		if(moveData.isTransfer())
		{
		    transferRadioButton.setSelected(true);
		    transferRadioButton.requestFocus();
		}
		else
		{
		    yieldRadioButton.setSelected(true);
			yieldRadioButton.requestFocus();
		}
	}
	
	
	/**
     * Private method used to initialize all of the user components
     * for the step.
     */
	private void initComponents()
	{
        // Grab components
        spacerLabel = new javax.swing.JLabel();
        transferRadioButton = new javax.swing.JRadioButton();
        yieldRadioButton = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
                
        // Set step information
        setName("this"); // NOI18N       
        
        // setup the layout
        this.setLayout(new java.awt.GridBagLayout());
        
        // Set spacerLabel properties
        spacerLabel.setName("spacerLabel"); // NOI18N
        // The spacer sits below the buttons and takes all spare space, which keeps the buttons at
        // the top.
        this.add(spacerLabel, new java.awt.GridBagConstraints(1, 6, 1, 1, 1.0, 1.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));
        
        // Set transferRadioButton properties
        transferRadioButton.setSelected(true);
        transferRadioButton.setText("Transfer - Move an entire tag to a new location.");
        transferRadioButton.setToolTipText("");
        transferRadioButton.setName("InvMoveTransferrdb"); // NOI18N
        this.add(transferRadioButton, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(2, 10, 0, 0), 0, 0));
        
        // Set yieldRadioButton properties
        yieldRadioButton.setText("Yield - Move the contents of one tag into another.");
        yieldRadioButton.setToolTipText("");
        yieldRadioButton.setName("InvMoveYieldrdb"); // NOI18N
        this.add(yieldRadioButton, new java.awt.GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(2, 10, 0, 0), 0, 0));
        
        // Set jLabel1 properties
        jLabel1.setText("jLabel1");
        jLabel1.setName("jLabel1"); // NOI18N
        
        // Group the move type radio buttons
        ButtonGroup typeButtonGroup = new ButtonGroup();
        typeButtonGroup.add(transferRadioButton);
        typeButtonGroup.add(yieldRadioButton);

	}
	
}
