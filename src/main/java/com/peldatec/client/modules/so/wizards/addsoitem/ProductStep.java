/*
 * Fills a lookup combo box with the product list fetched from the server when the step is built.
 * On validation it writes the chosen product id onto the shared SOItem, together with the customer
 * id given to the constructor.
 */
package com.peldatec.client.modules.so.wizards.addsoitem;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.util.KeyConst;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The product of a sale or credit line. Leaving it makes the line one of the product, at its price
 * for the customer.
 */
public class ProductStep extends WizardStep {

	private SOItem soItem;
	private int customerID;
	private JLookupComboBox cboProduct = new JLookupComboBox();

	@SuppressWarnings("unchecked")
	public ProductStep(SOItem soItem, EVEManager eveManager, int customerID) {
		this.soItem = soItem;
		this.customerID = customerID;
		cboProduct.setName("cboProduct");
		// Blocks on a server round trip while the step is being built. The reply's LIST entry is
		// cast unchecked to ArrayList<ListItem>, which the annotation above silences.
		cboProduct.setRefillData((ArrayList<ListItem>) eveManager.sendAndWait(eveManager.createRequest("Product", "getProductList")).getObject(KeyConst.LIST));
		JPanel pnlProduct = new JPanel(new BorderLayout(6, 6));
		pnlProduct.add(new JLabel("Product:"), BorderLayout.WEST);
		pnlProduct.add(cboProduct, BorderLayout.CENTER);
		setLayout(new BorderLayout());
		add(pnlProduct, BorderLayout.NORTH);
	}

	public String getStepTitle() {
		return "Product";
	}

	public String getStepContentTitle() {
		return "Product";
	}

	public String getStepInstructions() {
		return "Choose the product to sell or credit.";
	}

	public boolean isStepValid() {
		// An id of zero or less means no product is chosen, so the step refuses and the line stays
		// unchanged.
		if (cboProduct.getSelectedID() <= 0) {
			setInvalidStepReason("Choose a product.");
			return false;
		}
		// The product is set only when it differs from the item's current one. Going back and
		// forward again without changing the choice therefore does not call setProductID a second
		// time.
		if (cboProduct.getSelectedID() != soItem.getProductID())
			soItem.setProductID(cboProduct.getSelectedID(), customerID);
		return true;
	}
}
