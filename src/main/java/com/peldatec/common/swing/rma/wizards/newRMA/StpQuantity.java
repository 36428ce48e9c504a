/*
 * Collects the quantity and unit of measure for the RMA item, checks them and converts the
 * quantity into the part's own unit. setupUOM records the part's UOM, limits the UOM combo to
 * units that convert to it and preselects a starting unit. isStepValid rejects quantities of zero
 * or less and any quantity the UOM test refuses, stores quantity and UOM in the shared RMAItem and
 * then fills qtyInPartUOM, which getQtyInPartUOM returns. If setupUOM is never called, partUOM
 * stays 0 and no conversion happens.
 */
package com.peldatec.common.swing.rma.wizards.newRMA;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.uom.UOMRowData;
import com.peldatec.client.modules.uom.filters.FBFilterUOM;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.UOM;
import com.dortevia.fbo.impl.UOMQuantityImpl;
import com.dortevia.fbo.rma.RMAItem;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.sapi.SapiException;
import com.dortevia.sdk.UOMUtil;
import com.dortevia.util.FbiException;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;

public class StpQuantity extends WizardStep {

    private EVEManager eveManager;
    private RMAItem rmaItem;
    private FBFilterUOM uomFilter;

    /**
     * Quantity from the last successful validation expressed in the part's UOM; zero until then,
     * and left unchanged by validations while partUOM is 0.
     */
    private Quantity qtyInPartUOM = Quantity.quantityZero;
    /**
     * Part's UOM ID, 0 until setupUOM supplies one; 0 turns off the conversion in isStepValid.
     */
    private int partUOM;

    private QuantityFormattedTextField txtQty;
    private FBComboBox<UOMRowData> cboUOM;

    public StpQuantity(EVEManager eveManager, RMAItem rmaItem) {
        this.eveManager = eveManager;
        this.rmaItem = rmaItem;

        initComponents();

        uomFilter = new FBFilterUOM(eveManager);
        cboUOM.setFilter(uomFilter, UOMRowData.getSettings());
    }

    public String getStepContentTitle() {
        return "Quantity";
    }

    public String getStepTitle() {
        return "Quantity";
    }

    public String getStepInstructions() {
        return "Specify the quantity of the RMA Item.";
    }

    public boolean isStepValid() {

        // Zero and negative amounts, e.g. 0 or -2, stop here before any UOM lookup.
        if (txtQty.getQuantity().lessThanOrEqualTo(0)) {
            setInvalidStepReason("The quantity must be greater than zero.", txtQty);
            return false;
        }
        try {
            UOM uomForQuantity = UOMUtil.getUOM(cboUOM.getSelectedID(), eveManager);
            // The UOM test refuses by throwing, and its message becomes the invalid reason, shown
            // against the quantity field.
            UOMUtil.testQuantityWithUOM(new UOMQuantityImpl(txtQty.getQuantity(), uomForQuantity));
        } catch (SapiException e1) {
            e1.printStackTrace();
            setInvalidStepReason(e1.getMessage(), txtQty);
            return false;
        } catch (FbiException e1) {
            e1.printStackTrace();
            setInvalidStepReason(e1.getMessage(), txtQty);
            return false;
        }
        rmaItem.setQuantity(txtQty.getQuantity());
        // The UOM is looked up again from the same selected ID instead of reusing the one tested
        // above.
        rmaItem.setUOM(UOMUtil.getUOM(cboUOM.getSelectedID(), eveManager));

        if (partUOM != 0) {
            // Converts from the item's UOM into the part's; e.g. with UOM 7 chosen and partUOM 3,
            // the item quantity is restated in UOM 3.
            qtyInPartUOM = UOMUtil.convertQty(eveManager, rmaItem.getQuantity(),
                    rmaItem.getUOM().getUOMID(), partUOM);
        }

        return true;
    }

    public void onShow() {
        // The base step's onShow runs first, then Finish is turned off and focus goes to the
        // quantity.
        super.onShow();
        setFinishButtonEnabled(false);
        txtQty.requestFocus();
    }

    public Quantity getQtyInPartUOM() {
        return qtyInPartUOM;
    }

    /**
     * A non-positive order-item UOM falls back to the part's, e.g. setupUOM(3, 0) selects UOM 3
     * and setupUOM(3, 8) selects 8; either way the filter converts against UOM 3.
     */
    public void setupUOM(int partUOM, int orderItemUOM) {
        this.partUOM = partUOM;
        if (orderItemUOM <= 0) {
            orderItemUOM = partUOM;
        }
        uomFilter.setConversionUOMID(partUOM);
        cboUOM.setSelectedID(orderItemUOM);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        JLabel lblQty = new JLabel();
        txtQty = new QuantityFormattedTextField();
        JLabel lblUOM = new JLabel();
        cboUOM = new FBComboBox();

        setName("this"); // NOI18N
        setLayout(new java.awt.GridBagLayout());

        ((java.awt.GridBagLayout)getLayout()).columnWidths = new int[] {0, 0, 0, 153, 0};
        ((java.awt.GridBagLayout)getLayout()).rowHeights = new int[] {0, 0};
        ((java.awt.GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0001};
        ((java.awt.GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 0.0001};
        lblQty.setText("Quantity:");
        lblQty.setName("lblQty"); // NOI18N
        add(lblQty, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 6, 6, 0), 0, 0));

        // Starts at 1 so the greater-than-zero check passes if the user keeps the default.
        txtQty.setText("1");
        txtQty.setName("RMANewQuantityQtytxt"); // NOI18N
        txtQty.setPreferredSize(new java.awt.Dimension(45, 21));
        add(txtQty, new java.awt.GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 2, 6, 6), 0, 0));

        lblUOM.setText("UOM:");
        lblUOM.setName("lblUOM"); // NOI18N
        add(lblUOM, new java.awt.GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 5, 6, 0), 0, 0));

        cboUOM.setName("RMANewQuantityUOMcbo"); // NOI18N
        add(cboUOM, new java.awt.GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(6, 2, 6, 6), 0, 0));

    }//GEN-END:initComponents

}
