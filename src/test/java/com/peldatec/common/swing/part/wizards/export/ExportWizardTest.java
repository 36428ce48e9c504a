/*
 * Runs the export wizard end to end and checks the CSV files it writes into a temporary folder.
 * Each test opens the wizard, either through the Parts menu or directly, and sets the type and
 * file with chooseType. Where the type needs records, it picks them on the following page. It then
 * calls finish to confirm the success message and read the file back. One test first saves a sales
 * order with a miscellaneous line, so the export must handle a line with no product. Another
 * checks that the file page refuses an empty name.
 */
package com.peldatec.common.swing.part.wizards.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.jdc.components.wizard.WizardDialog;
import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.so.SO;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.util.Quantity;
import com.dortevia.sdk.constants.SOItemTypeConst;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.ServerFixture;
import testsupport.Swing;

public class ExportWizardTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();
    /**
     * A fresh folder is made for each test and removed after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Picks the export type, names the file and goes on.
     */
    private void chooseType(WizardDialog wd, String beanName, String file) throws Exception
    {
        // Selects the list entry whose text equals the bean name. If several match, the last is
        // kept; if none match, the selection is left as it was.
        run(() ->
        {
            JList<?> types = find(wd, "typeList", JList.class);
            ListModel<?> model = types.getModel();
            for(int i = 0; i < model.getSize(); i++)
            {
                if(model.getElementAt(i).toString().equals(beanName))
                    types.setSelectedIndex(i);
            }
        });
        // Two Next clicks pass the type page and the page after it, reaching the file page, where
        // the path is set before moving on.
        click(wd, "btnNext");
        click(wd, "btnNext");
        run(() -> find(wd, "PartExportFileTxt", JTextField.class).setText(file));
        click(wd, "btnNext");
    }

    private WizardDialog start() throws Exception
    {
        EVEManager eveManager = fixture.getEVEManager();
        // runWizard is started off the test thread so the test can drive the dialog while it is
        // open.
        Swing.start(() ->
        {
            BaseFrame.runWizard(new ExportWizard(eveManager), null);
            return null;
        });
        return Swing.waitFor(WizardDialog.class);
    }

    /**
     * One more Next reaches the last page. Finish is queued, and the success message is read and
     * closed before the file is read back.
     */
    private List<String> finish(WizardDialog wd, File file) throws Exception
    {
        click(wd, "btnNext");
        Swing.clickLater(wd, "btnFinish");
        assertEquals("The export was successful.", Swing.dismissMessage());
        return Files.readAllLines(file.toPath());
    }

    @Test
    public void exportsTheVendorsFromTheJobsMenu() throws Exception
    {
        EVEManager eveManager = fixture.getEVEManager();
        BaseFrame frame = Swing.onEdt(() -> new BaseFrame(eveManager));
        JMenuItem export = Swing.onEdt(() ->
        {
            // The Parts submenu is found by its text among the third menu's popup components. Its
            // second item is the export entry, whose label is checked below.
            JMenu jobs = frame.getJMenuBar().getMenu(2);
            return ((JMenu) Swing.findWhere(jobs.getPopupMenu(), item -> item instanceof JMenu && ((JMenu) item).getText().equals("Parts"))).getItem(1);
        });
        assertEquals("Export...", export.getText());
        Swing.start(() ->
        {
            export.doClick();
            return null;
        });
        WizardDialog wd = Swing.waitFor(WizardDialog.class);
        // newFile creates the file up front, so the export writes into an existing empty file.
        File file = folder.newFile("vendors.csv");
        chooseType(wd, "ExportVendors", file.getPath());
        List<String> lines = finish(wd, file);
        assertEquals("Name,Carrier,PaymentTerms,MinOrderAmount,Note", lines.get(0));
        assertEquals("Acme Supply", lines.get(1).split(",")[0]);
    }

    @Test
    public void anExportOfTwoChosenPOsWritesExactlyTheirLines() throws Exception
    {
        WizardDialog wd = start();
        File file = folder.newFile("lines.csv");
        chooseType(wd, "ExportPurchaseOrderLineItems", file.getPath());
        run(() ->
        {
            // The open orders 1001, 1002 and 1003: the first and the last.
            JTable pos = find(wd, "POSearchResultsTbl", JTable.class);
            // Rows 0 and 2 are not next to each other, so a second interval is added. The expected
            // lines show only these two orders, with two lines each.
            pos.setRowSelectionInterval(0, 0);
            pos.addRowSelectionInterval(2, 2);
        });
        assertEquals(Arrays.asList("PONum,Line,PartNumber,Description,Quantity,UnitCost,DateScheduled",
                                   "1001,1,B-100,Hex bolt 1/4 in,500,0.22,12/20/26",
                                   "1001,2,N-100,Hex nut 1/4 in,500,0.08,12/20/26",
                                   "1003,1,B-100,Hex bolt 1/4 in,1000,0.22,12/5/26",
                                   "1003,2,N-100,Hex nut 1/4 in,1000,0.08,12/5/26"), finish(wd, file));
    }

    @Test
    public void anSOExportWritesAMiscLineWithNoProductNumber() throws Exception
    {
        // Saves a new order for customer id 2 with a product line and a miscellaneous line, making
        // it the second entry after the seeded order.
        SO so = new SO(fixture.getEVEManager());
        so.setCustomerID(2);
        so.addItem(1, new Quantity(2));
        SOItem misc = so.createSOItem();
        misc.setTypeID(SOItemTypeConst.MISC_SALE.getId());
        misc.setQuantity(new Quantity(1));
        so.addItem(misc);
        so.save(false, null, null, false);
        WizardDialog wd = start();
        File file = folder.newFile("sos.csv");
        chooseType(wd, "ExportSalesOrder", file.getPath());
        // The seeded order 5001, then this one.
        run(() -> find(wd, "SOSearchResultsLst", JList.class).setSelectedIndex(1));
        List<String> lines = finish(wd, file);
        // The file holds a header and then one line per item of the chosen order. The
        // miscellaneous line is the third, with an empty field where the product number would be.
        assertEquals(3, lines.size());
        assertTrue(lines.get(2), lines.get(2).startsWith("5002,Hilltop Hardware,2,,1,"));
    }

    @Test
    public void refusesTheFileStepWithoutAFileName() throws Exception
    {
        WizardDialog wd = start();
        // An empty path leaves the wizard on the file page and shows the refusal message.
        chooseType(wd, "ExportVendors", "");
        assertEquals("Please specify the file to export to.", Swing.onEdt(() -> find(wd, "lblInvalidReason", JLabel.class).getText()));
        assertEquals(true, Swing.onEdt(() -> find(wd, "PartExportFileTxt", JTextField.class).isShowing()));
    }
}
