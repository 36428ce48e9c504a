package com.peldatec.common.tables.product;

import com.peldatec.jdbm.RecordCore;

/**
 * One row of the product table: what is sold of a part.
 */
public class ProductRecord
{
    public static final String UOMID = "uomID";

    private RecordCore core;

    public ProductRecord(RecordCore core)
    {
        this.core = core;
    }

    public int getUOMID()
    {
        return (Integer) core.get(UOMID);
    }

    public void setUOMID(int uomID)
    {
        core.set(UOMID, uomID);
    }
}
