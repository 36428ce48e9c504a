/*
 * Holds one work order line built from a part. The constructor stores the part's description and
 * unit in the line's own fields, so setUOM changes the line's unit without touching the part. The
 * quantity used starts as the quantity to fulfill and moves away from it only through setQtyUsed.
 * Cost starts at zero money and tracking at a new Tracking, so neither is null on a new line.
 */
package com.dortevia.fbo.wo;

import com.dortevia.fbo.Location;
import com.dortevia.fbo.UOM;
import com.dortevia.fbo.part.Part;
import com.dortevia.fbo.tracking.Tracking;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;

import java.io.Serializable;

/**
 * One line of a work order: a part it makes or uses, how many, its cost, where it goes and its
 * tracking.
 */
public class WOItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private Part part;
    private String description;
    private UOM uom;
    private Quantity qtyToFulfill;
    private Quantity qtyUsed;
    private Money cost = Money.moneyZero;
    private Location destLocation;
    private Tracking tracking = new Tracking();

    public WOItem(int id, Part part, Quantity qtyToFulfill)
    {
        this.id = id;
        this.part = part;
        // The part must not be null, because its description and unit are read here; MOItem, by
        // contrast, allows a line without a part.
        description = part.getDescription();
        uom = part.getUOM();
        this.qtyToFulfill = qtyToFulfill;
        // Both fields refer to the same Quantity until setQtyUsed replaces one of them.
        qtyUsed = qtyToFulfill;
    }

    public int getID()
    {
        return id;
    }

    public Part getPart()
    {
        return part;
    }

    public String getDescription()
    {
        return description;
    }

    public UOM getUOM()
    {
        return uom;
    }

    public void setUOM(UOM uom)
    {
        this.uom = uom;
    }

    public Quantity getQtyToFulfill()
    {
        return qtyToFulfill;
    }

    public Quantity getQtyUsed()
    {
        return qtyUsed;
    }

    public void setQtyUsed(Quantity qtyUsed)
    {
        this.qtyUsed = qtyUsed;
    }

    /**
     * The total cost of the quantity used.
     */
    public Money getCost()
    {
        return cost;
    }

    public void setCost(Money cost)
    {
        this.cost = cost;
    }

    public Location getDestLocation()
    {
        return destLocation;
    }

    public void setDestLocation(Location destLocation)
    {
        this.destLocation = destLocation;
    }

    public Tracking getTracking()
    {
        return tracking;
    }

    public void setTracking(Tracking tracking)
    {
        this.tracking = tracking;
    }
}
