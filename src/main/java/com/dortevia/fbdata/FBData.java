package com.dortevia.fbdata;

import java.io.Serializable;

/**
 * A value object that carries a record's id, such as a search filter.
 */
public class FBData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }
}
