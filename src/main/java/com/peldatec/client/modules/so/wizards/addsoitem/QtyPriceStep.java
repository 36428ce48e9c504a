/*
 * Shows the quantity (starting at 1), the line's unit and its unit price. onShow copies the unit
 * and price from the shared SOItem, so they reflect the product chosen in an earlier step.
 * Validation parses both fields onto the SOItem and then leaves the quantity rules to
 * SOModuleClient.checkSOItemQtyAndUOM.
 */
package com.peldatec.client.modules.so.wizards.addsoitem;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.so.SOModuleClient;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The quantity and unit price of a sale or credit line; the price starts at the product's price
 * for the customer.
 */
public class QtyPriceStep extends WizardStep {

	private SOItem soItem;
	private JTextField txtQuantity = new JTextField("1");
	private JTextField txtUnitPrice = new JTextField();
	private JLabel lblUOM = new JLabel();

	public QtyPriceStep(SOItem soItem, EVEManager eveManager) {
		this.soItem = soItem;
		txtQuantity.setName("txtQuantity");
		txtUnitPrice.setName("txtUnitPrice");
		JPanel pnlFields = new JPanel(new GridLayout(0, 2, 6, 6));
		pnlFields.add(new JLabel("Quantity:"));
		pnlFields.add(txtQuantity);
		pnlFields.add(new JLabel("Unit:"));
		pnlFields.add(lblUOM);
		pnlFields.add(new JLabel("Unit Price:"));
		pnlFields.add(txtUnitPrice);
		setLayout(new BorderLayout());
		add(pnlFields, BorderLayout.NORTH);
	}

	public void onShow() {
		lblUOM.setText(String.valueOf(soItem.getUOM()));
		// A null price leaves the field as it is. toPlainString avoids exponent notation, e.g. a
		// value of 1.5E+2 is shown as 150.
		if (soItem.getUnitPrice() != null)
			txtUnitPrice.setText(soItem.getUnitPrice().bigDecimalValue().toPlainString());
	}

	public String getStepTitle() {
		return "Quantity and Price";
	}

	public String getStepContentTitle() {
		return "Quantity and Price";
	}

	public String getStepInstructions() {
		return "Enter how many to sell of " + soItem.getProductNum() + " and the price of one.";
	}

	/**
	 * Refuses a quantity that is not above zero or not whole in a unit counted whole.
	 */
	public boolean isStepValid() {
		try {
			// The quantity is set before the price, so a price that fails to parse still leaves
			// the new quantity on the item. A quantity such as "abc" or an empty field throws here
			// and lands in the catch.
			soItem.setQuantity(new Quantity(new BigDecimal(txtQuantity.getText().trim()), soItem.getUOMID()));
			soItem.setUnitPrice(new Money(txtUnitPrice.getText().trim()));
		} catch (NumberFormatException e) {
			setInvalidStepReason("Enter the quantity and the unit price as numbers.");
			return false;
		}
		// This step is passed along with the item, and the check's boolean becomes the step's own
		// result.
		return SOModuleClient.checkSOItemQtyAndUOM(soItem, this);
	}
}
