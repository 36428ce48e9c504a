/*
 * Offers one radio button per entry in TYPES, grouped so that only one can be selected. The button
 * whose id matches the SOItem's current type starts selected. Validation copies the selected
 * type's id back to the item.
 */
package com.peldatec.client.modules.so.wizards.addsoitem;

import com.peldatec.common.data.soitem.SOItem;
import com.dortevia.sdk.constants.SOItemTypeConst;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The first step: which kind of line to add. Leaving it sets the line's type.
 */
public class SOItemTypeStep extends WizardStep {

	/**
	 * This order is the order of the buttons on screen, and it indexes rdoTypes one to one.
	 */
	private static final SOItemTypeConst[] TYPES = { SOItemTypeConst.SALE, SOItemTypeConst.CREDIT_RETURN, SOItemTypeConst.MISC_SALE,
			SOItemTypeConst.MISC_CREDIT, SOItemTypeConst.SUBTOTAL, SOItemTypeConst.DISCOUNT_AMOUNT, SOItemTypeConst.ASSOC_PRICE, SOItemTypeConst.TAX };

	private SOItem soItem;
	private JRadioButton[] rdoTypes = new JRadioButton[TYPES.length];

	public SOItemTypeStep(SOItem soItem) {
		this.soItem = soItem;
		JPanel pnlTypes = new JPanel(new GridLayout(0, 1));
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < TYPES.length; i++) {
			// If the item's type id matches none of the entries, no button starts selected.
			rdoTypes[i] = new JRadioButton(TYPES[i].getName(), TYPES[i].getId() == soItem.getTypeID());
			rdoTypes[i].setName("rdo" + TYPES[i].name());
			group.add(rdoTypes[i]);
			pnlTypes.add(rdoTypes[i]);
		}
		setLayout(new BorderLayout());
		add(pnlTypes, BorderLayout.NORTH);
	}

	public String getStepTitle() {
		return "Item Type";
	}

	public String getStepContentTitle() {
		return "Item Type";
	}

	public String getStepInstructions() {
		return "Choose the kind of item to add to the sales order.";
	}

	public boolean isStepValid() {
		for (int i = 0; i < TYPES.length; i++) {
			// With nothing selected, the item keeps its previous type id and the step still
			// passes.
			if (rdoTypes[i].isSelected())
				soItem.setTypeID(TYPES[i].getId());
		}
		return true;
	}
}
