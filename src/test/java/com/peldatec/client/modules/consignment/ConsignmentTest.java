package com.peldatec.client.modules.consignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.jdc.components.wizard.WizardDialog;
import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.consignment.dialogs.SplitQuantityDialog;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.fb.util.Util;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.Quantity;

import java.util.concurrent.CompletableFuture;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

public class ConsignmentTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    private EVEManager eveManager;
    private BaseFrame frame;

    @Before
    public void connect() throws Exception
    {
        eveManager = fixture.getEVEManager();
        frame = Swing.onEdt(() -> new BaseFrame(eveManager));
    }

    private WizardDialog startAddLocation(String name) throws Exception
    {
        Swing.start(() ->
        {
            ConsignmentWizardManager.addLocation(eveManager, frame);
            return null;
        });
        WizardDialog wizard = Swing.waitFor(WizardDialog.class);
        run(() -> find(wizard, "ConsignmentNewLocNametxt", JTextField.class).setText(name));
        return wizard;
    }

    @Test
    public void addsALocationInANewGroupWithItsTagAndDefaultCustomer() throws Exception
    {
        WizardDialog wizard = startAddLocation("Back Room");
        click(wizard, "ConsignmentNewLocGenerateTagbtn");
        click(wizard, "btnNext");
        click(wizard, "CondignmentNewLocNewLGrdb");
        run(() -> find(wizard, "ConsignmentNewLocGroupNewNametxt", JTextField.class).setText("Consignment - Hilltop"));
        click(wizard, "btnNext");
        Swing.clickLater(wizard, "btnFinish");
        assertEquals("Location Back Room saved. ", Swing.dismissMessage());

        EVEvent request = eveManager.createRequest("Location Group", "getLocationGroup");
        request.add("name", "Consignment - Hilltop");
        assertEquals(102, eveManager.sendAndWait(request).getMessageType());
        assertFalse(Util.isTagNumUnique(eveManager, 1004));
    }

    @Test
    public void aTakenTagNumberOrGroupNameIsRefused() throws Exception
    {
        WizardDialog wizard = startAddLocation("Shelf");
        run(() -> find(wizard, "ConsgnmentNewLocTagtxt", JFormattedTextField.class).setValue(1001));
        Swing.clickLater(wizard, "btnNext");
        assertEquals("You must specify a unique Tag Number.", Swing.dismissMessage());

        run(() -> find(wizard, "ConsgnmentNewLocTagtxt", JFormattedTextField.class).setValue(2000));
        click(wizard, "btnNext");
        click(wizard, "CondignmentNewLocNewLGrdb");
        run(() -> find(wizard, "ConsignmentNewLocGroupNewNametxt", JTextField.class).setText("Main Warehouse"));
        Swing.clickLater(wizard, "btnNext");
        assertEquals("Location Group Main Warehouse already exists.", Swing.dismissMessage());
    }

    @Test
    public void splitsOffNoMoreThanTheQuantity() throws Exception
    {
        CompletableFuture<SplitQuantityDialog> shown = Swing.start(() ->
        {
            SplitQuantityDialog dialog = new SplitQuantityDialog(frame, new Quantity("10"));
            dialog.setVisible(true);
            return dialog;
        });
        SplitQuantityDialog dialog = Swing.waitFor(SplitQuantityDialog.class);
        run(() -> find(dialog, "ConsignmentSplitQtytxt", QuantityFormattedTextField.class).setText("12"));
        Swing.clickLater(dialog, "ConsignmentSplitOKbtn");
        Swing.dismissMessage();
        run(() -> find(dialog, "ConsignmentSplitQtytxt", QuantityFormattedTextField.class).setText("4"));
        click(dialog, "ConsignmentSplitOKbtn");
        assertEquals(0, Swing.get(shown).getSplitQuantity().compareTo(new Quantity("4")));
    }
}
