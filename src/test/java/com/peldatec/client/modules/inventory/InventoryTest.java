/*
 * Drives the inventory wizards and dialogs through their Swing components against a server
 * fixture, and checks each outcome by the message or table contents a user would see. Each flow is
 * started with Swing.start, and the test thread then answers its modal dialogs. answer fills the
 * first prompt by component name, dialogWith polls for a dialog that holds a named component, and
 * startMove carries the move wizard as far as the destination-tag choice. connect sets eveManager
 * and frame before every test, and each flow uses that frame as its owner.
 */
package com.peldatec.client.modules.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.jdc.components.JLookupComboBox;
import com.jdc.components.wizard.WizardDialog;
import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.inventory.panels.SerialListPanel;
import com.peldatec.client.modules.po.POModuleClient;
import com.peldatec.common.swing.inventory.dialogs.FileSerialDialog;
import com.peldatec.common.swing.inventory.dialogs.QtyDialog;
import com.peldatec.common.swing.inventory.dialogs.TagSearchDialog;
import com.peldatec.common.swing.inventory.panels.InputSerialPanel;
import com.peldatec.common.swing.so.panels.InventoryStatsPanel;
import com.dortevia.fbo.tracking.PartTracking;
import com.dortevia.fbo.tracking.SerialBox;
import com.dortevia.fbo.tracking.SerialNum;
import com.dortevia.sdk.constants.tracking.PartTrackingTypeConst;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.ServerFixture;
import testsupport.Swing;

