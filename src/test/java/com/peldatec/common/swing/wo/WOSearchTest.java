/*
 * Tests the work order search dialog, both when reached from a prompt and when opened on its own,
 * along with the filter that narrows its rows. Dialog tests start the waiting call through
 * Swing.start, act on components by name and read the future for the outcome. The filter test
 * builds its rows by hand and needs no server.
 */
package com.peldatec.common.swing.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.dortevia.fbdata.manufacture.WOSearch;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.vendor.VendorWizardManager;
import com.peldatec.client.modules.wo.data.WOSearchRowData;
import com.peldatec.common.swing.wo.dialogs.WOSearchDialog;
import com.peldatec.common.swing.wo.filters.FBFilterWO;

import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.ClassRule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

/**
 * The search dialog is one instance for the whole program, kept with the connection it was made
 * with, so these tests share one server.
 */
public class WOSearchTest
{
    /**
     * Being static and a class rule, its before and after run once for the class, and
     * getEVEManager hands every test the same connection.
     */
    @ClassRule
    public static ServerFixture fixture = new ServerFixture();

    private static JTable results(WOSearchDialog dialog) throws Exception
    {
        return Swing.onEdt(() -> find(dialog, "WOSearchResultsTbl", JTable.class));
    }

    @Test
    public void picksAWorkOrderThroughTheSearchDialog() throws Exception
    {
        EVEManager eveManager = fixture.getEVEManager();
        // woSearch first shows a prompt whose search button opens the dialog; the future holds the
        // id of the picked work order.
        CompletableFuture<Integer> picked = Swing.start(() -> VendorWizardManager.woSearch(eveManager, null));
        JDialog ask = Swing.waitFor(JDialog.class);
        Swing.clickLater(ask, "btnWOSearch");
        WOSearchDialog dialog = Swing.waitFor(WOSearchDialog.class);
        // Searching for 103 gives exactly one row, whose second column shows its status.
        run(() -> find(dialog, "WOSearchNumberTxt", JTextField.class).setText("103"));
        click(dialog, "WOSearchButton");
        JTable table = results(dialog);
        assertEquals(1, (int) Swing.onEdt(table::getRowCount));
        assertEquals("Entered", Swing.onEdt(() -> table.getValueAt(0, 1)));
        run(() -> table.setRowSelectionInterval(0, 0));
        // OK in the search dialog returns to the prompt, which is answered with OK; the message
        // then reports id 3.
        click(dialog, "btnOK");
        Swing.answer("OK");
        assertEquals("Work order id 3 picked.", Swing.dismissMessage());
        assertEquals(3, (int) Swing.get(picked));
    }

    @Test
    public void theFilterMatchesWorkOrdersByTheStartOfTheirNumber() throws Exception
    {
        ArrayList<WOSearchRowData> rows = new ArrayList<>();
        // Each id comes from the list size before its add, so the ids are 1, 2 and 3 in order.
        for(String num : new String[] {"102:001", "102:002", "103:001"})
            rows.add(new WOSearchRowData(new WOSearch(rows.size() + 1, num, "Started", "", null), null));
        FBFilterWO filter = new FBFilterWO(rows);
        // Matching is by prefix: "102" finds two rows, the full number finds id 3, and "02" inside
        // a number finds none.
        assertEquals(2, filter.getFilteredData("102").size());
        assertEquals(3, filter.getFilteredData("103:001").get(0).getID());
        assertEquals(0, filter.getFilteredData("02").size());
    }

    @Test
    public void okWantsAWorkOrderAndClosingTheWindowCancels() throws Exception
    {
        JTextField txtWO = new JTextField();
        EVEManager eveManager = fixture.getEVEManager();
        CompletableFuture<Boolean> confirmed = Swing.start(() -> WOSearchDialog.doWOSearch(txtWO, null, eveManager));
        WOSearchDialog dialog = Swing.waitFor(WOSearchDialog.class);
        // With no row selected, OK shows a warning and the dialog stays open.
        Swing.clickLater(dialog, "btnOK");
        assertEquals("Please select a Work Order.", Swing.dismissMessage());
        JTable table = results(dialog);
        run(() -> table.setRowSelectionInterval(0, 0));
        // Closing the window after selecting a row still cancels: the result is false and the text
        // field stays empty.
        run(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        assertFalse(Swing.get(confirmed));
        assertEquals("", txtWO.getText());
    }
}
