/*
 * Static entry points, each of which gathers a few inputs in small prompt dialogs, runs one
 * consignment wizard or dialog through BaseFrame or directly, and reports the outcome in a message
 * box. The methods share no state; each receives the EVEManager for server requests and the frame
 * that parents its dialogs. createPO and splitQuantity return null when the user cancels. createSO
 * also returns null when the location is empty, when the wizard cannot be built, or when the
 * wizard does not succeed.
 */
package com.peldatec.client.modules.consignment;

import com.peldatec.client.BaseFrame;
import com.peldatec.client.JobWizard;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.consignment.dialogs.SplitQuantityDialog;
import com.peldatec.client.modules.consignment.wizards.WizCreateLocation;
import com.peldatec.client.modules.consignment.wizards.po.WizCreatePO;
import com.peldatec.client.modules.consignment.wizards.so.WizCreateSO;
import com.peldatec.client.modules.consignment.wizards.to.StpAddInventory;
import com.peldatec.client.modules.consignment.wizards.to.StpAddressSelect;
import com.peldatec.client.modules.consignment.wizards.to.StpCustomerAddressSelect;
import com.peldatec.common.data.to.TOItemRowData;
import com.peldatec.common.swing.swingutil.parampanels.PPStringCustomerID;
import com.peldatec.common.swing.swingutil.parampanels.PPStringLocationGroupID;
import com.peldatec.common.tables.location.LocationRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.UserModule;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.LocationGroup;
import com.dortevia.util.FbiException;
import com.jdc.components.DefaultTableRowArray;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;
import com.jdc.components.TableRowData;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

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
        // The location-group list is reloaded after runWizard returns, whatever the wizard did,
        // since no result is checked.
        eveManager.getLists().reload(UserModule.LOCATION_GROUP_LIST);
    }

    /**
     * Asks for the consignment's location group, runs the consignment PO wizard for it and shows
     * the numbers of the orders it created.
     */
    public static ArrayList<String> createPO(EVEManager eveManager, JFrame baseFrame)
    {
        PPStringLocationGroupID pnlGroup = new PPStringLocationGroupID();
        pnlGroup.init(eveManager);
        // Cancelling, or confirming with no group chosen (an id of 0 or less), returns null before
        // any wizard is built.
        if(!BaseFrame.ask(baseFrame, "Consignment Purchase Order", "Location Group:", pnlGroup) || pnlGroup.getSelectedID() <= 0)
            return null;
        WizCreatePO wizard = new WizCreatePO(eveManager, pnlGroup.getSelectedID());
        BaseFrame.runWizard(wizard, baseFrame);
        // No finished check is made here, so the message reports whatever numbers the wizard
        // holds, and an empty list gives the "none created" text.
        ArrayList<String> numbers = wizard.getPONumbers();
        // Two orders give "Purchase orders created: " followed by both numbers joined with a comma
        // and a space.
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
        // Only cancelling ends early; the chosen ids go straight into the steps.
        if(!BaseFrame.ask(baseFrame, "Consignment Transfer", "Location Group:", pnlGroup, "Customer:", pnlCustomer))
            return;
        StpAddInventory stpItems = new StpAddInventory(eveManager, true);
        StpAddressSelect stpAddress = new StpAddressSelect(eveManager);
        stpAddress.init(new LocationGroup(pnlGroup.getSelectedID()));
        StpCustomerAddressSelect stpCustomerAddress = new StpCustomerAddressSelect(eveManager, pnlCustomer.getSelectedCustomerID());
        // The steps run in the order items, company address, customer address.
        JobWizard wizard = new JobWizard("Consignment Transfer", stpItems, stpAddress, stpCustomerAddress);
        BaseFrame.runWizard(wizard, baseFrame);
        // Nothing is shown unless the wizard finished.
        if(!wizard.isFinished())
            return;
        StringBuilder text = new StringBuilder("Items:");
        for(TableRowData row : stpItems.getItems())
            text.append("\n    ").append(((TOItemRowData) row).getQty()).append(" ").append(((TOItemRowData) row).getPartNum());
        text.append("\nCompany address: ").append(stpAddress.getAddress().getName());
        // The customer step's getAddress value is appended as it is, under an ID label.
        text.append("\nCustomer address ID: ").append(stpCustomerAddress.getAddress());
        JOptionPane.showMessageDialog(baseFrame, text.toString(), "Consignment Transfer", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Asks for a consignment location, makes a sales order of its inventory to the location's
     * default customer with the wizard, and tells the order's number.
     */
    public static String createSO(EVEManager eveManager, JFrame baseFrame)
    {
        EVEvent request = eveManager.createRequest("Location", "getLocationList");
        request.add("typeID", 110);
        JLookupComboBox cboLocation = new JLookupComboBox();
        cboLocation.setName("cboLocation");
        cboLocation.setRefillData((ArrayList<ListItem>) eveManager.sendAndWait(request).getObject(KeyConst.LIST));
        // Cancelling, or choosing no location (an id of 0 or less), returns null before any
        // inventory is fetched.
        if(!BaseFrame.ask(baseFrame, "Consignment Sales Order", "Location:", cboLocation) || cboLocation.getSelectedID() <= 0)
            return null;
        request = eveManager.createRequest("Inventory", "getLocationInventory");
        request.add("locationID", cboLocation.getSelectedID());
        List<TableRowData> rows = new ArrayList<>();
        // Each entry is an Object[] in the server's column order, and the loop remaps it into the
        // 19-slot layout described below.
        for(Object[] tag : (ArrayList<Object[]>) eveManager.sendAndWait(request).getObject(KeyConst.LIST))
        {
            // The columns CreateSOManager reads: 2 part number, 4 quantity, 10 product, 11 location,
            // 12 tag, 13 part, 15 unit, 16 tracking, 17 class, 18 active.
            Object[] row = new Object[19];
            // Columns 0, 2, 3 and 4 copy straight across, while tag column 5 moves to row column
            // 10.
            row[0] = tag[0];
            row[2] = tag[2];
            row[3] = tag[3];
            row[4] = tag[4];
            row[10] = tag[5];
            // Tag column 1 arrives as a RecordCore and is wrapped in a LocationRecord for column
            // 11.
            row[11] = new LocationRecord((RecordCore) tag[1]);
            // tag[6] and tag[7] go to row[12] and row[13], and row[14] stays null.
            System.arraycopy(tag, 6, row, 12, 2);
            // tag[8] to tag[11] go to row[15] to row[18], the last slot. Each tag needs at least
            // 12 entries, and row slots 1, 5 to 9 and 14 stay null.
            System.arraycopy(tag, 8, row, 15, 4);
            rows.add(new DefaultTableRowArray(row, 0));
        }
        // An empty location ends here with a notice, so the wizard never gets an empty list.
        if(rows.isEmpty())
        {
            JOptionPane.showMessageDialog(baseFrame, "The location holds no inventory.", "Consignment Sales Order", JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        WizCreateSO wizard;
        try
        {
            // The constructor can throw FbiException, whose message is shown before null is
            // returned.
            wizard = new WizCreateSO(eveManager, rows);
        }
        catch(FbiException e)
        {
            JOptionPane.showMessageDialog(baseFrame, e.getMessage(), "Consignment Sales Order", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        BaseFrame.runWizard(wizard, baseFrame);
        // A wizard that does not succeed returns null without a message.
        if(!wizard.isSuccessful())
            return null;
        JOptionPane.showMessageDialog(baseFrame, "Sales order " + wizard.getSONumber() + " saved.", "Consignment Sales Order", JOptionPane.INFORMATION_MESSAGE);
        return wizard.getSONumber();
    }

    /**
     * Asks for a quantity, lets the user split part of it off, and shows the part split off.
     */
    public static Quantity splitQuantity(JFrame baseFrame)
    {
        // showInputDialog gives null when the user cancels, which ends the method.
        String text = JOptionPane.showInputDialog(baseFrame, "Quantity to split:", "Split Quantity", JOptionPane.QUESTION_MESSAGE);
        if(text == null)
            return null;
        Quantity quantity;
        try
        {
            // Text that the Quantity constructor rejects with NumberFormatException is echoed back
            // in an error box.
            quantity = new Quantity(text.trim());
        }
        catch(NumberFormatException e)
        {
            JOptionPane.showMessageDialog(baseFrame, text + " is not a quantity.", "Split Quantity", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        SplitQuantityDialog dialog = new SplitQuantityDialog(baseFrame, quantity);
        dialog.setVisible(true);
        // Read right after setVisible returns, then shown and returned as it is.
        Quantity split = dialog.getSplitQuantity();
        JOptionPane.showMessageDialog(baseFrame, "Split quantity: " + split, "Split Quantity", JOptionPane.INFORMATION_MESSAGE);
        return split;
    }
}
