package com.peldatec.client.modules.locationgroup;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.dortevia.fbdata.setup.LocationGroup;

/**
 * The location-group module, as the other modules ask it.
 */
public class LocationGroupModuleClient
{
    /**
     * The signed-in user's default location group, or null.
     */
    public static LocationGroup getDefaultLocationGroup(EVEManager eveManager)
    {
        EVEvent request = eveManager.createRequest("Location Group", "getDefaultLocationGroup");
        request.add("User ID", eveManager.getUserCredentials().getUserID());
        EVEvent response = eveManager.sendAndWait(request);
        if(response.getMessageType() != 102)
            return null;
        return (LocationGroup) response.getObject("locationGroup");
    }
}
