package com.peldatec.common.tables.part;

import com.peldatec.jdbm.RecordCore;

/**
 * One row of the part table, as far as selling it is concerned: its type and whether it is made
 * to order.
 */
public class PartRecord
{
    public static final String CONFIGURABLE = "configurable";
    public static final String ALWAYS_MANUFACTURE = "alwaysManufacture";
    public static final String TYPE_ID = "typeID";

    private RecordCore core;

    public PartRecord(RecordCore core)
    {
        this.core = core;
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
        return Boolean.TRUE.equals(core.get(CONFIGURABLE));
    }

    /**
     * Whether every sale of the part is manufactured.
     */
    public boolean isAlwaysManufacture()
    {
        return Boolean.TRUE.equals(core.get(ALWAYS_MANUFACTURE));
    }
}
