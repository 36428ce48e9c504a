/*
 * Holds one shipping-terms row in a RecordCore, with an id, a name and an active flag, each read
 * and written by key.
 */
package com.peldatec.common.tables.shipterms;

import com.peldatec.jdbm.RecordCore;

/**
 * One row of the shipping-terms table.
 */
public class ShipTermsRecord
{
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String ACTIVE = "active";

    private RecordCore core;

    public ShipTermsRecord()
    {
        this(new RecordCore());
    }

    public ShipTermsRecord(RecordCore core)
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

    public boolean isActive()
    {
        // Compares with Boolean.TRUE instead of unboxing, so a missing or non-Boolean value reads
        // as inactive rather than throwing; only a stored true gives true.
        return Boolean.TRUE.equals(core.get(ACTIVE));
    }

    public void setActive(boolean active)
    {
        core.set(ACTIVE, active);
    }
}
