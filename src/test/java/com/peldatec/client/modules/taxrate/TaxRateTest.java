/*
 * Opens the tax rate options dialog and the tax rate list against the server fixture. The options
 * test checks the loaded settings, changes them, presses OK and confirms that both the server's
 * properties and the local system properties hold the new values. The list test checks the columns
 * of the rate table and two of its rows.
 */
package com.peldatec.client.modules.taxrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.jdc.components.JLookupComboBox;
import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.taxrate.dialogs.OptionsDialog;
import com.peldatec.eve.event.EVEvent;

import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

public class TaxRateTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    private EVEManager eveManager;
    private BaseFrame frame;

    @Before
    public void connect() throws Exception
    {
        eveManager = fixture.getEVEManager();
        // BaseFrame is built on the event dispatch thread and is used as the owner of the dialogs.
        frame = Swing.onEdt(() -> new BaseFrame(eveManager));
    }

    @Test
    public void theOptionsShowTheSettingsAndOKSavesThemOnTheServer() throws Exception
    {
        // The dialog is modal, so setVisible blocks; it is therefore shown off the test thread.
        Swing.start(() ->
        {
            new OptionsDialog(frame, true, eveManager).setVisible(true);
            return null;
        });
        OptionsDialog options = Swing.waitFor(OptionsDialog.class);
        JLookupComboBox cboFlatTax = find(options, "TaxRateOptionsDefaultFlatTaxComboBox", JLookupComboBox.class);
        assertTrue(Swing.onEdt(() -> find(options, "TaxRateOptionsYesChargeSalesTax", JRadioButton.class).isSelected()));
        // The count of 3 includes the blank entry of the combo, and the default flat tax comes up
        // selected.
        assertEquals("3 flat taxes with the blank, Recycling Fee", Swing.onEdt(() -> cboFlatTax.getItemCount() + " flat taxes with the blank, " + cboFlatTax.getText()));
        click(options, "TaxRateOptionsNoCahrgeSalesTaxRadioButton");
        run(() -> cboFlatTax.setSelectedID(5));
        // OK brings up a modal notice about the sales tax change, so the click is queued and the
        // notice is dismissed and checked.
        Swing.clickLater(options, "TaxRateOptionsOKButton");
        assertTrue(Swing.dismissMessage().startsWith("Since you have changed the tracking of Sales Tax"));
        // The properties are read back from the server, which proves that OK saved them there and
        // not only in the dialog.
        HashMap<String,String> properties = (HashMap<String,String>) eveManager.sendAndWait(eveManager.createRequest("Property", "getProperties")).getObject("propertyList");
        assertEquals("false 5", properties.get("Acct TrackingSalesTax") + " " + properties.get("DefaultFlatTax"));
        // OK also sets the same keys as local system properties, and these are checked separately.
        assertEquals("false 5", System.getProperty("Acct TrackingSalesTax") + " " + System.getProperty("DefaultFlatTax"));
    }

    @Test
    public void showsTheServersTaxRates() throws Exception
    {
        Swing.start(() -> TaxRateManager.showTaxRates(eveManager, frame));
        JDialog dialog = Swing.waitFor(JDialog.class);
        JTable table = Swing.onEdt(() -> find(dialog, "tblTaxRates", JTable.class));
        // Five rows are expected; row 0 and row 3 are checked to cover a percentage rate and a
        // fixed-amount rate.
        assertEquals("5 rates: Name Rate Amount; State Sales Tax 4.75% 0.00; Recycling Fee 0% 2.50",
                     Swing.onEdt(() -> table.getRowCount() + " rates: " + table.getColumnName(0) + " " + table.getColumnName(1) + " " + table.getColumnName(2)
                                       + "; " + table.getValueAt(0, 0) + " " + table.getValueAt(0, 1) + " " + table.getValueAt(0, 2)
                                       + "; " + table.getValueAt(3, 0) + " " + table.getValueAt(3, 1) + " " + table.getValueAt(3, 2)));
        Swing.dismissMessage();
    }
}
