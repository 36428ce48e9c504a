/*
 * Drives the sales order add-item wizard through its Swing dialog against a server fixture and
 * checks the order lines it produces. Each test calls start, which launches the wizard off the
 * event dispatch thread, waits for its WizardDialog and picks a line type by radio button. The
 * test then fills and clicks named components, and finish clicks Finish, waits for the wizard's
 * future and returns the wizard's item list. start sets the wizard and dialog fields that choose,
 * type, sell, shows and finish read, so it must run first. One test goes through the new-order
 * menu path instead and reads the saved order and its pick back from the server.
 */
package com.peldatec.client.modules.so;

import static org.junit.Assert.assertEquals;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.dortevia.fbo.picking.Pick;
import com.dortevia.gui.wizard.FBWizard;
import com.dortevia.sdk.constants.SOItemTypeConst;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.wizard.WizardDialog;
import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.so.wizards.addsoitem.AddSOItemWizard;
import com.peldatec.common.data.so.SO;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.Quantity;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

public class AddSOItemWizardTest
{
    /**
     * JUnit applies the rule around each test, and every test reaches the server only through the
     * connection it hands out.
     */
    @Rule
    public ServerFixture fixture = new ServerFixture();

    private EVEManager eveManager;
    /**
     * Set by start and read by finish to collect the lines once the wizard has closed.
     */
    private AddSOItemWizard wizard;
    /**
     * The current wizard window that every helper searches by component name; start sets it, and
     * so does the menu test directly.
     */
    private WizardDialog dialog;

    @Before
    public void connect() throws Exception
    {
        eveManager = fixture.getEVEManager();
    }

    /**
     * Starts the wizard on a new order of Dana's Diner, as the sales order module does, with the
     * type of line chosen.
     */
    private CompletableFuture<Object> start(SOItemTypeConst type) throws Exception
    {
        // The wizard is given a module that is set up on the fixture's connection, just as the
        // wizard would get from the module's screen.
        SOModuleClient module = new SOModuleClient();
        module.setup(eveManager, null);
        SO so = new SO(eveManager);
        so.setCustomerID(1);
        wizard = new AddSOItemWizard(so, null, Quantity.quantityOne, module, false);
        // runWizard is run through Swing.start so the test thread stays free to drive the dialog;
        // the returned future completes only when runWizard returns, and finish waits on it.
        CompletableFuture<Object> done = Swing.start(() ->
        {
            BaseFrame.runWizard(wizard, null);
            return null;
        });
        // Blocks until the wizard's dialog is showing, so choose has a window to search.
        dialog = Swing.waitFor(WizardDialog.class);
        choose(type);
        return done;
    }

    private void choose(SOItemTypeConst type) throws Exception
    {
        // The radio button's name is built from the enum constant, so SALE selects the button
        // named rdoSALE.
        run(() -> find(dialog, "rdo" + type.name(), AbstractButton.class).setSelected(true));
        click(dialog, "btnNext");
    }

    private void type(String name, String text) throws Exception
    {
        run(() -> find(dialog, name, JTextComponent.class).setText(text));
    }

    /**
     * Chooses the product and goes on past the quantity and price step.
     */
    private void sell(int productID, String quantity) throws Exception
    {
        // Picks the product by its id rather than by its row, so the choice does not depend on how
        // the list is sorted.
        run(() -> find(dialog, "cboProduct", JLookupComboBox.class).setSelectedID(productID));
        click(dialog, "btnNext");
        type("txtQuantity", quantity);
        click(dialog, "btnNext");
    }

    private boolean shows(String name) throws Exception
    {
        // A component must be on screen as well as carry the name, so one that is still in the
        // dialog but not visible counts as absent.
        return Swing.onEdt(() -> Swing.findWhere(dialog, c -> name.equals(c.getName()) && c.isShowing()) != null);
    }

    private ArrayList<SOItem> finish(CompletableFuture<Object> done) throws Exception
    {
        // The order matters: Finish closes the wizard, the future then completes, and only after
        // that is the item list read.
        click(dialog, "btnFinish");
        Swing.get(done);
        return wizard.getSOItemList();
    }

