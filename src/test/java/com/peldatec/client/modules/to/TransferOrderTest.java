/*
 * Runs the transfer order wizards for replenishment and putaway, plus one location group step,
 * against the server fixture. replenishMainWarehouse starts the replenish wizard off the event
 * dispatch thread, sets the from and to groups, clicks the named filter boxes, queues Finish and
 * returns the message that describes the saved order. The putaway tests set their combos, finish,
 * and check either that message or the invalid-reason label. The last test connects as a second
 * user to see which groups each side of the group step offers.
 */
package com.peldatec.client.modules.to;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.jdc.components.JLookupComboBox;
import com.jdc.components.wizard.WizardDialog;
import com.peldatec.client.BaseFrame;
import com.peldatec.client.Client;
import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.to.wizards.Replenish.StpTOLGSelect;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.orders.TransferOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

public class TransferOrderTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    private EVEManager eveManager;
    private BaseFrame frame;

    @Before
    public void connect() throws Exception
    {
        eveManager = fixture.getEVEManager();
        // BaseFrame is built on the event dispatch thread and is used as the owner of the wizards.
        frame = Swing.onEdt(() -> new BaseFrame(eveManager));
    }

    /** Selects the item of that id in the wizard's combo of that name. */
    private static void select(WizardDialog wizard, String name, int id) throws Exception
    {
        run(() -> find(wizard, name, JLookupComboBox.class).setSelectedID(id));
    }

    /** Replenishes Main Warehouse from East Store with the filter boxes of those names clicked; answers the order shown. */
    private String replenishMainWarehouse(String... filterBoxes) throws Exception
    {
        // replenish keeps running while its wizard is open, so it is started off the test thread.
        Swing.start(() -> TOWizardManager.replenish(eveManager, frame));
        WizardDialog wizard = Swing.waitFor(WizardDialog.class);
        click(wizard, "btnNext");
        // Group 2 is the From side and group 1 the To side, which gives East Store to Main
        // Warehouse in the expected message.
        select(wizard, "TOReplenishLGFromCmbBx", 2);
        select(wizard, "TOReplenishLGToCmbBx", 1);
        click(wizard, "btnNext");
        // Each named box is clicked once, so each one turns its filter from its default to the
        // other state.
        for(String box : filterBoxes)
            click(wizard, box);
        // Finish brings up a modal summary of the saved order, so the click is queued and the
        // returned text is that summary.
        Swing.clickLater(wizard, "btnFinish");
        return Swing.dismissMessage();
    }

    @Test
    public void replenishesTheToGroupUpToItsOrderUpToLevels() throws Exception
    {
        // MK-1 is configurable, which the filters hide by default.
        assertEquals("Transfer order 1 from East Store to Main Warehouse:\n   B-100 2800\n   W-200 190\n   K-100 50", replenishMainWarehouse());
    }

    @Test
    public void aReplenishShowsConfigurablePartsWhenAskedAndNoLineOfNothing() throws Exception
    {
        // Changes K-100's reorder values on the server before the replenish runs; the expected
        // order then has no K-100 line.
        EVEvent request = eveManager.createRequest("Part", "setAutoROP");
        request.addObject("ROPValues", new ArrayList<>(List.<Object[]>of(new Object[] {"K-100", "", null, Quantity.quantityZero, Quantity.quantityZero, "", 6, 1})));
        eveManager.sendAndWait(request);
        // Clicking the hide-configurable box shows MK-1, which now appears as a line of 5.
        assertEquals("Transfer order 1 from East Store to Main Warehouse:\n   B-100 2800\n   W-200 190\n   MK-1 5", replenishMainWarehouse("TOReplenishHideConfigCB"));
    }

    @Test
    public void putsAwayALocationsPartsToTheirDefaultLocations() throws Exception
    {
        Swing.start(() -> TOWizardManager.putaway(eveManager, frame));
        WizardDialog wizard = Swing.waitFor(WizardDialog.class);
        select(wizard, "TOSelLocGroupFromCmbBox", 2);
        select(wizard, "TOSelLocGroupToCmbBx", 1);
        // Finish is queued because the saved order's summary is shown in a modal message.
        Swing.clickLater(wizard, "btnFinish");
        assertEquals("Transfer order 1 from East Store to Main Warehouse:\n   B-100 80\n   W-200 300", Swing.dismissMessage());
    }

    @Test
    public void aPutawayNeedsAFromGroupALocationAndAToGroup() throws Exception
    {
        Swing.start(() -> TOWizardManager.putaway(eveManager, frame));
        WizardDialog wizard = Swing.waitFor(WizardDialog.class);
        // The From group's locations are there from the start.
        assertEquals("Main Stock", Swing.onEdt(() -> find(wizard, "TOSelLocGroupLocCmbBx", JLookupComboBox.class).getText()));
        // Clearing To, then the location, then From, with each earlier combo left cleared, shows
        // that From is checked before the location and the location before To.
        String[][] combosAndReasons = {{"TOSelLocGroupToCmbBx", "A 'To' Location Group must be selected."},
                                       {"TOSelLocGroupLocCmbBx", "A 'From' Location must be selected."},
                                       {"TOSelLocGroupFromCmbBox", "A 'From' Location Group must be selected."}};
        for(String[] comboAndReason : combosAndReasons)
        {
            // Id -1 leaves the combo with nothing selected, which is what triggers each reason.
            select(wizard, comboAndReason[0], -1);
            click(wizard, "btnFinish");
            assertEquals(comboAndReason[1], Swing.onEdt(() -> find(wizard, "lblInvalidReason", JLabel.class).getText()));
        }
    }

    @Test
    public void aRefusedFinishShowsTheServersMessageKeepsTheWizardOpenAndSavesNothing() throws Exception
    {
        // Every part at Main Stock is at one of its default locations, or has none.
        CompletableFuture<TransferOrder> saved = Swing.start(() -> TOWizardManager.putaway(eveManager, frame));
        WizardDialog wizard = Swing.waitFor(WizardDialog.class);
        Swing.clickLater(wizard, "btnFinish");
        assertEquals("There are no parts to move.", Swing.dismissMessage());
        // After the refusal, the server's message is shown both as a popup and in the wizard's
        // reason label, and the wizard stays open.
        assertEquals("There are no parts to move.", Swing.onEdt(() -> find(wizard, "lblInvalidReason", JLabel.class).getText()));
        click(wizard, "btnCancel");
        // Cancel closes the wizard without saving, so putaway returns null.
        assertNull(Swing.get(saved));
    }

    @Test
    public void theToSideSetAsOwnerListsTheUsersGroupsAndTheFromSideEveryGroup() throws Exception
    {
        // The clerk has Main Warehouse alone.
        ClientProperties.setProperty(ClientProperties.USER_NAME, "clerk");
        // The user name is set before connecting, so this new connection logs in as the clerk and
        // not as the fixture's user.
        EVEManager clerk = Client.connect();
        StpTOLGSelect step = Swing.onEdt(() -> new StpTOLGSelect(clerk));
        run(() ->
        {
            // With the From side not set as the owner, it accepts group 2 even though the clerk
            // has only group 1.
            step.setFromOwner(false);
            step.setFromLGID(2);
        });
        assertEquals(2, (int) Swing.onEdt(step::getFromLGID));
        // The To side lists only the clerk's own groups, so it offers a single one.
        assertEquals(1, (int) Swing.onEdt(() -> find(step, "TOReplenishLGToCmbBx", JLookupComboBox.class).getItemCount()));
    }
}
