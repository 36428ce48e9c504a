/*
 * Holds one line of a manufacture order as fields filled one by one through setters; there is no
 * constructor with arguments, so every field starts at 0, false or null. A line is tied to the
 * line above it and to the bill-of-materials line it came from only by id. Its part-derived
 * accessors read through the part on each call instead of storing the values.
 */
package com.dortevia.fbo.wo;

import com.dortevia.fbo.UOM;
import com.dortevia.fbo.part.Part;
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
    /**
     * Id of the line this one sits under; 0 until set.
     */
    private int parentItemID;
    private int bomItemID;
    private BOMItemTypeConst type;
    private Part part;
    private String description;
    private String instructionNote;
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
        // Gives 0 for a line with no part, as getPartNum gives null, so callers need no null check
        // of their own.
        return part == null ? 0 : part.getID();
    }

    public String getPartNum()
    {
        return part == null ? null : part.getNum();
    }

    /**
     * The unit of the line's part.
     */
    public UOM getUOM()
    {
        // Read from the part on each call; null when the line has no part.
        return part == null ? null : part.getUOM();
    }

    public boolean isFinishedGood()
    {
        // A line whose type was never set gives false.
        return type == BOMItemTypeConst.FINISHED_GOOD;
    }

    public void setInstructionNote(String instructionNote)
    {
        this.instructionNote = instructionNote;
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
