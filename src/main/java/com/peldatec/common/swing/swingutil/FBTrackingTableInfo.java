package com.peldatec.common.swing.swingutil;

import com.peldatec.util.Quantity;
import com.dortevia.fbo.tracking.PartTracking;
import com.dortevia.fbo.tracking.Tracking;
import com.dortevia.fbo.tracking.TrackingItem;

import java.util.ArrayList;

/**
 * A table cell's tracking: the part's trackings, the values given and the quantity they track.
 */
public class FBTrackingTableInfo
{
    private ArrayList<PartTracking> partTrackingList;
    private Tracking tracking;
    private Quantity quantity;

    public FBTrackingTableInfo(ArrayList<PartTracking> partTrackingList, Tracking tracking, Quantity quantity)
    {
        this.partTrackingList = partTrackingList;
        this.tracking = tracking;
        this.quantity = quantity;
    }

    /**
     * Each tracking's values, as "Serial Number: SN-1, SN-2"; the quantity still to track when
     * none are given; empty for a part without tracking.
     */
    public String toString()
    {
        if(partTrackingList.isEmpty())
            return "";
        ArrayList<String> text = new ArrayList<>();
        for(TrackingItem item : tracking.getTrackingItemList())
            text.add(item.getPartTracking().getName() + ": " + String.join(", ", item.getValues()));
        return text.isEmpty() ? quantity + " to track" : String.join("; ", text);
    }
}
