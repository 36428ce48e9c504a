package com.peldatec.eve.modules;

/**
 * The vendors' list source (VendorSearch objects).
 */
public class VendorModule
{
    public static final int LIST_VENDORS = "vendorList".hashCode();
}
