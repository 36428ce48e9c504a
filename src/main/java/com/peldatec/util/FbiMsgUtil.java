/*
 * Looks up message texts by number and fills their {0} places with MessageFormat.
 */
package com.peldatec.util;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * The program's numbered messages.
 */
public class FbiMsgUtil
{
    private static final HashMap<Integer,String> messages = new HashMap<>();

    static
    {
        messages.put(2205, "The quantity must be greater than zero.");
        // The {0} follows the sentence directly, so the argument is joined right onto it with no
        // space between.
        messages.put(2206, "A serial number on this tag is already committed to an order.{0}");
        messages.put(2603, "Location {0} has no default customer.");
    }

    public static String getMessageString(int code)
    {
        // A number not in the map answers null.
        return messages.get(code);
    }

    /**
     * The message with the arguments in its places.
     */
    public static String formatMessage(int code, Object... args)
    {
        return MessageFormat.format(getMessageString(code), args);
    }
}
