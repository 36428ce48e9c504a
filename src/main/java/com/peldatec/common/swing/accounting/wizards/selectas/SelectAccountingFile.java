/*
 * Wizard step where the user chooses between the accounting file currently open and a specific
 * file path, then tests the connection. Two radio buttons share a ButtonGroup, and their actions
 * enable or clear the text field and the Browse button. filechosen holds the picked File;
 * setFileChosen stores it and brings the controls in line with it. validateStep copies the typed
 * path into filechosen, writes the choice into SelectASManager, and then blocks on a modal
 * ASConnectDialog, throwing when the connection fails.
 */
package com.peldatec.common.swing.accounting.wizards.selectas;

import com.peldatec.common.data.accounting.SelectASManager;
import com.peldatec.common.data.util.BasicFileFilter;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.util.FbiException;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SelectAccountingFile extends FBWizardStep {

	public SelectAccountingFile(SelectASManager selectASManager) {
		super("Quickbooks File", "Select the QuickBooks company file Fishbowl will integrate with, then press Next.");
		initComponents();
		// The group is built after initComponents because the radio buttons must exist first;
		// grouping deselects one when the other is picked, so getUseSpecifiedFile alone tells
		// which choice is active.
		buttonChoice = new ButtonGroup();
		buttonChoice.add(useFileOpened);
		buttonChoice.add(useSpecificFile);
		this.selectASManager = selectASManager;
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY
		// //GEN-BEGIN:initComponents
		selectFile = new JPanel();
		useFileOpened = new JRadioButton();
		useSpecificFile = new JRadioButton();
		fileText = new JTextField();
		browseBtn = new JButton();
		useFileAction = new UseFileOpenedAction();
		useSpecficFileAction = new UseSpecificFile();
		browseAction = new BrowseButtonAction();

		// ======== selectFile ========
		{
			selectFile.setName("selectFile");
			selectFile.setLayout(new GridBagLayout());
			((GridBagLayout) selectFile.getLayout()).columnWidths = new int[] { 0, 0, 5, 0 };
			((GridBagLayout) selectFile.getLayout()).rowHeights = new int[] { 0, 0, 0, 0 };
			((GridBagLayout) selectFile.getLayout()).columnWeights = new double[] { 0.0, 1.0, 0.0, 1.0E-4 };
			((GridBagLayout) selectFile.getLayout()).rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0E-4 };

			// ---- useFileOpened ----
			useFileOpened.setSelected(true);
			// Starts selected to match fileText being disabled below and browseAction disabling
			// itself in its constructor; setAction also takes the button text from the action's
			// NAME.
			useFileOpened.setAction(useFileAction);
			useFileOpened.setName("useFileOpened");
			selectFile.add(useFileOpened, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			// ---- useSpecificFile ----
			useSpecificFile.setAction(useSpecficFileAction);
			useSpecificFile.setName("useSpecificFile");
			selectFile.add(useSpecificFile, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			// ---- fileText ----
			fileText.setEnabled(false);
			fileText.setName("fileText");
			selectFile.add(fileText, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			// ---- browseBtn ----
			browseBtn.setAction(browseAction);
			browseBtn.setName("browseBtn");
			selectFile.add(browseBtn, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		}
		// JFormDesigner - End of component initialization //GEN-END:initComponents
	}

	public void validateStep() throws FbiException {
		// A null or empty path is rejected with code 4. Otherwise the typed text is stored through
		// setFileChosen, so getFile below returns what was typed, not only a browsed file.
		if (useSpecificFile.isSelected()) {
			if (fileText.getText() == null || fileText.getText().equals(""))
				throw new FbiException(4, "Enter the QuickBooks company filename to connect with.");
			// set the file
			setFileChosen(new File(fileText.getText()));
		}

		// The manager's flag is the inverse of the radio choice; getFile is read only for a
		// specific file, because filechosen may still be null otherwise.
		selectASManager.setUseCurrentQBFile(!getUseSpecifiedFile());
		if (!selectASManager.isUseCurrentQBFile()) {
			selectASManager.setAccountingFilename(getFile().getAbsolutePath());
		}
		selectASManager.setAccountingType("QuickBooks");

		// The dialog has no owner frame and is modal, so setVisible blocks until it closes and
		// getSuccessful is read only afterwards. The manager settings above are already changed
		// even when the connection fails.
		final ASConnectDialog connectDialog = new ASConnectDialog((Frame) null, selectASManager);
		connectDialog.setTitle("Initializing QuickBooks Connection");
		connectDialog.setModal(true);
		connectDialog.setVisible(true);
		if (!connectDialog.getSuccessful()) {
			throw new FbiException(4, "Solve the issues for connecting to QuickBooks and retry.");
		}
	}

	protected void initContent() {
		addComponent(selectFile);
	}

	private ButtonGroup buttonChoice;
	private SelectASManager selectASManager;

	/**
	 * setSelected on a radio button fires no ActionEvent, so doFileSelection is called directly to
	 * enable the field and Browse button and to show the path.
	 */
	public void setFileChosen(File file) {
		this.filechosen = file;
		useSpecficFileAction.doFileSelection();
		useSpecificFile.setSelected(true);
	}

	private File filechosen;

	public File getFile() {
		return this.filechosen;
	}

	public boolean getUseSpecifiedFile() {
		return useSpecificFile.isSelected();
	}

	private JPanel selectFile;
	private JRadioButton useFileOpened;
	private JRadioButton useSpecificFile;
	private JTextField fileText;
	private JButton browseBtn;
	private UseFileOpenedAction useFileAction;
	private UseSpecificFile useSpecficFileAction;
	private BrowseButtonAction browseAction;

	/**
	 * Clears the text field but not filechosen, so switching back to the specific-file option
	 * refills the field from the last stored file.
	 */
	private class UseFileOpenedAction extends AbstractAction {
		private UseFileOpenedAction() {
			putValue(NAME, "Use file currently opened in QuickBooks.");
		}

		public void actionPerformed(ActionEvent e) {
			browseBtn.setEnabled(false);
			fileText.setText("");
			fileText.setEnabled(false);
		}
	}

	private class UseSpecificFile extends AbstractAction {
		private UseSpecificFile() {
			putValue(NAME, "Use specified File name:");
		}

		public void actionPerformed(ActionEvent e) {
			doFileSelection();
		}

		/**
		 * Example: after validateStep stores a typed path, picking the first option empties the
		 * field, and picking this option again shows that stored absolute path again.
		 */
		public void doFileSelection() {
			browseBtn.setEnabled(true);
			fileText.setEnabled(true);
			if (filechosen != null) {
				fileText.setText(filechosen.getAbsolutePath());
			} else {
				fileText.setText("");
			}
		}

	}

	/**
	 * Starts disabled and is enabled through browseBtn by doFileSelection. Choosing a file only
	 * updates fileText; filechosen changes in validateStep.
	 */
	private class BrowseButtonAction extends AbstractAction {
		private BrowseButtonAction() {
			putValue(NAME, "Browse");
			putValue(SHORT_DESCRIPTION, "Browse for the file.");
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			JFileChooser qbFile = new JFileChooser();
			// addChoosableFileFilter adds the filter as one choice and keeps the chooser's
			// accept-all filter.
			BasicFileFilter filter = new BasicFileFilter("QBW", "QuickBooks Files");
			qbFile.addChoosableFileFilter(filter);
			// Opens at the path already typed; when the field is empty, it preselects a fixed
			// wildcard path instead.
			if (fileText.getText().length() > 0) {
				qbFile.setSelectedFile(new File(fileText.getText()));
			} else {
				qbFile.setSelectedFile(new File("c:\\program files\\intuit\\*.*"));
			}

			int choice = qbFile.showOpenDialog(selectFile);
			if (choice == JFileChooser.APPROVE_OPTION) {
				fileText.setText(qbFile.getSelectedFile().getAbsolutePath());
			}
		}
	}

	/**
	 * Unlike ImportStep, this step always fires the 3300 "FINISH" event after the base setup.
	 */
	public void setupWizardButtons() {
		super.setupWizardButtons();
		fireButtonEvent(3300, "FINISH");
	}
}
