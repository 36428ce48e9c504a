package com.peldatec.common.tables.soitem;

/**
 * One row of the sales-order item table.
 */
public class SOItemRecord
{
    public static final int RECORD_TYPE = 1030;
}
