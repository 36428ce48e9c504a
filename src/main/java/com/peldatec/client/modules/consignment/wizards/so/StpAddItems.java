/*
 * Wizard step that shows how many lines a CreateSOManager's order holds and lets the user add a
 * product with a quantity to it. The order lives in the manager passed in: additions go through
 * soManager.addItem, and onShow refreshes the count label from soManager. The step is valid only
 * while the order has at least one item.
 */
package com.peldatec.client.modules.consignment.wizards.so;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;
import com.jdc.components.wizard.WizardStep;

import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * The order holds the location's inventory; more products can be added to it here.
 */
public class StpAddItems extends WizardStep
{
    private CreateSOManager soManager;
    private JLabel lblItems = new JLabel();
    private QuantityFormattedTextField txtQuantity = new QuantityFormattedTextField();
    private JLookupComboBox cboProduct = new JLookupComboBox();
    private JButton btnAdd = new JButton("Add");

    public StpAddItems(EVEManager eveManager, CreateSOManager soManager)
    {
        this.soManager = soManager;
        // The product list is fetched once, in the constructor. On any reply other than 102 the
        // combo stays empty, and no product can be added.
        EVEvent response = eveManager.sendAndWait(eveManager.createRequest("Product", "getProductList"));
        if(response.getMessageType() == 102)
            cboProduct.setRefillData((ArrayList<ListItem>) response.getObject(KeyConst.LIST));
        lblItems.setName("lblItems");
        txtQuantity.setName("txtQuantity");
        txtQuantity.setColumns(6);
        // Starts at one, and stays at the last value typed between additions.
        txtQuantity.setQuantity(Quantity.quantityOne);
        cboProduct.setName("cboProduct");
        btnAdd.setName("btnAdd");
        btnAdd.addActionListener(e -> addItem());
        setLayout(new FlowLayout(FlowLayout.LEFT));
        add(lblItems);
        add(new JLabel("Quantity:"));
        add(txtQuantity);
        add(new JLabel("Product:"));
        add(cboProduct);
        add(btnAdd);
    }

    private void addItem()
    {
        // With no product selected (an id of 0 or less) the user is prompted instead of the
        // manager being called.
        if(cboProduct.getSelectedID() <= 0)
        {
            JOptionPane.showMessageDialog(this, "Select a product to add.", "Sales Order", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // A null result from addItem leaves the count label as it is; any other result makes
        // onShow recount.
        if(soManager.addItem(cboProduct.getSelectedID(), txtQuantity.getQuantity()) != null)
            onShow();
    }

    public void onShow()
    {
        // An order with three lines reads "The order has 3 item(s)."
        lblItems.setText("The order has " + soManager.getNumItems() + " item(s).");
    }

    public String getStepTitle()
    {
        return "Items";
    }

    public String getStepContentTitle()
    {
        return "Sales Order Items";
    }

    public String getStepInstructions()
    {
        return "The order sells the location's inventory. Add any other products to sell with it.";
    }

    public boolean isStepValid()
    {
        // The count comes from the manager, so lines it already holds from the location's
        // inventory count as well as added products.
        if(soManager.getNumItems() <= 0)
        {
            setInvalidStepReason("The order has no items.");
            return false;
        }
        return true;
    }
}
