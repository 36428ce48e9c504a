package com.dortevia.fbo.picking;

import com.dortevia.fbo.Tag;
import com.dortevia.fbo.UOM;
import com.dortevia.fbo.part.Part;
import com.dortevia.fbo.tracking.Tracking;
import com.peldatec.util.Quantity;

import java.io.Serializable;

/**
 * One line of a pick: a quantity of a part for one order item, from a tag.
 */
public class PickItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int pickItemID;
    private int orderItemID;
    private Part part;
    private Quantity qty;
    private UOM uom;
    private Tag tag;
    private Tracking tracking;

    public PickItem(int pickItemID, int orderItemID, Part part)
    {
        this.pickItemID = pickItemID;
        this.orderItemID = orderItemID;
        this.part = part;
    }

    public int getPickItemID()
    {
        return pickItemID;
    }

    public int getOrderItemID()
    {
        return orderItemID;
    }

    public Part getPart()
    {
        return part;
    }

    public Quantity getQty()
    {
        return qty;
    }

    public void setQty(Quantity qty)
    {
        this.qty = qty;
    }

    public UOM getUOM()
    {
        return uom;
    }

    public void setUOM(UOM uom)
    {
        this.uom = uom;
    }

    public Tag getTag()
    {
        return tag;
    }

    public void setTag(Tag tag)
    {
        this.tag = tag;
    }

    public Tracking getTracking()
    {
        return tracking;
    }

    public void setTracking(Tracking tracking)
    {
        this.tracking = tracking;
    }

    /**
     * What the item is, as XML: its id, its order item and its part. FBObjectFactory makes a new
     * item of the same from it.
     */
    public String getXml()
    {
        return "<PickItem><ID>" + pickItemID + "</ID><OrderItemID>" + orderItemID + "</OrderItemID><PartID>" + part.getID()
               + "</PartID><PartNum>" + part.getNum().replace("&", "&amp;").replace("<", "&lt;") + "</PartNum></PickItem>";
    }
}
