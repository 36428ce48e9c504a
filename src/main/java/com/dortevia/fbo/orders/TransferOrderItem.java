/*
 * Holds one line of a transfer order as a plain serializable bean. It has no constructor with
 * arguments, so every field starts at 0 or null and is filled through its setter, and each getter
 * returns what was last set. Nothing here is checked or derived, so whoever fills the item must
 * keep the part, the quantity and the unit consistent.
 */
package com.dortevia.fbo.orders;

import com.dortevia.fbo.UOM;
import com.dortevia.fbo.part.Part;
import com.dortevia.sdk.constants.to.TOItemStatusConst;
import com.peldatec.util.Quantity;

import java.io.Serializable;

/**
 * One line of a transfer order: a quantity of a part to move.
 */
public class TransferOrderItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int transferOrderItemID;
    private int lineItem;
    private int revision;
    private String lineNumber;
    private String lineDescription;
    private Part part;
    /**
     * Counted in the unit held in uom, which is not necessarily the part's own unit. The two are
     * set separately, so changing one does not update the other.
     */
    private Quantity quantityToFulfill;
    private UOM uom;
    /**
     * Stays null until setStatus is called; nothing in this class moves the line from one status
     * to another.
     */
    private TOItemStatusConst status;
    private int typeID;

    public int getTransferOrderItemID()
    {
        return transferOrderItemID;
    }

    public void setTransferOrderItemID(int transferOrderItemID)
    {
        this.transferOrderItemID = transferOrderItemID;
    }

    public int getLineItem()
    {
        return lineItem;
    }

    public void setLineItem(int lineItem)
    {
        this.lineItem = lineItem;
    }

    public void setRevision(int revision)
    {
        this.revision = revision;
    }

    /**
     * The number the line shows: the part number.
     */
    public String getLineNumber()
    {
        return lineNumber;
    }

    public void setLineNumber(String lineNumber)
    {
        this.lineNumber = lineNumber;
    }

    public String getLineDescription()
    {
        return lineDescription;
    }

    public void setLineDescription(String lineDescription)
    {
        this.lineDescription = lineDescription;
    }

    public Part getPart()
    {
        return part;
    }

    public void setPart(Part part)
    {
        this.part = part;
    }

    public Quantity getQuantityToFulfill()
    {
        return quantityToFulfill;
    }

    public void setQuantityToFulfill(Quantity quantityToFulfill)
    {
        this.quantityToFulfill = quantityToFulfill;
    }

    public UOM getUOM()
    {
        return uom;
    }

    public void setUOM(UOM uom)
    {
        this.uom = uom;
    }

    public TOItemStatusConst getStatus()
    {
        return status;
    }

    public void setStatus(TOItemStatusConst status)
    {
        this.status = status;
    }

    public int getTypeID()
    {
        return typeID;
    }

    public void setTypeID(int typeID)
    {
        this.typeID = typeID;
    }
}
