/*
 * A wizard step that collects tracking values to search sales order items by, plus a checkbox to
 * widen the search beyond one customer. The constructor builds the panel and the checkbox first.
 * It then loads the part's tracking types into the panel in search mode, but only when a part
 * record and a non-empty type list are given. isStepValid blocks the step when nothing is entered
 * and entry is required. getTracking and searchAllCustomers return what was entered, matching the
 * two arguments StpVerify.executeTrackingSearch takes.
 */
package com.peldatec.common.swing.rma.wizards.newRMA;

import com.peldatec.common.swing.swingutil.TrackingPanel;
import com.peldatec.common.tables.part.PartRecord;
import com.dortevia.fbo.FBObjectFactory;
import com.dortevia.fbo.tracking.PartTracking;
import com.dortevia.fbo.tracking.Tracking;
import com.dortevia.sdk.constants.tracking.PartTrackingTypeConst;
import com.jdc.components.wizard.WizardStep;
import com.jdc.util.ComponentController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;

public class StpTrackingSearch
    extends WizardStep {

    // Components
    private TrackingPanel pnlTracking;
    private JCheckBox chkAllCustomers;

    //Data
    private PartRecord partRecord;
    /**
     * Set only by init when a part record and a non-empty list were given, so it stays null
     * otherwise; searchDataRequired reads null as no entry being required.
     */
    private ArrayList<PartTracking> partTrackingList;

    /** Constructor. */
    public StpTrackingSearch(PartRecord partRecord, ArrayList<PartTracking> partTrackingList) {
        this.partRecord = partRecord;
        // initComponents must run first because init calls methods on pnlTracking, which
        // initComponents creates.
        initComponents();
        init(partTrackingList);
    }

    /* (non-Javadoc)
     * @see com.jdc.components.wizard.WizardStep#getStepContentTitle()
     */
    public String getStepContentTitle() {
        return "Tracking Search";
    }

    /* (non-Javadoc)
     * @see com.jdc.components.wizard.WizardStep#getStepTitle()
     */
    public String getStepTitle() {
        return "Tracking Search";
    }

    /* (non-Javadoc)
     * @see com.jdc.components.wizard.WizardStep#getStepInstructions()
     */
    public String getStepInstructions() {
        return "Enter the tracking information to be used in the search.";
    }

    /* (non-Javadoc)
     * @see com.jdc.components.wizard.WizardStep#isStepValid()
     */
    public boolean isStepValid() {
        // Uses the same getTrackingList(false, false) call as getTracking, so validation checks
        // exactly the values that would be searched.
        boolean tracking = !pnlTracking.getTrackingList(false, false ).isEmpty();
        if (!tracking && searchDataRequired()) {
            setInvalidStepReason("Enter the information to search for.");
            pnlTracking.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Entry becomes optional as soon as any tracking type is a check box, and is not asked for
     * when the part has no tracking types. Otherwise at least one value must be entered before
     * the step passes.
     */
    private boolean searchDataRequired() {
        // Null also covers an empty list passed to the constructor, because init returns before
        // storing it.
        if (partTrackingList == null) {
            return false;
        }

        for (PartTracking partTracking :  partTrackingList) {
            if (partTracking.getTrackingType()==PartTrackingTypeConst.CHECK_BOX) {
                return false;
            }
        }

        return true;
    }

    /**
     * @see com.jdc.components.wizard.WizardStep#onShow()
     */
    public void onShow() {
        super.onShow();
        // The finish button is turned off each time the step appears, so the wizard cannot finish
        // from this step.
        pnlTracking.requestFocus();
        setFinishButtonEnabled(false);
    }

    private void init(ArrayList<PartTracking> partTrackingList) {
        if (partRecord == null || partTrackingList==null || partTrackingList.isEmpty()  ) {
            //No tracking data for this item, so the panel is left uninitialized
            return;
        }
        this.partTrackingList = partTrackingList;
        pnlTracking.setSelectionMode(TrackingPanel.SelectionMode.SEARCH, new ArrayList<>());
        pnlTracking.initType(new ComponentController(), partTrackingList);
    }

    public Tracking getTracking() {
        Tracking tracking = FBObjectFactory.createTracking();
        // A new Tracking object is built on each call, so repeated calls reflect the panel's
        // current entries.
        tracking.setTrackingItemList(pnlTracking.getTrackingList(false, false));
        return tracking;
    }

    public boolean searchAllCustomers() {
        // Read by the caller after the step passes; unchecked means the search is limited to one
        // customer.
        return chkAllCustomers.isSelected();
    }

    private void initComponents() {
        pnlTracking = new TrackingPanel();
        chkAllCustomers = new JCheckBox();
        setName("this"); // NOI18N
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).rowWeights = new double[] {1.0,0.0};

        pnlTracking.setName("pnlTracking"); // NOI18N
        // Spans both columns.
        add(pnlTracking, new GridBagConstraints(
            0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0
        ));

        chkAllCustomers.setText("Search all customers");
        chkAllCustomers.setBorder(BorderFactory.createEmptyBorder());
        chkAllCustomers.setMargin(new Insets(0, 0, 0, 0));
        chkAllCustomers.setName("RMANewTrackignSearchAllCustomerschk"); // NOI18N
        // The 12-pixel top inset separates the checkbox from the panel.
        add(chkAllCustomers, new GridBagConstraints(
            0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 6, 0, 6), 0, 0
        ));
    }
}
