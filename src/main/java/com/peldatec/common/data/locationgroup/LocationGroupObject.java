/*
 * Carries a location group as its record core, which is the field that gets serialized. getRecord
 * wraps the core in a new LocationGroupRecord on each call, and getID reads the id through that
 * wrapper.
 */
package com.peldatec.common.data.locationgroup;

import com.peldatec.common.tables.locationgroup.LocationGroupRecord;
import com.peldatec.jdbm.RecordCore;

import java.io.Serializable;

/**
 * A location group as it travels to and from the server.
 */
public class LocationGroupObject implements Serializable
{
    private static final long serialVersionUID = 1L;

    private RecordCore core;

    public LocationGroupObject(LocationGroupRecord record)
    {
        core = record.getCore();
    }

    public LocationGroupRecord getRecord()
    {
        return new LocationGroupRecord(core);
    }

    public int getID()
    {
        return getRecord().getID();
    }
}
