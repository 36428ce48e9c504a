package com.peldatec.common.swing.po.wizards.autopo;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Suggests purchase orders for the parts below their reorder point, and creates them for the
 * parts the user checks: one order per vendor.
 */
public class AutoPOWizard extends WizardController
{
    private EVEManager eveManager;
    private SuggestionsStep suggestionsStep = new SuggestionsStep();

    public AutoPOWizard(EVEManager eveManager)
    {
        this.eveManager = eveManager;
        addStep(suggestionsStep);
    }

    public String getWizardTitle()
    {
        return "Auto PO";
    }

    public void showingStep(WizardStep step)
    {
    }

    public void hidingStep(WizardStep step)
    {
    }

    /**
     * Creates the orders for the checked parts and shows their numbers.
     */
    public void finish()
    {
        EVEvent request = eveManager.createRequest("Purchase Order", "createAutoPOs");
        request.addObject(KeyConst.LIST, suggestionsStep.getCheckedRows());
        EVEvent response = eveManager.sendAndWait(request);
        if(response.getMessageType() != 102)
        {
            JOptionPane.showMessageDialog(getWizardDialog(), response.getString(KeyConst.MESSAGE), "Auto PO", JOptionPane.ERROR_MESSAGE);
            return;
        }
        JOptionPane.showMessageDialog(getWizardDialog(), "Purchase orders created: " + response.getObject("numbers"),
                                      "Auto PO", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Nothing has been created before finish, so there is nothing to undo.
     */
    public void cancel()
    {
    }

    /**
     * The suggested parts, each {part id, part number, vendor id, vendor name, quantity}, with a
     * check box.
     */
    private class SuggestionsStep extends WizardStep
    {
        private ArrayList<Object[]> suggestions = new ArrayList<>();
        private String loadError;
        private DefaultTableModel mdlSuggestions = new DefaultTableModel(new Object[] {"Order", "Part", "Vendor", "Quantity"}, 0)
        {
            public Class<?> getColumnClass(int column)
            {
                return column == 0 ? Boolean.class : column == 3 ? Quantity.class : String.class;
            }

            public boolean isCellEditable(int row, int column)
            {
                return column == 0;
            }
        };

        SuggestionsStep()
        {
            setLayout(new BorderLayout());
            JTable tblSuggestions = new JTable(mdlSuggestions);
            tblSuggestions.setName("tblSuggestions");
            add(new JScrollPane(tblSuggestions), BorderLayout.CENTER);
        }

        public String getStepTitle()
        {
            return "Suggestions";
        }

        public String getStepContentTitle()
        {
            return "Parts below their reorder point";
        }

        public String getStepInstructions()
        {
            return "Check the parts to order. One purchase order is created for each vendor.";
        }

        public void onShow()
        {
            EVEvent response = eveManager.sendAndWait(eveManager.createRequest("Purchase Order", "getAutoPOSuggestions"));
            suggestions = new ArrayList<>();
            mdlSuggestions.setRowCount(0);
            loadError = response.getMessageType() == 102 ? null : response.getString(KeyConst.MESSAGE);
            if(loadError != null)
                return;
            if(response.getObject(KeyConst.LIST) != null)
                suggestions = (ArrayList<Object[]>) response.getObject(KeyConst.LIST);
            for(Object[] suggestion : suggestions)
                mdlSuggestions.addRow(new Object[] {Boolean.TRUE, suggestion[1], suggestion[3], suggestion[4]});
        }

        ArrayList<Object[]> getCheckedRows()
        {
            ArrayList<Object[]> checked = new ArrayList<>();
            for(int row = 0; row < suggestions.size(); row++)
            {
                if(Boolean.TRUE.equals(mdlSuggestions.getValueAt(row, 0)))
                    checked.add(suggestions.get(row));
            }
            return checked;
        }

        public boolean isStepValid()
        {
            if(getCheckedRows().isEmpty())
            {
                setInvalidStepReason(loadError != null ? loadError
                                     : suggestions.isEmpty() ? "No part is below its reorder point." : "Check at least one part.");
                return false;
            }
            return true;
        }
    }
}
