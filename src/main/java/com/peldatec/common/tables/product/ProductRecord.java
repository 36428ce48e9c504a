package com.peldatec.common.tables.product;

import com.peldatec.jdbm.RecordCore;

import java.io.Serializable;

/**
 * One row of the product table: what is sold of a part.
 */
public class ProductRecord implements Serializable
{
    public static final String ID = "id";
    public static final String NUM = "num";
    public static final String UOMID = "uomID";
    public static final String KIT_FLAG = "kitFlag";
    public static final String KIT_GROUPED_FLAG = "kitGroupedFlag";
    public static final String USE_PRICE_FLAG = "usePriceFlag";

    private static final long serialVersionUID = 1L;

    private RecordCore core;

    public ProductRecord(RecordCore core)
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

    public String getNum()
    {
        return (String) core.get(NUM);
    }

    public void setNum(String num)
    {
        core.set(NUM, num);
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
        return core.getBoolean(KIT_FLAG);
    }

    /**
     * Whether the kit is one line of the order; otherwise each of its items is a line.
     */
    public boolean isKitGroupedFlag()
    {
        return core.getBoolean(KIT_GROUPED_FLAG);
    }

    /**
     * Whether the kit is sold at its own price rather than at its items' prices.
     */
    public boolean isUsePriceFlag()
    {
        return core.getBoolean(USE_PRICE_FLAG);
    }

    /**
     * The same as isKitFlag.
     */
    public boolean isKit()
    {
        return isKitFlag();
    }
}
