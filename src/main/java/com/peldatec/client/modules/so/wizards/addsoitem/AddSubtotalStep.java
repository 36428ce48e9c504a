/*
 * A wizard step that shows only an explanatory label. When the wizard checks it, it marks the
 * sales order item as a subtotal line through its description and always accepts.
 */
package com.peldatec.client.modules.so.wizards.addsoitem;

import com.peldatec.common.data.soitem.SOItem;
import com.jdc.components.wizard.WizardStep;

import javax.swing.JLabel;

/**
 * A subtotal line: it totals the lines above it, so it asks nothing.
 */
public class AddSubtotalStep extends WizardStep {

	private SOItem soItem;

	public AddSubtotalStep(SOItem soItem) {
		this.soItem = soItem;
		add(new JLabel("A subtotal of the items above it will be added."));
	}

	public String getStepTitle() {
		return "Subtotal";
	}

	public String getStepContentTitle() {
		return "Subtotal";
	}

	public String getStepInstructions() {
		return "Press Finish to add the subtotal.";
	}

	/**
	 * The description is written only when the wizard validates this step, never in the
	 * constructor.
	 */
	public boolean isStepValid() {
		soItem.setDescription("Subtotal");
		return true;
	}
}
