package com.peldatec.common.data.location;

import com.jdc.components.DefaultListItem;

/**
 * A location in a lookup list, by its id and name, with its location group and the id of the
 * location's own tag (0 when it has none).
 */
public class LocationRowData extends DefaultListItem
{
    private static final long serialVersionUID = 1L;

    private int lgID;
    private String lgName;
    private String locationName;
    private int tagID;

    public LocationRowData(int locationID, String locationName, int lgID, String lgName, int tagID)
    {
        super(locationID, locationName);
        this.locationName = locationName;
        this.lgID = lgID;
        this.lgName = lgName;
        this.tagID = tagID;
    }

    public int getLgID()
    {
        return lgID;
    }

    public String getLgName()
    {
        return lgName;
    }

    public int getLocationID()
    {
        return getID();
    }

    public String getLocationName()
    {
        return locationName;
    }

    public int getTagID()
    {
        return tagID;
    }
}
