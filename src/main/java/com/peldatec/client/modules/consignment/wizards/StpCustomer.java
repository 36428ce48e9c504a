/*
 * Wizard step that asks for a customer, either as the default customer of a new location or as the
 * customer of a sales order. Passing a customer ID above zero preselects that customer and
 * switches every title, instruction and error message to the sales order wording; otherwise the
 * location wording is used. The wizard reads the choice through getCustomer once isStepValid has
 * confirmed a selection.
 */
package com.peldatec.client.modules.consignment.wizards;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.swingutil.parampanels.PPStringCustomerID;
import com.jdc.components.wizard.WizardStep;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class StpCustomer extends WizardStep {

    /**
     * Set only when a customer ID above zero was supplied; it picks the wording and never changes
     * afterwards.
     */
    private boolean forSO = false;
    // Constructors
    /** Creates new form StpCustomer */
    public StpCustomer(EVEManager manager) {
        this.setup(manager, 0);
    }

    /** Creates new form StpCustomer */
    public StpCustomer(EVEManager manager, int customerID) {
        this.setup(manager, customerID);
    }

    private void setup(EVEManager manager, int customerID) {
        // initComponents must run first because it creates pnlCustomer, which the next line
        // initialises.
        this.initComponents();
        this.pnlCustomer.init("", "", false, null, manager);
        // An ID of 0 or below, as from the one-argument constructor, leaves nothing selected and
        // keeps location mode.
        if (customerID > 0) {
            pnlCustomer.setSelectedCustomerID(customerID);
            forSO = true;
        }
    }

    // Getters
    public int getCustomer() {
        return pnlCustomer.getSelectedCustomerID();
    }

    // Overrides from WizardStep
    public String getStepContentTitle() {
        if (forSO) {
            return "Select Customer";
        }
        return "Select Default Customer";
    }

    public String getStepInstructions() {
        if (forSO) {
            return "Select the customer for this Sales Order.";
        }
        return "Select the default customer for this location.";
    }

    public String getStepTitle() {
        if (forSO) {
            return "Select Customer.";
        }
        return "Select Default Customer";
    }

    public boolean isStepValid() {
        boolean valid;
        // Any ID not above zero counts as no selection; the error is shown over the wizard dialog
        // and focus returns to the customer field so the user can pick one.
        valid = pnlCustomer.getSelectedCustomerID() > 0;
        if (!valid) {
            if (forSO) {
                JOptionPane.showMessageDialog(getWizardDialog(), "A customer must be selected for this Sales Order.", "Sales Order Error", JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(getWizardDialog(), "A customer must be selected for this new location.", "Location Group Error", JOptionPane.ERROR_MESSAGE);
            }
            pnlCustomer.requestFocus();
        }
        return valid;
    }
    private JLabel lblCustomer;

    private PPStringCustomerID pnlCustomer;
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
       java.awt.GridBagConstraints gridBagConstraints;

       lblCustomer = new JLabel();
       pnlCustomer = new PPStringCustomerID();

       setName("this"); // NOI18N
       // The customer column takes the extra width through its weightx of 1.0, and the near-zero
       // weight of the empty second row pushes spare height below the components.
       setLayout(new java.awt.GridBagLayout());

       ((java.awt.GridBagLayout)getLayout()).columnWidths = new int[] {0, 0, 0};
       ((java.awt.GridBagLayout)getLayout()).rowHeights = new int[] {0, 0};
       ((java.awt.GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0001};
       ((java.awt.GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 0.0001};
       lblCustomer.setText("Customer:");
       lblCustomer.setName("lblCustomer"); // NOI18N
       gridBagConstraints = new java.awt.GridBagConstraints();
       gridBagConstraints.gridx = 0;
       gridBagConstraints.gridy = 0;
       gridBagConstraints.insets = new java.awt.Insets(25, 15, 0, 0);
       gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
       add(lblCustomer, gridBagConstraints);

       pnlCustomer.setName("jinCustomer"); // NOI18N
       gridBagConstraints = new java.awt.GridBagConstraints();
       gridBagConstraints.gridx = 1;
       gridBagConstraints.gridy = 0;
       gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
       gridBagConstraints.insets = new java.awt.Insets(22, 5, 0, 15);
       gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
       gridBagConstraints.weightx = 1.0;
       add(pnlCustomer, gridBagConstraints);

    }//GEN-END:initComponents

}
