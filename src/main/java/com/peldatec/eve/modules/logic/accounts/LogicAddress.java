package com.peldatec.eve.modules.logic.accounts;

/**
 * The ship-to addresses' list source, and the cache sources of the states and countries.
 */
public class LogicAddress
{
    public static final int SOURCE_ITEM_LIST = "addressItemList".hashCode();
    public static final int SOURCE_STATE_LIST = "stateList".hashCode();
    public static final int SOURCE_COUNTRY_LIST = "countryList".hashCode();
}
