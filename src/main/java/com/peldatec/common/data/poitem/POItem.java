package com.peldatec.common.data.poitem;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.tables.poitem.POItemRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;

import java.util.ArrayList;

/**
 * One line of a purchase order: its record, and the vendors that sell its part.
 */
public class POItem extends POItemRecord
{
    private EVEManager eveManager;
    private ArrayList<Object[]> vendorPartList;

    public POItem(RecordCore core, EVEManager eveManager)
    {
        super(core);
        this.eveManager = eveManager;
    }

    public void setEveManager(EVEManager eveManager)
    {
        this.eveManager = eveManager;
    }

    public int getType()
    {
        return getTypeID();
    }

    /**
     * @throws IllegalArgumentException for a quantity that is not greater than zero
     */
    public void setQuantity(Quantity quantity)
    {
        if(!quantity.greaterThan(0))
            throw new IllegalArgumentException("The quantity must be greater than zero.");
        setQtyToFulfill(quantity);
    }

    public Money getTotalCost()
    {
        return getUnitCost().multiply(getQtyToFulfill());
    }

    /**
     * The vendors of the part, each {vendor id, vendor name, vendor part number, cost}; null until
     * set.
     */
    public ArrayList<Object[]> getVendorPartList()
    {
        return vendorPartList;
    }

    /**
     * Sets the part's vendors; with no list given they are asked of the server.
     */
    public void setVendorPartList(int partID, ArrayList<Object[]> vendorParts)
    {
        if(vendorParts == null)
        {
            EVEvent request = eveManager.createRequest("Part", "getVendorParts");
            request.add("partID", partID);
            EVEvent response = eveManager.sendAndWait(request);
            if(response.getMessageType() == 102)
                vendorParts = (ArrayList<Object[]>) response.getObject("vendorParts");
        }
        vendorPartList = vendorParts;
    }
}
