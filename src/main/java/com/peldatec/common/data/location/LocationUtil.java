/*
 * Builds a Location from a LocationRecord's id, name and location group id; nothing else from the
 * record is carried over.
 */
package com.peldatec.common.data.location;

import com.peldatec.common.tables.location.LocationRecord;
import com.dortevia.fbo.Location;

/**
 * Turns location rows into location objects.
 */
public class LocationUtil
{
    public static Location getLocationFromLocationSearch(LocationRecord locationSearch)
    {
        return new Location(locationSearch.getID(), locationSearch.getName(), locationSearch.getLocationGroupID());
    }
}
