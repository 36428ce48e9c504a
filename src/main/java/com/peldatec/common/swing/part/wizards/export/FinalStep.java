/*
 * A last wizard step with an empty grid-bag panel whose instructions warn that Finish starts a
 * possibly long export. It is always valid, so it never holds the wizard back.
 */
package com.peldatec.common.swing.part.wizards.export;

import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagLayout;

/**
 * Wizard step for notifying the user that the wizard is ready
 * to be executed.
 */
public class FinalStep extends WizardStep{
    /**
     * Creates the step.
     */
    public FinalStep() {
        initComponents();
    }

    private void initComponents() {
        this.setName("this");
        this.setLayout(new GridBagLayout());
    }

    public String getStepContentTitle() {
        return "Final";
    }

    public String getStepTitle() {
        return getStepContentTitle();
    }

    public String getStepInstructions() {
        return "Pressing 'Finish' will begin the Export.\n\nNOTE: The Export may take a long time.  A dialog will display when finished.";
    }

    public boolean isStepValid() {
        return true;
    }
    
    /**
     * Empty because isStepValid never returns false.
     */
    public String getInvalidStepReason() {
      return "";
    }

}
