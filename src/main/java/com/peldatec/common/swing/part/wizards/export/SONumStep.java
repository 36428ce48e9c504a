/*
 * Lets the user pick sales orders to export from an SOSearchPanel. The panel is set up with the
 * export manager's EVEManager, and its search runs during construction, so the list is filled
 * before the step is shown. isStepValid both validates and hands off the selection: each
 * successful check writes the selected SO IDs into the shared ExportManager. The navigation hooks
 * are empty.
 */
package com.peldatec.common.swing.part.wizards.export;

import com.peldatec.common.data.part.ExportManager;
import com.peldatec.common.swing.so.panels.SOSearchPanel;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * This class is a SalesOrder number selection panel.
 *
 */
public class SONumStep extends WizardStep {

  /** A reference to the export manager currently driving this wizard. */
  private ExportManager exportManager = null;

  public SONumStep(ExportManager exportManager) {
    //initialization
    this.exportManager = exportManager;
    initComponents();

    // Runs after initComponents because soSearchPanel is created there. executeSearch comes after
    // init, which sets the panel up with the manager.
    soSearchPanel.init(exportManager.getEveManager(),
                       "Sales Order",
                       "List");
    soSearchPanel.executeSearch();
  }

  private void initComponents() {
    soSearchPanel = new SOSearchPanel();
    this.setName("this");
    this.setLayout(new GridBagLayout());
    soSearchPanel.setName("soSearchPanel");
    this.add(soSearchPanel,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 0, 0, 0), 0, 0));
  }

  public String getStepContentTitle() {
    return "Select Sales Order";
  }

  public String getStepTitle() {
    return getStepContentTitle();
  }

  public String getStepInstructions() {
    return "Select the Sales Order to export.";
  }

  public boolean isStepValid() {
    // A selected ID of zero or below is treated as no selection and blocks the step with the given
    // reason.
    if (soSearchPanel.getSelectedID() <= 0) {
      setInvalidStepReason("Please select the sales order to export.");
      return false;
    } else {
      // A side effect of validation. Every passing check overwrites the manager's SO IDs with the
      // current selection, so the manager holds whatever was selected at the last check.
      exportManager.setSOIDs(soSearchPanel.getSelectedIDs());
      return true;
    }
  }

  public void showHelp() {
  }

  private SOSearchPanel soSearchPanel;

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
