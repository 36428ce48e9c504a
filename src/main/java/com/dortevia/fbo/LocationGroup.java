/*
 * Holds a location group's id and name. The id comes from the constructor and can be changed with
 * its setter; the name stays null until setLocationGroupName runs.
 * FBObjectFactory.createLocationGroup starts a group with id 0.
 */
package com.dortevia.fbo;

import java.io.Serializable;

/**
 * The business object of a location group.
 */
public class LocationGroup implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int locationGroupID;
    /**
     * Null until set, since the constructor takes only the id.
     */
    private String locationGroupName;

    public LocationGroup(int locationGroupID)
    {
        this.locationGroupID = locationGroupID;
    }

    public int getLocationGroupID()
    {
        return locationGroupID;
    }

    public void setLocationGroupID(int locationGroupID)
    {
        this.locationGroupID = locationGroupID;
    }

    public String getLocationGroupName()
    {
        return locationGroupName;
    }

    public void setLocationGroupName(String locationGroupName)
    {
        this.locationGroupName = locationGroupName;
    }
}
