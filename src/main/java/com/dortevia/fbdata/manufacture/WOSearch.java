/*
 * Holds one row of a work-order search, with all five values set once by the constructor. There
 * are no setters.
 */
package com.dortevia.fbdata.manufacture;

import java.io.Serializable;
import java.util.Date;

/**
 * A work order as a search lists it: its number, status, what it builds and when it started.
 */
public class WOSearch implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String woNum;
    /**
     * Plain text, as the search returned it, not a constant.
     */
    private String status;
    private String description;
    private Date dateStarted;

    public WOSearch(int id, String woNum, String status, String description, Date dateStarted)
    {
        this.id = id;
        this.woNum = woNum;
        this.status = status;
        this.description = description;
        this.dateStarted = dateStarted;
    }

    public int getId()
    {
        return id;
    }

    public String getWONum()
    {
        return woNum;
    }

    public String getStatus()
    {
        return status;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * Returns the stored Date object itself, and Date is mutable, so changing the returned value
     * changes this row.
     */
    public Date getDateStarted()
    {
        return dateStarted;
    }
}
