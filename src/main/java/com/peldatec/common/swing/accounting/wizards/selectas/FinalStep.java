/*
 * A closing wizard step that shows fixed, read-only instructions and accepts any state. The flag
 * passed to the constructor retitles the step and also decides, in setupWizardButtons, whether the
 * "FINISH" button event is fired. initContent adds the prepared panel when the step is shown.
 */
package com.peldatec.common.swing.accounting.wizards.selectas;

import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.util.FbiException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class FinalStep extends FBWizardStep {

	/**
	 * Set once in the constructor and read again by setupWizardButtons.
	 */
	boolean isSetup = false;

	/**
	 * Constructor
	 */
	public FinalStep(boolean isSetup) {
		super("Finished", "");
		// Components are built before the flag is stored; initComponents does not read it.
		initComponents();
		this.isSetup = isSetup;
		if (isSetup)
			setTitle("Finished Accounting");

	}

	private void initComponents() {
		finalInstructionspnl = new JPanel();
		jTextArea = new JTextArea();

		//======== finalInstructionspnl ========
		{
			finalInstructionspnl.setName("AccountingFinalStepPnl");
			finalInstructionspnl.setLayout(new GridBagLayout());

			//---- jTextArea ----
			jTextArea.setEditable(false);
			// Word-style line wrapping breaks the long text at word boundaries, and the non-opaque
			// setting below lets the panel background show through.
			jTextArea.setLineWrap(true);
			jTextArea.setText("Turn off Inventory and Purchase Orders in QuickBooks since these " +
				"functions are now being handled by Fishbowl.  \n\n" +
				"Do this in QuickBooks by selecting Edit | Preferences and selecting " +
				"'Items & Inventory' on the left side of the dialog.  Select the " +
				"'Company Preferences' tab and make sure that 'Inventory and purchase " +
				"orders are active' is unchecked.  Then press OK to have it accept " +
				"your changes.\n\n\n" +
				"Note: In order to change company preferences in QuickBooks you have " +
				"to login to the company file (with administrative rights) in Single-User " +
				"mode.  If you are unable to change Company Preferences, go to File | " +
				"Switch to Single-User Mode.  You can change it back to Multi-User Mode " +
				"after you have modified the Company Preferences.\n");
			jTextArea.setWrapStyleWord(true);
			jTextArea.setName("AccountingFinalStepTxa");
			jTextArea.setOpaque(false);
			// Weights of 1.0 with BOTH fill let the text area take all the space the panel gets.
			finalInstructionspnl.add(jTextArea, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		}


	}

	/**
	 * Empty, so this step never blocks the wizard.
	 */
	public void validateStep() throws FbiException {	}

	protected void initContent() {
		addComponent(finalInstructionspnl);
	}

	private JPanel finalInstructionspnl;
	private JTextArea jTextArea;

	/**
	 * Without the setup flag, only the base button setup runs.
	 */
	public void setupWizardButtons() {
		super.setupWizardButtons();
		if (isSetup)
			fireButtonEvent(3300, "FINISH");
	}


}
