package com.peldatec.client.modules.so;

import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.ClientModuleImpl;
import com.peldatec.client.modules.so.wizards.addsoitem.AddSOItemWizard;
import com.peldatec.common.data.part.Part;
import com.peldatec.common.data.so.SO;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

/**
 * The sales-order module: it adds items to a new order through the add SO item wizard and saves
 * the order.
 */
public class SOModuleClient extends ClientModuleImpl implements ISalesOrderTypeModule
{
    public String getModuleName()
    {
        return "Sales Order";
    }

    public String getModuleTitle()
    {
        return "Sales Order";
    }

    /**
     * The module has no toolbar.
     */
    public JToolBar getToolBar()
    {
        return null;
    }

    /**
     * Whether less of the part than the quantity is available to sell in the location group (0 for
     * all groups).
     */
    public boolean isPartShort(Part part, Quantity qty, int locationGroupID, SOItem soItem)
    {
        EVEvent request = eveManager.createRequest("Inventory", "getQtyAvailableToSale");
        request.add("Part ID", part.getID());
        request.add("Location Group ID", locationGroupID);
        return qty.greaterThan((Quantity) eveManager.sendAndWait(request).get("QuantityAvailable"));
    }

    /**
     * Makes a sales order for a customer the user picks, adds the items of the add SO item wizard
     * and saves it; null when cancelled or refused.
     */
    @SuppressWarnings("unchecked")
    public static SO newSalesOrder(EVEManager eveManager, JFrame baseFrame)
    {
        JLookupComboBox cboCustomer = new JLookupComboBox();
        cboCustomer.setName("cboCustomer");
        cboCustomer.setRefillData((ArrayList<ListItem>) eveManager.sendAndWait(eveManager.createRequest("Customer", "getCustomerList")).getObject(KeyConst.LIST));
        if(!BaseFrame.ask(baseFrame, "New Sales Order", "Customer:", cboCustomer) || cboCustomer.getSelectedID() <= 0)
            return null;
        SOModuleClient module = new SOModuleClient();
        module.setup(eveManager, baseFrame);
        SO so = new SO(eveManager);
        so.setCustomerID(cboCustomer.getSelectedID());
        AddSOItemWizard wizard = new AddSOItemWizard(so, null, Quantity.quantityOne, module, false);
        BaseFrame.runWizard(wizard, baseFrame);
        if(!wizard.wasFinished())
            return null;
        for(SOItem item : wizard.getSOItemList())
            so.addItem(item);
        try
        {
            so.save(false, null, null, false);
            JOptionPane.showMessageDialog(baseFrame, "Sales order " + so.getNum() + " saved.", "New Sales Order", JOptionPane.INFORMATION_MESSAGE);
            return so;
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(baseFrame, e.getMessage(), "New Sales Order", JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }

    /**
     * Whether the item's quantity can be sold: above zero, and whole in a unit that is counted in
     * whole numbers. A refused item is told over the parent.
     */
    public static boolean checkSOItemQtyAndUOM(SOItem soItem, Component parent)
    {
        String refusal = null;
        if(soItem.getQuantity() == null || !soItem.getQuantity().greaterThan(0))
            refusal = "The quantity of " + soItem.getProductNum() + " must be greater than zero.";
        else if(soItem.getUOM() != null && soItem.getUOM().isIntegral() && !soItem.getQuantity().isIntegral())
            refusal = soItem.getProductNum() + " is sold in whole " + soItem.getUOM() + " only.";
        if(refusal != null)
            JOptionPane.showMessageDialog(parent, refusal, "Sales Order Item", JOptionPane.ERROR_MESSAGE);
        return refusal == null;
    }
}
