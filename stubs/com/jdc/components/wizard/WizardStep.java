/*
 * Stand-in for WizardStep of the third-party com.jdc Swing library, which no registry serves: one
 * page of a wizard. WizardDialog shows it, asks isStepValid before moving on and shows the reason
 * the step gives when it is not valid.
 */
package com.jdc.components.wizard;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class WizardStep extends JPanel
{
    private String invalidStepReason = "";

    public abstract String getStepTitle();

    public abstract String getStepContentTitle();

    public abstract String getStepInstructions();

    public abstract boolean isStepValid();

    public void setInvalidStepReason(String reason)
    {
        invalidStepReason = reason;
    }

    /**
     * Gives the reason and puts the focus on the component to correct.
     */
    public void setInvalidStepReason(String reason, Component component)
    {
        setInvalidStepReason(reason);
        component.requestFocusInWindow();
    }

    public String getInvalidStepReason()
    {
        return invalidStepReason;
    }

    /** The dialog the step is shown in; null while it is not shown. */
    public Component getWizardDialog()
    {
        return SwingUtilities.getWindowAncestor(this);
    }

    /**
     * Enables or disables the dialog's Finish button; the dialog enables it again on the last
     * step.
     */
    public void setFinishButtonEnabled(boolean enabled)
    {
        if(getWizardDialog() instanceof WizardDialog)
            ((WizardDialog) getWizardDialog()).setFinishButtonEnabled(enabled);
    }

    /** Called each time the step is shown. */
    public void onShow()
    {
    }

    /** Called when the user moves on from the valid step with Next or Finish, before it is left. */
    public void onNext()
    {
    }

    /** Called each time the dialog leaves the step, going back or forward. */
    public void onHide()
    {
    }
}
