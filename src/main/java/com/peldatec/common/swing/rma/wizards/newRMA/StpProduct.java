/*
 * Lets the user pick the product for an RMA item and choose how the sale is verified. The
 * constructor sets the default verify choice from a system property and routes product combo
 * changes to cboProductItemStateChanged. On each product change it asks the wizard about the
 * product and shows the tracking option only for tracked parts. isStepValid rejects an empty
 * selection or a kit, then writes the product number and ID into the shared RMAItem. onShow clears
 * that item's tracking each time the step appears.
 */
package com.peldatec.common.swing.rma.wizards.newRMA;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.swingutil.parampanels.PPStringProductNum;
import com.dortevia.fbo.rma.RMAItem;
import com.dortevia.gui.misc.IconTitleBorderPanel;
import com.jdc.components.wizard.WizardStep;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class StpProduct extends WizardStep {

    EVEManager eveManager;
    /**
     * RMA item shared with the wizard; isStepValid writes the chosen product into it and onShow
     * clears its tracking.
     */
    RMAItem rmaItem;
    /**
     * Owning wizard, asked for product details and the part record whenever the product selection
     * changes.
     */
    WizNewRMA wiz;

    /** Creates new form StpProduct */
    public StpProduct(EVEManager eveManager, RMAItem rmaItem, WizNewRMA wiz) {
        initComponents();
        this.eveManager = eveManager;
        this.rmaItem = rmaItem;
        this.wiz = wiz;

        // Boolean.getBoolean reads a JVM system property and is true only when it is set to
        // "true", ignoring case; in every other case the no-verify choice replaces the order
        // default picked in initComponents.
        if (Boolean.getBoolean("Verify RMA Against SO")) {
            rbnVerifyOrder.setSelected(true);
        } else {
            rbnNoVerify.setSelected(true);
        }

        // hidden until a tracked product is selected
        rbnVerifyTracking.setVisible(false);

        pnlProduct.init(eveManager.getbaseFrame(), eveManager, false, true);
        // Selection changes run cboProductItemStateChanged at once, so the tracking option is
        // updated when a product is picked rather than at validation.
        pnlProduct.getComboBox().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                cboProductItemStateChanged();
            }
        });
    }

    public String getStepContentTitle() {
        return "Select Product";
    }

    public String getStepTitle() {
        return "Select Product";
    }

    public String getStepInstructions() {
        return "Select the Product to add to the RMA.";
    }

    public boolean isStepValid() {
        int productID = pnlProduct.getSelectedID();

        // An ID below 1, such as 0 or -1, counts as no selection, and the product panel is passed
        // along with the reason.
        if (productID < 1) {
            setInvalidStepReason("Select a Product.", pnlProduct);
            return false;
        }


        // The kit check runs only after an ID of 1 or more is known to be selected.
        if (pnlProduct.getSelectedData().getProduct().isKit()) {
            setInvalidStepReason("Cannot select a kit on an RMA.");
            return false;
        }

        // The item is written only after both checks pass, so a rejected step leaves the item's
        // earlier product in place.
        rmaItem.setProductNum(pnlProduct.getValue().toString());
        rmaItem.setProductID(productID);

        return true;
    }

    public void onShow() {
        // StpTracking.init presets serials from the item's tracking when there is any, so clearing
        // it here makes init fall back to that step's own last entries instead of those left from
        // an earlier product.
        rmaItem.setTracking(null);

        // Finish is never offered from this step.
        setFinishButtonEnabled(false);
        pnlProduct.requestFocus();
    }

    /**
     * At most one of the three choices can be selected, because initComponents puts them in one
     * ButtonGroup.
     */
    public boolean isVerifyOrderRequested() {
        return rbnVerifyOrder.isSelected();
    }

    public boolean isVerifyTrackingRequested() {
        return rbnVerifyTracking.isSelected();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        JLabel lblProduct = new JLabel();
        pnlProduct = new PPStringProductNum();
        JLabel lblSpacer = new JLabel();
        IconTitleBorderPanel pnlVerify = new IconTitleBorderPanel();
        rbnVerifyOrder = new JRadioButton();
        rbnVerifyTracking = new JRadioButton();
        rbnNoVerify = new JRadioButton();

        setName("this"); // NOI18N
        setLayout(new java.awt.GridBagLayout());

        lblProduct.setText("Product:");
        lblProduct.setName("lblProduct"); // NOI18N
        add(lblProduct, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 6, 0, 0), 0, 0));

        pnlProduct.setName("RMANewProductProductcbo"); // NOI18N
        add(pnlProduct, new java.awt.GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(6, 5, 0, 6), 0, 0));

        lblSpacer.setName("lblSpacer"); // NOI18N
        add(lblSpacer, new java.awt.GridBagConstraints(2, 2, 1, 1, 1.0, 1.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        pnlVerify.setBorder(new javax.swing.border.TitledBorder(null, "Verify Product Sold", javax.swing.border.TitledBorder.LEADING, javax.swing.border.TitledBorder.TOP));
        pnlVerify.setTitle("Verify Product Sold");
        pnlVerify.setType(IconTitleBorderPanel.IconConst.Items);
        pnlVerify.setName("pnlVerify"); // NOI18N
        pnlVerify.setLayout(new java.awt.GridBagLayout());

        // Design-time default; the constructor replaces it from the system property.
        rbnVerifyOrder.setSelected(true);
        rbnVerifyOrder.setText("Verify by order");
        rbnVerifyOrder.setMargin(new java.awt.Insets(0, 0, 0, 0));
        rbnVerifyOrder.setName("RMANewProductVerifyOrderrdb"); // NOI18N
        pnlVerify.add(rbnVerifyOrder, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 6, 0, 6), 0, 0));

        rbnVerifyTracking.setText("Verify by tracking information");
        rbnVerifyTracking.setMargin(new java.awt.Insets(0, 0, 0, 0));
        rbnVerifyTracking.setName("RMANewProductVerifyTrackingrdb"); // NOI18N
        pnlVerify.add(rbnVerifyTracking, new java.awt.GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 6, 0, 6), 0, 0));

        rbnNoVerify.setText("Do not verify");
        rbnNoVerify.setMargin(new java.awt.Insets(0, 0, 0, 0));
        rbnNoVerify.setName("RMANewProductNoVerifyrdb"); // NOI18N
        pnlVerify.add(rbnNoVerify, new java.awt.GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 6, 0, 6), 0, 0));

        add(pnlVerify, new java.awt.GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(20, 6, 0, 6), 0, 0));

        // The group makes the three verify choices mutually exclusive.
        ButtonGroup grpVerify = new ButtonGroup();
        grpVerify.add(rbnVerifyOrder);
        grpVerify.add(rbnVerifyTracking);
        grpVerify.add(rbnNoVerify);

    }//GEN-END:initComponents

    private void cboProductItemStateChanged() {
        int productID = pnlProduct.getSelectedID();

        // Clearing the product returns early and leaves the tracking option as it was.
        if (productID < 1) {
            return;
        }
        // Called before getPartRecord is read on the lines below, so the tracking flag is checked
        // only after the wizard has been asked about this product ID.
        wiz.getProductInfo(productID, true);


        // only offer tracking verification for tracked parts
        rbnVerifyTracking.setVisible(wiz.getPartRecord().isTrackingFlag());
        // Any tracking choice goes back to order verification on every product change, even when
        // the new part is also tracked; switching between two tracked parts, for example, drops
        // back to Verify by order.
        if (rbnVerifyTracking.isSelected()) {
            rbnVerifyOrder.setSelected(true);
        }
    }


    //GEN-BEGIN:variables
    private PPStringProductNum pnlProduct;
    private JRadioButton rbnVerifyOrder;
    private JRadioButton rbnVerifyTracking;
    private JRadioButton rbnNoVerify;
    //GEN-END:variables

}
