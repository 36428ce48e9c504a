/*
 * Drives the accounting managers through their Swing dialogs and wizards against the fixture's
 * server and checks both the messages shown and the server state afterwards. Each manager call is
 * launched through start so the test thread stays free to click buttons and answer dialogs, while
 * component reads and writes go through Swing.onEdt or run. Server state is read back through
 * unposted, which lists the ids of the transactions not yet posted.
 */
package com.peldatec.client.modules.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.accounting.SelectASManager;
import com.peldatec.common.swing.accounting.dialogs.TableProgressDialog;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.dortevia.gui.wizard.FBWizard;
import com.jdc.components.JLookupComboBox;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

public class AccountingTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    private EVEManager eveManager;
    private JFrame frame;

    @Before
    public void connect() throws Exception
    {
        eveManager = fixture.getEVEManager();
        frame = Swing.onEdt(JFrame::new);
    }

    /**
     * Asks the server for up to 100 unposted transactions and keeps the first cell of each
     * returned row, cast to Integer, as its id; an empty list means every transaction is posted.
     */
    private List<Integer> unposted()
    {
        EVEvent request = eveManager.createRequest("Accounting", "getUnpostedTransactions");
        request.add("maxRows", 100);
        List<Integer> ids = new ArrayList<>();
        for(Object[] row : (ArrayList<Object[]>) eveManager.sendAndWait(request).getObject(KeyConst.LIST))
            ids.add((Integer) row[0]);
        return ids;
    }

    /**
     * Wraps a manager call that returns nothing into a job returning null, so it can be launched
     * through Swing.start like the value-returning jobs.
     */
    private static void start(Runnable job)
    {
        Swing.start(() ->
        {
            job.run();
            return null;
        });
    }

    /**
     * Polls the condition on the event thread up to 100 times, 50 ms apart, so about five seconds
     * at most; it returns without failing if the condition never turns true, and the assertion
     * that follows then reports the failure.
     */
    private static void until(java.util.concurrent.Callable<Boolean> done) throws Exception
    {
        for(int i = 0; i < 100 && !Swing.onEdt(done); i++)
            Thread.sleep(50);
    }

    /**
     * Clicks the button and returns the wizard's error label text, which is how every validation
     * message in these tests is read.
     */
    private String error(FBWizard wizard, String button) throws Exception
    {
        click(wizard, button);
        return Swing.onEdt(() -> find(wizard, "lblError", JLabel.class).getText());
    }

    @Test
    public void theExportPostsEachUnpostedTransaction() throws Exception
    {
        start(() -> ExportManager.export(eveManager, frame));
        TableProgressDialog dialog = Swing.waitFor(TableProgressDialog.class);
        // The button is looked up once and only its enabled state is polled; the export is taken
        // as finished once Close is enabled, and all three transactions must then be posted.
        until(find(dialog, "btnClose", JButton.class)::isEnabled);
        assertEquals("3 of 3 transactions exported.", Swing.onEdt(() -> find(dialog, "lblStatus", JLabel.class).getText()));
        click(dialog, "btnClose");
        assertEquals(List.of(), unposted());
    }

    @Test
    public void resetPostStatusUnpostsOnlyFromTheDate() throws Exception
    {
        // All transactions are first posted, so the expected list of 4 and 5 after the reset shows
        // that only transactions from the spinner's date on were unposted again.
        start(() -> AccountingManager.markAllAsPosted(eveManager, frame));
        Swing.answer("Yes");
        assertEquals("All transactions are marked as posted.", Swing.dismissMessage());
        assertEquals(List.of(), unposted());
        start(() -> AccountingManager.resetPostStatus(eveManager, frame));
        JDialog ask = Swing.waitFor(JDialog.class);
        run(() -> find(ask, "spnDate", JSpinner.class).setValue(parse("2026-11-20 15:30")));
        Swing.answer("OK");
        Swing.dismissMessage();
        assertEquals(List.of(4, 5), unposted());
    }

    /**
     * Wraps the checked ParseException so the parse can be called inside the lambda given to run;
     * the text is read in the default time zone.
     */
    private static java.util.Date parse(String text)
    {
        try
        {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text);
        }
        catch(java.text.ParseException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    @Test
    public void theSetupCreatesTheDefaultAccountsAndImportsFromTheAccountingSystem() throws Exception
    {
        start(() -> AccountingManager.setup(eveManager, frame));
        FBWizard wizard = Swing.waitFor(FBWizard.class);
        click(wizard, "btnNext");
        // clickLater is used where the click leads to a dialog or step the test must wait for;
        // until then waits for the defaults step's radio button to appear, and the create option
        // must be selected by default.
        Swing.clickLater(wizard, "btnNext");
        until(() -> find(wizard, "AccountingDefaultStepCreateRdb", JRadioButton.class) != null);
        assertTrue(Swing.onEdt(() -> find(wizard, "AccountingDefaultStepCreateRdb", JRadioButton.class).isSelected()));
        click(wizard, "btnNext");
        // Next must be refused until a location for imported inventory is chosen; location 1 is
        // then selected.
        assertEquals("Please select a location for imported inventory.", error(wizard, "btnNext"));
        run(() -> find(wizard, "cboLocation", JLookupComboBox.class).setSelectedID(1));
        click(wizard, "btnNext");
        Swing.clickLater(wizard, "btnFinish");
        // Finishing shows two messages in turn: the import counts, then the saved account list,
        // which must include the COGS account.
        assertEquals("Imported 1 customers, 1 vendors and 1 items.", Swing.dismissMessage());
        assertTrue(Swing.dismissMessage().contains("COGS: Cost of Goods Sold<br>"));
        assertTrue(ExportManager.configuredBefore(eveManager));
    }

    @Test
    public void choosingExistingAccountsNeedsEveryPanelFilled() throws Exception
    {
        start(() -> AccountingManager.setup(eveManager, frame));
        FBWizard wizard = Swing.waitFor(FBWizard.class);
        click(wizard, "btnNext");
        run(() -> find(wizard, "useSpecificFile", JRadioButton.class).doClick());
        run(() -> find(wizard, "fileText", JTextField.class).setText("Other.QBW"));
        Swing.clickLater(wizard, "btnNext");
        JDialog connect = Swing.waitFor(com.peldatec.common.swing.accounting.wizards.selectas.ASConnectDialog.class);
        // The fixed 300 ms pauses give the connect dialog time to report that the file could not
        // be opened, and the wizard time to show its error after Close.
        Thread.sleep(300);
        assertTrue(Swing.onEdt(() -> find(connect, "lblStatus", JLabel.class).getText()).contains("could not open"));
        click(connect, "btnClose");
        Thread.sleep(300);
        assertEquals("Solve the issues for connecting to QuickBooks and retry.", Swing.onEdt(() -> find(wizard, "lblError", JLabel.class).getText()));
        run(() -> find(wizard, "fileText", JTextField.class).setText("Sample Company.QBW"));
        Swing.clickLater(wizard, "btnNext");
        until(() -> find(wizard, "AccountingDefaultStepChooseRdb", JRadioButton.class) != null);
        click(wizard, "AccountingDefaultStepChooseRdb");
        run(() ->
        {
            // Every account type combo gets index 1 except CostVariance, which gets index 0, the
            // 'Use Default' entry; that one gap is enough for Next to be refused, and setting
            // CostVariance to index 1 then lets it pass.
            for(SelectASManager.AccountType type : SelectASManager.AccountType.values())
                find(wizard, "cbo" + type.name(), JLookupComboBox.class).setSelectedIndex(type == SelectASManager.AccountType.CostVariance ? 0 : 1);
        });
        assertEquals("Select an account for each account type.  'Use Default' is not considered an account.", error(wizard, "btnNext"));
        run(() -> find(wizard, "cboCostVariance", JLookupComboBox.class).setSelectedIndex(1));
        click(wizard, "btnNext");
        run(() -> find(wizard, "chkItems", JCheckBox.class).setSelected(false));
        click(wizard, "btnNext");
        Swing.clickLater(wizard, "btnFinish");
        Swing.dismissMessage();
        // The first message is skipped and the second, the saved account list, is passed as the
        // assertion message so a failure shows its full text.
        String saved = Swing.dismissMessage();
        assertTrue(saved, saved.contains("AccountsReceivable: Accounts Receivable<br>") && saved.contains("CostVariance: Checking<br>"));
    }

    @Test
    public void theCardProcessingSetupShowsWhatWasEntered() throws Exception
    {
        // With true the card processing wizard asks for the transaction key, login id and account
        // type, and its final message echoes all three.
        start(() -> AccountingManager.cardProcessing(frame, true));
        FBWizard wizard = Swing.waitFor(FBWizard.class);
        run(() ->
        {
            find(wizard, "txtConnTicket", JTextField.class).setText("KEY12345");
            find(wizard, "txtApiLoginID", JTextField.class).setText("LOGIN678");
            find(wizard, "radAccountTypeCardNOTPresent", JRadioButton.class).setSelected(true);
        });
        Swing.clickLater(wizard, "btnFinish");
        assertEquals("Transaction Key: KEY12345\nAPI Login ID: LOGIN678\nAccount type: Card NOT Present", Swing.dismissMessage());
    }

    @Test
    public void aConnectionTicketThatIsShortOrHoldsASpaceIsRefused() throws Exception
    {
        start(() -> AccountingManager.cardProcessing(frame, false));
        FBWizard wizard = Swing.waitFor(FBWizard.class);
        JTextField ticket = find(wizard, "txtConnTicket", JTextField.class);
        // Each text is passed as the assertion message so a failure names it: four characters, a
        // leading space and an inner space are all refused, while an empty field gives its own
        // message and six plain characters "abcdef" are accepted.
        for(String text : new String[] {"abcd", " abcdef", "abc def"})
        {
            run(() -> ticket.setText(text));
            assertEquals(text, "Please enter a Valid Connection Ticket.", error(wizard, "btnFinish"));
        }
        run(() -> ticket.setText(""));
        assertEquals("A Connection Ticket must be entered.", error(wizard, "btnFinish"));
        run(() -> ticket.setText("abcdef"));
        Swing.clickLater(wizard, "btnFinish");
        assertEquals("Connection Ticket: abcdef", Swing.dismissMessage());
    }
}
