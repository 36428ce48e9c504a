/*
 * Serializable value holding an accounting-system account's id, name and type constant. The fields
 * are set once in the constructor and only read afterwards, since there are no setters.
 */
package com.peldatec.common.data.accounting;

import com.dortevia.sdk.constants.ASAccountTypeConst;

import java.io.Serializable;

/**
 * An account of the accounting system.
 */
public class ASAccount implements Serializable
{
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private ASAccountTypeConst type;

    public ASAccount(int id, String name, ASAccountTypeConst type)
    {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public ASAccountTypeConst getType()
    {
        return type;
    }
}
