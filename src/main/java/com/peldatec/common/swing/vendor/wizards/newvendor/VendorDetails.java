/*
 * Collects a vendor's default shipping terms, payment terms, carrier and status, plus a short
 * alert note. The constructor builds the form, fills the status list from VendorStatus, fetches
 * the shipping terms list with a blocking request, and registers the payment-terms and carrier
 * combos for data-change updates. onShow presets any combo that has no positive selection,
 * isStepValid requires positive IDs for terms, carrier and shipping terms, and onHide writes all
 * five values to the manager's vendor. clear puts every combo back to -1 so the next onShow
 * applies the defaults again, and onDestroy removes the two registered listeners.
 */
package com.peldatec.common.swing.vendor.wizards.newvendor;

import com.peldatec.client.repository.DataChangeListener;
import com.peldatec.common.data.vendor.NewVendorManager;
import com.peldatec.common.data.vendor.VendorStatus;
import com.peldatec.common.swing.ship.Filters.ShipTermsFilter;
import com.peldatec.common.swing.ship.Filters.ShipTermsRowData;
import com.peldatec.common.tables.shipterms.ShipTermsRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.CarrierModule;
import com.peldatec.eve.modules.TermsModule;
import com.peldatec.util.Util;
import com.dortevia.sdk.constants.ShippingTermsConst;
import com.jdc.components.ListItem;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

public class VendorDetails extends WizardStep {
    NewVendorManager manager = null;
    /**
     * These hold the listeners returned by registerLookupCombo so onDestroy can unregister the
     * same instances.
     */
    private DataChangeListener termsComboListener;
    private DataChangeListener carrierComboListener;
    private com.jdc.components.JLookupComboBox jTermsCombo;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel3;
    private com.dortevia.gui.combobox.FBComboBox<ShipTermsRowData> shipTermsFBComboBox;
    private javax.swing.JLabel jLabel1;
    private com.jdc.components.JLookupComboBox jCarrierCombo;
    private javax.swing.JLabel jLabel2;
    private com.jdc.components.JLookupComboBox jStatusCombo;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane scrNote;
    private com.dortevia.gui.textfield.FBTextArea txtNote;

    public VendorDetails(NewVendorManager manager) {
        this.manager = manager;
        // The components must exist before the code below fills and registers them.
        initComponents();
        ArrayList<ListItem> list = Util.convertToDefaultListItem(VendorStatus.getList());
        jStatusCombo.setRefillData(list);

        // sendAndWait blocks until the response arrives, so constructing this step waits for the
        // shipping terms list to load.
        EVEvent request = manager.getEveManager().createRequest("Shipping Terms", "getShipTermsList");
        EVEvent response = manager.getEveManager().sendAndWait(request);
        List<ShipTermsRecord> shipTerms = response.getList("ShipTermsList", ShipTermsRecord.class);
        // The fetched ShipTermsRecord list becomes the combo's filter, and ShipTermsFilter
        // supplies the table settings used to display it.
        ShipTermsFilter filter = new ShipTermsFilter(shipTerms);
        shipTermsFBComboBox.setFilter(filter, ShipTermsFilter.getFBTableSettings());

        // Registration ties each combo to its module's item list, so later data changes there can
        // update the combo's contents.
        termsComboListener = manager.getEveManager().registerLookupCombo(TermsModule.SOURCE_ITEM_LIST, jTermsCombo);
        carrierComboListener = manager.getEveManager().registerLookupCombo(CarrierModule.SOURCE_ITEM_LIST, jCarrierCombo);
    }

    /**
     * This should be called to clean up listeners
     */
    public void onDestroy() {
        // The same source keys used in the constructor are needed to remove each listener.
        manager.getEveManager().unregisterDataChangeListener(TermsModule.SOURCE_ITEM_LIST, termsComboListener);
        manager.getEveManager().unregisterDataChangeListener(CarrierModule.SOURCE_ITEM_LIST, carrierComboListener);
    }

    private void initComponents() {
        jTermsCombo = new com.jdc.components.JLookupComboBox();
        jLabel15 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        shipTermsFBComboBox = new com.dortevia.gui.combobox.FBComboBox();
        jLabel1 = new javax.swing.JLabel();
        jCarrierCombo = new com.jdc.components.JLookupComboBox();
        jLabel2 = new javax.swing.JLabel();
        jStatusCombo = new com.jdc.components.JLookupComboBox();
        jLabel4 = new javax.swing.JLabel();
        scrNote = new javax.swing.JScrollPane();
        txtNote = new com.dortevia.gui.textfield.FBTextArea();

        setName("this");
        // In the grid, column 0 holds the labels and column 1 the inputs: row 0 is shipping terms,
        // row 1 carrier, row 2 default payment terms, row 3 status and row 4 the note.
        setLayout(new java.awt.GridBagLayout());

        jTermsCombo.setFont(new java.awt.Font("Dialog", 0, 11));
        jTermsCombo.setMaximumSize(new java.awt.Dimension(32767, 21));
        jTermsCombo.setMinimumSize(new java.awt.Dimension(126, 21));
        jTermsCombo.setName("VendorNewVendorDefaultTermscbo");
        jTermsCombo.setPreferredSize(new java.awt.Dimension(200, 21));
        add(jTermsCombo, new java.awt.GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(2, 10, 0, 10), 0, 0));

