package com.peldatec.common.swing.po.wizards.autopo;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.po.PO;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;

import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Proposes purchase orders for the parts at or below their reorder point: the filter step, then
 * one step per proposed order, added when the filter is left, and a summary. Finish creates the
 * orders as bid requests.
 */
public class AutoPOWizard extends WizardController
{
    private AutoPOManager autoPOManager;
    private FilterPanel filterPanel;
    /** The steps added after the filter, removed together when the user goes back to it. */
    private ArrayList<WizardStep> addedSteps = new ArrayList<>();

    public AutoPOWizard(EVEManager eveManager)
    {
        autoPOManager = new AutoPOManager(eveManager);
        filterPanel = new FilterPanel(autoPOManager);
        addStep(filterPanel);
        addIndeterminateStep();
    }

    public String getWizardTitle()
    {
        return "Auto PO";
    }

    public void hidingStep(WizardStep step)
    {
        if(step != filterPanel || getLastAction() != ACTION_NEXT)
            return;
        removeIndeterminateStep();
        if(autoPOManager.getData())
        {
            int poIndex = 0;
            for(ArrayList<Object[]> poInfo : autoPOManager.getListOfPOs())
                addedSteps.add(new POItemPanel(autoPOManager, poInfo, poIndex++));
            addedSteps.add(new SummaryStep(autoPOManager));
        }
        else
        {
            String message = autoPOManager.getErrorMessage();
            addedSteps.add(new SummaryStep(autoPOManager, message != null ? message : "There are no Purchase Orders to be created."));
        }
        for(WizardStep addedStep : addedSteps)
            addStep(addedStep);
        fireContentChanged();
    }

    public void showingStep(WizardStep step)
    {
        if(step != filterPanel || getLastAction() != ACTION_BACK)
            return;
        for(WizardStep addedStep : addedSteps)
            removeStep(addedStep);
        addedSteps = new ArrayList<>();
        addIndeterminateStep();
        fireContentChanged();
    }

    /**
     * Creates the orders and tells their numbers.
     */
    public void finish()
    {
        autoPOManager.savePOs();
        ArrayList<String> numbers = new ArrayList<>();
        for(PO po : autoPOManager.getCreatedPOs())
            numbers.add(po.getNumber());
        JOptionPane.showMessageDialog(getWizardDialog(), numbers.isEmpty() ? "No purchase orders were created." : "Purchase orders created: " + String.join(", ", numbers),
                                      "Auto PO", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Nothing has been created before finish, so there is nothing to undo.
     */
    public void cancel()
    {
    }
}
