package com.dortevia.gui.wizard;

/**
 * A wizard step that stands for one part of what is being built, such as one option group of a
 * configurable bill of materials.
 */
public abstract class FBWizardStepParent extends FBWizardStep
{
    public FBWizardStepParent(String title, String description)
    {
        super(title, description);
    }
}
