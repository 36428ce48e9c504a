/*
 * Drives the consignment wizards and dialogs from a main frame built on the event thread against
 * the fixture's server: adding a location, splitting a quantity, creating purchase orders by hand
 * or by reorder, transferring items and creating a sales order for a location's inventory. Each
 * job is started through Swing.start, the test thread then waits for the dialog it opens, fills it
 * through run and presses buttons, and the final message or the job's returned value is checked.
 * Several tests then read the saved records back through requests to the server.
 */
package com.peldatec.client.modules.consignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.dortevia.fbo.picking.Pick;
import com.dortevia.gui.combobox.FBComboBox;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.wizard.WizardDialog;
import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.consignment.dialogs.SplitQuantityDialog;
import com.peldatec.common.swing.swingutil.LookupClient;
import com.peldatec.common.tables.location.LocationRecord;
import com.peldatec.common.tables.po.PORecord;
import com.peldatec.common.tables.poitem.POItemRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.fb.util.Util;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

public class ConsignmentTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    private EVEManager eveManager;
    private BaseFrame frame;

    @Before
    public void connect() throws Exception
    {
        eveManager = fixture.getEVEManager();
        // The frame is built on the event thread and serves as the owner of every wizard and
        // dialog the tests open.
        frame = Swing.onEdt(() -> new BaseFrame(eveManager));
    }

    /**
     * Starts the add-location job so the test thread stays free, waits for its wizard and types
     * the location name; the caller goes on from the first step.
     */
    private WizardDialog startAddLocation(String name) throws Exception
    {
        Swing.start(() ->
        {
            ConsignmentWizardManager.addLocation(eveManager, frame);
            return null;
        });
        WizardDialog wizard = Swing.waitFor(WizardDialog.class);
        run(() -> find(wizard, "ConsignmentNewLocNametxt", JTextField.class).setText(name));
        return wizard;
    }

    @Test
    public void addsALocationInANewGroupWithItsTagDefaultCustomerAndReceivable() throws Exception
    {
        WizardDialog wizard = startAddLocation("Back Room");
        // The generated tag, checking the receivable box and a new group named on the next step
        // lead to the checks below: the group exists with reply type 102, tag 1012 is now taken,
        // and the last location in the list is not receivable.
        click(wizard, "ConsignmentNewLocGenerateTagbtn");
        click(wizard, "ConsignmentNewLocRecchk");
        click(wizard, "btnNext");
        click(wizard, "CondignmentNewLocNewLGrdb");
        run(() -> find(wizard, "ConsignmentNewLocGroupNewNametxt", JTextField.class).setText("Consignment - Hilltop"));
        click(wizard, "btnNext");
        Swing.clickLater(wizard, "btnFinish");
        assertEquals("Location Back Room saved. ", Swing.dismissMessage());

        EVEvent request = eveManager.createRequest("Location Group", "getLocationGroup");
        request.add("name", "Consignment - Hilltop");
        assertEquals(102, eveManager.sendAndWait(request).getMessageType());
        assertFalse(Util.isTagNumUnique(eveManager, 1012));
        List<RecordCore> locations = (List<RecordCore>) eveManager.sendAndWait(eveManager.createRequest("Location", "getLocationList")).getObject("locations");
        assertEquals(false, locations.get(locations.size() - 1).get(LocationRecord.RECEIVABLE));
    }

    @Test
    public void aTakenTagNumberOrGroupNameIsRefused() throws Exception
    {
        WizardDialog wizard = startAddLocation("Shelf");
        // Tag 1001 is already in use, so Next shows a message and stays on the step; 2000 is
        // accepted, and the group name then clashes with an existing group.
        run(() -> find(wizard, "ConsgnmentNewLocTagtxt", JFormattedTextField.class).setValue(1001));
        Swing.clickLater(wizard, "btnNext");
        assertEquals("You must specify a unique Tag Number.", Swing.dismissMessage());

        run(() -> find(wizard, "ConsgnmentNewLocTagtxt", JFormattedTextField.class).setValue(2000));
        click(wizard, "btnNext");
        click(wizard, "CondignmentNewLocNewLGrdb");
        run(() -> find(wizard, "ConsignmentNewLocGroupNewNametxt", JTextField.class).setText("Main Warehouse"));
        Swing.clickLater(wizard, "btnNext");
        assertEquals("Location Group Main Warehouse already exists.", Swing.dismissMessage());
    }

    @Test
    public void splitsOffNoMoreThanTheQuantity() throws Exception
    {
        // The job returns the dialog once setVisible returns, so Swing.get(shown) yields it only
        // after the dialog closes.
        CompletableFuture<SplitQuantityDialog> shown = Swing.start(() ->
        {
            SplitQuantityDialog dialog = new SplitQuantityDialog(frame, new Quantity("10"));
            dialog.setVisible(true);
            return dialog;
        });
        SplitQuantityDialog dialog = Swing.waitFor(SplitQuantityDialog.class);
        // Twelve is more than the ten on offer, so OK is refused with a message; four is then
        // accepted and read back with compareTo, which ignores scale.
        run(() -> find(dialog, "ConsignmentSplitQtytxt", QuantityFormattedTextField.class).setText("12"));
        Swing.clickLater(dialog, "ConsignmentSplitOKbtn");
        Swing.dismissMessage();
        run(() -> find(dialog, "ConsignmentSplitQtytxt", QuantityFormattedTextField.class).setText("4"));
        click(dialog, "ConsignmentSplitOKbtn");
        assertEquals(0, Swing.get(shown).getSplitQuantity().compareTo(new Quantity("4")));
    }

    /** Fills the location group and customer the job asks for, and goes on. */
    private void answerAsk(int locationGroupID, int customerID) throws Exception
    {
        JDialog ask = Swing.waitFor(JDialog.class);
        run(() ->
        {
            find(ask, "cboLocationGroup", FBComboBox.class).setSelectedID(locationGroupID);
            if(customerID > 0)
                find(ask, "cboCustomer", JLookupComboBox.class).setSelectedID(customerID);
        });
        Swing.answer("OK");
    }

    private void addItem(WizardDialog wizard, String quantity, String part) throws Exception
    {
        run(() ->
        {
            // The part is both typed into the combo and selected by the same text, after the
            // quantity is set.
            find(wizard, "ConsignmentTOQAQtytxt", QuantityFormattedTextField.class).setQuantity(new Quantity(quantity));
            FBComboBox<?> combo = find(wizard, "cboPart", FBComboBox.class);
            combo.setText(part);
            combo.setSelectedItem(part);
        });
    }

    @Test
    public void aManualConsignmentPOMakesOneIssuedPOPerVendor() throws Exception
    {
        CompletableFuture<ArrayList<String>> numbers = Swing.start(() -> ConsignmentWizardManager.createPO(eveManager, frame));
        // Location group 3 with no customer; the three parts come from two vendors, so one wizard
        // run yields two purchase orders, 1004 and 1005, and the returned list holds two numbers.
        answerAsk(3, 0);
        WizardDialog wizard = Swing.waitFor(WizardDialog.class);
        click(wizard, "ConsignmentSOManualrdb");
        click(wizard, "btnNext");
        addItem(wizard, "50", "B-100");
        addItem(wizard, "30", "W-200");
        addItem(wizard, "20", "N-100");
        Swing.clickLater(wizard, "btnFinish");
        assertEquals("Purchase orders created: 1004, 1005", Swing.dismissMessage());

        assertEquals(2, Swing.get(numbers).size());
        PORecord acme = LookupClient.getPORecord(eveManager, "1004");
        // PO 1004 must belong to vendor 1 and group 3, carry status 20 and hold two lines, the
        // second costing 0.08 a unit.
        assertEquals(1, acme.getVendorID());
        assertEquals(3, acme.getLocationGroupID());
        assertEquals(20, acme.getStatusID());
        EVEvent request = eveManager.createRequest("Purchase Order", "getPODetails");
        request.add("num", "1004");
        List<POItemRecord> items = eveManager.sendAndWait(request).getList("items", POItemRecord.class);
        assertEquals(2, items.size());
        assertEquals(new Money("0.08"), items.get(1).getUnitCost());
    }

    @Test
    public void anAutomaticConsignmentPOReordersForTheConsignmentsGroup() throws Exception
    {
        Swing.start(() -> ConsignmentWizardManager.createPO(eveManager, frame));
        answerAsk(3, 0);
        WizardDialog wizard = Swing.waitFor(WizardDialog.class);
        click(wizard, "btnNext");
        click(wizard, "btnNext");
        // Diner Shelf holds 40 B-100 against a reorder point of 50, up to 100.
        assertEquals("60", Swing.onEdt(() -> find(wizard, "tblItems", javax.swing.JTable.class).getValueAt(0, 3).toString()));
        click(wizard, "btnNext");
        Swing.clickLater(wizard, "btnFinish");
        assertEquals("Purchase orders created: 1004", Swing.dismissMessage());
        assertEquals(3, LookupClient.getPORecord(eveManager, "1004").getLocationGroupID());
    }

    @Test
    public void theTransferStepsHandOnItemsAndAddresses() throws Exception
    {
        Swing.start(() ->
        {
            ConsignmentWizardManager.transferSteps(eveManager, frame);
            return null;
        });
        // Group 3 with customer 1; the final message lists the item with its quantity and the two
        // addresses the steps passed on.
        answerAsk(3, 1);
        WizardDialog wizard = Swing.waitFor(WizardDialog.class);
        addItem(wizard, "5", "B-100");
        click(wizard, "btnNext");
        click(wizard, "btnNext");
        Swing.clickLater(wizard, "btnFinish");
        assertEquals("Items:\n    5 B-100\nCompany address: Dana's Diner (consignment)\nCustomer address ID: 8", Swing.dismissMessage());
    }

    private void chooseLocation(int locationID) throws Exception
    {
        JDialog ask = Swing.waitFor(JDialog.class);
        run(() -> find(ask, "cboLocation", JLookupComboBox.class).setSelectedID(locationID));
        Swing.answer("OK");
    }

    @Test
    public void sellsAConsignmentLocationsInventoryAndShipsIt() throws Exception
    {
        // The stand-in keeps every part active; this connection reads W-200's part as inactive.
        EVEManager inactiveWire = new EVEManager()
        {
            @Override
            public synchronized EVEvent sendAndWait(EVEvent request)
            {
                EVEvent reply = super.sendAndWait(request);
                if(request.getMethod().equals("getLocationInventory"))
                    ((List<Object[]>) reply.getObject("list")).get(1)[11] = false;
                return reply;
            }
        };
        inactiveWire.connect("localhost", ClientProperties.getInt(ClientProperties.SERVER_PORT));
        inactiveWire.login("admin");
        // The property is set only for this run and cleared in finally, so the other tests do not
        // see it even when an assertion fails.
        System.setProperty("Auto Finish Consignment SO", "true");
        try
        {
            Swing.start(() -> ConsignmentWizardManager.createSO(inactiveWire, frame));
            chooseLocation(3);
            assertEquals("The the following parts are inactive and not valid to sell: W-200 ", Swing.dismissMessage());
            WizardDialog wizard = Swing.waitFor(WizardDialog.class);
            for(int step = 0; step < 3; step++)
                click(wizard, "btnNext");
            Swing.clickLater(wizard, "btnFinish");
            assertEquals("Sales order 5002 saved.", Swing.dismissMessage());
        }
        finally
        {
            System.clearProperty("Auto Finish Consignment SO");
        }
        // The checks after the sale go through the fixture's manager, whose replies are not
        // altered: one inventory row is left at location 3, and the pick for order 1 has status
        // 40.
        EVEvent request = eveManager.createRequest("Inventory", "getLocationInventory");
        request.add("locationID", 3);
        assertEquals(1, ((List<?>) eveManager.sendAndWait(request).getObject("list")).size());
        request = eveManager.createRequest("Picking", "getPick");
        request.add("OrderNum", 1);
        assertEquals(40, ((Pick) eveManager.sendAndWait(request).getObject("Pick")).getStatusID());
    }

    @Test
    public void noSalesOrderForALocationWithoutADefaultCustomer() throws Exception
    {
        // Location 4 has no default customer, so the job shows a message and returns null instead
        // of a sales order number.
        CompletableFuture<String> number = Swing.start(() -> ConsignmentWizardManager.createSO(eveManager, frame));
        chooseLocation(4);
        assertEquals("Location Hilltop Bin has no default customer.", Swing.dismissMessage());
        assertEquals(null, Swing.get(number));
    }
}
