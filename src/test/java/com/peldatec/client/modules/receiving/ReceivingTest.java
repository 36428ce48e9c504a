/*
 * Drives the receiving and RMA wizards through Swing against the server fixture by filling named
 * components and clicking named buttons, then checks dialog text and the records read back over
 * EVE requests. Each test gets its EVEManager from the fixture rule, and connect builds a
 * BaseFrame on the event dispatch thread before the test runs. Wizards are launched with
 * Swing.start so the test thread stays free to wait for their dialogs and answer them. The last
 * tests build single wizard steps directly and check their validity and invalid reasons without a
 * running wizard.
 */
package com.peldatec.client.modules.receiving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.dortevia.fbo.receiving.ReceiveItem;
import com.dortevia.fbo.rma.RMA;
import com.dortevia.fbo.rma.RMAItem;
import com.dortevia.fbo.tracking.PartTracking;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.sdk.constants.PartTypeConst;
import com.dortevia.sdk.constants.tracking.PartTrackingTypeConst;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.JTable2;
import com.jdc.components.TableRowData;
import com.jdc.components.wizard.WizardDialog;
import com.jdc.util.ComponentController;
import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.receiving.wizards.reconcileOrder.WizReconcileOrder;
import com.peldatec.common.swing.rma.wizards.newRMA.StpQuantity;
import com.peldatec.common.swing.rma.wizards.newRMA.StpTracking;
import com.peldatec.common.swing.rma.wizards.newRMA.StpTrackingSearch;
import com.peldatec.common.swing.swingutil.parampanels.PPStringPartNum;
import com.peldatec.common.tables.part.PartRecord;
import com.peldatec.common.tables.product.ProductRecord;
import com.peldatec.common.tables.receipt.ReceiptRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

