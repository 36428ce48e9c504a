package com.peldatec.fb.util;

import com.dortevia.fbo.tracking.Tracking;
import com.dortevia.fbo.tracking.TrackingItem;
import com.dortevia.sdk.constants.tracking.PartTrackingTypeConst;

import java.util.ArrayList;

/**
 * Works on the serial numbers of trackings.
 */
public class TrackingUtil
{
    /**
     * The tracking without the serial numbers of the other: its items keep their other values.
     */
    public static Tracking subtractSerialNumbers(Tracking tracking, Tracking other)
    {
        ArrayList<TrackingItem> items = new ArrayList<>();
        for(TrackingItem item : tracking.getTrackingItemList())
        {
            ArrayList<String> values = new ArrayList<>(item.getValues());
            if(item.getPartTracking().getTrackingType() == PartTrackingTypeConst.SERIAL_NUM)
                values.removeAll(other.getSerialList());
            items.add(new TrackingItem(item.getPartTracking(), values));
        }
        Tracking result = new Tracking();
        result.setTrackingItemList(items);
        return result;
    }
}
