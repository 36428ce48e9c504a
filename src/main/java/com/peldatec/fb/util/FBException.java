package com.peldatec.fb.util;

/**
 * A checked failure of client-side business logic, with a message that can be shown to the user.
 */
public class FBException extends Exception
{
    private static final long serialVersionUID = 1L;

    public FBException(String message)
    {
        super(message);
    }

    public FBException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
