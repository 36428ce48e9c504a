/*
 * A wizard step with a scrolling list of the descriptions of short items. Callers fill it through
 * addItem. It always validates, since it only informs.
 */
package com.peldatec.client.modules.so.wizards.addsoitem;

import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Tells the user which items are short, so that they will be backordered.
 */
public class BackorderStep extends WizardStep {

	/**
	 * The model backs the JList, so each element added shows in the list at once.
	 */
	private DefaultListModel<String> items = new DefaultListModel<String>();

	public BackorderStep() {
		JList<String> lstItems = new JList<String>(items);
		lstItems.setName("lstBackorderItems");
		setLayout(new BorderLayout());
		add(new JScrollPane(lstItems), BorderLayout.CENTER);
	}

	public String getStepTitle() {
		return "Backorder";
	}

	public String getStepContentTitle() {
		return "Insufficient Inventory";
	}

	public String getStepInstructions() {
		return "There is not enough available to sell of the items below. They will be backordered.";
	}

	public boolean isStepValid() {
		return true;
	}

	/**
	 * Lists a short item, by its description.
	 */
	public void addItem(String description) {
		// Each call adds one entry in call order, with no check for duplicates.
		items.addElement(description);
	}
}
