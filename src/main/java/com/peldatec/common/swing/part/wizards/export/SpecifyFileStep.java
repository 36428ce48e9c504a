/*
 * Wizard step with one file-name text field, filled by hand or through a save chooser. The trimmed
 * name reaches the ExportManager only through isStepValid, so the wizard must validate this step
 * for the choice to take effect.
 */
package com.peldatec.common.swing.part.wizards.export;

import com.peldatec.common.data.part.ExportManager;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Wizard step for naming the file the export is written to.
 */
public class SpecifyFileStep extends WizardStep {
    private ExportManager exportManager = null;
    private JTextField fileTxt = new JTextField(30);

    /**
     * Creates the step.
     * @param exportManager the manager that keeps the file name.
     */
    public SpecifyFileStep(ExportManager exportManager) {
        this.exportManager = exportManager;
        JButton browseBtn = new JButton("Browse...");
        browseBtn.setName("PartExportBrowseBtn");
        browseBtn.addActionListener(e -> browse());
        fileTxt.setName("PartExportFileTxt");
        this.setLayout(new GridBagLayout());
        this.add(new JLabel("File:"), new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(4,4,4,4),0,0));
        // Only the text field has weight, so it stretches horizontally while the label and the
        // button keep their size.
        this.add(fileTxt, new GridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets(4,4,4,4),0,0));
        this.add(browseBtn, new GridBagConstraints(2,0,1,1,0,0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(4,4,4,4),0,0));
    }

    private void browse() {
        JFileChooser chooser = new JFileChooser();
        // Cancelling the chooser leaves the current text unchanged; an approved file replaces it
        // with its full path.
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
            fileTxt.setText(chooser.getSelectedFile().getPath());
    }

    public String getStepContentTitle() {
        return "Specify File";
    }

    public String getStepTitle() {
        return getStepContentTitle();
    }

    public String getStepInstructions() {
        return "Enter the name of the CSV file to export to.";
    }

    /**
     * Valid once a file is named, which is then kept on the export manager.
     */
    public boolean isStepValid() {
        // A name made only of whitespace counts as empty.
        if (fileTxt.getText().trim().length() == 0) {
            setInvalidStepReason("Please specify the file to export to.");
            return false;
        }
        // The name is stored on every successful validation, so the last text that was validated
        // is the one kept.
        exportManager.setFileName(fileTxt.getText().trim());
        return true;
    }
}
