package com.dortevia.gui.wizard;

import com.dortevia.util.FbiException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * One step of an FBWizard: its title and description, and content it builds the first time it
 * shows. A choice step asks the user to pick among options.
 */
public abstract class FBWizardStep extends JPanel
{
    private String title;
    private String description;
    private boolean choiceStep = false;
    private boolean contentShown = false;
    private Component defaultFocusComponent;
    private ActionListener buttonListener;

    public FBWizardStep(String title, String description)
    {
        super(new BorderLayout());
        this.title = title;
        this.description = description;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public boolean isChoiceStep()
    {
        return choiceStep;
    }

    public void setChoiceStep(boolean choiceStep)
    {
        this.choiceStep = choiceStep;
    }

    void showContent()
    {
        if(!contentShown)
            initContent();
        contentShown = true;
        if(defaultFocusComponent != null)
            defaultFocusComponent.requestFocusInWindow();
    }

    /**
     * The component that takes the focus when the step shows.
     */
    public void setDefaultFocusComponent(Component defaultFocusComponent)
    {
        this.defaultFocusComponent = defaultFocusComponent;
    }

    /**
     * Puts the step's content in it, with addComponent.
     */
    protected abstract void initContent();

    protected void addComponent(Component component)
    {
        add(component, BorderLayout.CENTER);
    }

    /**
     * With scroll, the content scrolls when the step is smaller than it.
     */
    protected void addComponent(Component component, boolean scroll)
    {
        addComponent(scroll ? new JScrollPane(component) : component);
    }

    /**
     * @throws FbiException with the reason the step may not be left forward
     */
    public abstract void validateStep() throws FbiException;

    /**
     * Called each time the step shows, after the wizard has set its buttons; a step may turn one
     * off with fireButtonEvent.
     */
    public void setupWizardButtons()
    {
    }

    /**
     * Turns off the wizard's button named by the command (NEXT, FINISH).
     */
    protected void fireButtonEvent(int id, String command)
    {
        if(buttonListener != null)
            buttonListener.actionPerformed(new ActionEvent(this, id, command));
    }

    void setButtonListener(ActionListener buttonListener)
    {
        this.buttonListener = buttonListener;
    }
}
