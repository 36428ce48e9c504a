/*
 * Holds a part fetched from the server and reads out its fields. load(int) asks the server for the
 * part by id and hands the reply to load(EVEvent), which keeps the reply's part object. Every
 * getter reads that object, so one of the loads must run before any getter is called.
 */
package com.peldatec.common.data.part;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;

/**
 * A part as the client works with it, loaded from the server's part details.
 */
public class Part
{
    private EVEManager eveManager;
    /**
     * Null until a load runs; each getter dereferences it.
     */
    private com.dortevia.fbo.part.Part part;

    public Part(EVEManager eveManager)
    {
        this.eveManager = eveManager;
    }

    public void load(EVEvent event)
    {
        // Replaces whatever part was held before, so the same instance can be loaded again.
        part = (com.dortevia.fbo.part.Part) event.getObject("part");
    }

    /**
     * Loads the part of that id from the server.
     */
    public void load(int partID)
    {
        EVEvent request = eveManager.createRequest("Part", "getPart");
        request.add("part ID", partID);
        load(eveManager.sendAndWait(request));
    }

    public int getID()
    {
        return part.getID();
    }

    public String getNumber()
    {
        return part.getNum();
    }

    public String getDescription()
    {
        return part.getDescription();
    }

    public int getTypeID()
    {
        return part.getType().getId();
    }

    public int getUomID()
    {
        return part.getUomID();
    }

    public int getDefaultBOMID()
    {
        return part.getDefaultBOMID();
    }

    public boolean isConfigurable()
    {
        return part.isConfigurable();
    }

    public boolean isAlwaysManufacture()
    {
        return part.isAlwaysManufacture();
    }
}