    @Test
    public void theMenuSavesANewOrderWithTheSoldItem() throws Exception
    {
        // newSalesOrder asks for a customer in a dialog of its own before the wizard opens, so
        // both windows are waited for in turn.
        CompletableFuture<SO> saved = Swing.start(() -> SOModuleClient.newSalesOrder(eveManager, null));
        JDialog ask = Swing.waitFor(JDialog.class);
        run(() -> find(ask, "cboCustomer", JLookupComboBox.class).setSelectedID(1));
        Swing.answer("OK");
        dialog = Swing.waitFor(WizardDialog.class);
        // Next is pressed with the line type left as the wizard first shows it, so this path never
        // calls choose.
        click(dialog, "btnNext");
        run(() -> find(dialog, "cboProduct", JLookupComboBox.class).setSelectedID(1));
        click(dialog, "btnNext");
        type("txtQuantity", "10");
        type("txtUnitPrice", "0.50");
        click(dialog, "btnNext");
        // Finish shows a modal message, so the click is queued with clickLater and dismissMessage
        // both closes the message and returns its text.
        Swing.clickLater(dialog, "btnFinish");
        assertEquals("Sales order 5002 saved.", Swing.dismissMessage());
        // In the user's default location group, Main Warehouse.
        assertEquals(1, Swing.get(saved).getLocationGroupID());
        SOItem item = Swing.get(saved).getSoItems().get(0);
        assertEquals("B-100", item.getProductNum());
        assertEquals("0.50", item.getUnitPrice().bigDecimalValue().toPlainString());

        // The pick is fetched from the server by the saved order's id, so its quantity of 10
        // proves that the typed quantity reached the picking side.
        EVEvent request = eveManager.createRequest("Picking", "getPick");
        request.add("OrderNum", Swing.get(saved).getID());
        Pick pick = (Pick) eveManager.sendAndWait(request).getObject("Pick");
        assertEquals("10", pick.getItemsList().get(0).getQty().toString());
    }

    @Test
    public void aMiscItemIsItsDescriptionAndAmount() throws Exception
    {
        // start creates a fresh wizard and dialog, so each test's clicks act on its own line.
        CompletableFuture<Object> done = start(SOItemTypeConst.MISC_SALE);
        // Backing out of a sale's product step starts a new line, whose misc step is its own.
        click(dialog, "btnBack");
        choose(SOItemTypeConst.SALE);
        click(dialog, "btnBack");
        choose(SOItemTypeConst.MISC_SALE);
        // Finish with the description empty is refused: the reason is shown, the wizard stays
        // open, and the future does not complete.
        click(dialog, "btnFinish");
        assertEquals("Enter a description.", Swing.onEdt(() -> find(dialog, "lblInvalidReason", JLabel.class).getText()));
        type("txtDescription", "Delivery");
        type("txtAmount", "15");
        SOItem item = finish(done).get(0);
        assertEquals(SOItemTypeConst.MISC_SALE, item.getType());
        assertEquals("Delivery", item.getDescription());
        assertEquals("15", item.getUnitPrice().bigDecimalValue().toPlainString());
        // A misc line carries no product, so its product id stays 0 while the amount typed becomes
        // its unit price.
        assertEquals(0, item.getProductID());
    }

    @Test
    public void subtotalDiscountAndTaxLinesTakeTheirOwnSteps() throws Exception
    {
        // A subtotal line needs no input, so Finish follows the type choice at once and the line's
        // description is filled in by the wizard.
        assertEquals("Subtotal", finish(start(SOItemTypeConst.SUBTOTAL)).get(0).getDescription());

        // Going back from the discount step offers the types again.
        CompletableFuture<Object> done = start(SOItemTypeConst.DISCOUNT_AMOUNT);
        click(dialog, "btnBack");
        // After going back, the tax type is chosen fresh, so the line finished below is a tax line
        // with its own description and amount.
        choose(SOItemTypeConst.TAX);
        type("txtDescription", "Sales tax");
        type("txtAmount", "3.20");
        SOItem tax = finish(done).get(0);
        assertEquals(SOItemTypeConst.TAX, tax.getType());
        assertEquals("3.20", tax.getUnitPrice().bigDecimalValue().toPlainString());
    }

