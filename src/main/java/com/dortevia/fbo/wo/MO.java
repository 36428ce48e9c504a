/*
 * Holds a manufacture order. The bill id, class id and scheduled date come from the constructor,
 * while the id and number are filled in later through setters and stay 0 and null until then.
 */
package com.dortevia.fbo.wo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * A manufacture order: what is to be built from a bill of materials, and when.
 */
public class MO implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String num;
    private int bomID;
    private int qbClassID;
    private Date dateScheduled;
    private ArrayList<MOItem> items = new ArrayList<>();

    public MO(int bomID, int qbClassID, Date dateScheduled)
    {
        this.bomID = bomID;
        this.qbClassID = qbClassID;
        this.dateScheduled = dateScheduled;
    }

    public int getID()
    {
        return id;
    }

    public void setID(int id)
    {
        this.id = id;
    }

    public String getNum()
    {
        return num;
    }

    public void setNum(String num)
    {
        this.num = num;
    }

    public int getBomID()
    {
        return bomID;
    }

    public Date getDateScheduled()
    {
        return dateScheduled;
    }

    /**
     * Returns the order's own list rather than a copy, so lines added to it become part of the
     * order.
     */
    public ArrayList<MOItem> getItems()
    {
        return items;
    }
}