public class InventoryTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private EVEManager eveManager;
    private BaseFrame frame;

    /**
     * Builds the frame with the PO module added, on the event dispatch thread where Swing
     * components are created.
     */
    @Before
    public void connect() throws Exception
    {
        eveManager = fixture.getEVEManager();
        frame = Swing.onEdt(() ->
        {
            BaseFrame baseFrame = new BaseFrame(eveManager);
            baseFrame.addModule(new POModuleClient());
            return baseFrame;
        });
    }

    /**
     * Fills the next dialog that appears from name/value pairs, presses OK and returns that
     * dialog. Names sit at even positions and values at odd ones, so an odd count throws
     * ArrayIndexOutOfBoundsException. A name that matches a text field gets its value as text. Any
     * other name must match a lookup combo, and its value is parsed as an ID, so "cboTag","6"
     * selects ID 6 and a non-numeric value throws NumberFormatException.
     */
    private JDialog answer(String... namesAndTexts) throws Exception
    {
        JDialog ask = Swing.waitFor(JDialog.class);
        run(() ->
        {
            for(int i = 0; i < namesAndTexts.length; i += 2)
            {
                JTextField field = find(ask, namesAndTexts[i], JTextField.class);
                if(field != null)
                    field.setText(namesAndTexts[i + 1]);
                else
                    find(ask, namesAndTexts[i], JLookupComboBox.class).setSelectedID(Integer.parseInt(namesAndTexts[i + 1]));
            }
        });
        // All fields are set in one event-thread task before OK is pressed, so the dialog has the
        // filled values when it closes.
        Swing.answer("OK");
        return ask;
    }

    /** The dialog that shows with a component of that name. */
    private JDialog dialogWith(String name) throws Exception
    {
        // Polls up to 200 times, 50 ms apart, for about ten seconds, then fails naming the
        // component. It is used where the dialog has no class of its own to wait for, so the
        // dialog is recognized by a named component inside it.
        for(int i = 0; i < 200; i++)
        {
            JDialog dialog = Swing.onEdt(() ->
            {
                for(java.awt.Window window : java.awt.Window.getWindows())
                {
                    // Only showing JDialogs count, so a hidden or disposed dialog that still holds
                    // the name is passed over.
                    if(window.isShowing() && window instanceof JDialog && Swing.findWhere((JDialog) window, c -> name.equals(c.getName())) != null)
                        return (JDialog) window;
                }
                return null;
            });
            if(dialog != null)
                return dialog;
            Thread.sleep(50);
        }
        throw new AssertionError("No dialog with " + name + " showed");
    }

    /**
     * Answers the move prompt with tag ID 6 and the given location ID, picks the yield option,
     * goes to the next step and chooses an existing destination tag; the caller finishes or
     * changes the wizard from there.
     */
    private WizardDialog startMove(String location) throws Exception
    {
        Swing.start(() -> InventoryWizardManager.moveSteps(eveManager, frame));
        // Tag 1007 (id 6) holds B-100 at Main Stock.
        answer("cboTag", "6", "cboLocation", location);
        WizardDialog wizard = Swing.waitFor(WizardDialog.class);
        click(wizard, "InvMoveYieldrdb");
        click(wizard, "btnNext");
        click(wizard, "InvMoveExistingTagrdb");
        return wizard;
    }

    @Test
    public void theMoveStepsHandOnAYieldIntoAnExistingTag() throws Exception
    {
        // With location ID 2 and the offered destination tag left unchanged, the finish message
        // names East Stock and tag 1008.
        WizardDialog wizard = startMove("2");
        Swing.clickLater(wizard, "btnFinish");
        assertEquals("Yield of tag 1007 to location East Stock, into tag 1008", Swing.dismissMessage());
    }

    @Test
    public void theDestinationTagMayNotBeTheSourceTag() throws Exception
    {
        WizardDialog wizard = startMove("1");
        // Index 0 of the destination combo is the source tag, so Finish is refused and the reason
        // lands in the wizard's label instead of a message box, which is why a plain click does.
        run(() -> find(wizard, "InvMoveExistingTagcbo", JComboBox.class).setSelectedIndex(0));
        click(wizard, "btnFinish");
        assertEquals("On a yield, the source and destination tags must be different.",
                     Swing.onEdt(() -> find(wizard, "lblInvalidReason", JLabel.class).getText()));
    }

    @Test
    public void takesSerialNumbersTypedAndFromAFile() throws Exception
    {
        File csv = folder.newFile("serials.csv");
        // The header puts Winding ID first, yet the summary lists each serial number first, so the
        // file's columns are taken by their header names, not by their position.
        Files.writeString(csv.toPath(), "Winding ID,Serial Number\nW-1,SN-500\nW-2,SN-501\n");
        Swing.start(() -> InventoryWizardManager.serialNumbers(eveManager, frame));
        answer("txtPart", "M-500");
        // The serial entry dialog is recognized by its From File button, and the click is queued
        // because it opens the modal file dialog.
        JDialog serials = dialogWith("btnFromFile");
        Swing.clickLater(serials, "btnFromFile");
        FileSerialDialog fromFile = Swing.waitFor(FileSerialDialog.class);
        run(() -> find(fromFile, "SerialFromTextFileNametxt", JTextField.class).setText(csv.getPath()));
        click(fromFile, "SerialFromTextOKbtn");
        // The pause gives the file dialog time to hand its two units over before the serial
        // dialog's OK is pressed.
        Thread.sleep(300);
        Swing.answer("OK");
        assertEquals("2 unit(s):\n    SN-500 W-1\n    SN-501 W-2", Swing.dismissMessage());
    }

    @Test
    public void badSerialFilesAndDuplicateSerialsAreRefused() throws Exception
    {
        // Two serial-number trackings, ordered 1 and 2, are built directly so the panel and file
        // dialog run without the server.
        ArrayList<PartTracking> trackings = new ArrayList<>(Arrays.asList(
            new PartTracking(1, "Serial Number", "", PartTrackingTypeConst.SERIAL_NUM, 1),
            new PartTracking(2, "Winding ID", "", PartTrackingTypeConst.SERIAL_NUM, 2)));
        InputSerialPanel panel = Swing.onEdt(() -> new InputSerialPanel(trackings));
        File csv = folder.newFile("serials.csv");
        // Each file pairs with the first line of its refusal: wrong header names, a 42-character
        // serial against the 41 limit, a serial repeated within one file, and a winding ID the
        // panel already holds.
        String[][] filesAndMessages = {
            {"Serial,Winding\nSN-1,W-1\n", "The first row in the file does not contain the part tracking names."},
            {"Serial Number,Winding ID\n" + "S".repeat(42) + ",W-1\n", "Serial numbers cannot be longer than 41 characters."},
            {"Serial Number,Winding ID\nSN-1,W-1\nSN-1,W-2\n", "Serial number SN-1 is already in the list."},
            {"Serial Number,Winding ID\nSN-2,W-1\n", "Serial number W-1 is already in the list."}};
        for(String[] fileAndMessage : filesAndMessages)
        {
            // The same file is rewritten for each case, and a fresh dialog is opened on it and
            // disposed after its message.
            Files.writeString(csv.toPath(), fileAndMessage[0]);
            Swing.start(() ->
            {
                new FileSerialDialog(panel, trackings).setVisible(true);
                return null;
            });
            FileSerialDialog fromFile = Swing.waitFor(FileSerialDialog.class);
            run(() -> find(fromFile, "SerialFromTextFileNametxt", JTextField.class).setText(csv.getPath()));
            Swing.clickLater(fromFile, "SerialFromTextOKbtn");
            assertEquals(fileAndMessage[1], Swing.dismissMessage().split("\n")[0]);
            run(fromFile::dispose);
        }
        // One unit is left in the panel: the one whose W-1 the fourth file runs into.
        assertEquals(1, (int) Swing.onEdt(() -> panel.getSerialBoxList().size()));

        // A refused unit leaves its new serial numbers free for the next unit.
        SerialListPanel list = Swing.onEdt(() ->
        {
            SerialListPanel serials = new SerialListPanel();
            serials.init(trackings, true);
            return serials;
        });
        // The second unit reuses W-1 and is refused, while the third reuses SN-2, which the
        // refusal left free, so the list ends with 2.
        for(String[] unit : new String[][] {{"SN-1", "W-1"}, {"SN-2", "W-1"}, {"SN-2", "W-2"}})
        {
            SerialBox box = new SerialBox();
            for(int i = 0; i < unit.length; i++)
            {
                SerialNum serialNum = new SerialNum();
                serialNum.setPartTracking(trackings.get(i));
                serialNum.setSerialNum(unit[i]);
                box.addSerialNum(serialNum);
            }
            run(() -> list.addSerialBox(box));
        }
        assertEquals(2, (int) Swing.onEdt(list::getSerialCount));
    }

    @Test
    public void showsAProductsStockAndItsDetailsByLocation() throws Exception
    {
        Swing.start(() ->
        {
            InventoryWizardManager.inventoryStats(eveManager, frame);
            return null;
        });
        // Product ID 1's stock dialog is recognized by its image label and must show a label
        // reading 320.
        answer("cboProduct", "1");
        JDialog stats = dialogWith("imageLabel");
        assertNotNull(Swing.onEdt(() -> Swing.findWhere(stats, c -> c instanceof JLabel && "320".equals(((JLabel) c).getText()))));
        // The details button has only its tooltip to find it by, and it opens a modal quantity
        // dialog, hence Swing.start; the table shows three location rows.
        Swing.start(() ->
        {
            ((AbstractButton) Swing.findWhere(stats, c -> c instanceof AbstractButton && "Display more information.".equals(((AbstractButton) c).getToolTipText()))).doClick();
            return null;
        });
        QtyDialog details = Swing.waitFor(QtyDialog.class);
        assertEquals(3, (int) Swing.onEdt(() -> find(details, "tblQty", JTable.class).getRowCount()));

        // A product the server has no quantities of shows none of the previous product's.
        run(() -> ((InventoryStatsPanel) Swing.findWhere(stats, c -> c instanceof InventoryStatsPanel)).setSelectedID(99));
        assertEquals("", Swing.onEdt(() -> find(stats, "InventoryStatsOnHandValuelbl", JLabel.class).getText()));
    }

    @Test
    public void aNeededQuantityThatIsNotANumberIsRefused() throws Exception
    {
        Swing.start(() -> InventoryWizardManager.tagSearch(eveManager, frame));
        answer("txtPart", "B-100", "txtQuantity", "ten");
        assertEquals("ten is not a quantity.", Swing.dismissMessage());
    }

    @Test
    public void aTagWithTooLittleIsRefusedAndAnotherPicked() throws Exception
    {
        Swing.start(() -> InventoryWizardManager.tagSearch(eveManager, frame));
        answer("txtPart", "B-100", "txtQuantity", "100");
        TagSearchDialog search = Swing.waitFor(TagSearchDialog.class);
        JTable tags = Swing.onEdt(() -> find(search, "tblTags", JTable.class));
        AbstractButton ok = Swing.onEdt(() -> (AbstractButton) Swing.findWhere(search, c -> c instanceof AbstractButton && "Ok".equals(((AbstractButton) c).getText())));
        // For 100 of B-100 the first tag row holds too little and is refused; the second row, tag
        // 1007 at Main Stock, is accepted.
        run(() -> tags.setRowSelectionInterval(0, 0));
        // Ok is queued with invokeLater so its modal message leaves the test thread free to
        // dismiss it before the next row is chosen.
        javax.swing.SwingUtilities.invokeLater(ok::doClick);
        assertEquals("Selected Tag does not have enough available.", Swing.dismissMessage());
        run(() -> tags.setRowSelectionInterval(1, 1));
        javax.swing.SwingUtilities.invokeLater(ok::doClick);
        assertEquals("Location Main Stock, tag 1007", Swing.dismissMessage());
    }
}
