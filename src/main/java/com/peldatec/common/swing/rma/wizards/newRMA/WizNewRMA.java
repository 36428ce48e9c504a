package com.peldatec.common.swing.rma.wizards.newRMA;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.tables.part.PartRecord;
import com.peldatec.common.tables.product.ProductRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;
import com.dortevia.fbo.part.Part;
import com.dortevia.fbo.rma.RMA;
import com.dortevia.fbo.rma.RMAItem;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;

import java.util.List;

/**
 * Adds an item to a new or open RMA of the customer. Step order is select RMA, product, then as
 * the product step asks: tracking search (verify by tracking), verify against the sales orders
 * (verify by order or by tracking), then type, quantity and, for tracked parts, tracking. The
 * steps after the product are built when the product step is left with Next. Finish saves the RMA
 * with its new item through the server.
 */
public class WizNewRMA extends WizardController {

    EVEManager eveManager;
    int customerID;
    RMAItem rmaItem = new RMAItem();
    ProductRecord productRecord;
    PartRecord partRecord;
    Part part;
    RMA rma;
    String errorMessage;

    StpSelectRMA stpSelectRMA;
    StpProduct stpProduct;
    StpTrackingSearch stpTrackingSearch;
    StpVerify stpVerify;
    StpType stpType;
    StpQuantity stpQuantity;
    StpTracking stpTracking;

    /** Creates a new instance of WizNewRMA */
    public WizNewRMA(EVEManager eveManager, int customerID, String locGroup) {
        this.eveManager = eveManager;
        this.customerID = customerID;
        stpSelectRMA = new StpSelectRMA(eveManager, customerID, locGroup);
        addStep(stpSelectRMA);
        stpProduct = new StpProduct(eveManager, rmaItem, this);
        addStep(stpProduct);
        stpType = new StpType(eveManager, rmaItem);
        stpQuantity = new StpQuantity(eveManager, rmaItem);
        stpTracking = new StpTracking(rmaItem);
        //the remaining steps depend on the product
        addIndeterminateStep();
    }

    public String getWizardTitle() {
        return "New RMA Item";
    }

    /**
     * Reads the product and, when asked, its part with its trackings.
     */
    public void getProductInfo(int productID, boolean loadPart) {
        EVEvent request = eveManager.createRequest("Product", "getProductDetails");
        request.add("ID", productID);
        EVEvent response = eveManager.sendAndWait(request);
        productRecord = new ProductRecord((RecordCore) response.getObject("Product"));
        if (loadPart) {
            request = eveManager.createRequest("Part", "getPart");
            request.add("part ID", response.getInt("partID"));
            part = (Part) eveManager.sendAndWait(request).getObject("part");
            partRecord = new PartRecord(new RecordCore());
            partRecord.setID(part.getID());
            partRecord.setUOMID(part.getUomID());
            partRecord.setTrackingFlag(part.hasTracking());
        }
    }

    public PartRecord getPartRecord() {
        return partRecord;
    }

    /**
     * The saved RMA; null when the wizard was cancelled or the server refused it.
     */
    public RMA getRMA() {
        return rma;
    }

    /**
     * Why the server refused the RMA; null when it did not.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public void showingStep(WizardStep wizardStep) {
    }

    /**
     * Leaving the product step with Next builds the steps after it. Leaving the tracking search
     * searches the sales orders; leaving the verify step links the item to the order chosen and
     * takes its UOM; leaving the quantity step sets the tracking needed.
     */
    public void hidingStep(WizardStep wizardStep) {
        if (getLastAction() != ACTION_NEXT) {
            return;
        }
        if (wizardStep == stpProduct) {
            getProductInfo(rmaItem.getProductID(), true);
            rmaItem.setRMAItemLink(null);
            List<WizardStep> steps = getSteps();
            for (int i = steps.size() - 1; i > steps.indexOf(stpProduct); i--) {
                removeStep(i);
            }
            boolean verifyTracking = stpProduct.isVerifyTrackingRequested();
            stpTrackingSearch = null;
            stpVerify = null;
            if (verifyTracking) {
                stpTrackingSearch = new StpTrackingSearch(partRecord, part.getPartTrackingList());
                addStep(stpTrackingSearch);
            }
            if (verifyTracking || stpProduct.isVerifyOrderRequested()) {
                stpVerify = new StpVerify(eveManager, rmaItem, productRecord, partRecord, customerID, !verifyTracking);
                addStep(stpVerify);
            }
            addStep(stpType);
            addStep(stpQuantity);
            stpQuantity.setupUOM(partRecord.getUOMID(), 0);
            if (partRecord.isTrackingFlag()) {
                stpTracking.clearTracking();
                stpTracking.setPartTracking(part.getPartTrackingList());
                addStep(stpTracking);
            }
            fireContentChanged();
        } else if (wizardStep == stpTrackingSearch) {
            stpVerify.executeTrackingSearch(stpTrackingSearch.getTracking(), stpTrackingSearch.searchAllCustomers());
        } else if (wizardStep == stpVerify) {
            rmaItem.setRMAItemLink(stpVerify.getRMAItemLink());
            stpQuantity.setupUOM(partRecord.getUOMID(), stpVerify.isFound() ? stpVerify.getSOItemUOM() : 0);
        } else if (wizardStep == stpQuantity && partRecord.isTrackingFlag()) {
            stpTracking.init(stpQuantity.getQtyInPartUOM());
        }
    }

    /**
     * Saves the RMA with the new item. The tracking step's tracking replaces the tracking of the
     * order item.
     */
    public void finish() {
        if (getSteps().contains(stpTracking)) {
            rmaItem.setTracking(stpTracking.getTracking());
        }
        RMA newRMA = stpSelectRMA.getRMA();
        newRMA.getItems().add(rmaItem);
        EVEvent request = eveManager.createRequest("RMA", "save");
        request.addObject("rma", newRMA);
        EVEvent response = eveManager.sendAndWait(request);
        if (response.getMessageType() == 102) {
            rma = (RMA) response.getObject("rma");
        } else {
            errorMessage = response.getString(KeyConst.MESSAGE);
        }
    }

    public void cancel() {
    }
}
