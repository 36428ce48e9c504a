/*
 * Holds one proposed build line: the bill it uses, the part, its location group and two
 * quantities. Every value is fixed by the constructor except qty, which setQty can replace, so the
 * needed quantity can be changed while the rest of the line stays as the server sent it.
 */
package com.dortevia.fbdata.manufacture;

import com.peldatec.util.Quantity;

import java.io.Serializable;

/**
 * A part the server proposes to build: its bill of materials, how many are needed and how many
 * one build makes.
 */
public class AutoMOTable implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int bomID;
    private String bomNum;
    private String partNum;
    private String description;
    private String locationGroup;
    /**
     * The only field with a setter; it starts as the quantity passed to the constructor.
     */
    private Quantity qty;
    private Quantity qtyPerBOM;

    public AutoMOTable(int bomID, String bomNum, String partNum, String description, String locationGroup, Quantity qty, Quantity qtyPerBOM)
    {
        this.bomID = bomID;
        this.bomNum = bomNum;
        this.partNum = partNum;
        this.description = description;
        this.locationGroup = locationGroup;
        this.qty = qty;
        this.qtyPerBOM = qtyPerBOM;
    }

    public int getBomID()
    {
        return bomID;
    }

    public String getBomNum()
    {
        return bomNum;
    }

    public String getPartNum()
    {
        return partNum;
    }

    public String getDescription()
    {
        return description;
    }

    public String getLocationGroup()
    {
        return locationGroup;
    }

    public Quantity getQty()
    {
        return qty;
    }

    /**
     * Stores the given Quantity object itself, replacing the reference rather than changing the
     * old quantity.
     */
    public void setQty(Quantity qty)
    {
        this.qty = qty;
    }

    public Quantity getQtyPerBOM()
    {
        return qtyPerBOM;
    }
}
