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

    public int getLocationGroupID()
    {
        return locationGroupID;
    }

    public String getDisplayName()
    {
        return name;
    }

    public String toString()
    {
        return name;
    }
}
