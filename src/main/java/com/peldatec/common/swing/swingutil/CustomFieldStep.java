/*
 * Shows a CustomFieldPanel as one wizard step that fills the whole step area, and hands data
 * retrieval, the emptiness check and the validity check straight to that panel.
 */
package com.peldatec.common.swing.swingutil;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.util.CustomFieldDTO;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

/**
 * Custom field Step for the Wizard
 * 
 */
public class CustomFieldStep extends WizardStep {

	private CustomFieldPanel customFieldPanel = null;

	public CustomFieldStep(int modId, EVEManager eveManager) {
		// init() must run first because it creates the panel that the following calls use; until
		// then the field is null.
		init();
		// When the ShowRequiredCFOnly property is unset the default is true; any value other than
		// "true" (case ignored) gives false.
		boolean showRequiredOnly = Boolean.parseBoolean(System.getProperty("ShowRequiredCFOnly", Boolean.TRUE.toString()));
		customFieldPanel.init(null, modId, eveManager, showRequiredOnly);
		customFieldPanel.setEnabled(true);
	}

	private void init() {
		customFieldPanel = new CustomFieldPanel();
		this.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		this.add(customFieldPanel, gridBagConstraints);
	}

	public ArrayList<CustomFieldDTO> getData() {
		return customFieldPanel.getData();
	}

	public boolean isEmpty() {
		return customFieldPanel.isEmpty();
	}

	public String getStepContentTitle() {
		return "Custom Fields";
	}

	public String getStepTitle() {
		return "Custom Fields";
	}

	public String getStepInstructions() {
		return "Enter the Custom Field Values and press Finish.";
	}

	/**
	 * The wizard's validity gate is the panel's own check; when it fails, the fixed text from
	 * getInvalidStepReason is the explanation.
	 */
	public boolean isStepValid() {
		return customFieldPanel.isPanelValid();
	}

	public String getInvalidStepReason() {
		return "Please specify a value for all required custom field(s).";
	}
}
