package com.peldatec.util;

/**
 * Keys of the values that EVEvent messages carry.
 */
public class KeyConst
{
    public static final String MESSAGE = "message";
    /** The rows of a list source, as the server answers a list request. */
    public static final String LIST = "list";
}
