package com.peldatec.common.exceptions.po;

/**
 * A purchase-order item change that is not allowed.
 */
public class POItemException extends Exception
{
    public POItemException(String message)
    {
        super(message);
    }
}
