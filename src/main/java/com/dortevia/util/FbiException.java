package com.dortevia.util;

/**
 * An operation of the program was refused; the code numbers the reason (see FbiMsgUtil).
 */
public class FbiException extends Exception
{
    private int code;

    public FbiException(int code, String message)
    {
        super(message);
        this.code = code;
    }

    public FbiException(int code, String message, Throwable cause)
    {
        super(message, cause);
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }
}
