/*
 * Holds a wrapping text area, five rows by thirty columns, whose whole text is written onto the
 * shared SOItem as its note each time the step is validated.
 */
package com.peldatec.client.modules.so.wizards.addsoitem;

import com.peldatec.common.data.soitem.SOItem;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The last step: a note on the line.
 */
public class NoteStep extends WizardStep {

	private SOItem soItem;
	private JTextArea txtNote = new JTextArea(5, 30);

	public NoteStep(SOItem soItem) {
		this.soItem = soItem;
		txtNote.setName("txtNote");
		txtNote.setLineWrap(true);
		setLayout(new BorderLayout());
		add(new JScrollPane(txtNote), BorderLayout.CENTER);
	}

	public String getStepTitle() {
		return "Note";
	}

	public String getStepContentTitle() {
		return "Note";
	}

	public String getStepInstructions() {
		return "Enter a note for the item, if any, and press Finish.";
	}

	public boolean isStepValid() {
		// The text is copied untrimmed and unconditionally, so an empty area stores an empty note
		// and replaces any earlier one; the step never refuses.
		soItem.setNote(txtNote.getText());
		return true;
	}
}
