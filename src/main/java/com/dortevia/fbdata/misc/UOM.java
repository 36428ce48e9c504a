/*
 * Reads and writes a unit of measure through getter and setter pairs; readOnly and type have
 * setters only, so callers can set them through this interface but cannot read them back.
 */
package com.dortevia.fbdata.misc;

/**
 * A unit of measure as the lists and filters read it.
 */
public interface UOM
{
    int getId();
    void setId(int id);

    String getName();
    void setName(String name);

    String getCode();
    void setCode(String code);

    String getDescription();
    void setDescription(String description);

    boolean isActiveFlag();
    void setActiveFlag(boolean activeFlag);

    boolean isIntegral();
    void setIntegral(boolean integral);

    void setReadOnly(boolean readOnly);

    void setType(String type);

    int getTypeID();
    void setTypeID(int typeID);
}
