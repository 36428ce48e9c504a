/*
 * Opens the shared dialogs from SharedControlsManager (address picker, date filter and typed
 * parameter panels), fills their controls and presses OK, then checks both the message shown and
 * the value handed back. Each dialog is started with Swing.start, whose CompletableFuture gives
 * the dialog's result once the message is dismissed, or null when the input is refused. The at
 * helper builds the expected times on a given day, and type enters a date into a date combo the
 * way a user would. The last test also checks that the OK button fires on its keyboard shortcut.
 */
package com.peldatec.client.modules.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.swingutil.DateFilterPanel;
import com.peldatec.common.swing.swingutil.parampanels.PPDate;
import com.dortevia.fbdata.accounts.Address;
import com.dortevia.gui.combobox.FBDateComboBox;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.JTable2;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;

import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

public class SharedControlsTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    /**
     * Keeps the calendar day of the given date in the default time zone and replaces all four time
     * fields. For example, at(now, 0, 0, 0, 0) is today's midnight.
     */
    private static Date at(Date day, int hour, int minute, int second, int millisecond)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        cal.set(Calendar.MILLISECOND, millisecond);
        return cal.getTime();
    }

    /** Types the date into the date combo's field and commits it, as the user does. */
    private static void type(JDialog dialog, String comboName, Date date) throws Exception
    {
        run(() ->
        {
            // The combo's editable text field is found among its children, and postActionEvent
            // commits the typed text as the Enter key would.
            JTextField field = (JTextField) Swing.findWhere(find(dialog, comboName, FBDateComboBox.class), c -> c instanceof JTextField);
            // The default locale's short date style is used for the typed text.
            field.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(date));
            field.postActionEvent();
        });
    }

    @Test
    public void theAddressPickerLoadsAnEntitysAddressesAndEditsThePickedOne() throws Exception
    {
        EVEManager eveManager = fixture.getEVEManager();
        CompletableFuture<Address> picked = Swing.start(() -> SharedControlsManager.addressPicker(eveManager, null));
        JDialog dialog = Swing.waitFor(JDialog.class);
        JTable2 table = find(dialog, "AddressEditDlgTbl", JTable2.class);
        // Address type 1 lists four addresses without any entity being picked.
        run(() -> find(dialog, "typeComboBox", JLookupComboBox.class).setSelectedID(1));
        assertEquals(4, (int) Swing.onEdt(table::getRowCount));
        run(() -> find(dialog, "typeComboBox", JLookupComboBox.class).setSelectedID(2));
        // With type 2 and customer 1 picked, the table holds that customer's addresses, and the
        // office address is row 1.
        run(() -> find(dialog, "cboCustomer", JLookupComboBox.class).setSelectedID(1));
        assertEquals("Dana's Diner Office", Swing.onEdt(() -> table.getValueAt(1, 0)));
        run(() ->
        {
            table.setSelectedRow(1);
            // The row is selected and a single-click mouse release is sent to the table, so the
            // picked address loads into the edit fields before its street is changed.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 20, 1, false));
            find(dialog, "txtStreet", JTextArea.class).setText("14 Elm St");
        });
        Swing.clickLater(dialog, "btnOK");
        assertTrue(Swing.dismissMessage().startsWith("Dana's Diner Office\nAttention: Accounts Payable\n14 Elm St\nPeoria, IL 61602"));
        Address address = Swing.get(picked);
        // The future yields the edited address with its ID of 9 and the new street.
        assertEquals(9, address.getId());
        assertEquals("14 Elm St", address.getStreet());
    }

    @Test
    public void theDateFilterTellsItsListenerAndGivesTheWholeDaysOfANamedRange() throws Exception
    {
        CompletableFuture<DateFilterPanel> filter = Swing.start(() -> SharedControlsManager.dateFilter(null));
        JDialog dialog = Swing.waitFor(JDialog.class);
        run(() -> find(dialog, "namedFilterComboBox", JLookupComboBox.class).setSelectedItemByText("Last Month"));
        Swing.clickLater(dialog, "btnOK");
        assertTrue(Swing.dismissMessage().endsWith("Changes: DatesChanged (Last Month)"));
        DateFilterPanel panel = Swing.get(filter);
        Calendar first = Calendar.getInstance();
        // Setting the day to 1 before stepping back a month lands on the first day of the previous
        // month, whatever today's day is.
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.MONTH, -1);
        assertEquals(at(first.getTime(), 0, 0, 0, 0), panel.getFromDate());
        // getActualMaximum gives the last day of that month, whether it has 28, 29, 30 or 31 days.
        first.set(Calendar.DAY_OF_MONTH, first.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Both times are cut to whole seconds, so the milliseconds of the end-of-day time are not
        // checked.
        assertEquals(at(first.getTime(), 23, 59, 59, 0).getTime() / 1000, panel.getToDate().getTime() / 1000);
    }

    @Test
    public void aFromDateAfterTheToDateIsRefusedWithItsMessage() throws Exception
    {
        CompletableFuture<DateFilterPanel> filter = Swing.start(() -> SharedControlsManager.dateFilter(null));
        JDialog dialog = Swing.waitFor(JDialog.class);
        type(dialog, "toDateCombo", new Date());
        // The from date is one day (86,400,000 ms) after the to date. Typing the dates also clears
        // the named range, as the next check shows.
        type(dialog, "fromDateCombo", new Date(System.currentTimeMillis() + 86400000L));
        assertEquals("", Swing.onEdt(() -> find(dialog, "namedFilterComboBox", JLookupComboBox.class).getSelectedText()));
        Swing.clickLater(dialog, "btnOK");
        assertEquals("The first date must come before the second date", Swing.dismissMessage());
        // A refused range gives the caller null.
        assertNull(Swing.get(filter));
    }

    @Test
    public void theParameterPanelsGiveTheirTypedParameters() throws Exception
    {
        // Each message line reads name = value (type), and only the quantity is typed here. The
        // other values are the panels' defaults.
        CompletableFuture<HashMap<String, Object>> params = Swing.start(() -> SharedControlsManager.paramPanels(null));
        JDialog dialog = Swing.waitFor(JDialog.class);
        run(() -> find(dialog, "txtQuantity", JTextField.class).setText("12"));
        Swing.clickLater(dialog, "btnOK");
        // The typed text 12 comes back as an Integer.
        assertTrue(Swing.dismissMessage().startsWith("IncludeInactive = false (Boolean)\nPriority = 5 (Byte)\nQuantity = 12 (Integer)"));
        HashMap<String, Object> map = Swing.get(params);
        assertEquals(7, map.size());
        assertEquals(new BigDecimal("12.50"), map.get("UnitCost"));
        assertEquals(2.5f, map.get("Weight"));
        // RecordLimit comes back as a long and Weight as a float.
        assertEquals(100000L, map.get("RecordLimit"));
        assertEquals(at(new Date(), 0, 0, 0, 0), map.get("StartDate"));
    }

    @Test
    public void anInvalidNumberGivesItsPanelsMessage() throws Exception
    {
        CompletableFuture<HashMap<String, Object>> params = Swing.start(() -> SharedControlsManager.paramPanels(null));
        JDialog dialog = Swing.waitFor(JDialog.class);
        run(() ->
        {
            find(dialog, "txtQuantity", JTextField.class).setText("ten");
            // 300 is outside the byte range of -128 to 127.
            find(dialog, "txtPriority", JTextField.class).setText("300");
            find(dialog, "txtUnitCost", JTextField.class).setText("");
        });
        Swing.clickLater(dialog, "btnOK");
        // One line per bad panel. The order is Unit Cost, Priority, Quantity, not the order in
        // which they were typed.
        assertEquals("Unit Cost has an invalid number value.\nPriority has an invalid byte value.\nQuantity has an invalid integer value.",
                     Swing.dismissMessage());
        assertNull(Swing.get(params));
    }

    @Test
    public void startAndEndMoveADateToTheEdgesOfItsDayAndNoDateIsInvalid() throws Exception
    {
        // 15:42:10.123 on today's date.
        Date afternoon = at(new Date(), 15, 42, 10, 123);
        assertEquals(at(afternoon, 0, 0, 0, 0), new PPDate("FromDate", afternoon, PPDate.TIME_OF_DAY_START).getDate());
        // The end of the day keeps the 123 milliseconds and sets only the hour, minute and second.
        assertEquals(at(afternoon, 23, 59, 59, 123), new PPDate("ToDate", afternoon, PPDate.TIME_OF_DAY_END).getDate());
        PPDate noDate = new PPDate("ShipDate", (Date) null);
        // The message uses "Ship Date", the spaced form of the parameter name ShipDate.
        assertEquals("Ship Date has an invalid date.\n", noDate.getErrorMsg());
        assertEquals("", noDate.getValue());
    }

    @Test
    public void ctrlShiftShortcutFiresTheOKButton() throws Exception
    {
        CompletableFuture<DateFilterPanel> filter = Swing.start(() -> SharedControlsManager.dateFilter(null));
        JDialog dialog = Swing.waitFor(JDialog.class);
        run(() ->
        {
            JLookupComboBox combo = find(dialog, "namedFilterComboBox", JLookupComboBox.class);
            // getMenuShortcutKeyMaskEx gives the platform's menu modifier, so this is that
            // modifier plus Shift plus S pressed on the combo.
            combo.dispatchEvent(new KeyEvent(combo, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                                             Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx() | InputEvent.SHIFT_DOWN_MASK,
                                             KeyEvent.VK_S, KeyEvent.CHAR_UNDEFINED));
        });
        // No range was picked, so both ends read none, yet the dialog still returns its panel.
        assertTrue(Swing.dismissMessage().startsWith("From: none\nTo: none"));
        assertNotNull(Swing.get(filter));
    }
}
