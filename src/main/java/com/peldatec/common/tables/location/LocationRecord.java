/*
 * Gives typed access to one location row kept in a RecordCore: each setter stores its value under
 * the matching key constant and each getter reads it back, so the core is the only state and any
 * other holder of the same core sees every change. Several flags can be written here but not read
 * back; the ints go through core.getInt and the name through a cast to String.
 */
package com.peldatec.common.tables.location;

import com.peldatec.jdbm.RecordCore;

/**
 * One row of the location table: a place that holds inventory, in a location group.
 */
public class LocationRecord
{
    /**
     * Keys into the RecordCore; each getter and setter pair must use the same constant, or a value
     * written under one key is read back from another.
     */
    public static final String ID = "id";
    public static final String TYPEID = "typeID";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String ACTIVEFLAG = "activeFlag";
    public static final String COUNTEDASAVAILABLE = "countedAsAvailable";
    public static final String DEFAULTFLAG = "defaultFlag";
    public static final String PICKABLE = "pickable";
    public static final String RECEIVABLE = "receivable";
    public static final String LOCATIONGROUPID = "locationGroupID";
    public static final String DEFAULTCUSTOMERID = "defaultCustomerID";

    /**
     * The constructor keeps the caller's core as passed, and getCore hands that same object out.
     */
    private RecordCore core;

    public LocationRecord()
    {
        // Starts from an empty core, so every field is unset until its setter runs.
        this(new RecordCore());
    }

    public LocationRecord(RecordCore core)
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

    public int getTypeID()
    {
        return core.getInt(TYPEID);
    }

    public void setTypeID(int typeID)
    {
        core.set(TYPEID, typeID);
    }

    public String getName()
    {
        // A cast, not a conversion: a non-String value in the core throws ClassCastException,
        // while null comes back as null.
        return (String) core.get(NAME);
    }

    public void setName(String name)
    {
        core.set(NAME, name);
    }

    public void setDescription(String description)
    {
        core.set(DESCRIPTION, description);
    }

    public void setActiveFlag(boolean activeFlag)
    {
        core.set(ACTIVEFLAG, activeFlag);
    }

    public void setCountedAsAvailable(boolean countedAsAvailable)
    {
        core.set(COUNTEDASAVAILABLE, countedAsAvailable);
    }

    public void setDefaultFlag(boolean defaultFlag)
    {
        core.set(DEFAULTFLAG, defaultFlag);
    }

    public void setPickable(boolean pickable)
    {
        core.set(PICKABLE, pickable);
    }

    public void setReceivable(boolean receivable)
    {
        core.set(RECEIVABLE, receivable);
    }

    public int getLocationGroupID()
    {
        return core.getInt(LOCATIONGROUPID);
    }

    public void setLocationGroupID(int locationGroupID)
    {
        core.set(LOCATIONGROUPID, locationGroupID);
    }

    public int getDefaultCustomerID()
    {
        return core.getInt(DEFAULTCUSTOMERID);
    }

    public void setDefaultCustomerID(int defaultCustomerID)
    {
        core.set(DEFAULTCUSTOMERID, defaultCustomerID);
    }
}
