/*
 * Each public method starts one manufacturing flow from the main window: it fills lookups from the
 * server or the BOM list, runs a wizard, and gives null if the user cancels. saveMOs is the shared
 * save path; it sends a list of orders in one saveMO request and is used by newMO. workOrder runs
 * two work-order steps in one FBWizard and passes the start step's quantity and date to the
 * receive step as the wizard moves on. It then shows the order's items in an editable table.
 */
package com.peldatec.client.modules.mo;

import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.mo.wizards.additem.WizMOItemAdd;
import com.peldatec.client.modules.mo.wizards.automo.WizAutoMO;
import com.peldatec.client.modules.location.data.LocationFBRowData;
import com.peldatec.client.modules.location.data.LocationFilter;
import com.peldatec.client.modules.mo.data.ReceiveRowData;
import com.peldatec.client.modules.mo.wizards.monew.WizMOAddBOM;
import com.peldatec.client.modules.mo.wizards.wosave.StpWOSaveReceiveOne;
import com.peldatec.client.modules.mo.wizards.wosave.StpWOSaveStart;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.BOMModule;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;
import com.dortevia.fbdata.manufacture.BOMCache;
import com.dortevia.fbo.wo.MO;
import com.dortevia.fbo.wo.MOItem;
import com.dortevia.fbo.wo.WO;
import com.dortevia.fbo.wo.WOItem;
import com.dortevia.gui.table.FBTable;
import com.dortevia.gui.table.FBTableModel;
import com.dortevia.gui.wizard.FBWizard;
import com.dortevia.gui.wizard.FBWizardStep;
import com.jdc.components.DefaultListItem;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Runs the manufacturing wizards from the main window and saves the orders they make through
 * the server.
 */
public class MOWizardManager
{
    /**
     * Saves the orders; answers their numbers, or null after the server's refusal is shown.
     */
    static ArrayList<String> saveMOs(EVEManager eveManager, JFrame baseFrame, ArrayList<MO> mos)
    {
        EVEvent request = eveManager.createRequest("Manufacture Order", "saveMO");
        request.addObject("autoMOList", mos);
        request.add("reloadMO", false);
        EVEvent response = eveManager.sendAndWait(request);
        // Only message type 102 counts as saved, with the numbers under "numbers"; any other type
        // shows the server's message and gives null.
        if(response.getMessageType() == 102)
            return (ArrayList<String>) response.getObject("numbers");
        JOptionPane.showMessageDialog(baseFrame, response.getString(KeyConst.MESSAGE), "Manufacture Order", JOptionPane.ERROR_MESSAGE);
        return null;
    }

    /**
     * Runs the auto manufacture wizard, which saves the orders it makes.
     */
    public static void autoMO(EVEManager eveManager, JFrame baseFrame)
    {
        // The cast needs baseFrame to be a BaseFrame, or it throws ClassCastException; nothing
        // comes back to the caller.
        new WizAutoMO(eveManager, baseFrame, ((BaseFrame) baseFrame).getActiveModule()).showWizard();
    }

    /**
     * Runs the add-item wizard for a new order line and shows the line it makes.
     */
    public static MOItem addMOItem(EVEManager eveManager, JFrame baseFrame)
    {
        WizMOItemAdd wizard = new WizMOItemAdd(baseFrame, eveManager);
        if(!wizard.showWizard())
            return null;
        MOItem item = wizard.getMOItem();
        // Shows the type name, the quantity to fulfil and the description, as in "Finished Good: 5
        // x Widget".
        JOptionPane.showMessageDialog(baseFrame, item.getType().getName() + ": " + item.getQtyToFulfill() + " x " + item.getDescription(),
                                      "Manufacture Order Item", JOptionPane.INFORMATION_MESSAGE);
        return item;
    }

    /**
     * Asks for a bill of materials and how many to build (again after a number of builds not above
     * zero), makes the order with the wizard and saves it.
     */
    public static String newMO(EVEManager eveManager, JFrame baseFrame)
    {
        JLookupComboBox cboBOM = new JLookupComboBox();
        cboBOM.setName("cboBOM");
        cboBOM.setRefillData(BOMModule.getBOMListItems(eveManager));
        JTextField txtQuantity = new JTextField("1");
        txtQuantity.setName("txtQuantity");
        // The same fields are shown again on each pass, so the user corrects the builds instead of
        // retyping everything. A cancel or no bill leaves with null.
        while(true)
        {
            if(!BaseFrame.ask(baseFrame, "New Manufacture Order", "Bill of materials:", cboBOM, "Builds:", txtQuantity) || cboBOM.getSelectedID() <= 0)
                return null;
            try
            {
                // Only a quantity above zero breaks out. "0", "-2" or text that doesn't parse all
                // fall through to the error and ask again.
                if(new Quantity(txtQuantity.getText().trim()).greaterThan(0))
                    break;
            }
            catch(NumberFormatException e)
            {
                // Not a number: refused below like a number not above zero.
            }
            JOptionPane.showMessageDialog(baseFrame, "Builds must be a number above zero.", "New Manufacture Order", JOptionPane.ERROR_MESSAGE);
        }
        // The builds text is parsed again here, and the loop above has already accepted it. The
        // bill is taken from the client's data cache by the picked id.
        WizMOAddBOM wizard = new WizMOAddBOM((BOMCache) eveManager.getCacheFBData().getData(BOMModule.LIST_BOM, cboBOM.getSelectedID()),
                                             new Quantity(txtQuantity.getText().trim()), new Date(), -1, ((BaseFrame) baseFrame).getActiveModule());
        if(!wizard.showWizard())
            return null;
        // The one order is wrapped in a list because saveMOs sends a list, and the first number
        // returned is shown as this order's.
        ArrayList<MO> mos = new ArrayList<>();
        mos.add(wizard.getMO());
        ArrayList<String> numbers = saveMOs(eveManager, baseFrame, mos);
        if(numbers == null)
            return null;
        JOptionPane.showMessageDialog(baseFrame, "Manufacture order " + numbers.get(0) + " saved.", "Manufacture Order", JOptionPane.INFORMATION_MESSAGE);
        return numbers.get(0);
    }

