package com.peldatec.common.tables.part;

import com.peldatec.jdbm.RecordCore;

/**
 * One row of the part table, as far as selling it is concerned: whether it is made to order.
 */
public class PartRecord
{
    public static final String CONFIGURABLE = "configurable";
    public static final String ALWAYS_MANUFACTURE = "alwaysManufacture";

    private RecordCore core;

    public PartRecord(RecordCore core)
    {
        this.core = core;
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
