/*
 * Holds a location's id, name and group. The name is the only text it reads back: getDisplayName
 * and toString both return it, and Tag.setLocation copies it into a tag together with the id. The
 * group name can be stored but is never read here.
 */
package com.dortevia.fbo;

import java.io.Serializable;

/**
 * The business object of a location: a place that holds inventory, in a location group.
 */
public class Location implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int locationID;
    private String name;
    private int locationGroupID;
    /**
     * Set only through setLocationGroupName; the constructor leaves it null and no method of this
     * class returns it.
     */
    private String locationGroupName;

    public Location(int locationID, String name, int locationGroupID)
    {
        this.locationID = locationID;
        this.name = name;
        this.locationGroupID = locationGroupID;
    }

    public int getLocationID()
    {
        return locationID;
    }

    public void setLocationID(int locationID)
    {
        this.locationID = locationID;
    }

    public int getLocationGroupID()
    {
        return locationGroupID;
    }

    public void setLocationGroupID(int locationGroupID)
    {
        this.locationGroupID = locationGroupID;
    }

    public void setLocationGroupName(String locationGroupName)
    {
        this.locationGroupName = locationGroupName;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Returns the stored name unchanged, so it is null for a location built by
     * FBObjectFactory.createLocation until setName runs.
     */
    public String getDisplayName()
    {
        return name;
    }

    public String toString()
    {
        return name;
    }
}
