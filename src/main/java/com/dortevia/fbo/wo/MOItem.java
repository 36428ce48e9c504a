package com.dortevia.fbo.wo;

import com.dortevia.sdk.constants.wo.BOMItemTypeConst;
import com.peldatec.util.Quantity;

import java.io.Serializable;

/**
 * One line of a manufacture order: a quantity of a part it makes, uses or repairs, under the line
 * it belongs to.
 */
public class MOItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private int parentItemID;
    private int bomItemID;
    private BOMItemTypeConst type;
    private int partID;
    private String partNum;
    private String description;
    private Quantity qtyToFulfill;

    public int getID()
    {
        return id;
    }

    public void setID(int id)
    {
        this.id = id;
    }

    public int getParentItemID()
    {
        return parentItemID;
    }

    public void setParentItemID(int parentItemID)
    {
        this.parentItemID = parentItemID;
    }

    public int getBomItemID()
    {
        return bomItemID;
    }

    public void setBomItemID(int bomItemID)
    {
        this.bomItemID = bomItemID;
    }

    public BOMItemTypeConst getType()
    {
        return type;
    }

    public void setType(BOMItemTypeConst type)
    {
        this.type = type;
    }

    public int getPartID()
    {
        return partID;
    }

    public String getPartNum()
    {
        return partNum;
    }

    public void setPart(int partID, String partNum)
    {
        this.partID = partID;
        this.partNum = partNum;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Quantity getQtyToFulfill()
    {
        return qtyToFulfill;
    }

    public void setQtyToFulfill(Quantity qtyToFulfill)
    {
        this.qtyToFulfill = qtyToFulfill;
    }
}
