package com.dortevia.fbo;

/**
 * A business object refused an operation; the code numbers the reason.
 */
public class FBOException extends Exception
{
    private int code;

    public FBOException(int code, String message)
    {
        super(message);
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }
}
