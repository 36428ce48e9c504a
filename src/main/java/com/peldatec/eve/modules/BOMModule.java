package com.peldatec.eve.modules;

import com.dortevia.sdk.constants.wo.BOMItemTypeConst;

/**
 * The client's side of the server's bill-of-materials module.
 */
public class BOMModule
{
    /** The cached bills of materials, as BOMCache objects. */
    public static final int LIST_BOM = "bomList".hashCode();

    /**
     * The description a new line of the part starts with.
     */
    public static String getBOMItemDefaultDescription(String num, String description, BOMItemTypeConst type)
    {
        return (type == BOMItemTypeConst.REPAIR ? "Repair of " : "") + num + " - " + description;
    }
}
