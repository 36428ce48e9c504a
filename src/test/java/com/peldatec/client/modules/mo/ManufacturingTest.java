/*
 * Exercises the manufacture-order and work-order wizards against a server fixture by driving their
 * Swing controls and reading back error labels, messages and saved orders. Flows are started with
 * Swing.start so the test thread can answer their prompts. chooseOptions and finishWithOptions set
 * the option checkboxes of a configured order, and startWorkOrder and finishWithSerials carry a
 * work order through its start-quantity and serial steps. A refusal inside a wizard is read from
 * lblError after a plain click, while outcomes reported in a message box are reached with
 * clickLater and dismissMessage.
 */
package com.peldatec.client.modules.mo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.dortevia.fbdata.manufacture.BOMCache;
import com.dortevia.fbo.wo.MO;
import com.dortevia.fbo.wo.MOItem;
import com.dortevia.fbo.wo.WO;
import com.dortevia.fbo.wo.WOItem;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.wizard.FBWizard;
import com.dortevia.sdk.constants.wo.BOMItemTypeConst;
import com.jdc.components.JLookupComboBox;
import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.mo.wizards.monew.WizMOAddBOM;
import com.peldatec.client.modules.mo.wizards.wosave.StpWOSaveStart;
import com.peldatec.client.modules.po.POModuleClient;
import com.peldatec.eve.modules.BOMModule;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.CompletableFuture;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

