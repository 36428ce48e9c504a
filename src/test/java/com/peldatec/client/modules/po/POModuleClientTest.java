/*
 * Tests the purchase-order module through its frame, checking each of opening, editing, saving,
 * issuing, deleting, duplicating and printing orders both on the form and against what the server
 * then holds. openModule shows a frame with one POModuleClient. The helpers read form fields, fill
 * them as a user would, query the server for items and status, and accept confirmations. The
 * fixture's orders 1000 to 1003 are opened by number through handleHyperLink, and a newly saved or
 * duplicated order takes 1004. Two tests set Vendor Cost Next Best Rule as a system property and
 * clear it in finally blocks.
 */
package com.peldatec.client.modules.po;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.dortevia.fbdata.accounts.Address;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.combobox.FBDateComboBox;
import com.jdc.components.JLookupComboBox;
import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.email.EmailClient;
import com.peldatec.client.modules.po.dialogs.OptionsDialog;
import com.peldatec.client.modules.po.dialogs.POItemDialog;
import com.peldatec.client.modules.receiving.ReceivingModuleClient;
import com.peldatec.client.modules.vendor.VendorModuleClient;
import com.peldatec.common.swing.address.dialogs.AddressDetailsDialog;
import com.peldatec.common.swing.part.dialogs.PartSearchDialog;
import com.peldatec.common.swing.po.dialogs.DlgVendorCostRule;
import com.peldatec.common.swing.swingutil.LookupClient;
import com.peldatec.common.tables.po.PORecord;
import com.peldatec.common.tables.poitem.POItemRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;

import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.ServerFixture;
import testsupport.Swing;

