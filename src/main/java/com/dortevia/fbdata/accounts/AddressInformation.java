package com.dortevia.fbdata.accounts;

import java.io.Serializable;

/**
 * A contact kept on an address; the default one is the address's contact.
 */
public class AddressInformation implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;
    private boolean defaultFlag;

    public AddressInformation(String name, boolean defaultFlag)
    {
        this.name = name;
        this.defaultFlag = defaultFlag;
    }

    public String getName()
    {
        return name;
    }

    public boolean isDefaultFlag()
    {
        return defaultFlag;
    }
}