    @Test
    public void aKitAddsItsItemsWithTheChosenQuantitiesAndOptions() throws Exception
    {
        CompletableFuture<Object> done = start(SOItemTypeConst.SALE);
        sell(7, "2");
        // Quantity 20 is outside the kit's allowed range of 4 to 16, so the step refuses Next and
        // shows the reason checked below.
        type("txtQuantity", "20");
        click(dialog, "btnNext");
        assertEquals("The quantity per kit must be from 4 to 16.", Swing.onEdt(() -> find(dialog, "lblInvalidReason", JLabel.class).getText()));
        type("txtQuantity", "5");
        click(dialog, "btnNext");
        // Unchecking chkAdd leaves the optional item out of the kit, and the kit's adjust amount
        // is then expected to drop by that item's price.
        run(() -> find(dialog, "chkAdd", AbstractButton.class).setSelected(false));
        click(dialog, "btnNext");
        ArrayList<SOItem> items = finish(done);
        assertEquals(3, items.size());
        assertEquals(SOItemTypeConst.KIT, items.get(0).getType());
        // The wire left out takes its 2.00 off the kit.
        assertEquals("-2.00", items.get(0).getAdjustAmount().bigDecimalValue().toPlainString());
        // The kit is sold at its own price: its fixed and variable items cost nothing.
        assertEquals("B-100 16 0", items.get(1).getProductNum() + " " + items.get(1).getQuantity() + " " + items.get(1).getUnitPrice().bigDecimalValue().toPlainString());
        // The 10 expected for N-100 is the 5 per kit typed above times the 2 kits sold.
        assertEquals("N-100 10", items.get(2).getProductNum() + " " + items.get(2).getQuantity());
        assertEquals("0", items.get(2).getUnitPrice().bigDecimalValue().toPlainString());
    }

    @Test
    public void aShortProductAddsTheBackorderStep() throws Exception
    {
        // 4 motors are on hand.
        start(SOItemTypeConst.SALE);
        // Asking for 10 motors when the fixture holds 4 adds a backorder step that lists the short
        // product.
        sell(5, "10");
        assertEquals("M-500 - Electric motor", Swing.onEdt(() -> find(dialog, "lstBackorderItems", JList.class).getModel().getElementAt(0)));

        click(dialog, "btnBack");
        type("txtQuantity", "4");
        // With 4 ordered, exactly the quantity on hand, no backorder step appears and the note
        // step follows the quantity step instead.
        click(dialog, "btnNext");
        assertEquals(false, shows("lstBackorderItems"));
        assertEquals(true, shows("txtNote"));
    }

    @Test
    public void aConfigurablePartGoesToTheManufactureOrderWizard() throws Exception
    {
        CompletableFuture<Object> done = start(SOItemTypeConst.SALE);
        sell(6, "1");
        // Out of the product step and the same part again: the source step is the new line's.
        for(int i = 0; i < 3; i++)
            click(dialog, "btnBack");
        click(dialog, "btnNext");
        sell(6, "1");
        // Back to the quantity and on again, the source step is there once.
        click(dialog, "btnBack");
        click(dialog, "btnNext");
        // Going on from here opens the manufacture order wizard modally, so the click is queued
        // and the test then waits for that window.
        Swing.clickLater(dialog, "btnNext");
        FBWizard order = Swing.waitFor(FBWizard.class);
        click(order, "btnNext");
        // Checks the first option row of the bill of materials, which adds the bolts to the
        // manufacture order's items.
        run(() -> find(order, "tblNewMOBOMItemOption", JTable.class).setValueAt(true, 0, 0));
        click(order, "btnFinish");
        // When the manufacture order wizard closes, control returns to the sales wizard's dialog,
        // which the note step is typed into.
        Swing.waitFor(WizardDialog.class);
        type("txtNote", "Blue motor");
        SOItem item = finish(done).get(0);
        // The finished good, the motor and the chosen bolts.
        assertEquals(3, item.getMoItems().size());
        assertEquals("MK-1", item.getMoItems().get(0).getPartNum());
    }
}
