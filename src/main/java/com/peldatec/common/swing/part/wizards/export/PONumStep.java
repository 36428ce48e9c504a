/*
 * Lets the user pick purchase orders to export from a POSearchPanel. The panel is set up with the
 * export manager's EVEManager, and its search runs during construction, so the list is already
 * filled when the step first appears. isStepValid both validates and hands off the selection: each
 * successful check writes the selected PO IDs into the shared ExportManager. The navigation hooks
 * are empty.
 */
package com.peldatec.common.swing.part.wizards.export;

import com.peldatec.common.data.part.ExportManager;
import com.peldatec.common.swing.po.panels.POSearchPanel;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * This class is a PurchaseOrder number selection panel.
 *
 */
public class PONumStep extends WizardStep {

  /** A reference to the export manager currently driving this wizard. */
  private ExportManager exportManager = null;

  public PONumStep(ExportManager exportManager) {
    //initialization
    this.exportManager = exportManager;
    initComponents();

    // Runs after initComponents because poSearchPanel is created there. executeSearch comes after
    // init, which sets the panel up with the manager.
    poSearchPanel.init(exportManager.getEveManager(),
                       "Purchase Order",
                       "List");
    poSearchPanel.executeSearch();
  }

  private void initComponents() {
    poSearchPanel = new POSearchPanel();
    this.setName("this");
    this.setLayout(new GridBagLayout());
    poSearchPanel.setName("poSearchPanel");
    this.add(poSearchPanel,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 0, 0, 0), 0, 0));
  }

  public String getStepContentTitle() {
    return "Select Purchase Order";
  }

  public String getStepTitle() {
    return getStepContentTitle();
  }

  public String getStepInstructions() {
    return "Select the Purchase Order to export.";
  }

  public boolean isStepValid() {
    // A selected ID of zero or below is treated as no selection and blocks the step with the given
    // reason.
    if (poSearchPanel.getSelectedID() <= 0) {
      setInvalidStepReason("Please select the purchase order to export.");
      return false;
    } else {
      // A side effect of validation. Every passing check overwrites the manager's PO IDs with the
      // current selection, so the manager holds whatever was selected at the last check.
      exportManager.setPOIDs(poSearchPanel.getSelectedIDs());
      return true;
    }
  }

  public void showHelp() {
  }

  private POSearchPanel poSearchPanel;

  /**
   * These hooks do nothing; the selection reaches the manager only through isStepValid.
   */
  public void onShow() {
  }

  public void onHide() {
  }

  public void onNext() {
  }

  public void onBack() {
  }

}
