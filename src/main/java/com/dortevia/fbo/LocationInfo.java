package com.dortevia.fbo;

import java.io.Serializable;

/**
 * Where a part can be picked from: one of its tags, with the location and quantity on it.
 */
public class LocationInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Tag tag;

    public LocationInfo(Tag tag)
    {
        this.tag = tag;
    }

    public Tag getTag()
    {
        return tag;
    }

    public String toString()
    {
        return tag.getLocationName() + " (tag " + tag.getNum() + "): " + tag.getQuantity();
    }
}
