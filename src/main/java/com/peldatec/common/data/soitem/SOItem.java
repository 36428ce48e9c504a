package com.peldatec.common.data.soitem;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.UOM;

import java.io.Serializable;

/**
 * One line of a sales order: a quantity of a product at its price.
 */
public class SOItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private transient EVEManager eveManager;
    private int id;
    private int lineItem;
    private int productID;
    private String productNum;
    private String description;
    private int partID;
    private UOM uom;
    private Quantity quantity;
    private Money unitPrice;

    public SOItem(EVEManager eveManager)
    {
        this.eveManager = eveManager;
    }

    public int getID()
    {
        return id;
    }

    public void setID(int id)
    {
        this.id = id;
    }

    public int getLineItem()
    {
        return lineItem;
    }

    public void setLineItem(int lineItem)
    {
        this.lineItem = lineItem;
    }

    /**
     * Makes this an item of the product, at its price for the customer.
     */
    public void setProductID(int productID, int customerID)
    {
        EVEvent request = eveManager.createRequest("Product", "getProductDetails");
        request.add("ID", productID);
        request.add("customer ID", customerID);
        EVEvent response = eveManager.sendAndWait(request);
        this.productID = productID;
        if(response.getMessageType() != 102)
            return;
        productNum = response.getString("num");
        description = response.getString("description");
        partID = response.getInt("partID");
        uom = (UOM) response.getObject("uom");
        unitPrice = (Money) response.getObject("price");
    }

    /**
     * Makes this an item of the product as it is already known: its number, description, part,
     * unit and price.
     */
    public void setProduct(int productID, String productNum, String description, int partID, UOM uom, Money unitPrice)
    {
        this.productID = productID;
        this.productNum = productNum;
        this.description = description;
        this.partID = partID;
        this.uom = uom;
        this.unitPrice = unitPrice;
    }

    public int getProductID()
    {
        return productID;
    }

    public String getProductNum()
    {
        return productNum;
    }

    public int getPartID()
    {
        return partID;
    }

    public UOM getUOM()
    {
        return uom;
    }

    public Quantity getQuantity()
    {
        return quantity;
    }

    public void setQuantity(Quantity quantity)
    {
        this.quantity = quantity;
    }

    public Money getUnitPrice()
    {
        return unitPrice;
    }
}
