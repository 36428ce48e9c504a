/*
 * Holds one purchase order in a RecordCore and gives typed getters and setters over it: ids go
 * through core.getInt, while text and dates go through casts of core.get. Every setter writes
 * straight into the core, so a caller that passes a core in shares it with this wrapper and with
 * anyone else holding it. isNew reads the id back to tell an unsaved order from a stored one, so
 * setID must run before that answer can mean a saved order.
 */
package com.peldatec.common.tables.po;

import com.peldatec.jdbm.RecordCore;

import java.util.Date;

/**
 * One row of the purchase-order table; an id of 0 or less means it is not saved yet.
 */
public class PORecord
{
    /**
     * TABLE_ID and RECORD_TYPE carry the same value but are separate constants, so changing one
     * leaves the other as it is.
     */
    public static final int TABLE_ID = 1010;
    public static final int RECORD_TYPE = 1010;

    /**
     * Field keys in the RecordCore; each getter and its setter share one constant, so the pair
     * always agree on where a value lives.
     */
    public static final String ID = "id";
    public static final String NUM = "num";
    public static final String STATUSID = "statusID";
    public static final String TYPEID = "typeID";
    public static final String VENDORID = "vendorID";
    public static final String VENDORSO = "vendorSO";
    public static final String CUSTOMERSO = "customerSO";
    public static final String NOTE = "note";
    public static final String DATECREATED = "dateCreated";
    public static final String DATECONFIRMED = "dateConfirmed";
    public static final String DATEFIRSTSHIP = "dateFirstShip";
    public static final String DATEISSUED = "dateIssued";
    public static final String DATECOMPLETED = "dateCompleted";
    public static final String CARRIERID = "carrierID";
    public static final String FOBPOINTID = "fobPointID";
    public static final String PAYMENTTERMSID = "paymentTermsID";
    public static final String SHIPTERMSID = "shipTermsID";
    public static final String LOCATIONGROUPID = "locationGroupID";
    public static final String QBCLASSID = "qbClassID";
    public static final String USERNAME = "username";
    public static final String BUYER = "buyer";
    public static final String URL = "url";
    public static final String REVISION = "revision";

    /**
     * The row's only state; getCore returns this same object, so changes made through it show up
     * in these getters.
     */
    private RecordCore core;

    public PORecord()
    {
        // A new order starts with an empty core, and its id stays unset until setID runs.
        this(new RecordCore());
    }

    public PORecord(RecordCore core)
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

    public String getNum()
    {
        // Casts the core's value to String; a value of another type throws ClassCastException,
        // while null passes through as null.
        return (String) core.get(NUM);
    }

    public void setNum(String num)
    {
        core.set(NUM, num);
    }

    public int getStatusID()
    {
        return core.getInt(STATUSID);
    }

    public void setStatusID(int statusID)
    {
        // Status and type are stored as plain ints with no range check, so any value the caller
        // passes is kept.
        core.set(STATUSID, statusID);
    }

    public int getTypeID()
    {
        return core.getInt(TYPEID);
    }

    public void setTypeID(int typeID)
    {
        core.set(TYPEID, typeID);
    }

    public int getVendorID()
    {
        return core.getInt(VENDORID);
    }

    public void setVendorID(int vendorID)
    {
        core.set(VENDORID, vendorID);
    }

    public String getVendorSO()
    {
        return (String) core.get(VENDORSO);
    }

    public void setVendorSO(String vendorSO)
    {
        core.set(VENDORSO, vendorSO);
    }

    public String getCustomerSO()
    {
        return (String) core.get(CUSTOMERSO);
    }

    public void setCustomerSO(String customerSO)
    {
        core.set(CUSTOMERSO, customerSO);
    }

    public String getNote()
    {
        return (String) core.get(NOTE);
    }

    public void setNote(String note)
    {
        core.set(NOTE, note);
    }

    public Date getDateCreated()
    {
        return (Date) core.get(DATECREATED);
    }

    public void setDateCreated(Date dateCreated)
    {
        // Nothing here checks for null; the value goes straight to core.set.
        core.set(DATECREATED, dateCreated);
    }

    public Date getDateConfirmed()
    {
        return (Date) core.get(DATECONFIRMED);
    }

    public void setDateConfirmed(Date dateConfirmed)
    {
        core.set(DATECONFIRMED, dateConfirmed);
    }

    public Date getDateFirstShip()
    {
        return (Date) core.get(DATEFIRSTSHIP);
    }

    public void setDateFirstShip(Date dateFirstShip)
    {
        core.set(DATEFIRSTSHIP, dateFirstShip);
    }

    public Date getDateIssued()
    {
        return (Date) core.get(DATEISSUED);
    }

    public void setDateIssued(Date dateIssued)
    {
        core.set(DATEISSUED, dateIssued);
    }

    public Date getDateCompleted()
    {
        return (Date) core.get(DATECOMPLETED);
    }

    public void setDateCompleted(Date dateCompleted)
    {
        core.set(DATECOMPLETED, dateCompleted);
    }

    public int getCarrierID()
    {
        return core.getInt(CARRIERID);
    }

    public void setCarrierID(int carrierID)
    {
        core.set(CARRIERID, carrierID);
    }

    public int getFOBPointID()
    {
        return core.getInt(FOBPOINTID);
    }

    public void setFOBPointID(int fobPointID)
    {
        core.set(FOBPOINTID, fobPointID);
    }

    public int getPaymentTermsID()
    {
        return core.getInt(PAYMENTTERMSID);
    }

    public void setPaymentTermsID(int paymentTermsID)
    {
        core.set(PAYMENTTERMSID, paymentTermsID);
    }

    public int getShipTermsID()
    {
        return core.getInt(SHIPTERMSID);
    }

    public void setShipTermsID(int shipTermsID)
    {
        core.set(SHIPTERMSID, shipTermsID);
    }

    public int getLocationGroupID()
    {
        return core.getInt(LOCATIONGROUPID);
    }

    public void setLocationGroupID(int locationGroupID)
    {
        core.set(LOCATIONGROUPID, locationGroupID);
    }

    public int getQbClassID()
    {
        return core.getInt(QBCLASSID);
    }

    public void setQbClassID(int qbClassID)
    {
        core.set(QBCLASSID, qbClassID);
    }

    public String getUsername()
    {
        return (String) core.get(USERNAME);
    }

    public void setUsername(String username)
    {
        core.set(USERNAME, username);
    }

    public String getBuyer()
    {
        return (String) core.get(BUYER);
    }

    public void setBuyer(String buyer)
    {
        core.set(BUYER, buyer);
    }

    public String getURL()
    {
        return (String) core.get(URL);
    }

    public void setURL(String url)
    {
        core.set(URL, url);
    }

    public int getRevision()
    {
        // Read through getInt like the other int fields; nothing here increments it, so the caller
        // sets each new revision with setRevision.
        return core.getInt(REVISION);
    }

    public void setRevision(int revision)
    {
        core.set(REVISION, revision);
    }

    /**
     * Any id of zero or below counts as not yet saved: after setID(-1) or setID(0) this returns
     * true, and after setID(57) it returns false.
     */
    public boolean isNew()
    {
        return getID() <= 0;
    }
}