        jLabel15.setText("Default Terms:");
        jLabel15.setName("jLabel15"); // NOI18N
        add(jLabel15, new java.awt.GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTH, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(2, 10, 0, 0), 0, 0));

        jLabel3.setText("Shipping Terms:");
        jLabel3.setName("jLabel3"); // NOI18N
        add(jLabel3, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTH, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(10, 10, 0, 0), 0, 0));

        shipTermsFBComboBox.setFont(new java.awt.Font("Dialog", 0, 11));
        shipTermsFBComboBox.setMinimumSize(new java.awt.Dimension(130, 21));
        shipTermsFBComboBox.setName("VendorNewVendorShippingTermscbo");
        shipTermsFBComboBox.setPreferredSize(new java.awt.Dimension(200, 21));
        add(shipTermsFBComboBox, new java.awt.GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(10, 10, 0, 0), 0, 0));

        jLabel1.setText("Default Carrier:");
        jLabel1.setName("jLabel1"); // NOI18N
        add(jLabel1, new java.awt.GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(2, 10, 0, 0), 0, 0));

        jCarrierCombo.setFont(new java.awt.Font("Dialog", 0, 11));
        jCarrierCombo.setMaximumSize(new java.awt.Dimension(32767, 21));
        jCarrierCombo.setMinimumSize(new java.awt.Dimension(126, 21));
        jCarrierCombo.setName("VendorNewVendorDefaultCarriercbo");
        jCarrierCombo.setPreferredSize(new java.awt.Dimension(200, 21));
        add(jCarrierCombo, new java.awt.GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(2, 10, 0, 10), 0, 0));

        jLabel2.setText("Status:");
        jLabel2.setName("jLabel2"); // NOI18N
        add(jLabel2, new java.awt.GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(2, 10, 0, 0), 0, 0));

        jStatusCombo.setFont(new java.awt.Font("Dialog", 0, 11));
        jStatusCombo.setMaximumSize(new java.awt.Dimension(32767, 21));
        jStatusCombo.setMinimumSize(new java.awt.Dimension(126, 21));
        jStatusCombo.setName("VendorNewVendorStatuscbo");
        jStatusCombo.setPreferredSize(new java.awt.Dimension(200, 21));
        add(jStatusCombo, new java.awt.GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(2, 10, 0, 10), 0, 0));

        jLabel4.setText("Alert Note:");
        jLabel4.setToolTipText("This will be displayed when this Vendor is selected on a PO");
        jLabel4.setName("jLabel4");
        add(jLabel4, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));

        scrNote.setPreferredSize(new java.awt.Dimension(268, 50));
        scrNote.setMinimumSize(new java.awt.Dimension(23, 50));
        scrNote.setName("scrNote"); // NOI18N
        txtNote.setName("txtNote"); // NOI18N
        // The note accepts at most 90 characters.
        txtNote.setMaxCharacters(90);
        scrNote.setViewportView(txtNote);

        // The note cell is the only one with nonzero weights, so it takes the extra space and the
        // other rows stay packed at the top left.
        add(scrNote, new java.awt.GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(2, 10, 10, 10), 0, 0));

    }

    public String getStepContentTitle() {
        return "Vendor Details";
    }

    public String getStepInstructions() {
        return "Enter information about the Vendor and press next.";
    }

    public String getStepTitle() {
        return "Vendor Details";
    }

    /**
     * The checks run in order and stop at the first failure, which sets the reason shown. For
     * example, terms 3 with carrier 0 yields "You must enter a Default Carrier." Status and note
     * are not checked.
     */
    public boolean isStepValid() {
        if (jTermsCombo.getSelectedID() <= 0) {
            setInvalidStepReason("You must enter Default Terms.");
            return false;
        } else if (jCarrierCombo.getSelectedID() <= 0) {
            setInvalidStepReason("You must enter a Default Carrier.");
            return false;
        } else if (shipTermsFBComboBox.getSelectedID() <= 0) {
            setInvalidStepReason("You must enter Default Shipping Terms.");
            return false;
        }
        return true;
    }

    public void onHide() {
        // Every selected ID is copied as it stands, including the status, which isStepValid does
        // not check.
        manager.getVendor().setDefaultShipTermsID(shipTermsFBComboBox.getSelectedID());
        manager.getVendor().setDefaultPaymentTermsID(jTermsCombo.getSelectedID());
        manager.getVendor().setDefaultCarrierID(jCarrierCombo.getSelectedID());
        manager.getVendor().setStatusID(jStatusCombo.getSelectedID());
        manager.getVendor().setNote(txtNote.getText());
    }

    @Override
    public void onShow() {
        // Defaults are applied only to combos with no positive selection, so a choice the user
        // made survives going back and forward through the wizard.
        if (shipTermsFBComboBox.getSelectedID() <= 0) {
            shipTermsFBComboBox.setSelectedID(ShippingTermsConst.PREPAID_BILLED.getId());
        }
        if (jCarrierCombo.getSelectedID() <= 0) {
            // Both the carrier and the payment terms combos fall back to ID 1.
            jCarrierCombo.setSelectedID(1);
        }
        if (jTermsCombo.getSelectedID() <= 0) {
            jTermsCombo.setSelectedID(1);
        }
        if (jStatusCombo.getSelectedID() <= 0) {
            jStatusCombo.setSelectedID(VendorStatus.ACTIVE.getId());
        }
        // Focus goes to the first field in the grid, the shipping terms combo.
        shipTermsFBComboBox.requestFocus();
    }

    public void clear() {
        // -1 is below the positive threshold, so both onShow and isStepValid treat these combos as
        // unset after clear.
        jTermsCombo.setSelectedID(-1);
        shipTermsFBComboBox.setSelectedID(-1);
        jCarrierCombo.setSelectedID(-1);
        jStatusCombo.setSelectedID(-1);
        txtNote.setText("");
    }

}
