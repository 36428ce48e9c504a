package com.peldatec.eve.modules;

/**
 * The list source of every location group, whichever user they belong to.
 */
public class LocationGroupModule
{
    public static final int LOCATION_GROUP_ENTIRE_LIST = "locationGroupEntireList".hashCode();
}
