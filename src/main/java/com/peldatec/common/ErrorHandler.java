/*
 * Each of the three methods returns the reply's MESSAGE string; getErrorMessage and
 * getJustTheErrorMessage just delegate to getExceptionMsg.
 */
package com.peldatec.common;

import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;

/**
 * The text of the server's error replies.
 */
public class ErrorHandler
{
    public static String getExceptionMsg(EVEvent event)
    {
        return event.getString(KeyConst.MESSAGE);
    }

    public static String getErrorMessage(EVEvent event)
    {
        return getExceptionMsg(event);
    }

    public static String getJustTheErrorMessage(EVEvent event)
    {
        return getExceptionMsg(event);
    }
}
