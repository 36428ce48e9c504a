package com.peldatec.client.modules.so.wizards.addsoitem;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.soitem.SOItem;

/**
 * A discount line: an amount taken off the order.
 */
public class AddDiscountStep extends MiscItemStep {

	public AddDiscountStep(SOItem soItem, EVEManager eveManager) {
		super(soItem, "Discount", "Enter what the discount is for and the amount taken off.");
	}
}
