package com.dortevia.fbo.tracking;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What tracks a quantity of a part: here, its serial numbers.
 */
public class Tracking implements Serializable
{
    private static final long serialVersionUID = 1L;

    private ArrayList<String> serialList;

    public Tracking(ArrayList<String> serialList)
    {
        this.serialList = serialList;
    }

    public ArrayList<String> getSerialList()
    {
        return serialList;
    }

    public boolean isTrackingSomething()
    {
        return !serialList.isEmpty();
    }
}
