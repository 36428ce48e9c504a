package com.peldatec.common.swing.receiving.wizards.reconcileOrder;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.tables.receipt.ReceiptRecord;
import com.peldatec.eve.event.EVEvent;
import com.dortevia.fbo.receiving.ReceiveItem;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;
import com.jdc.util.ComponentController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Step order is reconcile, then add items (skipped for order type 20), then one landed cost step
 * per landable item, then summary.
 */
public class WizReconcileOrder extends WizardController{

EVEManager eveManager;
ComponentController controller;
ReceiptRecord receiptRecord;
ArrayList<ReceiveItem> reconcileList;
ArrayList<ReceiveItem> partList;
/**
 * The same list instance is handed to StpAddItems and StpSummary, so all three see the same new
 * items.
 */
ArrayList<ReceiveItem> newItemsList = new ArrayList<ReceiveItem>();
boolean landedCostFlag;
boolean needCostSteps;
String landedCostType;


StpReconcile stpReconcile;
StpAddItems stpAddItems;
StpSummary stpSummary;

    /** Creates a new instance of WizReconcileOrder */
    public WizReconcileOrder(EVEManager eveManager, ComponentController controller, ArrayList<ReceiveItem> reconcileList, ReceiptRecord receiptRecord) {
        this.eveManager = eveManager;
        this.controller = controller;
        this.reconcileList = reconcileList;
        this.receiptRecord = receiptRecord;
        init();
    }
    
    public void init(){
        //determine if we're landed cost on not.
        landedCostType = System.getProperty("LandedCostMethod");
        // Any value other than absent or "None" turns landed cost on. An absent property is
        // normalized to "None", so landedCostType is never null when passed to StpLandedCost.
        if(landedCostType!=null && !landedCostType.equals("None")){
            landedCostFlag = true;
            needCostSteps = true;
        }else{
            landedCostFlag = false;
            needCostSteps = false;
            landedCostType = "None";
        }
        
        //always show reconcile items step
        stpReconcile = new StpReconcile(reconcileList);
        addStep(stpReconcile);
        
        if(receiptRecord.getOrderTypeID()!=20){
            //show step to add received only items
            stpAddItems = new StpAddItems(eveManager, controller, newItemsList, receiptRecord, receiptRecord.getOrderTypeID());
            addStep(stpAddItems);
        }
        //always show summary step
        stpSummary = new StpSummary(receiptRecord, reconcileList, newItemsList, landedCostFlag); 
 
        // The number of landed cost steps depends on items added in the add step, so a placeholder
        // stands in until hidingStep builds them. For order type 20 there is no add step, so no
        // landed cost steps are ever built.
        if(landedCostFlag && receiptRecord.getOrderTypeID()!=20){
            //add an indeterminate step when we don't know how many steps there are
            addIndeterminateStep();
        }else{
            //no landed cost steps, add summary now
            addStep(stpSummary);
        }
    }
    
    public String getWizardTitle(){ return "Reconcile Order"; }

    /**
     * Sends nothing when no items were added. Otherwise it blocks for the reply and appends the
     * returned items to reconcileList.
     */
    public void finish() {
        //send the new items and take back the created ones
        if(newItemsList.size()>0){
            EVEvent request = eveManager.createRequest("Receiving", "createNewReceipts");
            request.addObject("itemList",newItemsList);
            EVEvent response = eveManager.sendAndWait(request);

            newItemsList = (ArrayList<ReceiveItem>)response.getObject("itemList");
            reconcileList.addAll(newItemsList);
        }
    }
    
    /**
     * Restores landed total to billed total on each reconciled item, because the steps changed
     * these shared objects. Items in newItemsList are not reset.
     */
    public void cancel(){
        //we need to reset the LandedCost back to the BilledCost since the object passed in was modified
        for(Iterator<ReceiveItem> iter = reconcileList.iterator(); iter.hasNext();){
            ReceiveItem item = iter.next();
            item.setLandedTotalCost(item.getBilledTotalCost()); 
        }
    }

    public void showingStep(WizardStep wizardStep) {
        //when landed cost, after adding items, then determine how many landed cost steps
        //we have to create these steps after AddItems Step
        //need to clear out existing steps after current step, add new ones and continue
        if( landedCostFlag && wizardStep instanceof StpAddItems && getLastAction()==ACTION_BACK){
            needCostSteps=true; //reset for each visit of add items step
            //get rid of existing steps
            List steps = getSteps();
            int stopIndex = getCurrentStepNum();
            // Walks backward so each removal leaves lower indexes unshifted. Example: 5 steps with
            // current step number 2 removes 4, 3, then 2.
            for(int i=steps.size()-1; i>=stopIndex;i--){
                removeStep(i);
            }
            addIndeterminateStep();
            fireContentChanged();
        }
    }
    
    public void hidingStep(WizardStep wizardStep) {
        //create the missing steps when coming off the AddItems Step when doing landed cost
        if( landedCostFlag && needCostSteps && wizardStep instanceof StpAddItems ){
            if(getLastAction()==ACTION_NEXT){
                needCostSteps = false; //don't do this again until we switch back into the steps
                //now that we know the final number of steps, remove old tentative step
                removeIndeterminateStep();
                //non-landable items are passed to each landed cost step
                
                partList = new ArrayList<ReceiveItem>();
                for(Iterator<ReceiveItem> iter = reconcileList.iterator(); iter.hasNext();){
                    ReceiveItem item = iter.next();
                    if( !item.getPartType().isLandable() ){
                        partList.add(item);
                    }
                }
                // Steps come in list order, reconciled items first, then new items, then the
                // summary. Example: reconcile [A landable, B not] and new [C landable] gives
                // Landed(A), Landed(C), Summary with partList [B].
                for(Iterator<ReceiveItem> iter = reconcileList.iterator(); iter.hasNext();){
                    ReceiveItem item = iter.next();
                    //add step for each landable item
                    if( item.getPartType().isLandable() ){
                        addStep(new StpLandedCost(eveManager, item,partList, landedCostType, this));
                    }
                }
                for(Iterator<ReceiveItem> iter = newItemsList.iterator(); iter.hasNext();){
                    ReceiveItem item = iter.next();
                    //add step for each landable item
                    if( item.getPartType().isLandable() ){
                        addStep(new StpLandedCost(eveManager, item,partList, landedCostType, this));
                    }
                }
                addStep(stpSummary);
                fireContentChanged();
            }
        }
    }

}
