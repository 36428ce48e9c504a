package com.peldatec.common.data.vendor;

import java.util.Arrays;
import java.util.List;

/**
 * The status of a vendor; the hold statuses call for a warning when the vendor is picked.
 */
public enum VendorStatus
{
    ACTIVE(10, "Active"),
    PREFERRED(20, "Preferred"),
    HOLD_PO(30, "Hold PO"),
    HOLD_RECEIPT(40, "Hold Receipt"),
    HOLD_ALL(50, "Hold All");

    private int id;
    private String name;

    VendorStatus(int id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public static List<VendorStatus> getList()
    {
        return Arrays.asList(values());
    }

    /**
     * Null for an unknown id.
     */
    public static VendorStatus getConstant(int id)
    {
        for(VendorStatus status : values())
        {
            if(status.id == id)
                return status;
        }
        return null;
    }

    public String toString()
    {
        return name;
    }
}
