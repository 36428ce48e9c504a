package com.peldatec.common.swing.part.wizards.export;

import com.peldatec.common.data.part.ExportManager;
import com.dortevia.importexport.impl.IEUtil;
import com.jdc.components.DefaultListItem;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Wizard step for choosing the type of export.
 */
public class TypeStep extends WizardStep {
    private ExportManager exportManager = null;
    private JList typeList;

    /**
     * Creates the step.
     * @param exportManager the manager that keeps the chosen type.
     */
    public TypeStep(ExportManager exportManager) {
        this.exportManager = exportManager;
        typeList = new JList(IEUtil.getImportExportList("Export", false, false));
        typeList.setName("typeList");
        typeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.setLayout(new BorderLayout());
        this.add(new JScrollPane(typeList), BorderLayout.CENTER);
    }

    public String getStepContentTitle() {
        return "Select Export Type";
    }

    public String getStepTitle() {
        return getStepContentTitle();
    }

    public String getStepInstructions() {
        return "Select the type of data to export.";
    }

    /**
     * Valid once a type is selected, which is then kept on the export manager.
     */
    public boolean isStepValid() {
        if (typeList.getSelectedValue() == null) {
            setInvalidStepReason("Please select the type of export.");
            return false;
        }
        exportManager.setType(((DefaultListItem) typeList.getSelectedValue()).getID());
        return true;
    }
}
