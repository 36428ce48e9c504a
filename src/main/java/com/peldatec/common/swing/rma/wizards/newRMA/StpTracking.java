/*
 * Gathers tracking entries for the RMA item's part through a TrackingPanel and turns them into a
 * Tracking object. init presets the panel, preferring serial numbers already on the shared RMAItem
 * and limited to the needed quantity, and otherwise restores what this step captured last time.
 * setPartTracking and setEnableNonSN configure the panel. isStepValid reads the panel into a new
 * Tracking that getTracking returns, and clearTracking drops it and puts the panel back into entry
 * mode with no choices.
 */
package com.peldatec.common.swing.rma.wizards.newRMA;

import com.peldatec.common.swing.swingutil.TrackingPanel;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.FBObjectFactory;
import com.dortevia.fbo.rma.RMAItem;
import com.dortevia.fbo.tracking.PartTracking;
import com.dortevia.fbo.tracking.Tracking;
import com.dortevia.fbo.tracking.TrackingItem;
import com.jdc.components.wizard.WizardStep;
import com.jdc.util.ComponentController;

import java.util.ArrayList;

public class StpTracking extends WizardStep {

    private RMAItem rmaItem;
    /**
     * Null until isStepValid passes or after clearTracking; init also reads it to restore earlier
     * entries.
     */
    private Tracking tracking;

    /** Creates new form StpTracking */
    public StpTracking(RMAItem rmaItem) {
        this.rmaItem = rmaItem;
        initComponents();
    }

    public String getStepContentTitle() {
        return "Tracking";
    }

    public String getStepTitle() {
        return "Tracking";
    }

    public String getStepInstructions() {
        return "Verify the tracking information for the part.";
    }

    public boolean isStepValid() {
        try {
            // An exception from getTrackingList becomes the invalid reason and leaves the previous
            // tracking value in place.
            ArrayList<TrackingItem> trackingItemList = pnlTracking.getTrackingList(false);

            tracking = FBObjectFactory.createTracking();
            tracking.setTrackingItemList(trackingItemList);

            return true;
        } catch (Exception e) {
            setInvalidStepReason(e.getMessage());
            return false;
        }
    }

    public Tracking getTracking() {
        return tracking;
    }

    public void onShow() {
        super.onShow();
        setFinishButtonEnabled(false);
        pnlTracking.requestFocus();
    }

    public void init(Quantity neededQty) {
        // The needed quantity is set before any presets are applied.
        pnlTracking.setQtyNeeded(neededQty);

        if (rmaItem.getTracking() != null &&
            rmaItem.getTracking().isTrackingSomething()) {
            // Built from the item's tracking XML rather than using the item's object directly.
            Tracking rmaItemTracking =
                    FBObjectFactory.createTracking(rmaItem.getTracking().getXml());

            // Only serial-numbered entries are allowed, and the user picks from the item's
            // existing serials.
            pnlTracking.setEnableNonSN(false);
            pnlTracking.setSelectionMode(TrackingPanel.SelectionMode.SELECT,
                    rmaItemTracking.getSerialList());

            // Needing 2 of 5 serials presets 2 through limitSerialNumbers; needing 7 of 5 presets
            // all 5.
            if (neededQty.lessThanOrEqualTo(rmaItemTracking.getSerialList().size())) {
                try {
                    Tracking limitedTracking = rmaItemTracking.limitSerialNumbers(neededQty,
                            new ArrayList());
                    pnlTracking.setTracking(limitedTracking.getTrackingItemList());
                } catch (Exception e1) {
                    // ignored; the panel is left without preset tracking
                }
            } else {
                pnlTracking.setTracking(rmaItemTracking.getTrackingItemList());
            }
        } else if (tracking != null && tracking.isTrackingSomething()) {
            pnlTracking.setTracking(tracking.getTrackingItemList());
        }

    }

    public void setEnableNonSN(boolean enable) {
        pnlTracking.setEnableNonSN(enable);
    }

    public void clearTracking() {
        tracking = null;
        // Back to entry mode with nothing to select; init restores no old entries until the item
        // carries tracking again.
        pnlTracking.setSelectionMode(TrackingPanel.SelectionMode.ENTER,
                new ArrayList<String>());
    }

    public void setPartTracking(ArrayList<PartTracking> partTrackingList) {
        // A new ComponentController is passed on each call.
        pnlTracking.initType(new ComponentController(), partTrackingList);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        pnlTracking = new TrackingPanel();

        setName("this"); // NOI18N
        setLayout(new java.awt.GridBagLayout());

        ((java.awt.GridBagLayout)getLayout()).columnWeights = new double[] {1.0};
        ((java.awt.GridBagLayout)getLayout()).rowWeights = new double[] {1.0};
        pnlTracking.setName("pnlTracking"); // NOI18N
        add(pnlTracking, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));

    }//GEN-END:initComponents
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private TrackingPanel pnlTracking;
    // End of variables declaration//GEN-END:variables
    
}
