/*
 * Three-step wizard that gathers a name, a location group and a default customer, then saves a new
 * location to the server in finish. The steps are created in init and added in the display order
 * name, group, customer. finish reads each step and sends one updateLocation request with the
 * location core and its tag, then reports the outcome in a dialog.
 */
package com.peldatec.client.modules.consignment.wizards;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.tables.location.LocationRecord;
import com.peldatec.eve.event.EVEvent;
import com.dortevia.fbo.Tag;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;

import javax.swing.JOptionPane;

public class WizCreateLocation extends WizardController {

    private EVEManager eveManager;

    private StpSelectLG stpSelLoc;
    private StpName stpName;
    private StpCustomer stpCustomer;

    public WizCreateLocation(EVEManager eveManager) {
        this.eveManager = eveManager;
        init();
    }

    private void init() {
        stpSelLoc = new StpSelectLG(eveManager);
        stpName = new StpName(eveManager);
        stpCustomer = new StpCustomer(eveManager);

        // Display order differs from construction order, so the group step is shown second.
        addStep(stpName);
        addStep(stpSelLoc);
        addStep(stpCustomer);

    }

    @Override
    public void finish() {
        try{
            LocationRecord locationRecord = new LocationRecord();
            locationRecord.setTypeID(110);
            locationRecord = stpName.setLocation(locationRecord);
            locationRecord.setActiveFlag(true);
            // getLocationGroup may itself send a request that creates a new group, so that group
            // is created before the location request below; if it throws, no location request is
            // sent.
            locationRecord.setLocationGroupID(stpSelLoc.getLocationGroup());
            locationRecord.setDefaultCustomerID(stpCustomer.getCustomer());

            Tag tag = stpName.getTagInformation();

            // Create the update request message
            EVEvent event = eveManager.createRequest("Location", "updateLocation");
            event.addObject("location", locationRecord.getCore());
            event.addObject("tag", tag);
            // Send the request and wait for the response

            EVEvent response = eveManager.sendAndWait(event);

            // A null response, or any type other than 102 or 201, ends finish without a dialog.
            if (response != null) {
                switch (response.getMessageType()) {
                    case 102:
                        JOptionPane.showMessageDialog(getWizardDialog(), "Location " + locationRecord.getName() + " saved. ", "Location Saved", JOptionPane.INFORMATION_MESSAGE);
                        break;
                    case 201:
                        JOptionPane.showMessageDialog(getWizardDialog(), "Location not saved. ", "Location Not Saved", JOptionPane.ERROR_MESSAGE);
                        break;
                }
            }
        }catch (Exception e) {
            // A null exception message becomes an empty suffix instead of the text null.
            String error = "";
            if (e.getMessage() != null) {
                error = e.getMessage();
            }
            String message = "The location was not created. " + error;
            JOptionPane.showMessageDialog(getWizardDialog(), message , "Sales Order Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public void hidingStep(WizardStep step) {

    }

    @Override
    public void showingStep(WizardStep step) {

    }

    @Override
    public String getWizardTitle() {
        return "Add Location";
    }

    @Override
    public void cancel() {

    }
}
