package com.peldatec.common.data.util;

/**
 * Makes the value objects that travel to the server.
 */
public class DTOProxyFactory
{
    /**
     * A new, empty object of the class, made through its no-argument constructor.
     */
    public static Object createValueObject(Class<?> type)
    {
        try
        {
            return type.getDeclaredConstructor().newInstance();
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalArgumentException("No value object of " + type.getName() + " can be made.", e);
        }
    }
}
