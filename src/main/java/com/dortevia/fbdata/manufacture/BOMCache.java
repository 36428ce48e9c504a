package com.dortevia.fbdata.manufacture;

import com.dortevia.fbo.wo.BOM;
import com.dortevia.fbo.wo.BOMItem;
import com.dortevia.fbo.wo.BOMItemGroup;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A bill of materials as the client caches it: with its items and option groups.
 */
public class BOMCache implements Serializable
{
    private static final long serialVersionUID = 1L;

    private BOM bom;
    private ArrayList<BOMItem> items;
    private ArrayList<BOMItemGroup> groups;
    private int autoCreateTypeID;

    public BOMCache(BOM bom, ArrayList<BOMItem> items, ArrayList<BOMItemGroup> groups)
    {
        this.bom = bom;
        this.items = items;
        this.groups = groups;
    }

    public int getId()
    {
        return bom.getID();
    }

    public BOM getBOM()
    {
        return bom;
    }

    public ArrayList<BOMItem> getItems()
    {
        return items;
    }

    /**
     * The option groups; none for a bill that is not configurable.
     */
    public ArrayList<BOMItemGroup> getGroups()
    {
        return groups;
    }

    /**
     * When a sale of the finished good makes its manufacture order (BOMAutoCreateTypeConst); 0 when
     * the user chooses.
     */
    public int getAutoCreateTypeID()
    {
        return autoCreateTypeID;
    }

    public void setAutoCreateTypeID(int autoCreateTypeID)
    {
        this.autoCreateTypeID = autoCreateTypeID;
    }
}
