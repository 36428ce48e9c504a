/*
 * Implements UOM as a plain bean: each method reads or writes one field directly, with no checks
 * or conversions. Until the setters run, the ints are 0, the booleans false and the strings null.
 * readOnly and type are stored but have no getters here, so only their setters touch them.
 */
package com.dortevia.fbdata.misc;

import java.io.Serializable;

public class UOMImpl implements UOM, Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String code;
    private String description;
    private boolean activeFlag;
    private boolean integral;
    /**
     * Written by setReadOnly, but no method of this class reads it.
     */
    private boolean readOnly;
    /**
     * Kept as text next to typeID; the two are set separately and neither is derived from the
     * other.
     */
    private String type;
    private int typeID;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public boolean isActiveFlag()
    {
        return activeFlag;
    }

    public void setActiveFlag(boolean activeFlag)
    {
        this.activeFlag = activeFlag;
    }

    public boolean isIntegral()
    {
        return integral;
    }

    public void setIntegral(boolean integral)
    {
        this.integral = integral;
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public int getTypeID()
    {
        return typeID;
    }

    public void setTypeID(int typeID)
    {
        this.typeID = typeID;
    }
}
