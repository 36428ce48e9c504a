package com.peldatec.common.swing.part.wizards.export;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.part.ExportManager;
import com.peldatec.ui.OptionMessage;
import com.dortevia.importexport.impl.IEUtil;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;

import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

/**
 * Wizard for exporting part data from Fishbowl.
 */

public class ExportWizard extends WizardController {
	private TypeStep typeStep = null;

	private InstructionStep instructionStep = null;

	private SpecifyFileStep specifyFileStep = null;

	private VendorsStep vendorsStep = null;

	private FinalStep finalStep = null;

	private PONumStep poNumStep = null;

	private SONumStep soNumStep = null;

	private ShipStep shipStep = null;

	private BOMStep bomStep = null;

	private EVEManager eveManager = null;

	private ExportManager exportManager = null;

	// A DefaultListModel with the import export beans
	private static DefaultListModel listModelMap = IEUtil
			.getImportExportList("Export", false, false);

	/**
	 * Creates the wizard.
	 * 
	 * @param eveManager
	 *            the manager which initiated the wizard.
	 */
	public ExportWizard(EVEManager eveManager) {
		// set the manager
		this.eveManager = eveManager;

		// create the export manager object so we can map steps to the manager's
		// internal properties.
		exportManager = new ExportManager(eveManager);

		// create the various wizard steps
		typeStep = new TypeStep(exportManager);
		// These steps are built once and reused; hidingStep adds them only after a type is chosen.
		instructionStep = new InstructionStep(exportManager);
		specifyFileStep = new SpecifyFileStep(exportManager);
		finalStep = new FinalStep();
		// populate the wizard with the first initial steps (step only has one
		// step until tooltype selected)
		addStep(typeStep);
		// Placeholder so the wizard shows more steps to come; hidingStep removes it and
		// showingStep puts it back.
		addIndeterminateStep();
	}

	/**
	 * Cancel's the wizard.
	 */
	public void cancel() {
	}

	/**
	 * Executes the export.
	 */
	public void finish() {
		// vendor step is dynamic, some parcel exports don't have vendor step
		// so check for step.
		if (vendorsStep != null) {
			// send the vendor step config to the export manager
			exportManager.setIncludeAllParts(vendorsStep.includeAllParts());
			// vendorsStep stays set once created, so these settings are sent whenever a
			// vendor-type export was chosen earlier in this wizard, even after going back to
			// another type.
			exportManager.setVendors(vendorsStep.getVendors());
			exportManager.setIncludeInactiveParts(vendorsStep
					.includeInactiveParts());
		}
		// Like vendorsStep, bomStep is never cleared once created.
		if (bomStep != null)
			exportManager.setBOMIDs(bomStep.getSelectedIDs());

		// call the export
		if (exportManager.execute()) {
			JOptionPane.showMessageDialog(getWizardDialog(),
					"The export was successful.", "Successful Export",
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			// On failure the manager's own error text is shown to the user.
			OptionMessage msg = new OptionMessage(exportManager
					.getErrorMessage(), 40, 10);
			JOptionPane.showMessageDialog(getWizardDialog(), msg,
					"Export Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	public String getWizardTitle() {
		return "Export Wizard";
	}

	/**
	 * Called by the wizard when the current step is changing and hiding the
	 * current wizard step.
	 */
	public void hidingStep(com.jdc.components.wizard.WizardStep step) {
		// 30 is the last action code for moving forward
		if (step instanceof TypeStep
				&& getLastAction() == ACTION_NEXT) {
			String exportString;

			// only if the previous step is the type step
			// remove the phantom indeterminate step.
			removeIndeterminateStep();

			// no matter what the user picks, we need these steps.
			addStep(instructionStep);
			// Order matters: instructions and file come first, then the type-specific step, and
			// the final step is always last.
			addStep(specifyFileStep);

			// get this export bean name and add the appropriate steps based
			// on the export type.
			exportString = IEUtil.getIEBeanNameByTypeID(exportManager.getType(),
					listModelMap);
			// List export types that require the vendor step
			ArrayList<String> vendorStepExports = new ArrayList<String>();
			// Names must match the bean names exactly; any type not handled below gets only the
			// instruction, file and final steps.
			vendorStepExports.add("ExportPartProductAndVendorPricing");
			vendorStepExports.add("ExportVendors");
			vendorStepExports.add("ExportCustomers");
			vendorStepExports.add("ExportVendorCostRules");
			// exportString must not be null: contains() would return false and the equals() calls
			// below would then throw.
			if (vendorStepExports.contains(exportString)) {
				if (vendorsStep == null) {
					vendorsStep = new VendorsStep(eveManager);
				}
				// The same instance is reused across the export types in the list, so it is
				// re-initialised with the current type each time.
				vendorsStep.init(exportString);
				addStep(vendorsStep);
			} else if (exportString.equals("ExportPurchaseOrderLineItems")
					|| exportString.equals("ExportPurchaseOrder")
					|| exportString
							.equals("ExportPurchaseOrderAsSalesOrder")) {
				if (poNumStep == null) {
					poNumStep = new PONumStep(exportManager);
				}
				addStep(poNumStep);
			} else if (exportString.equals("ExportSalesOrder")) {
				if (soNumStep == null) {
					soNumStep = new SONumStep(exportManager);
				}
				addStep(soNumStep);
			} else if (exportString.equals("ExportTrueCommerce") ||
					   exportString.equals("ExportDobaOrderTracking")) {
				if(shipStep == null)
					shipStep = new ShipStep(exportManager);
				addStep(shipStep);
			}else if(exportString.equalsIgnoreCase("ExportBillOfMaterials")) {
				if(bomStep == null)
					bomStep = new BOMStep(eveManager);

				addStep(bomStep);
			}
			// add the final step
			addStep(finalStep);

			// notify the wizard of the new steps so they will make it
			// to the user dialog panel.
			fireContentChanged();
		}
	}

	/**
	 * Called by the wizard when the current step is changing and showing the
	 * current wizard step.
	 */
	public void showingStep(com.jdc.components.wizard.WizardStep step) {
		if (step instanceof TypeStep
				&& getLastAction() == ACTION_BACK) {
			// if we are in type step and user has hit back button, then
			// we rebuild our wizard steps on the fly.
			// but only if the previous step is the type step
			// so remove all the other steps (except the type step)
			for (int i = getSteps().size() - 1; i >= 1; i--) {
				// Removes from the end so earlier indices don't shift; index 0, the type step, is
				// kept. With [type, instructions, file, vendors, final] this removes indices 4
				// down to 1.
				removeStep(i);
			}
			// re-add the phantom indeterminate step
			addIndeterminateStep();
			// re-run the replace content method of the wizard
			fireContentChanged();
		}
	}
}
