package com.peldatec.eve.modules;

/**
 * The client's side of the server's bill-of-materials module.
 */
public class BOMModule
{
    /** The cached bills of materials, as BOMCache objects. */
    public static final int LIST_BOM = "bomList".hashCode();
}
