/*
 * Carries the pick of one order. The constructor fixes its id, order and status, the status can
 * change afterwards, and its items live in a list that starts empty.
 */
package com.dortevia.fbo.picking;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The pick of an order: its items and its status (30 started, 40 finished).
 */
public class Pick implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int pickID;
    private int orderID;
    private int statusID;
    /**
     * Starts as an empty list, so getItemsList never returns null unless setItemsList is given
     * null. setItemsList keeps the list it gets, not a copy.
     */
    private ArrayList<PickItem> itemsList = new ArrayList<>();

    public Pick(int pickID, int orderID, int statusID)
    {
        this.pickID = pickID;
        this.orderID = orderID;
        this.statusID = statusID;
    }

    public int getPickID()
    {
        return pickID;
    }

    /**
     * The number the pick is known by: its ID.
     */
    public int getPickNum()
    {
        return pickID;
    }

    public int getOrderID()
    {
        return orderID;
    }

    public int getStatusID()
    {
        return statusID;
    }

    public void setStatusID(int statusID)
    {
        this.statusID = statusID;
    }

    public ArrayList<PickItem> getItemsList()
    {
        return itemsList;
    }

    public void setItemsList(ArrayList<PickItem> itemsList)
    {
        this.itemsList = itemsList;
    }
}