    /**
     * Asks for a work order, runs its start and finish steps, and shows what they collected with
     * the order's items, whose quantity, location and costs can be edited.
     */
    public static WO workOrder(EVEManager eveManager, JFrame baseFrame)
    {
        // getWOList returns the WO objects themselves under KeyConst.LIST. items is built in the
        // same order, so an item's index in items is that order's index in wos.
        ArrayList<WO> wos = (ArrayList<WO>) eveManager.sendAndWait(eveManager.createRequest("Work Order", "getWOList")).getObject(KeyConst.LIST);
        ArrayList<ListItem> items = new ArrayList<>();
        for(WO wo : wos)
            items.add(new DefaultListItem(wo.getID(), wo.getNum()));
        JLookupComboBox cboWO = new JLookupComboBox();
        cboWO.setName("cboWO");
        cboWO.setRefillData(items);
        if(!BaseFrame.ask(baseFrame, "Work Order", "Work order:", cboWO) || cboWO.getSelectedID() <= 0)
            return null;
        // The picked item is mapped back by position through indexOf on items.
        WO wo = wos.get(items.indexOf(cboWO.getSelectedItem()));
        StpWOSaveStart start = new StpWOSaveStart(baseFrame, eveManager, wo, false, "Work Order " + wo.getNum(), false);
        // The receive step is built for the order's first item, so the order needs at least one
        // item. It is told whether consume items remain.
        StpWOSaveReceiveOne receive = new StpWOSaveReceiveOne(eveManager, wo.getItems().get(0), wo, wo.getLocationGroupID());
        receive.setItemsLeft(!wo.getConsumeItems().isEmpty());
        FBWizard wizard = new FBWizard(baseFrame, "Work Order " + wo.getNum())
        {
            // Runs as the wizard moves between steps. On entering receive, it copies the started
            // quantity into the step's BOM quantity and the start date onto the order, so changes
            // made on the start step, even after going back, reach receive.
            protected void nextStep(FBWizardStep fromStep, FBWizardStep toStep)
            {
                if(toStep == receive)
                {
                    receive.setBOMQty(start.getQtyStart());
                    wo.setDateStarted(start.getDateStarted());
                }
            }
        };
        wizard.append(start);
        wizard.append(receive);
        if(!wizard.showWizard())
            return null;
        ArrayList<ReceiveRowData> rows = new ArrayList<>();
        // One row per WOItem, in the order's item order.
        for(WOItem item : wo.getItems())
            rows.add(new ReceiveRowData(item));
        FBTable tblItems = new FBTable();
        tblItems.setName("tblItems");
        FBTableModel<ReceiveRowData> mdlItems = new FBTableModel<>("woItemsTable", tblItems, ReceiveRowData.getSettings());
        mdlItems.setTableData(rows);
        // The editor's choices are every location, fetched once here through an empty filter; each
        // shows its name through LocationFBRowData.toString.
        JComboBox<LocationFBRowData> cboLocation = new JComboBox<>(new Vector<>(new LocationFilter(eveManager).getFilteredData("")));
        // This looks the column up by its header, so ReceiveRowData's settings must head a column
        // "Location".
        tblItems.getColumn("Location").setCellEditor(new DefaultCellEditor(cboLocation));
        JPanel panel = new JPanel(new BorderLayout(0, 6));
        // An HTML label puts the start and finish summaries on two lines.
        panel.add(new JLabel("<html>Started " + start.getDateStarted() + ": " + start.getQtyStart() + (start.getPickStart() ? ", pick started" : "")
                             + ", assigned to " + start.getAssignedUsers() + "<br>Finished " + receive.getDateFinished() + ": "
                             + receive.getWOItem().getQtyUsed() + (receive.isSplitWO() ? ", a new work order takes the remaining materials" : "")
                             + "</html>"), BorderLayout.NORTH);
        panel.add(new JScrollPane(tblItems), BorderLayout.CENTER);
        JOptionPane.showMessageDialog(baseFrame, panel, "Work Order " + wo.getNum(), JOptionPane.PLAIN_MESSAGE);
        return wo;
    }
}
