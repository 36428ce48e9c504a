package com.dortevia.fbo.wo;

import java.io.Serializable;

/**
 * An option group of a configurable bill of materials: one of its items is chosen.
 */
public class BOMItemGroup implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String prompt;

    public BOMItemGroup(int id, String name, String prompt)
    {
        this.id = id;
        this.name = name;
        this.prompt = prompt;
    }

    public int getID()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getPrompt()
    {
        return prompt;
    }
}
