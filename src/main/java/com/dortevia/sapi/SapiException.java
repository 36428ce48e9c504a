package com.dortevia.sapi;

import com.dortevia.util.FbiException;

/**
 * A call of the program's API was refused.
 */
public class SapiException extends FbiException
{
    public SapiException(int code, String message)
    {
        super(code, message);
    }
}
