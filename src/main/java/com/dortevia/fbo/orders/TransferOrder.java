package com.dortevia.fbo.orders;

import com.dortevia.fbo.LocationGroup;
import com.dortevia.fbo.Tag;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A transfer order: parts to move from one location group to another. Its type is 10 ship, 20
 * move or 30 putaway; a putaway order also names the location its parts are taken from.
 */
public class TransferOrder implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String num;
    private int typeID;
    private boolean owner;
    private LocationGroup shipFromLG;
    private LocationGroup shipToLG;
    private Tag mainLocationTag;
    private ArrayList<TransferOrderItem> itemsList;

    /**
     * Given by the server when the order is saved; null before.
     */
    public String getNum()
    {
        return num;
    }

    public void setNum(String num)
    {
        this.num = num;
    }

    public void setTypeID(int typeID)
    {
        this.typeID = typeID;
    }

    /**
     * True when the From location group owns the order, false when the To group does.
     */
    public void setOwner(boolean owner)
    {
        this.owner = owner;
    }

    public LocationGroup getShipFromLG()
    {
        return shipFromLG;
    }

    public void setShipFromLG(LocationGroup shipFromLG)
    {
        this.shipFromLG = shipFromLG;
    }

    public LocationGroup getShipToLG()
    {
        return shipToLG;
    }

    public void setShipToLG(LocationGroup shipToLG)
    {
        this.shipToLG = shipToLG;
    }

    public Tag getMainLocationTag()
    {
        return mainLocationTag;
    }

    public void setMainLocaitonTag(Tag mainLocationTag)
    {
        this.mainLocationTag = mainLocationTag;
    }

    public ArrayList<TransferOrderItem> getItemsList()
    {
        return itemsList;
    }

    public void setItemsList(ArrayList<TransferOrderItem> itemsList)
    {
        this.itemsList = itemsList;
    }
}
