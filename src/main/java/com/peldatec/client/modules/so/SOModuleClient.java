package com.peldatec.client.modules.so;

import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.ClientModuleImpl;
import com.peldatec.client.modules.locationgroup.LocationGroupModuleClient;
import com.peldatec.client.modules.so.wizards.addsoitem.AddSOItemWizard;
import com.peldatec.client.modules.so.wizards.quickship.WizQuickShip;
import com.peldatec.common.ReportViewer;
import com.peldatec.common.data.part.Part;
import com.peldatec.common.data.so.SO;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;
import com.dortevia.fbdata.setup.LocationGroup;
import com.dortevia.fbo.LocationInfo;
import com.dortevia.fbo.Tag;
import com.dortevia.fbo.picking.Pick;
import com.dortevia.fbo.picking.PickItem;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

/**
 * The sales-order module: it adds items to a new order through the add SO item wizard and saves
 * the order, and ships an order through the quick ship wizard.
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
     * Makes a sales order for a customer the user picks, in the user's default location group,
     * adds the items of the add SO item wizard and saves it; null when cancelled or refused.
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
        LocationGroup group = LocationGroupModuleClient.getDefaultLocationGroup(eveManager);
        if(group != null)
            so.setLocationGroupID(group.getId());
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
     * Runs the quick ship wizard for a sales order not yet fulfilled that the user picks, with its
     * pick unless that is finished, and the tags in the order's location group each picked part
     * can be taken from.
     */
    @SuppressWarnings("unchecked")
    public static void quickShip(EVEManager eveManager, JFrame baseFrame)
    {
        JLookupComboBox cboSO = new JLookupComboBox();
        cboSO.setName("cboSO");
        EVEvent search = eveManager.createRequest("Sales Order", "search");
        search.add("Unfulfilled", true);
        cboSO.setRefillData((ArrayList<ListItem>) eveManager.sendAndWait(search).getObject(KeyConst.LIST));
        if(!BaseFrame.ask(baseFrame, "Quick Ship", "Sales Order:", cboSO) || cboSO.getSelectedID() <= 0)
            return;
        try
        {
            SO so = SO.loadSO(cboSO.getSelectedID(), null, eveManager, null);
            EVEvent request = eveManager.createRequest("Picking", "getPick");
            request.add("OrderNum", so.getID());
            Pick pick = (Pick) eveManager.sendAndWait(request).getObject("Pick");
            if(pick != null && pick.getStatusID() == 40)
                pick = null;
            HashMap<String,ArrayList<LocationInfo>> pickLocations = new HashMap<>();
            for(PickItem item : pick == null ? new ArrayList<PickItem>() : pick.getItemsList())
            {
                request = eveManager.createRequest("Inventory", "getTags");
                request.add("Part ID", item.getPart().getID());
                request.add("Location Group ID", so.getLocationGroupID());
                ArrayList<LocationInfo> tags = new ArrayList<>();
                for(Tag tag : (ArrayList<Tag>) eveManager.sendAndWait(request).getObject("Tag"))
                    tags.add(new LocationInfo(tag));
                pickLocations.put(item.getPart().getNum(), tags);
            }
            BaseFrame.runWizard(new WizQuickShip(so, pick, pickLocations, new HashMap<>(), baseFrame, new ReportViewer(eveManager, baseFrame), eveManager,
                                                 new HashMap<>()), baseFrame);
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(baseFrame, e.getMessage(), "Quick Ship", JOptionPane.ERROR_MESSAGE);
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
