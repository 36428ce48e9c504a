package com.peldatec.common.tables.product;

import com.peldatec.jdbm.RecordCore;

/**
 * One row of the product table: what is sold of a part.
 */
public class ProductRecord
{
    public static final String UOMID = "uomID";
    public static final String KIT_FLAG = "kitFlag";
    public static final String KIT_GROUPED_FLAG = "kitGroupedFlag";
    public static final String USE_PRICE_FLAG = "usePriceFlag";

    private RecordCore core;

    public ProductRecord(RecordCore core)
    {
        this.core = core;
    }

    public int getUOMID()
    {
        return (Integer) core.get(UOMID);
    }

    public void setUOMID(int uomID)
    {
        core.set(UOMID, uomID);
    }

    /**
     * Whether the product is a kit of other products.
     */
    public boolean isKitFlag()
    {
        return Boolean.TRUE.equals(core.get(KIT_FLAG));
    }

    /**
     * Whether the kit is one line of the order; otherwise each of its items is a line.
     */
    public boolean isKitGroupedFlag()
    {
        return Boolean.TRUE.equals(core.get(KIT_GROUPED_FLAG));
    }

    /**
     * Whether the kit is sold at its own price rather than at its items' prices.
     */
    public boolean isUsePriceFlag()
    {
        return Boolean.TRUE.equals(core.get(USE_PRICE_FLAG));
    }
}
