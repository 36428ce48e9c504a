/*
 * Pairs one serial number with the part tracking it belongs to.
 */
package com.dortevia.fbo.tracking;

import java.io.Serializable;

/**
 * One serial number of a unit, for one of its part's trackings.
 */
public class SerialNum implements Serializable
{
    private static final long serialVersionUID = 1L;

    private PartTracking partTracking;
    private String serialNum;

    public PartTracking getPartTracking()
    {
        return partTracking;
    }

    public void setPartTracking(PartTracking partTracking)
    {
        this.partTracking = partTracking;
    }

    public int getPartTrackingID()
    {
        // Needs setPartTracking to be called first; with no tracking set, this throws a
        // NullPointerException.
        return partTracking.getID();
    }

    public String getSerialNum()
    {
        return serialNum;
    }

    public void setSerialNum(String serialNum)
    {
        this.serialNum = serialNum;
    }
}
