/*
 * Reads and writes a customer's default salesman id in the wrapped RecordCore under a fixed key,
 * keeping no copy of its own.
 */
package com.peldatec.common.tables.customer;

import com.peldatec.jdbm.RecordCore;

/**
 * One row of the customer table.
 */
public class CustomerRecord
{
    public static final String DEFAULTSALESMANID = "defaultSalesmanID";

    private RecordCore core;

    public CustomerRecord(RecordCore core)
    {
        this.core = core;
    }

    public int getDefaultSalesmanID()
    {
        // The cast value is unboxed, so a null from the core throws NullPointerException.
        return (Integer) core.get(DEFAULTSALESMANID);
    }

    public void setDefaultSalesmanID(int defaultSalesmanID)
    {
        core.set(DEFAULTSALESMANID, defaultSalesmanID);
    }
}
