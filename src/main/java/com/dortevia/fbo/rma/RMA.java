/*
 * Holds one return merchandise authorization as a serializable bean filled through its setters:
 * the customer and location group it belongs to, its number, the dates it was created and expires,
 * its status and the returned items. Every field except the item list starts at 0 or null.
 */
package com.dortevia.fbo.rma;

import com.dortevia.sdk.constants.RMAStatusConst;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * A return merchandise authorization: the customer may send back its items. An id of 0 means it
 * is not saved yet.
 */
public class RMA implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private int customerID;
    private String number;
    /**
     * Holds the location group by its name as a string, not as a LocationGroup object.
     */
    private String locationGroup;
    private Date dateCreated;
    private Date dateExpires;
    private RMAStatusConst status;
    /**
     * Has no setter: items are added to and removed from the list that getItems returns, which is
     * this object's own list.
     */
    private ArrayList<RMAItem> items = new ArrayList<>();

    public int getID()
    {
        return id;
    }

    public void setID(int id)
    {
        this.id = id;
    }

    public int getCustomerID()
    {
        return customerID;
    }

    public void setCustomerID(int customerID)
    {
        this.customerID = customerID;
    }

    public String getNumber()
    {
        return number;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    public void setLocationGroup(String locationGroup)
    {
        this.locationGroup = locationGroup;
    }

    public Date getDateCreated()
    {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated)
    {
        this.dateCreated = dateCreated;
    }

    public void setDateExpires(Date dateExpires)
    {
        this.dateExpires = dateExpires;
    }

    public RMAStatusConst getStatus()
    {
        return status;
    }

    public void setStatus(RMAStatusConst status)
    {
        this.status = status;
    }

    public ArrayList<RMAItem> getItems()
    {
        return items;
    }
}
