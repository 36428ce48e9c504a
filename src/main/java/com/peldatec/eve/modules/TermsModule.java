package com.peldatec.eve.modules;

/**
 * The payment terms' list source.
 */
public class TermsModule
{
    public static final int SOURCE_ITEM_LIST = "termsList".hashCode();
}
