package com.peldatec.common.tables.part;

import com.peldatec.jdbm.RecordCore;

import java.io.Serializable;

/**
 * One row of the part table: its type, unit and trackings, and whether it is made to order.
 */
public class PartRecord implements Serializable
{
    public static final String ID = "id";
    public static final String UOMID = "uomID";
    public static final String TRACKINGFLAG = "trackingFlag";
    public static final String CONFIGURABLE = "configurable";
    public static final String ALWAYS_MANUFACTURE = "alwaysManufacture";
    public static final String TYPE_ID = "typeID";

    private static final long serialVersionUID = 1L;

    private RecordCore core;

    public PartRecord(RecordCore core)
    {
        this.core = core;
    }

    public int getID()
    {
        return core.getInt(ID);
    }

    public void setID(int id)
    {
        core.set(ID, id);
    }

    public int getUOMID()
    {
        return core.getInt(UOMID);
    }

    public void setUOMID(int uomID)
    {
        core.set(UOMID, uomID);
    }

    /**
     * Whether the part has trackings, such as serial numbers.
     */
    public boolean isTrackingFlag()
    {
        return core.getBoolean(TRACKINGFLAG);
    }

    public void setTrackingFlag(boolean trackingFlag)
    {
        core.set(TRACKINGFLAG, trackingFlag);
    }

    /**
     * PartTypeConst
     */
    public int getTypeID()
    {
        return core.getInt(TYPE_ID);
    }

    /**
     * Whether the part's bill of materials has options chosen for each order.
     */
    public boolean isConfigureable()
    {
        return core.getBoolean(CONFIGURABLE);
    }

    /**
     * Whether every sale of the part is manufactured.
     */
    public boolean isAlwaysManufacture()
    {
        return core.getBoolean(ALWAYS_MANUFACTURE);
    }
}
