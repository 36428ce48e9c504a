package com.peldatec.eve.modules;

/**
 * The list source of the signed-in user's location groups.
 */
public class UserModule
{
    public static final int LOCATION_GROUP_LIST = "userLocationGroupList".hashCode();
}
