package com.dortevia.fbo;

import java.io.Serializable;

/**
 * A tag: a numbered lot of one part at one location. Tags are equal when their ids are.
 */
public class Tag implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int tagID;
    private int num;

    public int getTagID()
    {
        return tagID;
    }

    public void setTagID(int tagID)
    {
        this.tagID = tagID;
    }

    public int getNum()
    {
        return num;
    }

    public void setNum(int num)
    {
        this.num = num;
    }

    public boolean equals(Object obj)
    {
        return obj instanceof Tag && ((Tag) obj).tagID == tagID;
    }

    public int hashCode()
    {
        return tagID;
    }
}
