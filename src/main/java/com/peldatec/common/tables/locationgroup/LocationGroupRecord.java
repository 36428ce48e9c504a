/*
 * Wraps a RecordCore holding one location-group row; setDefaultValues fills in a fresh record, and
 * the getters unbox or cast whatever the core returns.
 */
package com.peldatec.common.tables.locationgroup;

import com.peldatec.jdbm.RecordCore;

/**
 * One row of the location group table.
 */
public class LocationGroupRecord
{
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String ACTIVEFLAG = "activeFlag";
    public static final String QBCLASSID = "qbClassID";

    private RecordCore core;

    public LocationGroupRecord()
    {
        this(new RecordCore());
    }

    public LocationGroupRecord(RecordCore core)
    {
        this.core = core;
    }

    public RecordCore getCore()
    {
        return core;
    }

    /**
     * A new, active group in the first accounting class.
     */
    public void setDefaultValues()
    {
        // Writes id 0, active true and class 1; the name is left for the caller to set.
        core.set(ID, 0);
        core.set(ACTIVEFLAG, true);
        core.set(QBCLASSID, 1);
    }

    public int getID()
    {
        // If the core returns null for the id, the unboxing throws NullPointerException;
        // setDefaultValues or setID puts a value there first.
        return (Integer) core.get(ID);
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

    public int getQbClassID()
    {
        return (Integer) core.get(QBCLASSID);
    }
}
