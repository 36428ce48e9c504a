package com.peldatec.eve.modules;

/**
 * The UOM module's list sources.
 */
public class UOMModule
{
    public static final int LIST_UOM = "uomList".hashCode();
    public static final int LIST_UOM_CONV = "uomConversionList".hashCode();
}
