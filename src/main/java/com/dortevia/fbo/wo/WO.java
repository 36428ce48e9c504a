/*
 * Holds a work order. Its id, number, ordered quantity, location group and start date come from
 * the constructor, and only the start date can be changed afterwards. The finished date has no
 * setter, so it stays null here. The assigned users and the items live in lists that the getters
 * hand out directly, so callers fill them in place. getConsumeItems builds a new list on each
 * call.
 */
package com.dortevia.fbo.wo;

import com.dortevia.fbo.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * A work order: the building of a number of one bill of materials, with the finished good it
 * makes and the items it uses up.
 */
public class WO implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String num;
    private int qtyOrdered;
    private int locationGroupID;
    private Date dateStarted;
    private Date dateFinished;
    private ArrayList<User> assignedUsers = new ArrayList<>();
    private ArrayList<WOItem> items = new ArrayList<>();

    public WO(int id, String num, int qtyOrdered, int locationGroupID, Date dateStarted)
    {
        this.id = id;
        this.num = num;
        this.qtyOrdered = qtyOrdered;
        this.locationGroupID = locationGroupID;
        this.dateStarted = dateStarted;
    }

    public int getID()
    {
        return id;
    }

    public String getNum()
    {
        return num;
    }

    public int getQtyOrdered()
    {
        return qtyOrdered;
    }

    public int getLocationGroupID()
    {
        return locationGroupID;
    }

    public Date getDateStarted()
    {
        return dateStarted;
    }

    public void setDateStarted(Date dateStarted)
    {
        this.dateStarted = dateStarted;
    }

    public Date getDateFinished()
    {
        return dateFinished;
    }

    public ArrayList<User> getAssignedUsers()
    {
        return assignedUsers;
    }

    /**
     * The finished good first, then the items it uses up.
     */
    public ArrayList<WOItem> getItems()
    {
        return items;
    }

    public ArrayList<ConsumeItem> getConsumeItems()
    {
        ArrayList<ConsumeItem> consumeItems = new ArrayList<>();
        for(WOItem item : items)
        {
            // Keeps the items' order and skips entries that are not ConsumeItems: for items [X, A,
            // B], where only A and B are ConsumeItems, the result is [A, B].
            if(item instanceof ConsumeItem)
                consumeItems.add((ConsumeItem) item);
        }
        return consumeItems;
    }
}
