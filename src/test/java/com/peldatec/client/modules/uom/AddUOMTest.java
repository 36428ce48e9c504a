/*
 * Drives the add-unit wizard through its type, name and abbreviation pages and checks the result
 * in the cached unit list. One test walks the full path and reads back the new unit's code and
 * type. The other triggers each page's refusal message in turn, then cancels, expecting a false
 * result and no new unit.
 */
package com.peldatec.client.modules.uom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.run;

import com.dortevia.fbdata.misc.UOM;
import com.dortevia.sdk.constants.UOMTypeConst;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.wizard.WizardDialog;
import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.modules.UOMModule;

import java.util.concurrent.CompletableFuture;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

public class AddUOMTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    /**
     * Does a linear scan of the cached units by exact, case-sensitive name and returns null when
     * none matches; the cancel test relies on that null.
     */
    private UOM findUOM(EVEManager eveManager, String name)
    {
        for(Object data : eveManager.getCacheFBData().getList(UOMModule.LIST_UOM))
        {
            if(((UOM) data).getName().equals(name))
                return (UOM) data;
        }
        return null;
    }

    /**
     * Sets a text field by component name on the event thread; it does not move the wizard on.
     */
    private void type(WizardDialog wd, String field, String text) throws Exception
    {
        run(() -> find(wd, field, JTextField.class).setText(text));
    }

    /**
     * Reads the label in which the wizard shows why a page was refused.
     */
    private String invalidReason(WizardDialog wd) throws Exception
    {
        return Swing.onEdt(() -> find(wd, "lblInvalidReason", JLabel.class).getText());
    }

    @Test
    public void addsTheUnitToTheServerAndTheList() throws Exception
    {
        EVEManager eveManager = fixture.getEVEManager();
        // The future holds the wizard's result, which is true after Finish saves.
        CompletableFuture<Boolean> saved = Swing.start(() -> UOMWizardManager.addUOM(eveManager, null));
        WizardDialog wd = Swing.waitFor(WizardDialog.class);
        run(() -> find(wd, "UOMAddUnitSelectTypeComboBox", JLookupComboBox.class).setSelectedID(UOMTypeConst.WEIGHT.getId()));
        click(wd, "btnNext");
        type(wd, "UOMAddUnitNameTextField", "Kilogram");
        click(wd, "btnNext");
        type(wd, "UOMAddUnitAbbrevTextField", "kg");
        click(wd, "btnNext");
        click(wd, "btnFinish");

        assertTrue(Swing.get(saved));
        UOM kilogram = findUOM(eveManager, "Kilogram");
        assertEquals("kg", kilogram.getCode());
        assertEquals(UOMTypeConst.WEIGHT.getId(), kilogram.getTypeID());
    }

    @Test
    public void refusesAMissingOrTakenTypeNameOrAbbreviation() throws Exception
    {
        EVEManager eveManager = fixture.getEVEManager();
        CompletableFuture<Boolean> saved = Swing.start(() -> UOMWizardManager.addUOM(eveManager, null));
        WizardDialog wd = Swing.waitFor(WizardDialog.class);
        // Next with no type chosen is refused, and the wizard stays on the type page.
        click(wd, "btnNext");
        assertEquals("Type of new UOM not selected", invalidReason(wd));
        run(() -> find(wd, "UOMAddUnitSelectTypeComboBox", JLookupComboBox.class).setSelectedID(UOMTypeConst.WEIGHT.getId()));
        click(wd, "btnNext");

        // Only spaces counts as no name. "pound " is still reported as taken despite its case and
        // trailing space, so the name check has to trim and ignore case for that message to
        // appear.
        type(wd, "UOMAddUnitNameTextField", "  ");
        click(wd, "btnNext");
        assertEquals("Name of new UOM not entered", invalidReason(wd));
        type(wd, "UOMAddUnitNameTextField", "pound ");
        click(wd, "btnNext");
        assertEquals("This name is already being used", invalidReason(wd));
        type(wd, "UOMAddUnitNameTextField", "Stone");
        click(wd, "btnNext");

        // Next with nothing typed on the abbreviation page is refused. "OZ" is then expected to be
        // refused as already used.
        click(wd, "btnNext");
        assertEquals("Abbreviation of new UOM not entered", invalidReason(wd));
        type(wd, "UOMAddUnitAbbrevTextField", "OZ");
        click(wd, "btnNext");
        assertEquals("This abbreviation is already being used", invalidReason(wd));

        // Cancel ends the wizard with false, and the name that passed validation is not saved.
        click(wd, "btnCancel");
        assertFalse(Swing.get(saved));
        assertEquals(null, findUOM(eveManager, "Stone"));
    }
}
