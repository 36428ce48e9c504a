/*
 * Runs the quick ship wizard on a freshly saved order and checks what each payment path leaves on
 * the server. Setup saves an order, starts quickShip off the event dispatch thread, selects the
 * order in the chooser and moves past the pick step. Each test then adds payments with pay, walks
 * the tender steps that the chosen methods bring up, and finishes. The outcome is read back by
 * reloading the order's status and by running server reports, and where a preview was asked for,
 * from the open preview window.
 */
package com.peldatec.client.modules.so;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.dortevia.sdk.constants.PaymentMethodConst;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.wizard.WizardDialog;
import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.so.SO;
import com.peldatec.common.swing.pos.wizards.checkout.Cash;
import com.peldatec.common.swing.pos.wizards.checkout.Check;
import com.peldatec.common.swing.pos.wizards.checkout.Credit;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.Quantity;

import java.awt.Container;
import java.awt.Window;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import standin.AccountingHandler;
import testsupport.ServerFixture;
import testsupport.Swing;

public class QuickShipTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    private EVEManager eveManager;
    private SO so;
    private WizardDialog dialog;

    /**
     * Dana's Diner orders 10 bolts (4.50) and a starter kit, which no tag holds, from Main
     * Warehouse, and the quick ship wizard is started for the order.
     */
    @Before
    public void startForAnOrder() throws Exception
    {
        eveManager = fixture.getEVEManager();
        so = new SO(eveManager);
        so.setCustomerID(1);
        so.setLocationGroupID(1);
        so.addItem(1, new Quantity(10));
        so.addItem(7, new Quantity(1));
        // The order is saved first so that it has an id and a number, and it is then offered by
        // the chooser.
        so.save(false, null, null, false);
        // BaseFrame is a Swing component, so it is built on the event dispatch thread.
        BaseFrame frame = Swing.onEdt(() -> new BaseFrame(eveManager));
        // quickShip blocks while its dialogs are open, so it runs off the test thread.
        Swing.start(() ->
        {
            SOModuleClient.quickShip(eveManager, frame);
            return null;
        });
        JDialog ask = Swing.waitFor(JDialog.class);
        // The seeded order is shipped and not offered.
        assertEquals(1, (int) Swing.onEdt(() -> find(ask, "cboSO", JLookupComboBox.class).getItemCount()));
        run(() -> find(ask, "cboSO", JLookupComboBox.class).setSelectedID(so.getID()));
        Swing.answer("OK");
        dialog = Swing.waitFor(WizardDialog.class);
        // The pick takes the bolts from the first tag of the group that holds them: 200 on tag
        // 1007 at Main Stock.
        click(dialog, "btnNext");
    }

    /**
     * Sets the method and the amount in one event-thread step and then presses Add, so each call
     * adds one payment line.
     */
    private void pay(PaymentMethodConst method, String amount) throws Exception
    {
        run(() ->
        {
            find(dialog, "cboMethod", JComboBox.class).setSelectedItem(method);
            find(dialog, "txtAmount", JTextComponent.class).setText(amount);
        });
        click(dialog, "btnAdd");
    }

    private void type(String name, String text) throws Exception
    {
        run(() -> find(dialog, name, JTextComponent.class).setText(text));
    }

    private EVEvent report(String name, Object key, Object value)
    {
        EVEvent request = eveManager.createRequest("Report", "runReport");
        request.add("name", name);
        // The single-entry map from Map.of is copied into a HashMap because the request is given a
        // HashMap of parameters.
        request.addObject("params", new HashMap<>(java.util.Map.of(key, value)));
        return eveManager.sendAndWait(request);
    }

    private int status() throws Exception
    {
        // Reloads the order from the server on each call, because the local so object is not
        // updated by the wizard.
        return SO.loadSO(so.getID(), null, eveManager, null).getStatus();
    }

    @Test
    public void aCashCheckoutShipsTheOrderAndRecordsThePayment() throws Exception
    {
        // 4.50 is the order's total, so a single cash payment covers it.
        pay(PaymentMethodConst.CASH, "4.50");
        click(dialog, "btnNext");
        // 4 tendered is less than the 4.50 due, so the cash step refuses Next with the reason
        // checked below.
        type("txtTendered", "4");
        click(dialog, "btnNext");
        assertEquals("The cash tendered must cover 4.50.", Swing.onEdt(() -> find(dialog, "lblInvalidReason", JLabel.class).getText()));
        // 5 tendered covers the 4.50 and leaves 0.50 of change, which both the receipt report and
        // its preview must show.
        type("txtTendered", "5");
        click(dialog, "btnNext");
        // The receipt and the pick ticket are previewed, each in its own window.
        run(() ->
        {
            find(dialog, "cboPaymentReceipt", JComboBox.class).setSelectedIndex(1);
            find(dialog, "cboPickTicket", JComboBox.class).setSelectedIndex(1);
        });
        click(dialog, "btnFinish");

        // A status of 60 after Finish is what the tests take as a shipped order; the declined-card
        // test expects 0 instead.
        assertEquals(60, status());
        String receipt = report("Payment Receipt", "soNum", so.getNum()).getString("html");
        assertTrue(receipt, receipt.contains("<td>Cash</td><td>4.50</td><td>Change 0.50</td>"));
        assertTrue(preview("Payment Receipt").contains("Change 0.50"));
        // Pick 1 is the seeded shipped order's.
        String pick = report("Work Order Pick Report", "pickNum", 2).getString("html");
        assertTrue(pick, pick.contains("<td>B-100</td><td>10</td><td>Main Stock</td><td>1007</td>"));
        assertTrue(preview("Work Order Pick Report").contains("Main Stock"));
    }

    /**
     * The text of the shown report preview of the title.
     */
    private String preview(String title) throws Exception
    {
        // Searches all windows on the event thread for a showing dialog with this title and
        // returns its reportPage text, or an empty string when none is open, which makes the
        // callers' contains checks fail.
        return Swing.onEdt(() ->
        {
            for(Window window : Window.getWindows())
            {
                if(window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle()))
                {
                    JEditorPane page = find((Container) window, "reportPage", JEditorPane.class);
                    return page.getDocument().getText(0, page.getDocument().getLength());
                }
            }
            return "";
        });
    }

    @Test
    public void aDeclinedCardShowsTheGatewaysMessageAndNothingShips() throws Exception
    {
        pay(PaymentMethodConst.VISA, "4.50");
        click(dialog, "btnNext");
        // "4111 1111" has only 8 digits, below the required 12 to 19, so Next is refused; the
        // 16-digit number below passes even with spaces.
        type("txtCardNumber", "4111 1111");
        click(dialog, "btnNext");
        assertEquals("Enter the card number, 12 to 19 digits.", Swing.onEdt(() -> find(dialog, "lblInvalidReason", JLabel.class).getText()));
        type("txtCardNumber", "4111 1111 1111 1111");
        type("txtExpMonth", "12");
        type("txtExpYear", "2029");
        click(dialog, "btnNext");
        // The gateway error appears as a modal message, so Finish is queued and the message is
        // dismissed and checked.
        Swing.clickLater(dialog, "btnFinish");
        assertEquals("Error processing Credit Cards.\nThe card was declined.", Swing.dismissMessage());
        // After the decline the wizard stays open and the order's status still reads 0, so the
        // same dialog can try Finish again.
        assertEquals(true, Swing.onEdt(dialog::isShowing));
        assertEquals(0, status());

        // Once the gateway approves, the same finish ships (printing no card receipt here).
        AccountingHandler.approveCharges = true;
        // Both settings are static and shared with later tests, so the finally block puts back
        // declines and one card receipt.
        ClientProperties.setProperty("NumberOfCreditCardReceipts", "0");
        try
        {
            Swing.clickLater(dialog, "btnFinish");
            // Once the charge is approved, a Yes/No question comes up before shipping, and it is
            // answered Yes.
            Swing.answer("Yes");
            // The finish runs from a queued click, so the test waits briefly before reading the
            // status from the server.
            Thread.sleep(500);
            assertEquals(60, status());
        }
        finally
        {
            AccountingHandler.approveCharges = false;
            ClientProperties.setProperty("NumberOfCreditCardReceipts", "1");
        }
    }

    private boolean shows(Class<?> step) throws Exception
    {
        // Tender steps are told apart by their panel class, and only a showing panel counts.
        return Swing.onEdt(() -> Swing.findWhere(dialog, c -> step.isInstance(c) && c.isShowing()) != null);
    }

    @Test
    public void theTenderStepsFollowThePaymentMethods() throws Exception
    {
        // The three amounts, 2.00 + 1.50 + 1.00, add up to the 4.50 due; the tender steps then
        // come in the order check, card, cash, as the payments were added.
        pay(PaymentMethodConst.CHECK, "2.00");
        pay(PaymentMethodConst.VISA, "1.50");
        pay(PaymentMethodConst.CASH, "1.00");
        click(dialog, "btnNext");
        assertTrue(shows(Check.class));
        type("txtCheckNumber", "1234");
        click(dialog, "btnNext");
        assertTrue(shows(Credit.class));
        type("txtCardNumber", "4111111111111111");
        type("txtExpMonth", "1");
        type("txtExpYear", "29");
        click(dialog, "btnNext");
        assertTrue(shows(Cash.class));
        click(dialog, "btnNext");
        // The summary label is found by its leading "3," and must give the payment count and the
        // 4.50 total.
        assertEquals("3, totalling 4.50", Swing.onEdt(() -> ((JLabel) Swing.findWhere(dialog, c -> c instanceof JLabel && ((JLabel) c).getText().startsWith("3,"))).getText()));
    }
}