public class ReceivingTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    private EVEManager eveManager;
    private BaseFrame frame;

    @Before
    public void connect() throws Exception
    {
        // The manager comes from the fixture rule, so connect must run after the rule has set up
        // the server.
        eveManager = fixture.getEVEManager();
        // The frame is built on the event dispatch thread, where Swing components are meant to be
        // created.
        frame = Swing.onEdt(() -> new BaseFrame(eveManager));
    }

    /**
     * Arguments come in name, value pairs. For example, send("Receiving", "getReceipt",
     * "receiptID", 1) adds one object, receiptID = 1, and blocks for the reply. An odd count fails
     * when the loop reads the missing value.
     */
    private EVEvent send(String module, String method, Object... keysAndValues)
    {
        EVEvent request = eveManager.createRequest(module, method);
        for(int i = 0; i < keysAndValues.length; i += 2)
            request.addObject((String) keysAndValues[i], keysAndValues[i + 1]);
        return eveManager.sendAndWait(request);
    }

    private String reason(WizardDialog dialog) throws Exception
    {
        // Reads the wizard's invalid-reason label on the event dispatch thread.
        return Swing.onEdt(() -> find(dialog, "lblInvalidReason", JLabel.class).getText());
    }

    @Test
    public void reconcilesTheSeededReceiptWithFreightLandedOnItsItems() throws Exception
    {
        Swing.start(() ->
        {
            // Returns null only because Swing.start takes a value-returning task.
            ReceivingWizardManager.reconcileOrder(eveManager, frame);
            return null;
        });
        // A plain dialog appears before the wizard and is answered with OK.
        Swing.waitFor(JDialog.class);
        Swing.answer("OK");
        WizardDialog wizard = Swing.waitFor(WizardDialog.class);
        // Column 4 of the first row is the billed unit cost, which is checked after saving as 1.20
        // on the wire item.
        run(() -> find(wizard, "RecievingReconcileItemstbl", JTable2.class).setValueAt(new Money("1.20"), 0, 4));
        click(wizard, "btnNext");
        // On the next step a freight part FR-100 costing 12 is entered and added as a new line.
        run(() ->
        {
            FBComboBox<?> part = find(wizard, "pnlPart", PPStringPartNum.class).getComboBox();
            part.setText("FR-100");
            part.setSelectedItem("FR-100");
            find(wizard, "txtCost", JTextField.class).setText("12");
        });
        click(wizard, "btnAdd");
        click(wizard, "btnNext");
        // The freight is spread over the wire, the one item of the order.
        assertEquals(new Money("12"), Swing.onEdt(() -> find(wizard, "RecievingReconcileLandedSharetbl", JTable2.class).getValueAt(0, 4)));
        click(wizard, "btnNext");
        Swing.clickLater(wizard, "btnFinish");
        // The $60.00 billed total equals the wire's landed total below, because the 12 of freight
        // lands on the wire while the freight line itself keeps a landed total of 0.
        assertEquals("Receipt 1 reconciled: 2 item(s) billed $60.00.", Swing.dismissMessage());

        EVEvent receipt = send("Receiving", "getReceipt", "receiptID", 1);
        assertEquals(20, new ReceiptRecord((RecordCore) receipt.getObject("receipt")).getStatusID());
        // The freight line added in the wizard is saved as the second item, after the wire.
        ArrayList<ReceiveItem> items = (ArrayList<ReceiveItem>) receipt.getObject("itemList");
        assertEquals("W-200", items.get(0).getItemNum());
        assertEquals(new Money("1.20"), items.get(0).getBilledUnitCost());
        assertEquals(new Money("60.00"), items.get(0).getLandedTotalCost());
        assertEquals("FR-100", items.get(1).getItemNum());
        assertEquals(new Money("0"), items.get(1).getLandedTotalCost());
    }

    private ReceiveItem item(String num, PartTypeConst type, String qty, String cost)
    {
        // The part number fills both text fields of the item, and the three leading IDs are the
        // same for every item this helper builds.
        return new ReceiveItem(1, 10, 0, num, num, type, new Quantity(qty), new Money(cost));
    }

    @Test
    public void landedCostIsSpreadByQuantityOnceHoweverOftenItsStepIsPassed() throws Exception
    {
        // This sets a JVM-wide system property, so it stays set for any test that runs after this
        // one in the same JVM.
        System.setProperty("LandedCostMethod", "Quantity");
        ArrayList<ReceiveItem> items = new ArrayList<>();
        items.add(item("B-100", PartTypeConst.INVENTORY, "100", "1.00"));
        items.add(item("N-100", PartTypeConst.INVENTORY, "300", "0.10"));
        items.add(item("FR-100", PartTypeConst.SHIPPING, "1", "20.00"));
        ReceiptRecord receipt = new ReceiptRecord(new RecordCore());
        receipt.setOrderTypeID(10);
        Swing.start(() ->
        {
            BaseFrame.runWizard(new WizReconcileOrder(eveManager, new ComponentController(), items, receipt), frame);
            return null;
        });
        WizardDialog wizard = Swing.waitFor(WizardDialog.class);
        // Three Nexts, two Backs and three Nexts pass the middle steps more than once. If freight
        // were spread on each pass, B-100 would end above 105.
        for(String button : new String[] {"btnNext", "btnNext", "btnNext", "btnBack", "btnBack", "btnNext", "btnNext", "btnNext"})
            click(wizard, button);
        // The 20 of freight is spread over 400 units (100 + 300), which is 0.05 a unit. B-100 gets
        // 100 × 1.00 + 5 = 105, and N-100 gets 300 × 0.10 + 15 = 45.
        assertEquals(new Money("105.00"), items.get(0).getLandedTotalCost());
        assertEquals(new Money("45.00"), items.get(1).getLandedTotalCost());
        assertEquals(new Money("0"), items.get(2).getLandedTotalCost());
        // Only the freight line, FR-100, appears in the landed cost table.
        assertEquals(1, (int) Swing.onEdt(() -> find(wizard, "RecievingReconcileLandedCosttbl", JTable2.class).getRowCount()));
        // The billed total is 100 + 30 + 20 = 150.
        assertEquals("$150.00", Swing.onEdt(() -> find(wizard, "RecievingReconcileSummaryBilledTotallbl", JLabel.class).getText()));
    }

    /**
     * Starts the job for the customer and moves on from the new RMA to the motor's product step,
     * with the verify choice clicked.
     */
    private WizardDialog startRMA(int customerID, String verify) throws Exception
    {
        Swing.start(() ->
        {
            ReceivingWizardManager.newRMA(eveManager, frame);
            return null;
        });
        JDialog ask = Swing.waitFor(JDialog.class);
        // The customer is picked in the prompt dialog before the wizard opens.
        run(() -> find(ask, "cboCustomer", JLookupComboBox.class).setSelectedID(customerID));
        Swing.answer("OK");
        WizardDialog wizard = Swing.waitFor(WizardDialog.class);
        click(wizard, "btnNext");
        run(() ->
        {
            FBComboBox<?> product = find(wizard, "cboProduct", FBComboBox.class);
            product.setText("Motor M-500");
            product.setSelectedItem("Motor M-500");
        });
        // The verify argument names the radio button that chooses how the item is verified.
        click(wizard, verify);
        click(wizard, "btnNext");
        return wizard;
    }

    @Test
    public void anRMAItemVerifiedAgainstTheShippedOrderIsSavedWithItsLinkAndSerial() throws Exception
    {
        WizardDialog wizard = startRMA(1, "RMANewProductVerifyOrderrdb");
        // Three more Nexts reach the tracking step, where the serial is filled in from the shipped
        // order.
        for(int i = 0; i < 3; i++)
            click(wizard, "btnNext");
        assertEquals("SN-090", Swing.onEdt(() -> find(wizard, "txtSerialNumber", JTextField.class).getText()));
        Swing.clickLater(wizard, "btnFinish");
        assertEquals("RMA 1001 saved with 1 item(s).", Swing.dismissMessage());

        // The RMA object sits in data column 4 of the first row of the customer's list.
        ArrayList<TableRowData> rmas = (ArrayList<TableRowData>) send("RMA", "getListByCustomer", "customerID", 1, "statusID", 10).getObject("rmaList");
        RMAItem item = ((RMA) rmas.get(0).getData()[4]).getItems().get(0);
        ProductRecord motor = new ProductRecord(new RecordCore());
        motor.setID(5);
        // The sales order items for product 5 and customer 1 are fetched again; element 8 of the
        // first row must be the record the saved RMA item links to.
        Object[] sold = ((ArrayList<Object[]>) send("RMA", "getSOItemList", "productRecord", motor, "customerID", 1).getObject("soItemList")).get(0);
        assertEquals(sold[8], item.getRMAItemLink().getToRecord());
        // Both tracking values of the shipped item are kept in the serial list.
        assertEquals("[SN-090, W-90]", item.getTracking().getSerialList().toString());
    }

    @Test
    public void aTrackingSearchFindsTheOrderThatShippedTheSerialOnlyAmongAllCustomers() throws Exception
    {
        WizardDialog wizard = startRMA(2, "RMANewProductVerifyTrackingrdb");
        run(() -> find(wizard, "txtSerialNumber", JTextField.class).setText("SN-091"));
        click(wizard, "btnNext");
        JTable2 found = Swing.onEdt(() -> find(wizard, "RMANewVerifytbl", JTable2.class));
        // Customer 2 has no order that shipped SN-091, so the search finds nothing.
        assertEquals(0, (int) Swing.onEdt(found::getRowCount));
        click(wizard, "btnBack");
        // Going back and checking the all-customers box widens the same search.
        click(wizard, "RMANewTrackignSearchAllCustomerschk");
        click(wizard, "btnNext");
        assertEquals(1, (int) Swing.onEdt(found::getRowCount));
        assertEquals("5001", Swing.onEdt(() -> found.getValueAt(0, 2)));
        // The single row found is checked (column 0 is true) and is order 5001.
        assertEquals(true, Swing.onEdt(() -> found.getValueAt(0, 0)));
    }

    @Test
    public void theQuantityMustBeAboveZeroAndWholeForAUnitCountedInWholes() throws Exception
    {
        StpQuantity step = Swing.onEdt(() -> new StpQuantity(eveManager, new RMAItem()));
        run(() -> step.setupUOM(1, 0));
        // Each pair holds a typed quantity and its expected reason. Zero fails the above-zero
        // check, and 1.5 fails the whole-unit check for this unit.
        for(String[] qtyAndReason : new String[][] {{"0", "The quantity must be greater than zero."}, {"1.5", "The quantity 1.5 must be whole ea."}})
        {
            run(() -> find(step, "RMANewQuantityQtytxt", QuantityFormattedTextField.class).setQuantity(new Quantity(qtyAndReason[0])));
            assertEquals(false, Swing.onEdt(step::isStepValid));
            assertEquals(qtyAndReason[1], step.getInvalidStepReason());
        }
    }

    @Test
    public void aTrackingSearchForAPartWithNoTrackingTypesAsksForNothing() throws Exception
    {
        // An empty part with an empty tracking list has nothing to ask for, so the step is valid
        // as built.
        StpTrackingSearch step = Swing.onEdt(() -> new StpTrackingSearch(new PartRecord(new RecordCore()), new ArrayList<>()));
        assertTrue(Swing.onEdt(step::isStepValid));
    }

    @Test
    public void theTrackingStepShownAgainShowsTheTrackingLastEntered() throws Exception
    {
        StpTracking step = Swing.onEdt(() -> new StpTracking(new RMAItem()));
        run(() -> step.setPartTracking(new ArrayList<>(List.of(new PartTracking(1, "Serial Number", "", PartTrackingTypeConst.SERIAL_NUM, 1)))));
        JTextField serial = find(step, "txtSerialNumber", JTextField.class);
        // Each pass calls init again before typing, as when the step is shown again, and the entry
        // must be valid.
        for(String sn : new String[] {"SN-1", "SN-2"})
        {
            run(() ->
            {
                step.init(new Quantity("1"));
                serial.setText(sn);
            });
            assertTrue(Swing.onEdt(step::isStepValid));
        }
        run(() -> step.init(new Quantity("1")));
        // After a further init, the field still shows the last serial entered rather than the
        // first or a blank.
        assertEquals("SN-2", Swing.onEdt(serial::getText));
    }
}
