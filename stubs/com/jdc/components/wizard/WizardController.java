/*
 * Stand-in for WizardController of the third-party com.jdc Swing library, which no registry
 * serves: the ordered steps of a wizard and the hooks WizardDialog calls as it walks them.
 */
package com.jdc.components.wizard;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public abstract class WizardController
{
    private ArrayList<WizardStep> steps = new ArrayList<>();
    private WizardDialog wizardDialog;

    public void addStep(WizardStep step)
    {
        steps.add(step);
    }

    public List<WizardStep> getSteps()
    {
        return steps;
    }

    public Component getWizardDialog()
    {
        return wizardDialog;
    }

    void setWizardDialog(WizardDialog wizardDialog)
    {
        this.wizardDialog = wizardDialog;
    }

    public abstract void finish();

    public abstract void cancel();

    public abstract String getWizardTitle();

    public abstract void showingStep(WizardStep step);

    public abstract void hidingStep(WizardStep step);
}
