package com.peldatec.common.data.soitem;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.tables.part.PartRecord;
import com.peldatec.common.tables.product.ProductRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.UOM;
import com.dortevia.fbo.wo.MOItem;
import com.dortevia.sdk.UOMUtil;
import com.dortevia.sdk.constants.SOItemStatusConst;
import com.dortevia.sdk.constants.SOItemTypeConst;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * One line of a sales order: a quantity of a product at its price, or a miscellaneous, subtotal,
 * discount or tax line; a line made to order carries the lines of its manufacture order.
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
    private Money adjustAmount = Money.moneyZero;
    private int typeID = SOItemTypeConst.SALE.getId();
    private RecordCore product;
    private RecordCore part;
    private int discountID;
    private int taxRateID;
    private String note;
    private int qbClassID = -1;
    private Date dateScheduledFulfillment = new Date();
    private ArrayList<MOItem> moItems;
    private SOItemStatusConst status = SOItemStatusConst.ENTERED;
    private Quantity qtyFulfilled;
    private Date dateLastFulfillment;
    private Quantity adjustPercentage = Quantity.quantityZero;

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
     * The same as getLineItem.
     */
    public int getSOLineItem()
    {
        return lineItem;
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
        product = (RecordCore) response.getObject("Product");
        part = (RecordCore) response.getObject("Part");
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

    public void setUnitPrice(Money unitPrice)
    {
        this.unitPrice = unitPrice;
    }

    /**
     * What is added to the unit price, such as a kit's options left out; zero unless set.
     */
    public Money getAdjustAmount()
    {
        return adjustAmount;
    }

    public void setAdjustAmount(Money adjustAmount)
    {
        this.adjustAmount = adjustAmount;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public int getUOMID()
    {
        return uom == null ? 0 : uom.getUOMID();
    }

    /**
     * Counts the line in the unit of that id.
     */
    public void setUOMID(int uomID)
    {
        uom = UOMUtil.getUOM(uomID, eveManager);
    }

    /**
     * The quantity still to be fulfilled: all of it on a new line.
     */
    public Quantity getQtyToFulfill()
    {
        return quantity;
    }

    public int getTypeID()
    {
        return typeID;
    }

    public void setTypeID(int typeID)
    {
        this.typeID = typeID;
    }

    public SOItemTypeConst getType()
    {
        return SOItemTypeConst.getConstant(typeID);
    }

    /**
     * Null for a line without a product.
     */
    public ProductRecord getProductRecord()
    {
        return product == null ? null : new ProductRecord(product);
    }

    /**
     * Null for a line without a part.
     */
    public PartRecord getPartRecord()
    {
        return part == null ? null : new PartRecord(part);
    }

    /**
     * Makes this a line of the discount of that id.
     */
    public void setDiscount(int discountID)
    {
        this.discountID = discountID;
    }

    /**
     * Makes this a line of the tax rate of that id.
     */
    public void setTaxRate(int taxRateID)
    {
        this.taxRateID = taxRateID;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    /**
     * The line's accounting class; -1 for the default.
     */
    public int getQbClassID()
    {
        return qbClassID;
    }

    public Date getDateScheduledFulfillment()
    {
        return dateScheduledFulfillment;
    }

    /**
     * The lines of the manufacture order that makes this line; null when none is made.
     */
    public ArrayList<MOItem> getMoItems()
    {
        return moItems;
    }

    public void setMoItems(ArrayList<MOItem> moItems)
    {
        this.moItems = moItems;
    }

    public SOItemStatusConst getStatus()
    {
        return status;
    }

    public void setStatus(SOItemStatusConst status)
    {
        this.status = status;
    }

    public void setQtyFulfilled(Quantity qtyFulfilled)
    {
        this.qtyFulfilled = qtyFulfilled;
    }

    public void setDateLastFulfillment(Date dateLastFulfillment)
    {
        this.dateLastFulfillment = dateLastFulfillment;
    }

    /**
     * The percentage of a percentage tax or discount line; zero for a line of an amount.
     */
    public Quantity getAdjustPercentage()
    {
        return adjustPercentage;
    }

    /**
     * Whether the line is fulfilled on the order itself, without a pick: it has a quantity to
     * fulfill.
     */
    public boolean isFulfillableFromSO()
    {
        return getQtyToFulfill() != null && getQtyToFulfill().greaterThan(0);
    }
}