public class POModuleClientTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    @Rule
    public TemporaryFolder outbox = new TemporaryFolder();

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
            // The frame is shown so that its components report isShowing and turn up in searches
            // of the open windows.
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
        // The quantity must be set before the part is picked, because committing the part adds the
        // line with the quantity already in the field.
        run(() -> find(frame, "POGeneralItemAddQuantityTxt", QuantityFormattedTextField.class).setQuantity(new Quantity(quantity)));
        pick("cboPart", part);
    }

    private ArrayList<POItemRecord> serverItems(String num)
    {
        EVEvent request = eveManager.createRequest("Purchase Order", "getPODetails");
        request.add("num", num);
        return new ArrayList<>(eveManager.sendAndWait(request).getList("items", POItemRecord.class));
    }

    /** The status the server holds for the order; 0 when it holds no such order. */
    private int status(String num)
    {
        PORecord po = LookupClient.getPORecord(eveManager, num);
        // A null lookup, meaning no such order, maps to 0, so a deleted order reads as status 0.
        return po == null ? 0 : po.getStatusID();
    }

    /** Answers the confirmation that a click brings up with Yes. */
    private void clickAndConfirm(String button) throws Exception
    {
        // The click is queued because it opens a modal confirmation; the pause lets the confirmed
        // action finish before the caller queries the server.
        Swing.clickLater(frame, button);
        Swing.answer("Yes");
        Thread.sleep(300);
    }

    @Test
    public void opensAPOFromTheSearchAndByItsNumber() throws Exception
    {
        // The first search row is order 1001 with two items; 1000, with one item, is then opened
        // by number while a new order is on the form.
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

        // The saved order takes 1004, and the server holds vendor ID 1, location group 1, ship
        // terms 1 and both quick-added lines.
        assertEquals("1004", text("POGeneralPONoTxt"));
        PORecord saved = LookupClient.getPORecord(eveManager, "1004");
        assertEquals(1, saved.getVendorID());
        assertEquals(1, saved.getLocationGroupID());
        assertEquals(1, saved.getShipTermsID());
        assertEquals(2, serverItems("1004").size());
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
        // Location group ID -1 clears the selection, so the vendor check passes and the location
        // group check refuses; no order 1004 exists afterwards.
        run(() -> find(frame, "POGeneralSummaryLocGroupCbo", JLookupComboBox.class).setSelectedID(-1));
        Swing.clickLater(frame, "POToolbarSavebtn");
        assertEquals("A Location Group must be selected.", Swing.dismissMessage());
        assertNull(LookupClient.getPORecord(eveManager, "1004"));
    }

    @Test
    public void refusesATakenNumberAndKeepsTheEdits() throws Exception
    {
        newPOFrom("Acme");
        quickAdd("10", "B-100");
        run(() -> find(frame, "PODetailsFOBCbo", JLookupComboBox.class).setSelectedIndex(0));
        // 1001 belongs to a fixture order, so Save is refused and the edits stay on the form while
        // the server's 1001 keeps vendor 1.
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
        // Order 1000 opens in edit mode 20 with Add Item disabled and 1001 in edit mode 10, the
        // mode following each order's status.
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
        // The edit button lives inside the vendor address panel and is looked up there; the second
        // listed address is chosen, saved with the order and read back from vendorAddress.
        Swing.clickLater(vendorPanel, "POGeneralVendorEditVendorBtn");
        AddressDetailsDialog dialog = Swing.waitFor(AddressDetailsDialog.class);
        run(() -> find(dialog, "lstAddresses", JList.class).setSelectedIndex(1));
        click(dialog, "btnOK");
        click(frame, "POToolbarSavebtn");

        EVEvent request = eveManager.createRequest("Purchase Order", "getPODetails");
        request.add("num", "1001");
        assertEquals("500 Acme Rd", ((Address) eveManager.sendAndWait(request).getObject("vendorAddress")).getStreet());
    }

    @Test
    public void addsAPartFromTheSearchAndShowsItsVendors() throws Exception
    {
        newPOFrom("Acme");
        // Searching "bolt" and pressing OK adds one line, and editing it shows B-100 with its two
        // vendor-part rows.
        Swing.clickLater(frame, "POGeneralItemsAddPartBtn");
        PartSearchDialog search = Swing.waitFor(PartSearchDialog.class);
        run(() -> find(search, "txtSearch", JTextField.class).setText("bolt"));
        click(search, "btnSearch");
        click(search, "btnOK");
        assertEquals(1, itemRows());

        run(() -> find(frame, "POGeneralItemTbl", JTable.class).setRowSelectionInterval(0, 0));
        Swing.clickLater(frame, "POGeneralItemsEditItemsBtn");
        POItemDialog dialog = Swing.waitFor(POItemDialog.class);
        assertEquals("B-100", Swing.onEdt(() -> find(dialog, "txtPartNum", JTextField.class).getText()));
        assertEquals(2, (int) Swing.onEdt(() -> find(dialog, "tblVendorParts", JTable.class).getRowCount()));
        click(dialog, "btnCancel");
    }

    @Test
    public void anItemMovedUpStaysMovedAfterSave() throws Exception
    {
        run(() -> module.handleHyperLink("1001"));
        run(() ->
        {
            JTable items = find(frame, "POGeneralItemTbl", JTable.class);
            items.setRowSelectionInterval(1, 1);
            items.getActionMap().get("moveItemUp").actionPerformed(null);
        });
        click(frame, "POToolbarSavebtn");

        ArrayList<POItemRecord> saved = serverItems("1001");
        assertEquals("N-100", saved.get(0).getPartNum());
        assertEquals(1, saved.get(0).getPOLineItem());
        assertEquals("B-100", saved.get(1).getPartNum());
    }

    @Test
    public void aVendorCostRuleAppliedToAnItemIsSaved() throws Exception
    {
        run(() -> module.handleHyperLink("1001"));
        // The costRules action opens a modal dialog, hence Swing.start; the first rule sets the
        // first line to 1000 at 0.18, and the pause lets that reach the form before Save.
        Swing.start(() ->
        {
            find(frame, "POGeneralItemTbl", JTable.class).getActionMap().get("costRules").actionPerformed(null);
            return null;
        });
        DlgVendorCostRule rules = Swing.waitFor(DlgVendorCostRule.class);
        run(() -> find(rules, "tblRules", JTable.class).setRowSelectionInterval(0, 0));
        click(rules, "btnUse");
        Thread.sleep(300);
        click(frame, "POToolbarSavebtn");

        POItemRecord item = serverItems("1001").get(0);
        assertEquals(0, item.getQtyToFulfill().compareTo(new Quantity("1000")));
        assertEquals(new Money("0.18"), item.getUnitCost());
    }

    @Test
    public void offersTheNextBestCostRuleOnAdding() throws Exception
    {
        // With the property on, asking for 600 of B-100 brings up the rule dialog, and its first
        // rule raises the line to 1000 at 0.18; finally clears the property so it cannot reach
        // later tests.
        System.setProperty("Vendor Cost Next Best Rule", "true");
        try
        {
            newPOFrom("Acme");
            Swing.start(() ->
            {
                find(frame, "POGeneralItemAddQuantityTxt", QuantityFormattedTextField.class).setQuantity(new Quantity("600"));
                FBComboBox<?> combo = find(frame, "cboPart", FBComboBox.class);
                combo.setText("B-100");
                combo.setSelectedItem("B-100");
                return null;
            });
            DlgVendorCostRule rules = Swing.waitFor(DlgVendorCostRule.class);
            run(() -> find(rules, "tblRules", JTable.class).setRowSelectionInterval(0, 0));
            click(rules, "btnUse");
            Thread.sleep(300);
            run(() -> find(frame, "PODetailsFOBCbo", JLookupComboBox.class).setSelectedIndex(0));
            click(frame, "POToolbarSavebtn");
            POItemRecord item = serverItems("1004").get(0);
            assertEquals(0, item.getQtyToFulfill().compareTo(new Quantity("1000")));
            assertEquals(new Money("0.18"), item.getUnitCost());
        }
        finally
        {
            System.clearProperty("Vendor Cost Next Best Rule");
        }
    }

    @Test
    public void issuesEmailsTheReportAndUnissues() throws Exception
    {
        // Sent messages are written as files under the temporary outbox; with EmailPO "always",
        // Issue goes straight to the e-mail window, and the order is already at status 20 while
        // that window shows.
        System.setProperty("outbox.dir", outbox.getRoot().getPath());
        ClientProperties.setProperty("EmailPO", "always");
        run(() -> module.handleHyperLink("1002"));
        Swing.clickLater(frame, "POToolbarIssuebtn");
        EmailClient email = Swing.waitFor(EmailClient.class);
        assertEquals(20, status("1002"));
        assertEquals("orders@boltbrothers.example", Swing.onEdt(() -> find(email, "txtTo", JTextField.class).getText()));
        Swing.clickLater(email, "btnSend");
        assertEquals("The e-mail was sent.", Swing.dismissMessage());

        // Exactly one message file is expected; its second body part is the PDF report, whose text
        // must name the order and one of its parts.
        File[] messages = outbox.getRoot().listFiles();
        assertEquals(1, messages.length);
        MimeMessage message = new MimeMessage(null, new FileInputStream(messages[0]));
        MimeBodyPart attachment = (MimeBodyPart) ((MimeMultipart) message.getContent()).getBodyPart(1);
        try(PDDocument pdf = Loader.loadPDF(attachment.getInputStream().readAllBytes()))
        {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text.contains("Purchase Order 1002"));
            assertTrue(text.contains("W-200"));
        }

        // After the pause, pressing Issue again returns the order to status 10.
        Thread.sleep(300);
        click(frame, "POToolbarIssuebtn");
        assertEquals(10, status("1002"));
    }

    @Test
    public void aRefusedIssueOffersNoEmail() throws Exception
    {
        // With EmailPO "prompt", an issue refused for a taken number opens no further dialog once
        // its message is dismissed, and the order stays at status 10.
        ClientProperties.setProperty("EmailPO", "prompt");
        run(() -> module.handleHyperLink("1002"));
        run(() -> find(frame, "POGeneralPONoTxt", JTextField.class).setText("1001"));
        Swing.clickLater(frame, "POToolbarIssuebtn");
        assertEquals("The purchase order number 1001 is already used.", Swing.dismissMessage());
        Thread.sleep(500);
        assertFalse(Swing.onEdt(() -> Arrays.stream(Window.getWindows()).anyMatch(window -> window instanceof JDialog && window.isShowing())));
        assertEquals(10, status("1002"));
    }

    @Test
    public void clearingTheConfirmedDateIsSaved() throws Exception
    {
        run(() -> module.handleHyperLink("1001"));
        // The confirmed date is edited through the date combo's first child, its text field, and
        // committed with an action event as Enter would.
        JTextField date = Swing.onEdt(() -> (JTextField) find(frame, "PODetailsDateConfirmedCdp", FBDateComboBox.class).getComponent(0));
        run(() ->
        {
            date.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()));
            date.postActionEvent();
        });
        click(frame, "POToolbarSavebtn");
        run(() ->
        {
            date.setText("");
            date.postActionEvent();
        });
        // Clearing the date must count as a change for the second Save to store the empty date.
        assertTrue(module.getController().isModified());
        click(frame, "POToolbarSavebtn");
        assertNull(LookupClient.getPORecord(eveManager, "1001").getDateConfirmed());
    }

    @Test
    public void issueIsRefusedBelowTheVendorMinimumWithoutTheOverrideRight() throws Exception
    {
        newPOFrom("Acme");
        quickAdd("10", "B-100");
        run(() -> find(frame, "PODetailsFOBCbo", JLookupComboBox.class).setSelectedIndex(0));
        Swing.clickLater(frame, "POToolbarIssuebtn");
        // Ten B-100 stay below the vendor's 100.00 minimum, so Issue is refused and nothing is
        // saved as 1004.
        assertEquals("Unable to issue Purchase Order. Vendor Minimum Order Amount (100.00) has not been met.", Swing.dismissMessage());
        assertNull(LookupClient.getPORecord(eveManager, "1004"));
    }

    @Test
    public void deleteVoidOrCloseShortIsChosenByStatus() throws Exception
    {
        // Delete's effect depends on the order's status: 1002 is removed, 1001 goes to 80, and
        // 1003 goes to 70 with its second item at 60.
        run(() -> module.handleHyperLink("1002"));
        clickAndConfirm("POToolbarDeletebtn");
        assertEquals(0, status("1002"));
        // The form is left with an empty new PO, which has nothing to delete.
        assertEquals("", text("POGeneralPONoTxt"));
        assertFalse(Swing.onEdt(() -> find(frame, "POToolbarDeletebtn", javax.swing.JButton.class).isEnabled()));

        run(() -> module.handleHyperLink("1001"));
        clickAndConfirm("POToolbarDeletebtn");
        assertEquals(80, status("1001"));

        run(() -> module.handleHyperLink("1003"));
        clickAndConfirm("POToolbarDeletebtn");
        assertEquals(70, status("1003"));
        assertEquals(60, serverItems("1003").get(1).getStatusID());

        // The server refuses what the status does not allow.
        EVEvent request = eveManager.createRequest("Purchase Order", "voidPO");
        // A voidPO request sent directly for order 1000 comes back with message type 201 and a
        // message naming the order's status.
        request.addObject("po", LookupClient.getPORecord(eveManager, "1000").getCore());
        EVEvent response = eveManager.sendAndWait(request);
        assertEquals(201, response.getMessageType());
        assertEquals("Purchase order 1000 is Fulfilled, not Issued.", response.getString(KeyConst.MESSAGE));
    }

    @Test
    public void receiveAndTheVendorLinkShowTheOpenPOInTheirModules() throws Exception
    {
        run(() ->
        {
            // Vendor and receiving modules are added on the event thread; Receive then shows order
            // 1001 in the receiving module's label.
            frame.addModule(new VendorModuleClient());
            frame.addModule(new ReceivingModuleClient());
        });
        run(() -> module.handleHyperLink("1001"));
        // Later, so that a message the click brings up fails the check rather than blocking it.
        Swing.clickLater(frame, "ReceivingToolbarReceivebtn");
        assertEquals("Purchase order 1001", Swing.onEdt(() -> find(frame, "lblPO", JLabel.class).getText()));

        run(() -> frame.showModule(module.getModuleName()));
        run(() -> module.handleHyperLink("1001"));
        // The vendor link reacts to mouse clicks, so a MOUSE_CLICKED event is dispatched on it,
        // queued so the test thread can then read the vendor module's name field.
        SwingUtilities.invokeLater(() ->
        {
            JLabel link = find(frame, "vendorNameHyperLinkLabel", JLabel.class);
            link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        });
        assertEquals("Acme Supply", text("txtVendorName"));
    }

    @Test
    public void duplicatesAPOAsANewBidRequest() throws Exception
    {
        run(() -> module.handleHyperLink("1001"));
        // Duplicating 1001 and confirming creates 1004 at status 10 with both items, and the form
        // then shows 1004.
        clickAndConfirm("POToolbarDuplicatebtn");
        assertEquals("The following purchase order was created: 1004", Swing.dismissMessage());
        Thread.sleep(300);
        assertEquals("1004", text("POGeneralPONoTxt"));
        assertEquals(10, status("1004"));
        assertEquals(2, serverItems("1004").size());
    }

    @Test
    public void printsTheMemosOfAPO() throws Exception
    {
        run(() -> module.handleHyperLink("1001"));
        // A memo is typed and saved before printing so the report must contain it; the report is
        // found by searching showing windows for a reportPage editor pane, and the search yields
        // an empty string when none is shown.
        run(() -> find(frame, "txtNewMemo", JTextArea.class).setText("Call before shipping"));
        click(frame, "POToolbarSavebtn");
        click(frame, "POMemoPrintBtn");
        String report = Swing.onEdt(() ->
        {
            for(Window window : Window.getWindows())
            {
                JEditorPane page = window.isShowing() ? find((Container) window, "reportPage", JEditorPane.class) : null;
                if(page != null)
                    return page.getDocument().getText(0, page.getDocument().getLength());
            }
            return "";
        });
        assertTrue(report, report.contains("Purchase Order: 1001") && report.contains("Call before shipping"));
    }

    @Test
    public void savesTheModuleOptionsOnTheServer() throws Exception
    {
        Swing.start(() ->
        {
            module.showOptions();
            return null;
        });
        OptionsDialog options = Swing.waitFor(OptionsDialog.class);
        // The checkbox is stored as a server property and also set as a system property in this
        // client, which finally clears.
        run(() -> find(options, "chkNextBestRule", JCheckBox.class).setSelected(true));
        click(options, "POOptionsOKButton");
        try
        {
            EVEvent response = eveManager.sendAndWait(eveManager.createRequest("Property", "getProperties"));
            assertEquals("true", ((java.util.Map<?, ?>) response.getObject("propertyList")).get("Vendor Cost Next Best Rule"));
            assertTrue(Boolean.getBoolean("Vendor Cost Next Best Rule"));
        }
        finally
        {
            System.clearProperty("Vendor Cost Next Best Rule");
        }
    }
}
