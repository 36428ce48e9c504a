package com.peldatec.client.modules.po;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.dortevia.fbdata.accounts.Address;
import com.dortevia.gui.combobox.FBComboBox;
import com.jdc.components.JLookupComboBox;
import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.address.dialogs.AddressDetailsDialog;
import com.peldatec.common.swing.swingutil.LookupClient;
import com.peldatec.common.tables.po.PORecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.Quantity;

import java.util.ArrayList;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

public class POModuleClientTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    private EVEManager eveManager;
    private BaseFrame frame;
    private POModuleClient module;

    @Before
    public void openModule() throws Exception
    {
        eveManager = fixture.getEVEManager();
        module = new POModuleClient();
        frame = Swing.onEdt(() ->
        {
            BaseFrame baseFrame = new BaseFrame(eveManager);
            baseFrame.addModule(module);
            baseFrame.setVisible(true);
            return baseFrame;
        });
    }

    private String text(String name) throws Exception
    {
        return Swing.onEdt(() -> find(frame, name, JTextField.class).getText());
    }

    private int itemRows() throws Exception
    {
        return Swing.onEdt(() -> find(frame, "POGeneralItemTbl", JTable.class).getRowCount());
    }

    /** Types into a lookup field and commits the text, as Enter does. */
    private void pick(String name, String text) throws Exception
    {
        run(() ->
        {
            FBComboBox<?> combo = find(frame, name, FBComboBox.class);
            combo.setText(text);
            combo.setSelectedItem(text);
        });
    }

    private void newPOFrom(String vendor) throws Exception
    {
        click(frame, "POToolbarNewbtn");
        pick("cboVendor", vendor);
    }

    private void quickAdd(String quantity, String part) throws Exception
    {
        run(() -> find(frame, "POGeneralItemAddQuantityTxt", QuantityFormattedTextField.class).setQuantity(new Quantity(quantity)));
        pick("cboPart", part);
    }

    @Test
    public void opensAPOFromTheSearchAndByItsNumber() throws Exception
    {
        run(() -> find(frame, "POSearchResultsTbl", JTable.class).setRowSelectionInterval(0, 0));
        click(frame, "POSearchPanelViewBtn");
        assertEquals("1001", text("POGeneralPONoTxt"));
        assertEquals(2, itemRows());

        click(frame, "POToolbarNewbtn");
        run(() -> module.handleHyperLink("1000"));
        assertEquals("1000", text("POGeneralPONoTxt"));
        assertEquals(1, itemRows());
    }

    @Test
    public void savesANewPOWithItsVendorAndItems() throws Exception
    {
        newPOFrom("Acme");
        quickAdd("10", "B-100");
        quickAdd("4", "N-1");
        run(() -> find(frame, "PODetailsFOBCbo", JLookupComboBox.class).setSelectedIndex(0));
        click(frame, "POToolbarSavebtn");

        assertEquals("1002", text("POGeneralPONoTxt"));
        PORecord saved = LookupClient.getPORecord(eveManager, "1002");
        assertEquals(1, saved.getVendorID());
        assertEquals(1, saved.getLocationGroupID());
        assertEquals(1, saved.getShipTermsID());
        EVEvent request = eveManager.createRequest("Purchase Order", "getPODetails");
        request.add("num", "1002");
        ArrayList<?> items = (ArrayList<?>) eveManager.sendAndWait(request).getObject("items");
        assertEquals(2, items.size());
    }

    @Test
    public void refusesToSaveWithoutAVendorOrALocationGroup() throws Exception
    {
        click(frame, "POToolbarNewbtn");
        // As typing a note does: an unchanged new PO is not saved at all.
        run(() -> module.getController().setModified(true));
        Swing.clickLater(frame, "POToolbarSavebtn");
        assertEquals("Please select a vendor.", Swing.dismissMessage());

        pick("cboVendor", "Acme");
        run(() -> find(frame, "POGeneralSummaryLocGroupCbo", JLookupComboBox.class).setSelectedID(-1));
        Swing.clickLater(frame, "POToolbarSavebtn");
        assertEquals("A Location Group must be selected.", Swing.dismissMessage());
        assertNull(LookupClient.getPORecord(eveManager, "1002"));
    }

    @Test
    public void refusesATakenNumberAndKeepsTheEdits() throws Exception
    {
        newPOFrom("Acme");
        quickAdd("10", "B-100");
        run(() -> find(frame, "PODetailsFOBCbo", JLookupComboBox.class).setSelectedIndex(0));
        run(() -> find(frame, "POGeneralPONoTxt", JTextField.class).setText("1001"));
        Swing.clickLater(frame, "POToolbarSavebtn");
        assertEquals("The purchase order number 1001 is already used.", Swing.dismissMessage());

        // Starting another PO offers to save this one; when that fails too, this one stays.
        Swing.clickLater(frame, "POToolbarNewbtn");
        Swing.answer("Yes");
        assertEquals("The purchase order number 1001 is already used.", Swing.dismissMessage());
        Thread.sleep(200);
        assertEquals("1001", text("POGeneralPONoTxt"));
        assertEquals(1, itemRows());
        assertEquals(1, LookupClient.getPORecord(eveManager, "1001").getVendorID());
    }

    @Test
    public void editModeFollowsTheStatus() throws Exception
    {
        run(() -> module.handleHyperLink("1000"));
        assertEquals(20, module.getEditMode());
        assertFalse(Swing.onEdt(() -> find(frame, "POGeneralItemAddItemBtn", javax.swing.JButton.class).isEnabled()));
        run(() -> module.handleHyperLink("1001"));
        assertEquals(10, module.getEditMode());
    }

    @Test
    public void theAddressPickedInTheVendorPanelIsSavedOnThePO() throws Exception
    {
        run(() -> module.handleHyperLink("1001"));
        java.awt.Container vendorPanel = Swing.onEdt(() -> find(frame, "POGeneralAddressVendorPanel", java.awt.Container.class));
        Swing.clickLater(vendorPanel, "POGeneralVendorEditVendorBtn");
        AddressDetailsDialog dialog = Swing.waitFor(AddressDetailsDialog.class);
        run(() -> find(dialog, "lstAddresses", JList.class).setSelectedIndex(1));
        click(dialog, "btnOK");
        click(frame, "POToolbarSavebtn");

        EVEvent request = eveManager.createRequest("Purchase Order", "getPODetails");
        request.add("num", "1001");
        assertEquals("500 Acme Rd", ((Address) eveManager.sendAndWait(request).getObject("vendorAddress")).getStreet());
    }
}
