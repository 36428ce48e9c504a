/*
 * Holds a location group's id, name and default accounting-class id, set once by the constructor
 * with no setters.
 */
package com.dortevia.fbdata.setup;

import java.io.Serializable;

/**
 * A location group, with the accounting class its orders take by default.
 */
public class LocationGroup implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int qbClassID;

    public LocationGroup(int id, String name, int qbClassID)
    {
        this.id = id;
        this.name = name;
        this.qbClassID = qbClassID;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Returns the class's int id, not a class object, despite the method's name.
     */
    public int getQBClass()
    {
        return qbClassID;
    }
}
