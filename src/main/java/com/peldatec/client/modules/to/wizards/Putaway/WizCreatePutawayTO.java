/*
 * Wizard controller with a single group-selection step. finish asks the server for the transfer
 * order items at the chosen From location and keeps them. getCreatedTO then builds a new
 * TransferOrder of type 30 from the step's selections and those items. getCreatedTO reads toItems
 * as finish left it, so calling it before a successful finish sets a null item list.
 */
package com.peldatec.client.modules.to.wizards.Putaway;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.location.LocationRowData;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.TOModule;
import com.dortevia.fbo.FBOException;
import com.dortevia.fbo.FBObjectFactory;
import com.dortevia.fbo.Location;
import com.dortevia.fbo.LocationGroup;
import com.dortevia.fbo.Tag;
import com.dortevia.fbo.orders.TransferOrder;
import com.dortevia.fbo.orders.TransferOrderItem;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;

import java.util.ArrayList;

import javax.swing.JOptionPane;

public class WizCreatePutawayTO extends WizardController{
    
    private EVEManager eveManager;
    
    /**
     * Replaced with a newly created order on every getCreatedTO call.
     */
    private TransferOrder to;
    
    private StpTOLGSelect stpLG;
    
    private ArrayList<TransferOrderItem> toItems;
    
    
    public WizCreatePutawayTO(EVEManager eveManager){
        this.eveManager = eveManager;
        init();
    }
    
    private void init(){
        stpLG = new StpTOLGSelect(eveManager);
        addStep(stpLG);
    }

    @Override
    public void cancel() {
        // nothing to do
    }

    @Override
    public void finish() {
        EVEvent request = eveManager.createRequest("Transfer Order", "populateTO");
        // The same type value 30 is set on the order in getCreatedTO.
        request.add("TOType", 30);
        // Only the From location is sent; the group selections and the owner flag are applied
        // later in getCreatedTO.
        request.add("TOLocation", stpLG.getFromLocationID());
        EVEvent response = eveManager.sendAndWait(request);
        // On the 201 error reply the message is shown and the wizard stays open with it; toItems
        // keeps its earlier value, which is null until a call to finish succeeds.
        if(response.getMessageType() == 201){
            String message = response.getString("message");
            JOptionPane.showMessageDialog(getWizardDialog(), message,  "Transfer Order Error", JOptionPane.ERROR_MESSAGE);
            // Records the server's message as the reason the wizard cannot complete.
            setInvalidReason(message);
        }else{
            toItems = (ArrayList<TransferOrderItem>)response.getObject("TOItems");
        }
        
    }

    @Override
    public void hidingStep(WizardStep step) {
        // nothing to do
    }

    @Override
    public void showingStep(WizardStep step) {
        // nothing to do
    }

    @Override
    public String getWizardTitle() {
        return "Create Transfer Order: Putaway Wizard";
    }
    
    /**
     * Each call creates a new order through TOModule and copies in the step's current selections
     * and toItems. Errors from the order objects surface as FBOException.
     */
    public TransferOrder getCreatedTO()throws FBOException{
        to = TOModule.createNewTransferOrder(eveManager);
        to.setTypeID(30);
        to.setOwner(stpLG.isFromOwner());
        
        LocationGroup lgFrom = to.getShipFromLG();
        // A new order may have no ship-from group yet, so one is created. Either way, its ID and
        // name are overwritten from the step.
        if(lgFrom == null){
            lgFrom = FBObjectFactory.createLocationGroup();
        }
        lgFrom.setLocationGroupID(stpLG.getFromLGID());
        lgFrom.setLocationGroupName(stpLG.getFromLGName());
        to.setShipFromLG(lgFrom);
        
        LocationRowData locData = stpLG.getFromLocation();
        
        Tag mainTag = to.getMainLocationTag();
        if(mainTag == null){
            mainTag = FBObjectFactory.createTag();
        }
        Location mainLocation = mainTag.getLocation();
        if(mainLocation == null){
            mainLocation = FBObjectFactory.createLocation();
        }
        // The main location's group comes from the selected location row, not from the From combo,
        // though the location list was loaded for that group.
        mainLocation.setLocationGroupID(locData.getLgID());
        mainLocation.setLocationGroupName(locData.getLgName());
        mainLocation.setLocationID(locData.getLocationID());
        mainLocation.setName(locData.getLocationName());
        mainTag.setLocation(mainLocation);
        mainTag.setTagID(locData.getTagID());
        // The setter name is used as it stands on TransferOrder.
        to.setMainLocaitonTag(mainTag);
        
        
        LocationGroup lgTo = to.getShipToLG();
        if(lgTo == null){
            lgTo = FBObjectFactory.createLocationGroup();
        }
        // The To side supplies only a group; no To location or tag is set on the order.
        lgTo.setLocationGroupID(stpLG.getToLGID());
        lgTo.setLocationGroupName(stpLG.getToLGName());
        to.setShipToLG(lgTo);
        
        to.setItemsList(toItems);
        
        return to;
    }
    
    
}
