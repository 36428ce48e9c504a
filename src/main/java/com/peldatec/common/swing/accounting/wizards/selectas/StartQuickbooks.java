/*
 * Instruction-only wizard step that shows an HTML page loaded from the classpath in a read-only
 * PrintableEditorPane, with a button to print it. The constructor builds the components and loads
 * the page at once, falling back to a short message when loading throws IOException. Its
 * validateStep never throws, so the step always passes. The print action hands the pane to a
 * PrinterJob as its Printable, and setupWizardButtons fires the same 3300 "FINISH" event as the
 * other steps after the base setup.
 */
package com.peldatec.common.swing.accounting.wizards.selectas;

import com.peldatec.ui.PrintableEditorPane;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.util.FbiException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class StartQuickbooks extends FBWizardStep {
	public StartQuickbooks() {
		super("Start QuickBooks", "Start QuickBooks on the same computer as the Fishbowl Server.  Using the table below, figure out which QuickBooks accounts you want to reference from QuickBooks.  If you need to create new accounts, do so now.  Then press Next.");
		initComponents();
		try {
			// The page is looked up relative to the classpath root, so the HTML file must be
			// packaged at that exact path. An IOException while loading leaves the fallback text
			// instead of failing construction.
			instructionPane.setPage(this.getClass().getResource("/com/peldatec/common/swing/accounting/wizards/selectas/accounts.html"));
		} catch (IOException e) {
			instructionPane.setText("Unable to load instructions.");
		}
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY
		// //GEN-BEGIN:initComponents
		InstructionStep = new JPanel();
		printBtn = new JButton();
		scrollPane1 = new JScrollPane();
		instructionPane = new PrintableEditorPane();
		// Created before it is set on printBtn below, so the button takes its text from the
		// action's NAME.
		action1 = new printButtonAction();

		// ======== InstructionStep ========
		{
			InstructionStep.setName("InstructionStep");
			InstructionStep.setLayout(new GridBagLayout());
			((GridBagLayout) InstructionStep.getLayout()).columnWidths = new int[] { 0, 0, 0 };
			((GridBagLayout) InstructionStep.getLayout()).rowHeights = new int[] { 0, 5, 5, 0, 0 };
			((GridBagLayout) InstructionStep.getLayout()).columnWeights = new double[] { 0.0, 1.0, 1.0E-4 };
			((GridBagLayout) InstructionStep.getLayout()).rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0, 1.0E-4 };

			// ---- printBtn ----
			printBtn.setAction(action1);
			printBtn.setName("printBtn");
			InstructionStep.add(printBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			// ======== scrollPane1 ========
			{
				scrollPane1.setName("scrollPane1");

				// ---- instructionPane ----
				instructionPane.setEditable(false);
				instructionPane.setName("instructionPane");
				scrollPane1.setViewportView(instructionPane);
			}
			// Placed at row 2 and spanning rows 2 and 3 across both columns; row 3 has weight 1.0,
			// so the pane takes the extra height. Row 1 is a fixed 5-pixel gap below the print
			// button.
			InstructionStep.add(scrollPane1, new GridBagConstraints(0, 2, 2, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}
		// JFormDesigner - End of component initialization //GEN-END:initComponents
	}

	/**
	 * Empty on purpose: this step has nothing to check, so Next is never blocked here.
	 */
	public void validateStep() throws FbiException {
	}

	protected void initContent() {
		addComponent(InstructionStep);
	}

	private JPanel InstructionStep;
	private JButton printBtn;
	private JScrollPane scrollPane1;
	private PrintableEditorPane instructionPane;
	private printButtonAction action1;

	private class printButtonAction extends AbstractAction {
		private printButtonAction() {
			putValue(NAME, "Print these instructions ...");
		}

		public void actionPerformed(ActionEvent e) {
			PrinterJob prnJob = PrinterJob.getPrinterJob();
			// This compiles only because PrintableEditorPane implements Printable; the whole pane
			// is what gets printed.
			prnJob.setPrintable(instructionPane);
			// printDialog returns false when the user cancels, and then nothing is printed.
			if (!prnJob.printDialog()) return;
			try {
				prnJob.print();
			} catch (PrinterException pe) {
				// Print failures are shown in an error dialog centred on this step instead of
				// being thrown.
				JOptionPane.showMessageDialog(StartQuickbooks.this, "Unable to print:\n" + pe.getMessage(), "Error printing", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Same button handling as SelectAccountingFile: the 3300 "FINISH" event is fired each time
	 * after the base setup.
	 */
	public void setupWizardButtons() {
		super.setupWizardButtons();
		fireButtonEvent(3300, "FINISH");
	}
}
