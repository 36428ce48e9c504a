package com.dortevia.fbo.wo;

import com.dortevia.fbo.UOM;
import com.dortevia.fbo.part.Part;
import com.dortevia.sdk.constants.wo.BOMItemTypeConst;
import com.peldatec.util.Quantity;

import java.io.Serializable;

/**
 * One line of a bill of materials: a quantity of a part for one build, of its type; a raw good
 * may take a variable quantity, or be one option of a group.
 */
public class BOMItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private BOMItemTypeConst type;
    private Part part;
    private String description;
    private String instructionNote;
    private Quantity qty;
    private UOM uom;
    private int groupID;
    private boolean groupDefault;
    private boolean variableQty;
    private Quantity qtyMin;
    private Quantity qtyMax;

    public int getID()
    {
        return id;
    }

    public void setID(int id)
    {
        this.id = id;
    }

    public BOMItemTypeConst getType()
    {
        return type;
    }

    public void setType(BOMItemTypeConst type)
    {
        this.type = type;
    }

    /**
     * Null for a line without a part.
     */
    public Part getPart()
    {
        return part;
    }

    public void setPart(Part part)
    {
        this.part = part;
    }

    public int getPartID()
    {
        return part == null ? 0 : part.getID();
    }

    public String getPartNum()
    {
        return part == null ? null : part.getNum();
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setInstructionNote(String instructionNote)
    {
        this.instructionNote = instructionNote;
    }

    public Quantity getQty()
    {
        return qty;
    }

    public void setQty(Quantity qty)
    {
        this.qty = qty;
    }

    public void setUOM(UOM uom)
    {
        this.uom = uom;
    }

    /**
     * The option group the item is one choice of; 0 for an item that is always used.
     */
    public int getGroupID()
    {
        return groupID;
    }

    public void setGroupID(int groupID)
    {
        this.groupID = groupID;
    }

    public boolean isGroupDefault()
    {
        return groupDefault;
    }

    public void setGroupDefault(boolean groupDefault)
    {
        this.groupDefault = groupDefault;
    }

    /**
     * Whether the quantity may be set, between the minimum and maximum, on each order.
     */
    public void setVariableQty(boolean variableQty)
    {
        this.variableQty = variableQty;
    }

    public void setQtyMin(Quantity qtyMin)
    {
        this.qtyMin = qtyMin;
    }

    public void setQtyMax(Quantity qtyMax)
    {
        this.qtyMax = qtyMax;
    }
}
