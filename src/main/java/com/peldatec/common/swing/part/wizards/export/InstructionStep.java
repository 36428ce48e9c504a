/*
 * Displays HTML export instructions in a read-only printable editor pane, with a button that
 * prints the pane. Each time the step is shown, onShow asks the shared ExportManager for the
 * instruction file name and loads it as a class-path resource, so the page follows the currently
 * chosen export type. A load failure is stored as the manager's error message and logged, and the
 * pane keeps whatever it showed before. setHelpURL loads any resource name the same way but only
 * reports failures on the console. The step is always valid, so the user can always move past it.
 */
package com.peldatec.common.swing.part.wizards.export;

import com.peldatec.common.data.part.ExportManager;
import com.peldatec.ui.PrintableEditorPane;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wizard step for display instruction for the export wizard and allows users to print the instructions.
 */
public class InstructionStep extends WizardStep{
    /**
     * The logger is named after the runtime class of the step.
     */
    private Log logger = LogFactory.getLog(this.getClass());
    private ExportManager exportManager = null;

    /**
     * Creates the step.
     * @param exportManager the manager to connect this step to.
     */
    public InstructionStep(ExportManager exportManager) {
        this.exportManager = exportManager;
        initComponents();
    }


    /**
     * Called when the current step has been selected.
     */
    public void onShow() {
        String htmlInstructionFile;

        // get the html page for this exports instructions
        htmlInstructionFile = exportManager.getInstructionFilename();

        try {
            // getResource resolves the name relative to this class's package unless the name
            // starts with a slash.
            instructionPane.setPage(this.getClass().getResource(htmlInstructionFile));
        } catch (IOException e) {
            // Keeps the failure on the shared manager as well as in the log. The step still shows
            // and stays valid.
            exportManager.setErrorMessage(e.getMessage());
            logger.fatal(e.getMessage());
        }
    }

    public void setHelpURL(String url) {
        // Catches every Exception, so a bad name never propagates to the caller. The message goes
        // to standard output and the stack trace to standard error.
        try {
          instructionPane.setPage(this.getClass().getResource(url));
        }
        catch(Exception e) {
         System.out.println("Unable to load instructions from file!");
         e.printStackTrace();
        }
    }

    public String getStepContentTitle() {
        return "Prepare Data";
    }

    public String getStepInstructions() {
        return "Use the instructions below to understand the data exported from Fishbowl.";
    }

    public String getStepTitle() {
        return "Preperation Instructions";
    }

    public boolean isStepValid() {
        return true;
    }
    /**
     * The button sits in row 0 at the top left with no fill and no weight. The scroll pane in row
     * 1 has weight 1.0 in both directions, so it takes all the remaining space.
     */
    private void initComponents() {
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();
        instructionPane = new PrintableEditorPane();
        this.setName("this");
        this.setLayout(new GridBagLayout());
        jButton1.setText("Print these instructions...");
        jButton1.setName("PartExportPrintInstructionsbtn");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1ActionPerformed();
            }
        });
        this.add(jButton1, new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
        jScrollPane1.setOpaque(false);
        jScrollPane1.setName("jScrollPane1");
        // Read-only, so the instructions can be viewed and printed but not changed.
        instructionPane.setEditable(false);
        instructionPane.setName("instructionPane");
        jScrollPane1.setViewportView(instructionPane);
        this.add(jScrollPane1, new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
    }


    /**
     * printDialog returns false when the user cancels, and the method then returns without
     * printing. A PrinterException from print is shown to the user in an error dialog instead of
     * being thrown.
     */
    private void jButton1ActionPerformed() {
        // get a printer job
        PrinterJob prnJob = PrinterJob.getPrinterJob();
        // tell the printjob what object to print
        prnJob.setPrintable(instructionPane);
        // if user canceled printing return.
        if(!prnJob.printDialog())
            return;
        // user's done, let's print it
        try {
            prnJob.print();
        } catch (PrinterException e) {
            // error occurred, notify the user
            JOptionPane.showMessageDialog(this,
                                          "Unable to print:\n" + e.getMessage(),
                                          "Error printing",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * These three fields are created in initComponents, which the constructor calls, so they are
     * non-null after construction.
     */
    private JButton jButton1;
    private JScrollPane jScrollPane1;
    private PrintableEditorPane instructionPane;
}
