/*
 * Reuses MiscItemStep's description and amount fields, giving them a tax title and instructions.
 */
package com.peldatec.client.modules.so.wizards.addsoitem;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.so.SO;
import com.peldatec.common.data.soitem.SOItem;

/**
 * A tax line of the order.
 */
public class AddTaxStep extends MiscItemStep {

	public AddTaxStep(SOItem soItem, SO so, EVEManager eveManager) {
		super(soItem, "Tax", "Enter the name of the tax and its amount.");
	}
}
