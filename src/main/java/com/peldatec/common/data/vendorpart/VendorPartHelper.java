package com.peldatec.common.data.vendorpart;

import com.peldatec.util.Money;

import java.io.Serializable;

/**
 * A vendor of a part: whether it is the part's default vendor and what the part last cost from it.
 * Helpers are equal when their vendors are, so parts group by vendor.
 */
public class VendorPartHelper implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int vendorID;
    private boolean defaultFlag;
    private Money lastCost;

    public VendorPartHelper(int vendorID, boolean defaultFlag, Money lastCost)
    {
        this.vendorID = vendorID;
        this.defaultFlag = defaultFlag;
        this.lastCost = lastCost;
    }

    public int getVendorID()
    {
        return vendorID;
    }

    public boolean isDefaultFlag()
    {
        return defaultFlag;
    }

    public Money getLastCost()
    {
        return lastCost;
    }

    public boolean equals(Object obj)
    {
        return obj instanceof VendorPartHelper && ((VendorPartHelper) obj).vendorID == vendorID;
    }

    public int hashCode()
    {
        return vendorID;
    }
}
