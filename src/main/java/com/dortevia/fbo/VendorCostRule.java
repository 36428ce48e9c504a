package com.dortevia.fbo;

import com.peldatec.util.Money;
import com.peldatec.util.Quantity;

import java.io.Serializable;

/**
 * A vendor's pricing rule for the parts bought from it: from a minimum quantity of a part on, the
 * part costs the rule's unit cost. Purchase orders carry the vendor's rules for the cost-rules
 * dialog.
 */
public class VendorCostRule implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int partID;
    private String description;
    private Quantity minQuantity;
    private Money unitCost;

    public VendorCostRule(int partID, String description, Quantity minQuantity, Money unitCost)
    {
        this.partID = partID;
        this.description = description;
        this.minQuantity = minQuantity;
        this.unitCost = unitCost;
    }

    public int getPartID()
    {
        return partID;
    }

    public String getDescription()
    {
        return description;
    }

    public Quantity getMinQuantity()
    {
        return minQuantity;
    }

    public Money getUnitCost()
    {
        return unitCost;
    }
}
