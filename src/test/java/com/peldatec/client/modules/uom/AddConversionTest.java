/*
 * Drives the add-conversion wizard end to end against a seeded server. Each test starts the wizard
 * off the event thread and fills its target, direction and factor pages by finding components by
 * name and clicking Next. It then finishes and reads the cached conversion list. The helpers must
 * be called in this order, because each one ends with a Next click that moves the wizard to the
 * page the following helper works on. One finished wizard is expected to leave two rows: a forward
 * multiply row and a reverse divide row.
 */
package com.peldatec.client.modules.uom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.dortevia.fbdata.misc.UOMConversion;
import com.dortevia.gui.combobox.FBComboBox;
import com.jdc.components.wizard.WizardDialog;
import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.modules.UOMModule;

import java.util.concurrent.CompletableFuture;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

public class AddConversionTest
{
    // Seed ids.
    private static final int EACH = 1, POUND = 4, OUNCE = 5, BOX = 8;

    /**
     * A new fixture runs for each test, so a conversion saved by one test is not seen by another.
     */
    @Rule
    public ServerFixture fixture = new ServerFixture();

    /**
     * Swing.start gives back a future for the wizard's result while this method waits for its
     * dialog to appear. The one-slot array is how the caller gets that future along with the
     * returned dialog.
     */
    private WizardDialog startWizard(EVEManager eveManager, int fromID, CompletableFuture<Boolean>[] saved) throws Exception
    {
        saved[0] = Swing.start(() -> UOMWizardManager.addConversion(eveManager, null, fromID));
        return Swing.waitFor(WizardDialog.class);
    }

    /**
     * Sets the target combo box's text and marks it selected on the event thread, then clicks
     * Next. The name has to be a seeded unit, as with Ounce, Pound and Each in the tests.
     */
    private void pickTarget(WizardDialog wd, String name) throws Exception
    {
        run(() ->
        {
            FBComboBox<?> cboUOM = find(wd, "UOMAddConvTargetUOMComboBox", FBComboBox.class);
            cboUOM.setText(name);
            cboUOM.setSelected();
        });
        click(wd, "btnNext");
    }

    /**
     * Sets the factor as the formatted field's value rather than its text, then clicks Next. When
     * the value is refused the wizard stays on this page, so it can be called again with a new
     * factor.
     */
    private void enterFactor(WizardDialog wd, double factor) throws Exception
    {
        run(() -> find(wd, "UOMAddConvFactorTextField", JFormattedTextField.class).setValue(factor));
        click(wd, "btnNext");
    }

    /**
     * Scans the cached conversions for the first one with the given from and to ids and checks its
     * multiplier, factor and description exactly (delta 0), failing if there is none. Example:
     * after Pound to Ounce with 16, the forward row has multiply 16 and factor 1, and the reverse
     * row has multiply 1 and factor 16.
     */
    private void assertConversion(EVEManager eveManager, int from, int to, double multiply, double factor, String description)
    {
        for(Object data : eveManager.getCacheFBData().getList(UOMModule.LIST_UOM_CONV))
        {
            UOMConversion conversion = (UOMConversion) data;
            if(conversion.getFromUOMID() == from && conversion.getToUOMID() == to)
            {
                assertEquals(multiply, conversion.getMultiply(), 0);
                assertEquals(factor, conversion.getFactor(), 0);
                assertEquals(description, conversion.getDescription());
                return;
            }
        }
        throw new AssertionError("No conversion from " + from + " to " + to);
    }

    @Test
    public void savesBothDirectionsOfTheConversion() throws Exception
    {
        EVEManager eveManager = fixture.getEVEManager();
        // Java does not allow a generic array to be created, so a raw one-slot array is made here
        // and filled by startWizard.
        CompletableFuture<Boolean>[] saved = new CompletableFuture[1];
        WizardDialog wd = startWizard(eveManager, POUND, saved);
        pickTarget(wd, "Ounce");
        // "1 Pound is greater than 1 Ounce" is chosen already.
        click(wd, "btnNext");
        enterFactor(wd, 16);
        // Before Finish, the summary page already shows the forward conversion in words.
        assertEquals("Multiply Pound by 16 to get Ounce",
                     Swing.onEdt(() -> find(wd, "UOMAddConversionText", JTextField.class).getText()));
        click(wd, "btnFinish");

        // Swing.get waits for the wizard's result; true means it saved.
        assertTrue(Swing.get(saved[0]));
        assertConversion(eveManager, POUND, OUNCE, 16, 1, "Multiply Pound by 16 to get Ounce");
        assertConversion(eveManager, OUNCE, POUND, 1, 16, "Divide Ounce by 16 to get Pound");
    }

    @Test
    public void theBiggerTargetTurnsTheRatioAround() throws Exception
    {
        EVEManager eveManager = fixture.getEVEManager();
        CompletableFuture<Boolean>[] saved = new CompletableFuture[1];
        WizardDialog wd = startWizard(eveManager, OUNCE, saved);
        pickTarget(wd, "Pound");
        // Choosing "target is greater" turns the ratio around. From Ounce to Pound with factor 16,
        // it stores the same pair of rows as the first test.
        run(() -> find(wd, "UOMAddConvTargetIsGreaterButton", javax.swing.JRadioButton.class).setSelected(true));
        click(wd, "btnNext");
        enterFactor(wd, 16);
        click(wd, "btnFinish");

        assertTrue(Swing.get(saved[0]));
        assertConversion(eveManager, OUNCE, POUND, 1, 16, "Divide Ounce by 16 to get Pound");
        assertConversion(eveManager, POUND, OUNCE, 16, 1, "Multiply Pound by 16 to get Ounce");
    }

    @Test
    public void refusesANonPositiveOrFractionalFactorIntoAWholeUnit() throws Exception
    {
        EVEManager eveManager = fixture.getEVEManager();
        CompletableFuture<Boolean>[] saved = new CompletableFuture[1];
        // Box to Each has a whole-number unit as its target, so the factor must be a positive
        // integer.
        WizardDialog wd = startWizard(eveManager, BOX, saved);
        pickTarget(wd, "Each");
        click(wd, "btnNext");
        // Zero fails the positive check first. 2.5 passes that check but fails the integer check.
        // Each refusal keeps the wizard on the factor page, so the next enterFactor call lands
        // there again.
        enterFactor(wd, 0);
        assertEquals("The entered value must be greater than 0",
                     Swing.onEdt(() -> find(wd, "lblInvalidReason", JLabel.class).getText()));
        enterFactor(wd, 2.5);
        assertEquals("The conversion to an Integral UOM requires an Integer for the Ratio.",
                     Swing.onEdt(() -> find(wd, "lblInvalidReason", JLabel.class).getText()));
        enterFactor(wd, 12);
        click(wd, "btnFinish");

        assertTrue(Swing.get(saved[0]));
        assertConversion(eveManager, BOX, EACH, 12, 1, "Multiply Box by 12 to get Each");
    }
}
