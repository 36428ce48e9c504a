/*
 * Collects a new vendor through a sequence of wizard steps that all share one NewVendorManager.
 * Each step writes what the user entered into the manager's vendor when it is hidden, and the
 * contact step is synced here in hidingStep and showingStep. finish passes custom field data to
 * the manager, runs the save routine chosen by the caller code, clears the steps, and then reads
 * back the new ID and vendor record; cancel resets both to 0 and null. Call setName before the
 * wizard is shown so that VendorName.onShow can load the preset name.
 */
package com.peldatec.common.swing.vendor.wizards.newvendor;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.vendor.NewVendorManager;
import com.peldatec.common.swing.customer.wizards.newcustomer.MainAddress;
import com.peldatec.common.swing.swingutil.CustomFieldStep;
import com.peldatec.common.swing.swingutil.wizards.DefaultContact;
import com.peldatec.common.tables.vendor.VendorRecord;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;

import javax.swing.JFrame;

public class NewVendor extends WizardController {
    /**
     * Caller codes choose which manager method finish runs; any value other than CALLER_VENDOR or
     * CALLER_PO falls through to onFinish.
     */
    public static final int CALLER_DEFAULT = 0;
    public static final int CALLER_VENDOR = 1;
    public static final int CALLER_PO = 2;

    private int caller = CALLER_DEFAULT;
    private NewVendorManager newVendorManager = null;
    private VendorName vendorName = null;
    private MainAddress mainAddress = null;
    private DefaultContact defaultContact = null;
    private VendorDetails vendorDetails = null;
    private VendorRecord vendorRecord = null;
    private CustomFieldStep customFieldStep = null;
    private int ID = 0;

    public NewVendor(EVEManager eveManager, int caller, JFrame base) {
        this.caller = caller;
        newVendorManager = new NewVendorManager(eveManager, base);
        vendorName = new VendorName(newVendorManager);
        // MainAddress comes from the customer wizard package and is reused here with the vendor
        // manager.
        mainAddress = new MainAddress(null, newVendorManager);
        defaultContact = new DefaultContact();
        vendorDetails = new VendorDetails(newVendorManager);
        customFieldStep = new CustomFieldStep(VendorRecord.RECORD_TYPE, eveManager);
        addStep(vendorName);
        addStep(mainAddress);
        addStep(defaultContact);
        addStep(vendorDetails);
        // The custom field step is added only when CustomFieldStep reports it is not empty, so the
        // wizard can have four or five steps.
        if (!customFieldStep.isEmpty()) {
            addStep(customFieldStep);
        }
    }

    /**
     * Sets the vendor name.  Call this before the wizard is shown to preset the name.
     *
     * @param name
     */
    public void setName(String name) {
        // Stores the name on the manager's vendor rather than in the name field; VendorName.onShow
        // copies it into the text field when that step appears.
        newVendorManager.getVendor().setName(name);
    }

    /**
     * Returns the new vendor ID or 0 if the wizard was canceled.
     *
     * @return int
     */
    public int getID() {
        // Stays at its initial 0 until finish or cancel assigns it.
        return ID;
    }

    /**
     * Returns the VendorRecord for the new vendor or null if the wizard was canceled.
     *
     * @return VendorRecord
     */
    public VendorRecord getVendorRecord() {
        return vendorRecord;
    }

    public void finish() {
        // Custom field values are handed to the manager before the caller-specific finish call
        // runs.
        newVendorManager.setCustomFields(customFieldStep.getData());
        switch (caller) {
            case CALLER_VENDOR: {
                newVendorManager.onFinishInVendor();
                break;
            }
            case CALLER_PO: {
                newVendorManager.onFinishInPO();
                break;
            }
            default: {
                newVendorManager.onFinish();
            }
        }

        // The steps are cleared only after the save call has run, because their data already lives
        // in the manager.
        vendorName.clear();
        mainAddress.clear();
        defaultContact.clear();
        vendorDetails.clear();
        // ID and record are read after the save call so that they reflect what the manager
        // produced.
        ID = newVendorManager.getID();
        vendorRecord = newVendorManager.getVendor();
    }

    public String getWizardTitle() {
        return "New Vendor Wizard";
    }

    public void hidingStep(WizardStep step) {
        // The contact step's data is copied into the manager's address here when the user leaves
        // it, unlike the steps that write through their own onHide.
        if (step instanceof DefaultContact) {
            newVendorManager.getAddress().setAddressInformationList(defaultContact.getData());
        }
    }

    public void showingStep(WizardStep step) {
        if (step instanceof DefaultContact) {
            // The name written by VendorName.onHide is pushed into the contact step each time it
            // appears, so a renamed vendor shows the current name.
            defaultContact.setName(newVendorManager.getVendor().getName());
        }
    }

    public void cancel() {
        // Resets both results, so callers see 0 and null after a cancelled wizard even if finish
        // ran earlier.
        ID = 0;
        vendorRecord = null;
    }
}
