/*
 * Drives a four-step wizard that adds a conversion between a base unit and a chosen target unit.
 * Every step shares one NewConversionHelper: the target, ordering and factor steps write the
 * user's choices into it, and the confirmation step stores the formatted descriptions. The steps
 * run in the order they are added. finish then reads the helper and records a forward and an
 * inverse conversion on the UOMBase passed in.
 */
package com.peldatec.client.modules.uom.wizards.addconv;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.UOMBase;
import com.peldatec.common.tables.uom.UOMRecord;
import com.dortevia.sdk.constants.UOMTypeConst;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;

import java.util.List;

public class AddConvController extends WizardController {
    private NewConversionHelper helper;
    /**
     * This is the unit the new conversion pair is written to in finish.
     */
    private UOMBase base;

    public AddConvController(EVEManager eveManager, UOMBase useBase
                             , String UomName, int UomId
                             , UOMTypeConst fromUOMType, List UomList
                             , UOMRecord uom) {
        base = useBase;
        // The helper is built before any step, since each step constructor receives it and the
        // helper prunes already-converted units from UomList at construction.
        helper = new NewConversionHelper(useBase,UomName
                                         , UomId, fromUOMType, UomList,eveManager, uom);
        // add the steps
        this.addStep(new TargetUOMStep(helper));
        this.addStep(new OrderingStep(helper));
        this.addStep(new FactorStep(eveManager, helper));
        this.addStep(new ConfirmationStep(helper));
    }

    public void cancel() {
    }

    public void finish() {

        // The factor always counts the smaller unit per larger one, and the flag decides which
        // side gets it; e.g. for a base of quarts, target cups and factor 4, the forward call gets
        // (toID, 4, 1) and the inverse gets (toID, 1, 4), with the numbers swapped when the target
        // is larger.
        if (helper.isFirstIsBigger()) {
            base.addToConversion(helper.getToID(),helper.getFactor(), 1
                                           , helper.getDescription(), true);
            base.addFromConversion(helper.getToID(), 1, helper.getFactor()
                                   , helper.getInverseDescription(), true);
        } else {
            base.addToConversion(helper.getToID(), 1, helper.getFactor()
                                           , helper.getDescription(), true);
            base.addFromConversion(helper.getToID(), helper.getFactor(), 1
                                   , helper.getInverseDescription(), true);
        }
    }

    public String getWizardTitle() {
        return "Add New UOM Conversion Wizard";
    }

    public void hidingStep(WizardStep step) {
    }

    public void showingStep(WizardStep step) {
    }

    /**
     * This gives callers access to the shared helper, holding the choices made in the wizard.
     */
    public NewConversionHelper getResults() {
        return helper;
    }

}
