package com.dortevia.fbo;

import java.io.Serializable;

/**
 * A rule that sets the prices of its products; the server works out the prices it gives.
 */
public class PricingRule implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;

    public PricingRule(int id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public String toString()
    {
        return name;
    }
}
