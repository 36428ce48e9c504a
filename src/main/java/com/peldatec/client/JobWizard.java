package com.peldatec.client;

import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;

/**
 * The framework's wizard over steps that no controller of their own strings together: the steps
 * in the order given, and whether the user finished them.
 */
public class JobWizard extends WizardController
{
    private String title;
    private boolean finished = false;

    public JobWizard(String title, WizardStep... steps)
    {
        this.title = title;
        for(WizardStep step : steps)
            addStep(step);
    }

    public boolean isFinished()
    {
        return finished;
    }

    public void finish()
    {
        finished = true;
    }

    public void cancel()
    {
    }

    public String getWizardTitle()
    {
        return title;
    }

    public void showingStep(WizardStep step)
    {
    }

    public void hidingStep(WizardStep step)
    {
    }
}
