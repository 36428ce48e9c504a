/*
 * Stand-in for WizardController of the third-party com.jdc Swing library, which no registry
 * serves: the ordered steps of a wizard and the hooks WizardDialog calls as it walks them. A wizard
 * may change its steps as it goes: a placeholder step stands for steps not known yet, so that the
 * dialog offers Next rather than Finish, and fireContentChanged tells the dialog of the change.
 */
package com.jdc.components.wizard;

import com.peldatec.client.modules.HelpManager;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public abstract class WizardController
{
    /** The move that leaves the current step: Back. */
    public static final int ACTION_BACK = 20;
    /** The move that leaves the current step: Next. */
    public static final int ACTION_NEXT = 30;
    /** The move that leaves the current step: Finish. */
    public static final int ACTION_FINISH = 40;

    private ArrayList<WizardStep> steps = new ArrayList<>();
    private WizardDialog wizardDialog;
    private int lastAction;
    private String invalidReason;
    private JFrame baseFrame;
    private WizardStep indeterminateStep = new WizardStep()
    {
        public String getStepTitle()
        {
            return "...";
        }

        public String getStepContentTitle()
        {
            return "";
        }

        public String getStepInstructions()
        {
            return "";
        }

        public boolean isStepValid()
        {
            return true;
        }
    };

    public void addStep(WizardStep step)
    {
        steps.add(step);
    }

    /**
     * Puts the step at that index, before the step there.
     */
    public void addStep(WizardStep step, int index)
    {
        steps.add(index, step);
    }

    public void removeAllSteps()
    {
        steps.clear();
    }

    public WizardStep getStep(int index)
    {
        return steps.get(index);
    }

    public boolean contains(WizardStep step)
    {
        return steps.contains(step);
    }

    public void removeStep(WizardStep step)
    {
        steps.remove(step);
    }

    public void removeStep(int index)
    {
        steps.remove(index);
    }

    /**
     * Puts the placeholder at the end of the steps, once.
     */
    public void addIndeterminateStep()
    {
        steps.remove(indeterminateStep);
        steps.add(indeterminateStep);
    }

    public void removeIndeterminateStep()
    {
        steps.remove(indeterminateStep);
    }

    /**
     * Tells the dialog that the steps changed.
     */
    public void fireContentChanged()
    {
        if(wizardDialog != null)
            wizardDialog.stepsChanged();
    }

    /**
     * The move the user is making or made last: 20 Back, 30 Next, 40 Finish; 0 before any.
     */
    public int getLastAction()
    {
        return lastAction;
    }

    void setLastAction(int lastAction)
    {
        this.lastAction = lastAction;
    }

    /**
     * The number of the step shown, counted from 1; 0 while the wizard is not shown.
     */
    public int getCurrentStepNum()
    {
        return wizardDialog == null ? 0 : wizardDialog.getCurrentStepNum();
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

    /**
     * The step the dialog starts with: the first one.
     */
    public WizardStep firstStep()
    {
        return steps.get(0);
    }

    /**
     * Shows the step in the open dialog; a dialog not yet open starts with firstStep anyway.
     */
    public void setCurrentStep(WizardStep step)
    {
        if(wizardDialog != null && wizardDialog.isShowing())
            wizardDialog.showStep(steps.indexOf(step));
    }

    /**
     * Called from finish, keeps the dialog open with the reason.
     */
    public void setInvalidReason(String reason)
    {
        invalidReason = reason;
    }

    String getInvalidReason()
    {
        return invalidReason;
    }

    /**
     * The window the wizard's help and messages belong to.
     */
    public void setBaseFrame(JFrame baseFrame)
    {
        this.baseFrame = baseFrame;
    }

    public HelpManager getHelpManager()
    {
        return new HelpManager(baseFrame);
    }

    /**
     * Whether the dialog offers a Help button; none unless the wizard says so.
     */
    public boolean hasHelp()
    {
        return false;
    }

    public void showHelp()
    {
    }

    public abstract void finish();

    public abstract void cancel();

    public abstract String getWizardTitle();

    public abstract void showingStep(WizardStep step);

    public abstract void hidingStep(WizardStep step);
}
