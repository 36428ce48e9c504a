package com.dortevia.fbo.wo;

import com.dortevia.sdk.constants.wo.BOMItemTypeConst;
import com.peldatec.util.Quantity;

import java.io.Serializable;

/**
 * One line of a bill of materials: a quantity of a part for one build, of its type, perhaps one
 * option of a group.
 */
public class BOMItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private BOMItemTypeConst type;
    private int partID;
    private String partNum;
    private String description;
    private Quantity quantity;
    private int groupID;
    private boolean groupDefault;

    public BOMItem(int id, BOMItemTypeConst type, int partID, String partNum, String description, Quantity quantity, int groupID, boolean groupDefault)
    {
        this.id = id;
        this.type = type;
        this.partID = partID;
        this.partNum = partNum;
        this.description = description;
        this.quantity = quantity;
        this.groupID = groupID;
        this.groupDefault = groupDefault;
    }

    public int getID()
    {
        return id;
    }

    public BOMItemTypeConst getType()
    {
        return type;
    }

    public int getPartID()
    {
        return partID;
    }

    public String getPartNum()
    {
        return partNum;
    }

    public String getDescription()
    {
        return description;
    }

    public Quantity getQuantity()
    {
        return quantity;
    }

    /**
     * The option group the item is one choice of; 0 for an item that is always used.
     */
    public int getGroupID()
    {
        return groupID;
    }

    public boolean isGroupDefault()
    {
        return groupDefault;
    }
}
