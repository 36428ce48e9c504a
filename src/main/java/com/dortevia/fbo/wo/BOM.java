/*
 * Holds a bill of materials' id, number and description, fixed by the constructor: the class has
 * no setters, so a changed bill needs a new instance.
 */
package com.dortevia.fbo.wo;

import java.io.Serializable;

/**
 * A bill of materials: what is made, and from what.
 */
public class BOM implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String num;
    private String description;

    public BOM(int id, String num, String description)
    {
        this.id = id;
        this.num = num;
        this.description = description;
    }

    public int getID()
    {
        return id;
    }

    public String getNum()
    {
        return num;
    }

    public String getDescription()
    {
        return description;
    }
}
