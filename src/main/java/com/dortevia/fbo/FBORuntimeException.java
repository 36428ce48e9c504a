package com.dortevia.fbo;

/**
 * A business object was used in a way it does not allow.
 */
public class FBORuntimeException extends RuntimeException
{
    public FBORuntimeException(String message)
    {
        super(message);
    }
}
