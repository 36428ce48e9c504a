package com.dortevia.fbo;

import java.io.Serializable;

/**
 * Where a part goes by default in one location group.
 */
public class PartDefaultLocation implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Location location;

    public PartDefaultLocation(Location location)
    {
        this.location = location;
    }

    public Location getLocation()
    {
        return location;
    }
}
