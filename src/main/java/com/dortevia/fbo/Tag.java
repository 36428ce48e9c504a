package com.dortevia.fbo;

import com.dortevia.fbo.tracking.Tracking;
import com.peldatec.util.Quantity;

import java.io.Serializable;

/**
 * A tag: a numbered lot of one part at one location, with its quantity and the serial numbers it
 * holds. Tags are equal when their ids are.
 */
public class Tag implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int tagID;
    private int num;
    private int locationID;
    private String locationName;
    private Location location;
    private Quantity quantity;
    private Tracking tracking;

    public int getTagID()
    {
        return tagID;
    }

    public void setTagID(int tagID)
    {
        this.tagID = tagID;
    }

    public int getNum()
    {
        return num;
    }

    public void setNum(int num)
    {
        this.num = num;
    }

    public int getLocationID()
    {
        return locationID;
    }

    public String getLocationName()
    {
        return locationName;
    }

    /**
     * Where the tag is.
     */
    public void setLocation(int locationID, String locationName)
    {
        this.locationID = locationID;
        this.locationName = locationName;
    }

    /**
     * The tag's location as an object; null when the tag was placed by id and name only.
     */
    public Location getLocation()
    {
        return location;
    }

    public void setLocation(Location location)
    {
        this.location = location;
        setLocation(location.getLocationID(), location.getDisplayName());
    }

    public Quantity getQuantity()
    {
        return quantity;
    }

    public void setQuantity(Quantity quantity)
    {
        this.quantity = quantity;
    }

    public Tracking getTracking()
    {
        return tracking;
    }

    public void setTracking(Tracking tracking)
    {
        this.tracking = tracking;
    }

    /**
     * The tag's number, as a list shows it.
     */
    public String toString()
    {
        return String.valueOf(num);
    }

    public boolean equals(Object obj)
    {
        return obj instanceof Tag && ((Tag) obj).tagID == tagID;
    }

    public int hashCode()
    {
        return tagID;
    }
}
