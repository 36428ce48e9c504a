package com.dortevia.fbo;

import java.io.Serializable;

/**
 * The business object of a unit of measure, over its data.
 */
public class UOM implements Serializable
{
    private static final long serialVersionUID = 1L;

    private com.dortevia.fbdata.misc.UOM data;

    public UOM(com.dortevia.fbdata.misc.UOM data)
    {
        this.data = data;
    }

    public int getId()
    {
        return data.getId();
    }

    public int getUOMID()
    {
        return data.getId();
    }

    /**
     * The unit's abbreviation, such as "ea".
     */
    public String getCode()
    {
        return data.getCode();
    }

    public boolean isIntegral()
    {
        return data.isIntegral();
    }

    /**
     * The unit's abbreviation, as a table shows it.
     */
    public String toString()
    {
        return data.getCode();
    }
}
