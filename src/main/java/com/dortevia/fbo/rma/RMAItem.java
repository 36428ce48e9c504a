/*
 * Holds one line of an RMA as a serializable bean with no logic of its own; each field starts at 0
 * or null and is set through its setter. The product is kept both by id and by number, and so is
 * any substitute product. The returned amount is a quantity together with its unit, and
 * rmaItemLink ties the line to the order item it was sold on.
 */
package com.dortevia.fbo.rma;

import com.dortevia.fbo.UOM;
import com.dortevia.fbo.tracking.Tracking;
import com.dortevia.sdk.constants.RMAItemTypeConst;
import com.peldatec.util.Quantity;

import java.io.Serializable;

/**
 * One returned product of an RMA: what is returned, how much, why, what the customer gets for it
 * and, when verified, the sales order item it was sold on.
 */
public class RMAItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * Set separately from productNum, so nothing here keeps the id and the number of the same
     * product in step.
     */
    private int productID;
    private String productNum;
    private RMAItemTypeConst rmaType;
    /**
     * The product given in place of the returned one, held by id here and by number in
     * productSubstitution. Each is set on its own.
     */
    private int productSubstitutionID;
    private String productSubstitution;
    private String returnIssue;
    private String note;
    private Tracking tracking;
    /**
     * Counted in the unit held in uom; setting one does not change the other.
     */
    private Quantity quantity;
    private UOM uom;
    private RMAItemLink rmaItemLink;

    public int getID()
    {
        return id;
    }

    public void setID(int id)
    {
        this.id = id;
    }

    public int getProductID()
    {
        return productID;
    }

    public void setProductID(int productID)
    {
        this.productID = productID;
    }

    public String getProductNum()
    {
        return productNum;
    }

    public void setProductNum(String productNum)
    {
        this.productNum = productNum;
    }

    public void setRMAType(RMAItemTypeConst rmaType)
    {
        this.rmaType = rmaType;
    }

    public void setProductSubstitutionID(int productSubstitutionID)
    {
        this.productSubstitutionID = productSubstitutionID;
    }

    public void setProductSubstitution(String productSubstitution)
    {
        this.productSubstitution = productSubstitution;
    }

    public void setReturnIssue(String returnIssue)
    {
        this.returnIssue = returnIssue;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public Tracking getTracking()
    {
        return tracking;
    }

    public void setTracking(Tracking tracking)
    {
        this.tracking = tracking;
    }

    public Quantity getQuantity()
    {
        return quantity;
    }

    public void setQuantity(Quantity quantity)
    {
        this.quantity = quantity;
    }

    public UOM getUOM()
    {
        return uom;
    }

    public void setUOM(UOM uom)
    {
        this.uom = uom;
    }

    /**
     * The order item the product was sold on; null when it was not verified.
     */
    public RMAItemLink getRMAItemLink()
    {
        return rmaItemLink;
    }

    public void setRMAItemLink(RMAItemLink rmaItemLink)
    {
        this.rmaItemLink = rmaItemLink;
    }
}
