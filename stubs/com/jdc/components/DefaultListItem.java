/*
 * Stand-in for DefaultListItem of the third-party com.jdc Swing library, which no registry serves:
 * a list entry holding an id and the object it shows.
 */
package com.jdc.components;

import java.io.Serializable;

public class DefaultListItem implements ListItem, Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private Object value;

    public DefaultListItem(int id, String text)
    {
        this(id, (Object) text);
    }

    public DefaultListItem(int id, Object value)
    {
        this.id = id;
        this.value = value;
    }

    public int getID()
    {
        return id;
    }

    public Object getValue()
    {
        return value;
    }

    public String toString()
    {
        return String.valueOf(value);
    }
}
