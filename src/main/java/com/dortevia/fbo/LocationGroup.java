package com.dortevia.fbo;

/**
 * The business object of a location group.
 */
public class LocationGroup
{
    private int locationGroupID;

    public LocationGroup(int locationGroupID)
    {
        this.locationGroupID = locationGroupID;
    }

    public int getLocationGroupID()
    {
        return locationGroupID;
    }
}
