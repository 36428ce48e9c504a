/*
 * Holds two grouped radio buttons, with manufacture selected by default, and never refuses
 * validation. The choice is not written to the item. It is exposed through createWorkOrder, along
 * with the line, the part and the part's default bill of materials, for whoever reads the step
 * afterwards.
 */
package com.peldatec.client.modules.so.wizards.addsoitem;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.part.Part;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.eve.modules.BOMModule;
import com.dortevia.fbdata.manufacture.BOMCache;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Whether a line of a part made to order is manufactured for the order, from the part's default
 * bill of materials, or taken from stock.
 */
public class SelectSourceStep extends WizardStep {

	private SOItem soItem;
	private Part part;
	private EVEManager eveManager;
	private JRadioButton rdoManufacture = new JRadioButton("Manufacture it (a new manufacture order)", true);
	private JRadioButton rdoStock = new JRadioButton("Take it from stock");

	public SelectSourceStep(SOItem soItem, Part part, EVEManager eveManager) {
		this.soItem = soItem;
		this.part = part;
		this.eveManager = eveManager;
		rdoManufacture.setName("rdoManufacture");
		rdoStock.setName("rdoStock");
		ButtonGroup group = new ButtonGroup();
		group.add(rdoManufacture);
		group.add(rdoStock);
		JPanel pnlSource = new JPanel(new GridLayout(0, 1));
		pnlSource.add(rdoManufacture);
		pnlSource.add(rdoStock);
		setLayout(new BorderLayout());
		add(pnlSource, BorderLayout.NORTH);
	}

	public String getStepTitle() {
		return "Source";
	}

	public String getStepContentTitle() {
		// part must be non-null, since both this title and the instructions call getNumber on it.
		return "Source of " + part.getNumber();
	}

	public String getStepInstructions() {
		return "Choose whether " + part.getNumber() + " is manufactured for this order or taken from stock.";
	}

	public boolean isStepValid() {
		// Nothing is written here; readers call createWorkOrder to learn the choice.
		return true;
	}

	public boolean createWorkOrder() {
		return rdoManufacture.isSelected();
	}

	/**
	 * The part's default bill of materials.
	 */
	public BOMCache getBOM() {
		// Looks the BOM up in the client's cached data by the part's default BOM id on every call.
		// The result therefore reflects the cache at the time of the call, not when the step was
		// built.
		return (BOMCache) eveManager.getCacheFBData().getData(BOMModule.LIST_BOM, part.getDefaultBOMID());
	}

	public SOItem getSOItem() {
		return soItem;
	}

	public Part getPart() {
		return part;
	}
}
