package com.dortevia.fbo.tracking;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The values of one of a part's trackings for a quantity: one serial number a unit, for example.
 */
public class TrackingItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private PartTracking partTracking;
    private ArrayList<String> values;

    public TrackingItem(PartTracking partTracking, ArrayList<String> values)
    {
        this.partTracking = partTracking;
        this.values = values;
    }

    public PartTracking getPartTracking()
    {
        return partTracking;
    }

    public ArrayList<String> getValues()
    {
        return values;
    }
}
