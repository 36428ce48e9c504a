/*
 * Tests the reorder-point wizard over a second client connection whose sendAndWait can refuse one
 * chosen server method, while results are checked over the fixture's own connection. startForBolts
 * carries every test to the forecast step for B-100, with November 2026 as the sales range.
 * toConfirm moves on to the confirmation table, and autoPOQuantity reads what Auto PO would order
 * after Finish. The refused field is read on each request, so a test can change it mid-flow to
 * make the next calculation or save fail.
 */
package com.peldatec.client.modules.part.wizards.rop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.jdc.components.wizard.WizardDialog;
import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.part.panels.PartSearchPanel;
import com.peldatec.common.swing.swingutil.parampanels.PPDateRange;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

public class WizROPTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    private EVEManager eveManager;
    private WizardDialog wizard;
    /** The method the wizard's server refuses. */
    private String refused = "";

    /**
     * Starts the wizard for B-100 over November 2026, when 900 were sold in Main Warehouse, and
     * goes on to the forecast step.
     */
    @Before
    public void startForBolts() throws Exception
    {
        eveManager = fixture.getEVEManager();
        // A request whose method name equals refused gets a reply of message type 201 with the
        // message "Refused." without reaching the server, and every other request goes on to the
        // server.
        EVEManager wire = new EVEManager()
        {
            @Override
            public synchronized EVEvent sendAndWait(EVEvent request)
            {
                EVEvent reply = new EVEvent(request.getModule(), request.getMethod());
                reply.setMessageType(201);
                reply.add(KeyConst.MESSAGE, "Refused.");
                return request.getMethod().equals(refused) ? reply : super.sendAndWait(request);
            }
        };
        // This connection logs in on its own to the configured server port, apart from eveManager.
        wire.connect("localhost", ClientProperties.getInt(ClientProperties.SERVER_PORT));
        wire.login("admin");
        Swing.start(() ->
        {
            BaseFrame.runWizard(new WizROP(wire), null);
            return null;
        });
        wizard = Swing.waitFor(WizardDialog.class);
        run(() ->
        {
            // Selects the first search row, B-100, along with the selected-parts option, so only
            // that part is calculated.
            find(wizard, "pnlPartSearch", PartSearchPanel.class).getPagedSearchPanel().getTblData().setRowSelectionInterval(0, 0);
            find(wizard, "PartROPPartSelectedPartsrdb", AbstractButton.class).setSelected(true);
        });
        click(wizard, "btnNext");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        run(() ->
        {
            try
            {
                // format.parse throws a checked exception that the event-thread task cannot
                // declare, so the exception is wrapped.
                find(wizard, "dtrROPDateFilter", PPDateRange.class).setFromDate(format.parse("2026-11-01"));
                find(wizard, "dtrROPDateFilter", PPDateRange.class).setToDate(format.parse("2026-11-30"));
            }
            catch(Exception e)
            {
                throw new IllegalStateException(e);
            }
        });
        click(wizard, "btnNext");
    }

    private JTable toConfirm() throws Exception
    {
        // Three Next clicks move from the forecast step to confirmation, and the table found there
        // is the same one on each call.
        for(int step = 0; step < 3; step++)
            click(wizard, "btnNext");
        return find(wizard, "PartROPConfirmROPInfotbl", JTable.class);
    }

    /**
     * What Auto PO proposes for B-100 in Main Warehouse, which has 1100 on hand and on order.
     */
    private String autoPOQuantity() throws Exception
    {
        // The pause lets the Finish save reach the server first. Location group 1 with vendor 0 is
        // then queried, with the part number at index 1 and the suggested quantity at index 5 of
        // each row; null means B-100 was not proposed.
        Thread.sleep(300);
        EVEvent request = eveManager.createRequest("Purchase Order", "getAutoPOSuggestions");
        request.add("locationGroupID", 1);
        request.add("vendorID", 0);
        for(Object[] row : (ArrayList<Object[]>) eveManager.sendAndWait(request).getObject(KeyConst.LIST))
        {
            if(row[1].equals("B-100"))
                return row[5].toString();
        }
        return null;
    }

    private void forecastTenPercent() throws Exception
    {
        click(wizard, "PartROPForecastIncludeForecastchk");
        run(() -> find(wizard, "PartROPForecastPercenttxt", JFormattedTextField.class).setValue(0.1));
    }

    @Test
    public void finishSetsTheReorderPointsFromTheSales() throws Exception
    {
        forecastTenPercent();
        JTable confirm = toConfirm();
        // 900 in 30 days, 10% more: ROP 35 days, OUL 35 + 30 days.
        assertEquals("1155", Swing.onEdt(() -> confirm.getValueAt(0, 3).toString()));
        assertEquals("2145", Swing.onEdt(() -> confirm.getValueAt(0, 4).toString()));
        click(wizard, "btnFinish");
        // 900 over 30 days is 30 a day, or 33 with 10% more; 33 × 35 = 1155 and 33 × 65 = 2145,
        // and Auto PO orders 2145 − 1100 = 1045.
        assertEquals("1045", autoPOQuantity());
    }

    @Test
    public void aForecastPercentageGrowsTheSalesPerDay() throws Exception
    {
        JTable confirm = toConfirm();
        // Without a forecast, 30 a day over 35 days gives 1050; going back to add 10% and
        // returning updates the same table to 1155.
        assertEquals("1050", Swing.onEdt(() -> confirm.getValueAt(0, 3).toString()));
        for(int step = 0; step < 3; step++)
            click(wizard, "btnBack");
        forecastTenPercent();
        toConfirm();
        assertEquals("1155", Swing.onEdt(() -> confirm.getValueAt(0, 3).toString()));
    }

    @Test
    public void theComparisonRangeStartsBeforeItEnds() throws Exception
    {
        // The comparison range the wizard shows by default must start before it ends.
        PPDateRange compare = find(wizard, "dtrCompare", PPDateRange.class);
        assertTrue(Swing.onEdt(() -> compare.getFromDate().before(compare.getToDate())));
    }

    @Test
    public void aRefusedCalculationOrSaveIsToldAndKeepsNoOldValues() throws Exception
    {
        JTable confirm = toConfirm();
        click(wizard, "btnBack");
        // After one Back, refusing getAutoROP makes Next report the refusal and empty the table
        // instead of keeping the earlier rows; refusing setAutoROP makes Finish report it and
        // keeps the wizard open.
        refused = "getAutoROP";
        Swing.clickLater(wizard, "btnNext");
        assertEquals("The ROP values were not calculated. Refused.", Swing.dismissMessage());
        assertEquals(0, (int) Swing.onEdt(confirm::getRowCount));
        refused = "setAutoROP";
        Swing.clickLater(wizard, "btnFinish");
        assertEquals("The ROP values were not saved. Refused.", Swing.dismissMessage());
        assertTrue(Swing.onEdt(wizard::isShowing));
    }

    @Test
    public void aHeldRowKeepsItsReorderPoint() throws Exception
    {
        JTable confirm = toConfirm();
        // Holding the only row keeps B-100's existing reorder values, so Auto PO proposes 1900
        // instead of 1045.
        run(() -> confirm.setRowSelectionInterval(0, 0));
        click(wizard, "PartROPConfrimeHoldbtn");
        click(wizard, "btnFinish");
        assertEquals("1900", autoPOQuantity());
    }
}
