/*
 * Wraps one vendor row's RecordCore: the ids and status go through core.getInt, the name and note
 * through a cast to String, and the minimum order amount through a cast to Money. Setters write
 * straight into the core, which the constructor keeps as passed, so any other holder sees each
 * change.
 */
package com.peldatec.common.tables.vendor;

import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.Money;

/**
 * One row of the vendor table.
 */
public class VendorRecord
{
    public static final int RECORD_TYPE = 1030;
    /**
     * Keys into the core; each getter and setter pair shares one constant.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String NOTE = "note";
    public static final String STATUSID = "statusID";
    public static final String DEFAULTCARRIERID = "defaultCarrierID";
    public static final String DEFAULTPAYMENTTERMSID = "defaultPaymentTermsID";
    public static final String DEFAULTSHIPTERMSID = "defaultShipTermsID";
    public static final String MINORDERAMOUNT = "minOrderAmount";

    private RecordCore core;

    public VendorRecord()
    {
        // A new vendor starts from an empty core with no field set.
        this(new RecordCore());
    }

    public VendorRecord(RecordCore core)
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

    public String getName()
    {
        return (String) core.get(NAME);
    }

    public void setName(String name)
    {
        core.set(NAME, name);
    }

    public String getNote()
    {
        return (String) core.get(NOTE);
    }

    public void setNote(String note)
    {
        core.set(NOTE, note);
    }

    public int getStatusID()
    {
        // Status is stored as a plain int with no range check.
        return core.getInt(STATUSID);
    }

    public void setStatusID(int statusID)
    {
        core.set(STATUSID, statusID);
    }

    public int getDefaultCarrierID()
    {
        // The default carrier and the two default terms ids are read as plain ints; nothing here
        // checks them against their tables.
        return core.getInt(DEFAULTCARRIERID);
    }

    public void setDefaultCarrierID(int defaultCarrierID)
    {
        core.set(DEFAULTCARRIERID, defaultCarrierID);
    }

    public int getDefaultPaymentTermsID()
    {
        return core.getInt(DEFAULTPAYMENTTERMSID);
    }

    public void setDefaultPaymentTermsID(int defaultPaymentTermsID)
    {
        core.set(DEFAULTPAYMENTTERMSID, defaultPaymentTermsID);
    }

    public int getDefaultShipTermsID()
    {
        return core.getInt(DEFAULTSHIPTERMSID);
    }

    public void setDefaultShipTermsID(int defaultShipTermsID)
    {
        core.set(DEFAULTSHIPTERMSID, defaultShipTermsID);
    }

    public Money getMinOrderAmount()
    {
        // Cast to Money; null passes through, and any other type throws ClassCastException.
        return (Money) core.get(MINORDERAMOUNT);
    }

    public void setMinOrderAmount(Money minOrderAmount)
    {
        core.set(MINORDERAMOUNT, minOrderAmount);
    }
}
