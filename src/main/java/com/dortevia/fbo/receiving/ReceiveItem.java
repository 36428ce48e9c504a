package com.dortevia.fbo.receiving;

import com.dortevia.sdk.constants.PartTypeConst;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;

import java.io.Serializable;

/**
 * A received quantity of an order item, or of a part received without one, with its cost on the
 * order, the cost the vendor billed and the landed cost: the billed cost with its share of the
 * receipt's freight and other landable costs. An id of 0 means it is not saved yet.
 */
public class ReceiveItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private int receiptID;
    private int orderType;
    private int partID;
    private String itemNum;
    private String description;
    private PartTypeConst partType;
    private Quantity qty;
    private Money originalUnitCost;
    private Money billedUnitCost;
    private Money landedTotalCost;

    /**
     * The billed cost starts at the unit cost, and the landed cost at the billed total.
     */
    public ReceiveItem(int receiptID, int orderType, int partID, String itemNum, String description, PartTypeConst partType, Quantity qty, Money unitCost)
    {
        this.receiptID = receiptID;
        this.orderType = orderType;
        this.partID = partID;
        this.itemNum = itemNum;
        this.description = description;
        this.partType = partType;
        this.qty = qty;
        originalUnitCost = unitCost;
        billedUnitCost = unitCost;
        landedTotalCost = getBilledTotalCost();
    }

    public int getID()
    {
        return id;
    }

    public void setID(int id)
    {
        this.id = id;
    }

    public int getReceiptID()
    {
        return receiptID;
    }

    /**
     * 10 purchase order, 20 sales order, 40 transfer order
     */
    public int getOrderType()
    {
        return orderType;
    }

    public int getPartID()
    {
        return partID;
    }

    public String getItemNum()
    {
        return itemNum;
    }

    public String getDescription()
    {
        return description;
    }

    public PartTypeConst getPartType()
    {
        return partType;
    }

    public Quantity getQty()
    {
        return qty;
    }

    public Money getOriginalUnitCost()
    {
        return originalUnitCost;
    }

    public Money getBilledUnitCost()
    {
        return billedUnitCost;
    }

    public void setBilledUnitCost(Money billedUnitCost)
    {
        this.billedUnitCost = billedUnitCost;
    }

    public Money getBilledTotalCost()
    {
        return billedUnitCost.multiply(qty);
    }

    public Money getLandedTotalCost()
    {
        return landedTotalCost;
    }

    public void setLandedTotalCost(Money landedTotalCost)
    {
        this.landedTotalCost = landedTotalCost;
    }

    public Money getLandedUnitCost()
    {
        return landedTotalCost.divide(qty);
    }
}
