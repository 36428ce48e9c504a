package com.peldatec.common.tables.address;

/**
 * The address table. Only its table id is used on the client.
 */
public class AddressRecord
{
    public static final int TABLE_ID = 1020;
}
