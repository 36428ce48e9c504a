package com.dortevia.fbo;

import java.io.Serializable;

/**
 * A user of the system, as work orders list the users assigned to them.
 */
public class User implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String userName;

    public User(int id, String userName)
    {
        this.id = id;
        this.userName = userName;
    }

    public int getID()
    {
        return id;
    }

    public String toString()
    {
        return userName;
    }
}
