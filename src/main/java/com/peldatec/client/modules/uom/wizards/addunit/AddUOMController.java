/*
 * Builds the add-UOM wizard from four steps that share one NewUOMHelper, in this order: type,
 * name, abbreviation and description. It records whether finish or cancel was called last, and it
 * copies the collected values into a record only after finish.
 */
package com.peldatec.client.modules.uom.wizards.addunit;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.tables.uom.UOMRecord;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;

public class AddUOMController extends WizardController {
    
    /** Creates a new instance of AddUOMController */
    public AddUOMController(EVEManager manager ) {
        //controllers and steps
        helper = new NewUOMHelper(manager);

        addStep(new SelectTypeStep(helper));
        addStep(new NameStep(helper));
        addStep(new AbbrevStep(helper));
        addStep(new DetailsStep(helper));

    }

    public void cancel() {
        finished = false;
    }
    
    /*
     * (non-Javadoc)
     * @see com.jdc.components.wizard.WizardController#finish()
     */
    public void finish() {
        finished = true;
    }
    
    public String getWizardTitle() {
        return "Adding a new UOM";
    }
    
    public void hidingStep(WizardStep step) {
    }
    
    public void showingStep(WizardStep step) {
    }
    
    /**
     * Anything other than a completed finish counts as cancelled, including when neither finish
     * nor cancel has run.
     */
    public boolean isCancelled() {
        return !finished;
    }
    
    public void getUomResult(UOMRecord uom)
    {
        // When the wizard was not finished, the record passed in is left unchanged.
        if (finished) {
            helper.getUomResult(uom);
        }
    }
    
    private NewUOMHelper helper;
    private boolean finished = false;
}
