/*
 * Wizard step that hosts a PnlAccountingImport panel where the user picks which accounting data to
 * import and where imported inventory goes. The constructor only stores the managers and a flag;
 * the panel itself is built in initContent, which calls initComponents, initialises the panel and
 * adds it to the step. Both validateStep and importIfNeeded work on that panel, so they need
 * initContent to have run first. setupWizardButtons fires the extra 3300 "FINISH" button event
 * only when the setupWizard flag is true.
 */
package com.peldatec.common.swing.accounting.wizards.selectas;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.accounting.panels.PnlAccountingImport;
import com.peldatec.common.data.accounting.SelectASManager;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.util.FbiException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class ImportStep extends FBWizardStep {
	private SelectASManager selectASManager = null;
	EVEManager eveManager;
	/**
	 * When true, setupWizardButtons fires the 3300 "FINISH" event after the base button setup;
	 * when false, the base setup is left alone.
	 */
	boolean setupWizard;

	public ImportStep(SelectASManager selectASManager, EVEManager eveManager, boolean setupWizard) {
		super("Import", "Fishbowl can import much of your existing data from QuickBooks.\n\nCheck the items you want imported into Fishbowl from QuickBooks, then press Next.  \n\nNote: If you have already imported items once, importing again will not update existing items in Fishbowl.");
		this.eveManager = eveManager;
		this.selectASManager = selectASManager;
		this.setupWizard = setupWizard;
	}

	/**
	 * Both stay null until initContent runs initComponents.
	 */
	private JPanel importStep;
	private PnlAccountingImport pnlAccountingImport;

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY
		// //GEN-BEGIN:initComponents
		importStep = new JPanel();
		pnlAccountingImport = new PnlAccountingImport();

		// ======== importStep ========
		{
			importStep.setName("AccountingImportStepPnl");
			importStep.setLayout(new GridBagLayout());
			((GridBagLayout) importStep.getLayout()).columnWidths = new int[] { 0, 0 };
			((GridBagLayout) importStep.getLayout()).rowHeights = new int[] { 0, 0 };
			((GridBagLayout) importStep.getLayout()).columnWeights = new double[] { 1.0, 1.0E-4 };
			((GridBagLayout) importStep.getLayout()).rowWeights = new double[] { 1.0, 1.0E-4 };

			// ---- pnlAccountingImport ----
			pnlAccountingImport.setName("pnlAccountingImport");
			importStep.add(pnlAccountingImport, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}
		// JFormDesigner - End of component initialization //GEN-END:initComponents
	}

	public void validateStep() throws FbiException {
		// The same message is stored on the manager and thrown with code 5, so the error reaches
		// the user both through selectASManager and through the exception.
		if (!pnlAccountingImport.isPanelValid()) {
			selectASManager.setErrorMessage("Please select a location for imported inventory.");
			throw new FbiException(5, "Please select a location for imported inventory.");
		}
	}

	protected void initContent() {
		initComponents();
		// The last argument is true only when the manager reports it was not configured before, so
		// first-time setup and later runs initialise the panel differently.
		pnlAccountingImport.init(null, eveManager, true, !selectASManager.configuredBefore());
		addComponent(importStep);
	}

	public void setupWizardButtons() {
		super.setupWizardButtons();
		if (setupWizard) {
			fireButtonEvent(3300, "FINISH");
		}
	}

	/**
	 * Delegates to the panel's btnImportActionPerformed with no check of its own.
	 */
	public void importIfNeeded() {
		pnlAccountingImport.btnImportActionPerformed();
	}
}
