/*
 * Describes one kind of tracking a part carries, fixed by its constructor. It orders trackings by
 * their sort order, so a part's trackings can be listed in a set sequence.
 */
package com.dortevia.fbo.tracking;

import com.dortevia.sdk.constants.tracking.PartTrackingTypeConst;

import java.io.Serializable;

/**
 * One kind of tracking a part carries, such as its serial number; trackings sort by their sort
 * order.
 */
public class PartTracking implements Serializable, Comparable<PartTracking>
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String description;
    private PartTrackingTypeConst trackingType;
    private int sortOrder;

    public PartTracking(int id, String name, String description, PartTrackingTypeConst trackingType, int sortOrder)
    {
        this.id = id;
        this.name = name;
        this.description = description;
        this.trackingType = trackingType;
        this.sortOrder = sortOrder;
    }

    public int getID()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public PartTrackingTypeConst getTrackingType()
    {
        return trackingType;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

    public int compareTo(PartTracking other)
    {
        // Integer.compare avoids the overflow that subtracting two ints could give. Trackings with
        // the same sort order compare as equal: 1 against 3 gives a negative result, and 2 against
        // 2 gives 0.
        return Integer.compare(sortOrder, other.sortOrder);
    }
}
