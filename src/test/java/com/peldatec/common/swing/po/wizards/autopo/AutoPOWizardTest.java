/*
 * Checks the automatic purchase order wizard and the manager behind it. The first test opens the
 * wizard from the PO toolbar of a shown main frame, edits a proposed quantity, steps through the
 * vendor pages and finishes. It then reads the created orders back from the server. The second
 * test calls the manager directly to show that the consignment location group decides which parts
 * are found, ahead of the filter.
 */
package com.peldatec.common.swing.po.wizards.autopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.jdc.components.wizard.WizardDialog;
import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.po.POModuleClient;
import com.peldatec.common.swing.swingutil.LookupClient;
import com.peldatec.common.tables.po.PORecord;
import com.peldatec.common.tables.poitem.POItemRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.Quantity;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

public class AutoPOWizardTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    /**
     * Asks the server for an order's details by number and returns its item records.
     */
    private List<POItemRecord> items(EVEManager eveManager, String num)
    {
        EVEvent request = eveManager.createRequest("Purchase Order", "getPODetails");
        request.add("num", num);
        return eveManager.sendAndWait(request).getList("items", POItemRecord.class);
    }

    @Test
    public void proposesThePartsBelowTheirReorderPointAndSavesOnePOPerVendor() throws Exception
    {
        EVEManager eveManager = fixture.getEVEManager();
        // The toolbar button is looked up by name in the frame, so the PO module is added and the
        // frame shown before the click.
        POModuleClient module = new POModuleClient();
        BaseFrame frame = Swing.onEdt(() ->
        {
            BaseFrame baseFrame = new BaseFrame(eveManager);
            baseFrame.addModule(module);
            baseFrame.setVisible(true);
            return baseFrame;
        });
        // The click opens the wizard, so it is queued and the test then waits for the dialog.
        Swing.clickLater(frame, "POToolbarAutoPOBtn");
        WizardDialog wizard = Swing.waitFor(WizardDialog.class);
        click(wizard, "btnNext");
        // B-100: 200 on hand and 900 on open orders, reorder point 1500, up to 3000. N-100 has
        // enough; W-200 comes from its own default vendor.
        run(() -> find(wizard, "tblItems", JTable.class).setValueAt(new Quantity("2000"), 0, 3));
        // Only B-100 is on this first vendor page.
        assertEquals(1, (int) Swing.onEdt(() -> find(wizard, "tblItems", JTable.class).getRowCount()));
        click(wizard, "btnNext");
        assertEquals("W-200", Swing.onEdt(() -> find(wizard, "tblItems", JTable.class).getValueAt(0, 1)));
        click(wizard, "btnNext");
        Swing.clickLater(wizard, "btnFinish");
        // One order is created per vendor, numbered on from the seeded orders.
        assertEquals("Purchase orders created: 1004, 1005", Swing.dismissMessage());

        PORecord acme = LookupClient.getPORecord(eveManager, "1004");
        assertEquals(1, acme.getVendorID());
        assertEquals(10, acme.getStatusID());
        assertEquals("B-100", items(eveManager, "1004").get(0).getPartNum());
        assertEquals(0, items(eveManager, "1004").get(0).getQtyToFulfill().compareTo(new Quantity("2000")));
        assertEquals(2, LookupClient.getPORecord(eveManager, "1005").getVendorID());
        // W-200 keeps its proposed quantity of 190 unchanged.
        assertEquals(0, items(eveManager, "1005").get(0).getQtyToFulfill().compareTo(new Quantity("190")));
    }

    @Test
    public void theConsignmentLocationGroupOutranksTheFilter() throws Exception
    {
        AutoPOManager manager = new AutoPOManager(fixture.getEVEManager());
        // With filter 1 and consignment group 2, getData finds nothing and returns false. Swapping
        // to filter 2 and group 1 yields one order, for W-200.
        manager.setFilter(1, -1);
        manager.setConsignmentInfo(2, -1);
        assertFalse(manager.getData());

        manager.setFilter(2, 2);
        manager.setConsignmentInfo(1, -1);
        assertTrue(manager.getData());
        ArrayList<ArrayList<Object[]>> pos = manager.getListOfPOs();
        assertEquals(1, pos.size());
        assertEquals("W-200", pos.get(0).get(0)[AutoPOManager.PART_NUM]);
    }
}