public class ManufacturingTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    private EVEManager eveManager;
    private BaseFrame frame;

    @Before
    public void connect() throws Exception
    {
        eveManager = fixture.getEVEManager();
        frame = Swing.onEdt(() ->
        {
            BaseFrame baseFrame = new BaseFrame(eveManager);
            baseFrame.addModule(new POModuleClient());
            return baseFrame;
        });
    }

    /**
     * Ticks or clears column 0 of the first two option rows, row 0 for bolts and row 1 for wire,
     * in one event-thread task.
     */
    private void chooseOptions(FBWizard wizard, boolean bolts, boolean wire) throws Exception
    {
        run(() ->
        {
            JTable options = find(wizard, "tblNewMOBOMItemOption", JTable.class);
            options.setValueAt(bolts, 0, 0);
            options.setValueAt(wire, 1, 0);
        });
    }

    /**
     * Returns lblError after Finish; a refused Finish leaves the wizard open, so the next
     * combination can be tried on the same wizard.
     */
    private String finishWithOptions(FBWizard wizard, boolean bolts, boolean wire) throws Exception
    {
        chooseOptions(wizard, bolts, wire);
        click(wizard, "btnFinish");
        return Swing.onEdt(() -> find(wizard, "lblError", JLabel.class).getText());
    }

    @Test
    public void autoManufactureProposesThePartsBelowTheirReorderPointAndSavesTheirOrders() throws Exception
    {
        Swing.start(() ->
        {
            MOWizardManager.autoMO(eveManager, frame);
            return null;
        });
        FBWizard wizard = Swing.waitFor(FBWizard.class);
        // One Next reaches the confirmation table, which proposes K-100 alone, at a quantity of
        // 50.
        click(wizard, "btnNext");
        JTable proposed = Swing.onEdt(() -> find(wizard, "tblConfirm", JTable.class));
        assertEquals(1, (int) Swing.onEdt(proposed::getRowCount));
        assertEquals("K-100", Swing.onEdt(() -> proposed.getValueAt(0, 0)));
        assertEquals("50", Swing.onEdt(() -> proposed.getValueAt(0, 4).toString()));
        // Finishing the proposal opens an order wizard for it, and its Finish saves that order;
        // the pause lets the save complete before the next order starts.
        Swing.clickLater(wizard, "btnFinish");
        WizMOAddBOM order = Swing.waitFor(WizMOAddBOM.class);
        click(order, "btnFinish");
        Thread.sleep(300);

        // The auto order took number 101.
        Swing.start(() -> MOWizardManager.newMO(eveManager, frame));
        // The new-order prompt is accepted as offered, and its order is numbered 102, one past the
        // auto order.
        Swing.answer("OK");
        click(Swing.waitFor(WizMOAddBOM.class), "btnFinish");
        assertEquals("Manufacture order 102 saved.", Swing.dismissMessage());
    }

    @Test
    public void buildsThatAreNotANumberAboveZeroAreAskedForAgain() throws Exception
    {
        Swing.start(() -> MOWizardManager.newMO(eveManager, frame));
        // Each pass waits for the builds prompt again: "abc" and "0" are refused with the same
        // message and the prompt returns, and only "3" reaches the order wizard, which saves order
        // 101.
        for(String builds : new String[] {"abc", "0", "3"})
        {
            JDialog ask = Swing.waitFor(JDialog.class);
            run(() -> find(ask, "txtQuantity", JTextField.class).setText(builds));
            Swing.answer("OK");
            if(!"3".equals(builds))
                assertEquals("Builds must be a number above zero.", Swing.dismissMessage());
        }
        click(Swing.waitFor(WizMOAddBOM.class), "btnFinish");
        assertEquals("Manufacture order 101 saved.", Swing.dismissMessage());
    }

    @Test
    public void aConfiguredOrderTakesExactlyOneOptionOfEachGroupAndIsSaved() throws Exception
    {
        Swing.start(() -> MOWizardManager.newMO(eveManager, frame));
        JDialog ask = Swing.waitFor(JDialog.class);
        run(() ->
        {
            // BOM ID 2 with 3 builds leads, after one Next, to the option step of a configured
            // order.
            find(ask, "cboBOM", JLookupComboBox.class).setSelectedID(2);
            find(ask, "txtQuantity", JTextField.class).setText("3");
        });
        Swing.answer("OK");
        FBWizard wizard = Swing.waitFor(FBWizard.class);
        click(wizard, "btnNext");
        // Ticking both options and ticking neither are each refused in lblError, and only the wire
        // option on its own lets Finish save order 101.
        assertEquals("Please select ONLY ONE an option.", finishWithOptions(wizard, true, true));
        assertEquals("Please select an option.", finishWithOptions(wizard, false, false));
        chooseOptions(wizard, false, true);
        Swing.clickLater(wizard, "btnFinish");
        assertEquals("Manufacture order 101 saved.", Swing.dismissMessage());
    }

    @Test
    public void aReverseOrderMakesTheRawGoodsBackFromTheFinishedGood() throws Exception
    {
        // Builds the wizard straight from BOM 1 in the client cache with 2 builds, so Reverse Work
        // Order can be pressed before Finish; the future from showWizard yields true once the
        // wizard is finished.
        BOMCache bom = (BOMCache) eveManager.getCacheFBData().getData(BOMModule.LIST_BOM, 1);
        WizMOAddBOM wizard = Swing.onEdt(() -> new WizMOAddBOM(bom, new Quantity("2"), new Date(), -1, frame.getActiveModule()));
        CompletableFuture<Boolean> finished = Swing.start(wizard::showWizard);
        Swing.waitFor(WizMOAddBOM.class);
        click(wizard, "btnReverseWorkOrder");
        click(wizard, "btnFinish");
        assertEquals(true, Swing.get(finished));
        MO mo = wizard.getMO();
        MOItem kit = mo.getItems().get(0);
        // Reversed, the first item is taken as a raw good of 2, the number of builds, and the
        // second comes back as a finished good of 8.
        assertEquals(BOMItemTypeConst.RAW_GOOD, kit.getType());
        assertEquals(0, kit.getQtyToFulfill().compareTo(new Quantity("2")));
        assertEquals(BOMItemTypeConst.FINISHED_GOOD, mo.getItems().get(1).getType());
        assertEquals(0, mo.getItems().get(1).getQtyToFulfill().compareTo(new Quantity("8")));
    }

    @Test
    public void addsARawGoodItemWithItsPartAndDefaultDescription() throws Exception
    {
        Swing.start(() -> MOWizardManager.addMOItem(eveManager, frame));
        FBWizard wizard = Swing.waitFor(FBWizard.class);
        click(wizard, "rbnRawGood");
        click(wizard, "btnNext");
        // A raw good may be one option of a group.
        assertTrue(Swing.onEdt(() -> find(wizard, "chkGrouped", JCheckBox.class).isShowing()));
        run(() ->
        {
            // The part is given both text and selection, as typing and committing would; with
            // quantity 4, the next step defaults the description to the part number, a dash and
            // the part's description.
            FBComboBox<?> part = find(wizard, "cboPart", FBComboBox.class);
            part.setText("B-100");
            part.setSelectedItem("B-100");
            find(wizard, "txtQty", QuantityFormattedTextField.class).setQuantity(new Quantity("4"));
        });
        click(wizard, "btnNext");
        assertEquals("B-100 - Hex bolt 1/4 in", Swing.onEdt(() -> find(wizard, "txtDesc", JTextField.class).getText()));
        Swing.clickLater(wizard, "btnFinish");
        // The finish message sums up the item as type, quantity and that description.
        assertEquals("Raw Good: 4 x B-100 - Hex bolt 1/4 in", Swing.dismissMessage());
    }

    /**
     * Accepts the work-order prompt with OK, sets the start quantity and presses Next; a refused
     * quantity keeps the wizard on the start step with lblError set.
     */
    private FBWizard startWorkOrder(String qtyStart) throws Exception
    {
        Swing.answer("OK");
        FBWizard wizard = Swing.waitFor(FBWizard.class);
        run(() -> find(wizard, "txtQtyStart", QuantityFormattedTextField.class).setQuantity(new Quantity(qtyStart)));
        click(wizard, "btnNext");
        return wizard;
    }

    /**
     * Each field takes a comma-separated list with one value per unit; returns lblError after
     * Finish.
     */
    private String finishWithSerials(FBWizard wizard, String serials, String windings) throws Exception
    {
        run(() ->
        {
            find(wizard, "txtSerialNumber", JTextField.class).setText(serials);
            find(wizard, "txtWindingID", JTextField.class).setText(windings);
        });
        click(wizard, "btnFinish");
        return Swing.onEdt(() -> find(wizard, "lblError", JLabel.class).getText());
    }

    @Test
    public void aWorkOrderStartsPartlyAndReceivesItsFinishedGoodWithNewSerials() throws Exception
    {
        // Starting 1 unit makes the receive quantity 1, so one serial and one winding ID are
        // enough; the saved work order's finished good carries both values and goes to Main Stock.
        CompletableFuture<WO> done = Swing.start(() -> MOWizardManager.workOrder(eveManager, frame));
        FBWizard wizard = startWorkOrder("1");
        assertEquals("1", Swing.onEdt(() -> find(wizard, "txtQty", QuantityFormattedTextField.class).getQuantity().toString()));
        run(() -> find(wizard, "txtSerialNumber", JTextField.class).setText("SN-900"));
        run(() -> find(wizard, "txtWindingID", JTextField.class).setText("W-1"));
        Swing.clickLater(wizard, "btnFinish");
        Swing.answer("OK");
        WOItem finishedGood = Swing.get(done).getItems().get(0);
        assertEquals("[SN-900, W-1]", finishedGood.getTracking().getSerialList().toString());
        assertEquals("Main Stock", finishedGood.getDestLocation().getDisplayName());
    }

    @Test
    public void aWorkOrderNotStartedBeforeStartsAndFinishes() throws Exception
    {
        CompletableFuture<WO> done = Swing.start(() -> MOWizardManager.workOrder(eveManager, frame));
        JDialog ask = Swing.waitFor(JDialog.class);
        // Work order ID 3 is picked before OK, an order not started before, and it then follows
        // the same start and receive path.
        run(() -> find(ask, "cboWO", JLookupComboBox.class).setSelectedID(3));
        FBWizard wizard = startWorkOrder("1");
        run(() -> find(wizard, "txtSerialNumber", JTextField.class).setText("SN-900"));
        run(() -> find(wizard, "txtWindingID", JTextField.class).setText("W-1"));
        Swing.clickLater(wizard, "btnFinish");
        Swing.answer("OK");
        assertEquals("[SN-900, W-1]", Swing.get(done).getItems().get(0).getTracking().getSerialList().toString());
    }

    @Test
    public void aFinishingWorkOrderOfOneMayNotStartThePick() throws Exception
    {
        // Takes the third work order from the server's list and shows its start step alone in a
        // new wizard; that step must keep the start-pick checkbox disabled.
        WO wo = ((ArrayList<WO>) eveManager.sendAndWait(eveManager.createRequest("Work Order", "getWOList")).getObject(KeyConst.LIST)).get(2);
        FBWizard wizard = Swing.onEdt(() -> new FBWizard(frame, "Work Order " + wo.getNum()));
        run(() -> wizard.append(new StpWOSaveStart(frame, eveManager, wo, false, "Work Order " + wo.getNum(), true)));
        Swing.start(wizard::showWizard);
        Swing.waitFor(FBWizard.class);
        assertFalse(Swing.onEdt(() -> find(wizard, "chkStartPick", JCheckBox.class).isEnabled()));
    }

    @Test
    public void theStartQuantityIsWholeAndAtMostTheOrderedQuantity() throws Exception
    {
        Swing.start(() -> MOWizardManager.workOrder(eveManager, frame));
        // 1.5 is refused as not whole; 3 is then refused as more than the order holds, both on the
        // start step.
        FBWizard wizard = startWorkOrder("1.5");
        assertEquals("Please select a valid start quantity. It must be integral and greater than zero.",
                     Swing.onEdt(() -> find(wizard, "lblError", JLabel.class).getText()));
        run(() -> find(wizard, "txtQtyStart", QuantityFormattedTextField.class).setQuantity(new Quantity("3")));
        click(wizard, "btnNext");
        assertEquals("Start quantity must be less than the orginal quantity", Swing.onEdt(() -> find(wizard, "lblError", JLabel.class).getText()));
    }

    @Test
    public void aSerialAlreadyInStockOrTooFewSerialsAreRefused() throws Exception
    {
        Swing.start(() -> MOWizardManager.workOrder(eveManager, frame));
        FBWizard wizard = startWorkOrder("2");
        // With 2 units, one serial number is too few even with two winding IDs; then SN-100,
        // already in the system, is named in the refusal and SN-900 is not.
        assertEquals("Serial Number needs 2 values, one a unit.", finishWithSerials(wizard, "SN-900", "W-1, W-2"));
        assertEquals("The following serial numbers are already in the system: SN-100 ", finishWithSerials(wizard, "SN-100, SN-900", "W-1, W-2"));
    }
}
