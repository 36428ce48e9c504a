package com.peldatec.eve.modules.logic.accounts;

/**
 * The ship-to addresses' list source.
 */
public class LogicAddress
{
    public static final int SOURCE_ITEM_LIST = "addressItemList".hashCode();
}
