package com.peldatec.eve.modules;

/**
 * The carriers' list source.
 */
public class CarrierModule
{
    public static final int SOURCE_ITEM_LIST = "carrierList".hashCode();
}
