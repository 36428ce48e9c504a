package com.peldatec.client.modules.so.wizards.addsoitem;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.soitem.SOItem;

/**
 * An associated price line: a charge that goes with the items above it, such as a deposit.
 */
public class AddAssocPriceStep extends MiscItemStep {

	public AddAssocPriceStep(SOItem soItem, EVEManager eveManager) {
		super(soItem, "Associated Price", "Enter what the associated price is for and its amount.");
	}
}
