/*
 * Tests the new-vendor wizard and the product price update against a seeded server. Vendor tests
 * open the wizard through the main frame's menu and fill its pages by component name. They then
 * confirm the save with server requests for the vendor's details and addresses. Pricing tests
 * either pick a rule in a prompt dialog and finish the update wizard, or build the new-prices step
 * directly to read the prices a rule yields.
 */
package com.peldatec.client.modules.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.dortevia.fbdata.accounts.Address;
import com.dortevia.fbdata.purchases.VendorSearch;
import com.dortevia.fbo.PricingRule;
import com.dortevia.gui.wizard.FBWizard;
import com.dortevia.swing.pricingrule.ProductPriceRowData;
import com.dortevia.swing.pricingrule.wizards.updateProductPrices.NewPricesStep;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.wizard.WizardDialog;
import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.util.CustomFieldDTO;
import com.peldatec.common.tables.vendor.VendorRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.VendorModule;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.Rule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

public class VendorsAndPricingTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    /**
     * Accepts any text component by name, so plain fields and the note area share one helper.
     */
    private static void type(WizardDialog wd, String name, String text) throws Exception
    {
        run(() -> find(wd, name, JTextComponent.class).setText(text));
    }

    /**
     * Builds the main frame without showing it and finds the "Vendors and Pricing" submenu by its
     * text in the third top-level menu, taking its first item. Clicking that item through
     * Swing.start lets the test wait for the wizard it opens. Each entry checked before the match
     * is cast to a submenu.
     */
    private WizardDialog startNewVendor() throws Exception
    {
        EVEManager eveManager = fixture.getEVEManager();
        BaseFrame frame = Swing.onEdt(() -> new BaseFrame(eveManager));
        JMenuItem item = Swing.onEdt(() ->
        {
            JMenu jobs = frame.getJMenuBar().getMenu(2);
            for(int i = 0; i < jobs.getMenuComponentCount(); i++)
            {
                if(((JMenu) jobs.getMenuComponent(i)).getText().equals("Vendors and Pricing"))
                    return ((JMenu) jobs.getMenuComponent(i)).getItem(0);
            }
            return null;
        });
        Swing.start(() ->
        {
            item.doClick();
            return null;
        });
        return Swing.waitFor(WizardDialog.class);
    }

    private static String invalidReason(WizardDialog wd) throws Exception
    {
        return Swing.onEdt(() -> find(wd, "lblInvalidReason", JLabel.class).getText());
    }

    @Test
    public void theNewVendorWizardSavesTheVendorWithItsAddressContactTermsAndCustomFields() throws Exception
    {
        WizardDialog wd = startNewVendor();
        type(wd, "VendorNewVendorNametxt", "Zenith Tools");
        click(wd, "btnNext");
        type(wd, "MainAddressStreettxt", "9 Forge Rd");
        type(wd, "MainAddressCitytxt", "Akron");
        click(wd, "btnNext");
        // The contact starts as the vendor's name.
        assertEquals("Zenith Tools", Swing.onEdt(() -> find(wd, "DefaultContactNametxt", JTextComponent.class).getText()));
        type(wd, "DefaultContactNametxt", "Kim Ross");
        click(wd, "btnNext");
        // Carrier id 3 is checked later against the saved vendor's default carrier.
        run(() -> find(wd, "VendorNewVendorDefaultCarriercbo", JLookupComboBox.class).setSelectedID(3));
        type(wd, "txtNote", "Ships Fridays");
        click(wd, "btnNext");
        // The vendor's required custom field.
        click(wd, "btnFinish");
        // The first Finish is refused until the required custom field has a value.
        assertEquals("Please specify a value for all required custom field(s).", invalidReason(wd));
        type(wd, "customField3", "TX-77");
        // Saving shows a message box, so the click is queued; dismissMessage then reads and closes
        // that message.
        Swing.clickLater(wd, "btnFinish");
        assertEquals("Vendor Zenith Tools saved.", Swing.dismissMessage());

        EVEManager eveManager = fixture.getEVEManager();
        VendorSearch listed = null;
        // Finds the new vendor by name in the cached list to get its id; if several match, the
        // last one wins.
        for(Object vendor : eveManager.getCacheFBData().getList(VendorModule.LIST_VENDORS))
        {
            if(((VendorSearch) vendor).getName().equals("Zenith Tools"))
                listed = (VendorSearch) vendor;
        }
        // Reads the stored vendor back from the server. The carrier is as chosen; payment terms,
        // ship terms and status hold the ids the wizard filled in without input. The note and the
        // custom field value are checked too.
        EVEvent request = eveManager.createRequest("Vendor", "getVendorDetails");
        request.add("vendor ID", listed.getId());
        EVEvent details = eveManager.sendAndWait(request);
        VendorRecord vendor = new VendorRecord((RecordCore) details.getObject("vendor"));
        assertEquals(3, vendor.getDefaultCarrierID());
        assertEquals(1, vendor.getDefaultPaymentTermsID());
        assertEquals(1, vendor.getDefaultShipTermsID());
        assertEquals(10, vendor.getStatusID());
        assertEquals("Ships Fridays", vendor.getNote());
        assertEquals("TX-77", ((ArrayList<CustomFieldDTO>) details.getObject("customFields")).get(0).getValue());
        // The first address carries the vendor's name. The contact's name is stored on that
        // address's first information entry.
        request = eveManager.createRequest("Vendor", "getVendorAddresses");
        request.add("vendor ID", listed.getId());
        Address address = ((ArrayList<Address>) eveManager.sendAndWait(request).getObject(KeyConst.ADDRESS)).get(0);
        assertEquals("Zenith Tools", address.getName());
        assertEquals("9 Forge Rd", address.getStreet());
        assertEquals("Kim Ross", address.getAddressInformationList().get(0).getName());
    }

    @Test
    public void aNameThatAVendorOrCustomerHasIsRefused() throws Exception
    {
        WizardDialog wd = startNewVendor();
        // A leading space and lower case still count as an existing name, and the second name is
        // expected to clash as well. Both are refused with the same message, and the name page
        // stays showing.
        type(wd, "VendorNewVendorNametxt", " acme supply");
        click(wd, "btnNext");
        assertEquals("Vendor Names must be unique and not match any Customer Names", invalidReason(wd));
        type(wd, "VendorNewVendorNametxt", "Hilltop Hardware");
        click(wd, "btnNext");
        assertEquals("Vendor Names must be unique and not match any Customer Names", invalidReason(wd));
        assertTrue(Swing.onEdt(() -> find(wd, "VendorNewVendorNametxt", JTextComponent.class).isShowing()));
    }

    @Test
    public void updatesTheProductPricesOfTheChosenRule() throws Exception
    {
        EVEManager eveManager = fixture.getEVEManager();
        // updateProductPrices first asks for a rule in a dialog. Choosing rule id 2 and answering
        // OK opens the update wizard.
        Swing.start(() -> VendorWizardManager.updateProductPrices(eveManager, null));
        JDialog ask = Swing.waitFor(JDialog.class);
        run(() -> find(ask, "cboPricingRule", JLookupComboBox.class).setSelectedID(2));
        Swing.answer("OK");
        FBWizard wizard = Swing.waitFor(FBWizard.class);
        JTable table = Swing.onEdt(() -> find(wizard, "tblPagedSearch", JTable.class));
        // Rule 2 covers two products, so the paged table has two rows and Finish reports two
        // updates.
        assertEquals(2, (int) Swing.onEdt(table::getRowCount));
        Swing.clickLater(wizard, "btnFinish");
        assertEquals("2 product prices updated.", Swing.dismissMessage());

        // The rule's products now cost what it gave them.
        List<ProductPriceRowData> rows = newPrices(eveManager, 2);
        // The current price on each rebuilt row now holds the updated value. It is read once from
        // the row's data and once from the fourth cell of its table row.
        assertEquals("0.50", rows.get(0).getData().getPrice().toString());
        assertEquals("0.30", rows.get(1).getRow()[3].toString());
    }

    /**
     * Builds a new-prices step on the event thread for the given rule id and returns its rows.
     * This reads the prices a rule produces without running the wizard.
     */
    private static List<ProductPriceRowData> newPrices(EVEManager eveManager, int ruleID) throws Exception
    {
        return Swing.onEdt(() ->
        {
            NewPricesStep step = new NewPricesStep(eveManager);
            step.setPricingRule(new PricingRule(ruleID, "rule"));
            return step.getProductPriceRowDataList();
        });
    }

    @Test
    public void theNewPriceFollowsTheRulesPercentageOrAmount() throws Exception
    {
        // Rule 1 raises every active product by 10%, to the cent; rule 2 the fasteners by 0.05.
        List<ProductPriceRowData> rows = newPrices(fixture.getEVEManager(), 1);
        // Pairs of part number and new price in row order, flattened so that row i uses entries 2i
        // and 2i+1.
        String[] expected = {"B-100", "0.50", "N-100", "0.22", "W-200", "2.75", "S-300", "82.50"};
        for(int i = 0; i < 4; i++)
        {
            assertEquals(expected[2 * i], rows.get(i).getValue());
            assertEquals(expected[2 * i + 1], rows.get(i).getData().getNewPrice().toString());
        }
        // Under rule 2 the second row is N-100, whose new price comes from the fixed amount rather
        // than a percentage.
        rows = newPrices(fixture.getEVEManager(), 2);
        assertEquals("N-100", rows.get(1).getValue());
        assertEquals("0.25", rows.get(1).getData().getNewPrice().toString());
    }
}
