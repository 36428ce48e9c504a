package com.peldatec.common.data.part;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;

/**
 * A part as the client works with it, loaded from the server's part details.
 */
public class Part
{
    private EVEManager eveManager;
    private com.dortevia.fbo.part.Part part;

    public Part(EVEManager eveManager)
    {
        this.eveManager = eveManager;
    }

    public void load(EVEvent event)
    {
        part = (com.dortevia.fbo.part.Part) event.getObject("part");
    }

    public int getID()
    {
        return part.getID();
    }
}
