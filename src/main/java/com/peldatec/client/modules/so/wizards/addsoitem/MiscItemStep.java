/*
 * A wizard step with a description field and an amount field. On validation it writes the
 * description, the amount as unit price, and a quantity of one onto the given sales order item.
 * Subclasses pass their own title and instructions to the protected constructor. The public
 * constructor uses the miscellaneous wording.
 */
package com.peldatec.client.modules.so.wizards.addsoitem;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A line of a description and an amount without a product: a miscellaneous sale or credit, and
 * the discount, associated price and tax lines that extend it.
 */
public class MiscItemStep extends WizardStep {

	private SOItem soItem;
	private String title;
	private String instructions;
	private JTextField txtDescription = new JTextField();
	private JTextField txtAmount = new JTextField();

	public MiscItemStep(SOItem soItem, EVEManager eveManager) {
		this(soItem, "Miscellaneous Item", "Enter what is sold or credited and its amount.");
	}

	protected MiscItemStep(SOItem soItem, String title, String instructions) {
		this.soItem = soItem;
		this.title = title;
		this.instructions = instructions;
		txtDescription.setName("txtDescription");
		txtAmount.setName("txtAmount");
		// Zero rows with two columns puts labels on the left and fields on the right, with as many
		// rows as needed.
		JPanel pnlFields = new JPanel(new GridLayout(0, 2, 6, 6));
		pnlFields.add(new JLabel("Description:"));
		pnlFields.add(txtDescription);
		pnlFields.add(new JLabel("Amount:"));
		pnlFields.add(txtAmount);
		setLayout(new BorderLayout());
		add(pnlFields, BorderLayout.NORTH);
	}

	public String getStepTitle() {
		return title;
	}

	public String getStepContentTitle() {
		return title;
	}

	public String getStepInstructions() {
		return instructions;
	}

	/**
	 * Makes the line one of the amount, with the description.
	 */
	public boolean isStepValid() {
		// A blank or whitespace-only description is refused before the amount is read, so the item
		// is left unchanged.
		if (txtDescription.getText().trim().isEmpty()) {
			setInvalidStepReason("Enter a description.");
			return false;
		}
		// The price is set before the description and quantity, so an amount that fails to parse
		// refuses the step with the item untouched.
		try {
			soItem.setUnitPrice(new Money(txtAmount.getText()));
		} catch (NumberFormatException e) {
			setInvalidStepReason("Enter the amount as a number.");
			return false;
		}
		soItem.setDescription(txtDescription.getText().trim());
		// The quantity is fixed at one, so the amount entered stands for the whole line as a
		// single unit.
		soItem.setQuantity(Quantity.quantityOne);
		return true;
	}
}
