package com.peldatec.client.modules.consignment;

import com.peldatec.client.BaseFrame;
import com.peldatec.client.JobWizard;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.consignment.dialogs.SplitQuantityDialog;
import com.peldatec.client.modules.consignment.wizards.WizCreateLocation;
import com.peldatec.client.modules.consignment.wizards.po.WizCreatePO;
import com.peldatec.client.modules.consignment.wizards.to.StpAddInventory;
import com.peldatec.client.modules.consignment.wizards.to.StpAddressSelect;
import com.peldatec.client.modules.consignment.wizards.to.StpCustomerAddressSelect;
import com.peldatec.common.data.to.TOItemRowData;
import com.peldatec.common.swing.swingutil.parampanels.PPStringCustomerID;
import com.peldatec.common.swing.swingutil.parampanels.PPStringLocationGroupID;
import com.peldatec.eve.modules.UserModule;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.LocationGroup;
import com.jdc.components.TableRowData;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Runs the consignment wizards and dialogs from the main window and hands their results on.
 */
public class ConsignmentWizardManager
{
    /**
     * Runs the add-location wizard, which saves the location itself; a group it creates joins the
     * user's location groups.
     */
    public static void addLocation(EVEManager eveManager, JFrame baseFrame)
    {
        BaseFrame.runWizard(new WizCreateLocation(eveManager), baseFrame);
        eveManager.getLists().reload(UserModule.LOCATION_GROUP_LIST);
    }

    /**
     * Asks the user to fill the fields, each after its label; false when cancelled.
     */
    private static boolean ask(JFrame baseFrame, String title, Object... labelsAndFields)
    {
        JPanel panel = new JPanel(new GridLayout(0, 2, 6, 6));
        for(Object item : labelsAndFields)
            panel.add(item instanceof String ? new JLabel((String) item) : (Component) item);
        return JOptionPane.showConfirmDialog(baseFrame, panel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
    }

    /**
     * Asks for the consignment's location group, runs the consignment PO wizard for it and shows
     * the numbers of the orders it created.
     */
    public static ArrayList<String> createPO(EVEManager eveManager, JFrame baseFrame)
    {
        PPStringLocationGroupID pnlGroup = new PPStringLocationGroupID();
        pnlGroup.init(eveManager);
        if(!ask(baseFrame, "Consignment Purchase Order", "Location Group:", pnlGroup) || pnlGroup.getSelectedID() <= 0)
            return null;
        WizCreatePO wizard = new WizCreatePO(eveManager, pnlGroup.getSelectedID());
        BaseFrame.runWizard(wizard, baseFrame);
        ArrayList<String> numbers = wizard.getPONumbers();
        JOptionPane.showMessageDialog(baseFrame, numbers.isEmpty() ? "No purchase orders were created." : "Purchase orders created: " + String.join(", ", numbers),
                                      "Consignment Purchase Order", JOptionPane.INFORMATION_MESSAGE);
        return numbers;
    }

    /**
     * Asks for the location group and the customer of a consignment transfer, strings its steps
     * (the items, the company's address of the group, the customer's address) and shows what they
     * hold.
     */
    public static void transferSteps(EVEManager eveManager, JFrame baseFrame)
    {
        PPStringLocationGroupID pnlGroup = new PPStringLocationGroupID();
        pnlGroup.init(eveManager);
        PPStringCustomerID pnlCustomer = new PPStringCustomerID();
        pnlCustomer.init("", "", false, baseFrame, eveManager);
        if(!ask(baseFrame, "Consignment Transfer", "Location Group:", pnlGroup, "Customer:", pnlCustomer))
            return;
        StpAddInventory stpItems = new StpAddInventory(eveManager, true);
        StpAddressSelect stpAddress = new StpAddressSelect(eveManager);
        stpAddress.init(new LocationGroup(pnlGroup.getSelectedID()));
        StpCustomerAddressSelect stpCustomerAddress = new StpCustomerAddressSelect(eveManager, pnlCustomer.getSelectedCustomerID());
        JobWizard wizard = new JobWizard("Consignment Transfer", stpItems, stpAddress, stpCustomerAddress);
        BaseFrame.runWizard(wizard, baseFrame);
        if(!wizard.isFinished())
            return;
        StringBuilder text = new StringBuilder("Items:");
        for(TableRowData row : stpItems.getItems())
            text.append("\n    ").append(((TOItemRowData) row).getQty()).append(" ").append(((TOItemRowData) row).getPartNum());
        text.append("\nCompany address: ").append(stpAddress.getAddress().getName());
        text.append("\nCustomer address ID: ").append(stpCustomerAddress.getAddress());
        JOptionPane.showMessageDialog(baseFrame, text.toString(), "Consignment Transfer", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Asks for a quantity, lets the user split part of it off, and shows the part split off.
     */
    public static Quantity splitQuantity(JFrame baseFrame)
    {
        String text = JOptionPane.showInputDialog(baseFrame, "Quantity to split:", "Split Quantity", JOptionPane.QUESTION_MESSAGE);
        if(text == null)
            return null;
        Quantity quantity;
        try
        {
            quantity = new Quantity(text.trim());
        }
        catch(NumberFormatException e)
        {
            JOptionPane.showMessageDialog(baseFrame, text + " is not a quantity.", "Split Quantity", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        SplitQuantityDialog dialog = new SplitQuantityDialog(baseFrame, quantity);
        dialog.setVisible(true);
        Quantity split = dialog.getSplitQuantity();
        JOptionPane.showMessageDialog(baseFrame, "Split quantity: " + split, "Split Quantity", JOptionPane.INFORMATION_MESSAGE);
        return split;
    }
}
