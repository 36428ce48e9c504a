package com.peldatec.common.swing.po.wizards.autopo;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.po.PO;
import com.peldatec.common.data.poitem.POItem;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.ui.OptionMessage;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JOptionPane;

/**
 * The work behind the Auto PO steps: asks the server which parts to reorder for the filter's
 * location group and vendor, groups the proposal into one purchase order per vendor, and saves
 * the orders the user keeps as bid requests.
 */
public class AutoPOManager
{
    /** The fields of a proposed item: {part id, part number, description, vendor id, vendor name, quantity, unit cost}. */
    static final int PART_ID = 0;
    static final int PART_NUM = 1;
    static final int DESCRIPTION = 2;
    static final int VENDOR_ID = 3;
    static final int VENDOR_NAME = 4;
    static final int QUANTITY = 5;
    static final int UNIT_COST = 6;

    private EVEManager eveManager;
    private int consignmentLocationGroupID = -1;
    private int locationGroupID = -1;
    private int vendorID = -1;
    private ArrayList<ArrayList<Object[]>> listOfPOs = new ArrayList<>();
    private ArrayList<PO> createdPOs = new ArrayList<>();
    private String errorMessage;

    public AutoPOManager(EVEManager eveManager)
    {
        this.eveManager = eveManager;
    }

    public EVEManager getEVEManager()
    {
        return eveManager;
    }

    /**
     * The location group of a consignment: while one is set (above 0) the orders are for it,
     * whatever location group the filter has. The customer does not change the proposal.
     */
    public void setConsignmentInfo(int locationGroupID, int customerID)
    {
        consignmentLocationGroupID = locationGroupID;
    }

    public int getConsignmentLocationGroupID()
    {
        return consignmentLocationGroupID;
    }

    /**
     * The location group to reorder for, and the vendor to order from (-1 for every vendor).
     */
    public void setFilter(int locationGroupID, int vendorID)
    {
        this.locationGroupID = locationGroupID;
        this.vendorID = vendorID;
    }

    private int getLocationGroupID()
    {
        return consignmentLocationGroupID > 0 ? consignmentLocationGroupID : locationGroupID;
    }

    /**
     * Asks the server for the parts to reorder and groups them into one proposed order per vendor.
     *
     * @return false when there is nothing to order or the server refused (getErrorMessage says why)
     */
    public boolean getData()
    {
        EVEvent request = eveManager.createRequest("Purchase Order", "getAutoPOSuggestions");
        request.add("locationGroupID", getLocationGroupID());
        request.add("vendorID", vendorID);
        EVEvent response = eveManager.sendAndWait(request);
        listOfPOs = new ArrayList<>();
        errorMessage = response.getMessageType() == 102 ? null : response.getString(KeyConst.MESSAGE);
        if(errorMessage != null)
            return false;
        LinkedHashMap<Integer,ArrayList<Object[]>> itemsByVendor = new LinkedHashMap<>();
        for(Object[] item : (ArrayList<Object[]>) response.getObject(KeyConst.LIST))
            itemsByVendor.computeIfAbsent((Integer) item[VENDOR_ID], id -> new ArrayList<>()).add(item);
        listOfPOs.addAll(itemsByVendor.values());
        return !listOfPOs.isEmpty();
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * The proposed orders, each a list of its items; the item steps change them in place.
     */
    public ArrayList<ArrayList<Object[]>> getListOfPOs()
    {
        return listOfPOs;
    }

    /**
     * Saves a bid request for each proposed order that still has items, bought by the signed-in
     * user at the vendor's costs. An order the server refuses is told and left out.
     */
    public void savePOs()
    {
        createdPOs = new ArrayList<>();
        for(ArrayList<Object[]> items : listOfPOs)
        {
            if(items.isEmpty())
                continue;
            PO po = new PO(eveManager);
            po.setVendorID((Integer) items.get(0)[VENDOR_ID]);
            po.setLocationGroupID(getLocationGroupID());
            po.getPoRecord().setBuyer(eveManager.getUserCredentials().getUsername());
            for(Object[] item : items)
            {
                POItem poItem = po.createPOItem((Integer) item[PART_ID], eveManager);
                poItem.setQuantity((Quantity) item[QUANTITY]);
                po.addItem(poItem);
            }
            try
            {
                PO.save(po, false, null, null, eveManager);
                createdPOs.add(po);
            }
            catch(Exception e)
            {
                JOptionPane.showMessageDialog(eveManager.getbaseFrame(), new OptionMessage(e.getMessage()), "Purchase Order Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    public ArrayList<PO> getCreatedPOs()
    {
        return createdPOs;
    }
}
