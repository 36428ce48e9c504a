package com.dortevia.fbo.tracking;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One serialized unit: its serial numbers, one for each serial tracking of its part.
 */
public class SerialBox implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int serialID;
    private ArrayList<SerialNum> serialList = new ArrayList<>();

    public int getSerialID()
    {
        return serialID;
    }

    public void setSerialID(int serialID)
    {
        this.serialID = serialID;
    }

    public ArrayList<SerialNum> getSerialList()
    {
        return serialList;
    }

    public void addSerialNum(SerialNum serialNum)
    {
        serialList.add(serialNum);
    }
}
