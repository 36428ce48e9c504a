/*
 * Keeps one unit-of-measure row in a RecordCore; a record built with no arguments starts with id
 * -1, while one built from an existing core keeps whatever id it holds. There is no id setter, so
 * the id comes only from those two paths.
 */
package com.peldatec.common.tables.uom;

import com.peldatec.jdbm.RecordCore;

/**
 * One row of the UOM table.
 */
public class UOMRecord
{
    public static final String ID = "id";
    public static final String UOM_TYPE = "uomType";
    public static final String CODE = "code";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";

    private RecordCore core;

    public UOMRecord()
    {
        this(new RecordCore());
        // Must follow this(...) because the core is assigned there; -1 gives getID a value to
        // unbox on a new record.
        core.set(ID, -1);
    }

    public UOMRecord(RecordCore core)
    {
        this.core = core;
    }

    public RecordCore getCore()
    {
        return core;
    }

    public int getID()
    {
        return (Integer) core.get(ID);
    }

    public int getUomType()
    {
        // Unboxes a cast Integer, so if the type was never set, a null from the core throws
        // NullPointerException.
        return (Integer) core.get(UOM_TYPE);
    }

    public void setUomType(int uomType)
    {
        core.set(UOM_TYPE, uomType);
    }

    public String getCode()
    {
        return (String) core.get(CODE);
    }

    public void setCode(String code)
    {
        core.set(CODE, code);
    }

    public String getName()
    {
        return (String) core.get(NAME);
    }

    public void setName(String name)
    {
        core.set(NAME, name);
    }

    public String getDescription()
    {
        return (String) core.get(DESCRIPTION);
    }

    public void setDescription(String description)
    {
        core.set(DESCRIPTION, description);
    }
}
