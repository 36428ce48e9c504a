/*
 * Exposes one receipt row stored in a RecordCore through typed getters and setters; the ints go
 * through core.getInt and the billing date through a cast to Date. The constructor keeps the core
 * it is given, not a copy, so every change is visible to its other holders.
 */
package com.peldatec.common.tables.receipt;

import com.peldatec.jdbm.RecordCore;

import java.util.Date;

/**
 * One row of the receipt table: what was received of an order, and when the vendor's bill for it
 * was dated.
 */
public class ReceiptRecord
{
    /**
     * Keys into the core; ORDERID alone does not say which kind of order it points to, and
     * ORDERTYPEID records that.
     */
    public static final String ID = "id";
    public static final String ORDERID = "orderID";
    public static final String ORDERTYPEID = "orderTypeID";
    public static final String STATUSID = "statusID";
    public static final String DATEBILLED = "dateBilled";

    private RecordCore core;

    public ReceiptRecord(RecordCore core)
    {
        this.core = core;
    }

    public RecordCore getCore()
    {
        return core;
    }

    public int getID()
    {
        return core.getInt(ID);
    }

    public void setID(int id)
    {
        core.set(ID, id);
    }

    public int getOrderID()
    {
        return core.getInt(ORDERID);
    }

    public void setOrderID(int orderID)
    {
        core.set(ORDERID, orderID);
    }

    /**
     * 10 purchase order, 20 sales order, 40 transfer order
     */
    public int getOrderTypeID()
    {
        return core.getInt(ORDERTYPEID);
    }

    public void setOrderTypeID(int orderTypeID)
    {
        // No check here that the value is one of the listed order types.
        core.set(ORDERTYPEID, orderTypeID);
    }

    /**
     * 10 received, 20 reconciled
     */
    public int getStatusID()
    {
        return core.getInt(STATUSID);
    }

    public void setStatusID(int statusID)
    {
        // Stored as given; nothing here checks the value against the listed statuses.
        core.set(STATUSID, statusID);
    }

    public Date getDateBilled()
    {
        // Cast to Date; null passes through, and any other type throws ClassCastException.
        return (Date) core.get(DATEBILLED);
    }

    public void setDateBilled(Date dateBilled)
    {
        core.set(DATEBILLED, dateBilled);
    }
}
