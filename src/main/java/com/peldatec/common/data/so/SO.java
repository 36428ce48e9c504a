package com.peldatec.common.data.so;

import com.peldatec.client.MemoPanel;
import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;
import com.dortevia.fbdata.accounts.Address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * A sales order being made: its customer, addresses, location group and items. It travels to the
 * server whole when saved.
 */
public class SO implements Serializable
{
    private static final long serialVersionUID = 1L;

    private transient EVEManager eveManager;
    private int id;
    private String num;
    private int customerID;
    private int salesmanID;
    private int locationGroupID;
    private int qbClassID;
    private int paymentTermsID;
    private int status;
    private Date dateFirstShip;
    private Address shipTo;
    private Address billTo;
    private ArrayList<SOItem> soItems = new ArrayList<>();

    public SO(EVEManager eveManager)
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

    public String getNum()
    {
        return num;
    }

    public void setNum(String num)
    {
        this.num = num;
    }

    public int getCustomerID()
    {
        return customerID;
    }

    public void setCustomerID(int customerID)
    {
        this.customerID = customerID;
    }

    public void setSalesmanID(int salesmanID)
    {
        this.salesmanID = salesmanID;
    }

    public int getLocationGroupID()
    {
        return locationGroupID;
    }

    public void setLocationGroupID(int locationGroupID)
    {
        this.locationGroupID = locationGroupID;
    }

    public int getPaymentTermsID()
    {
        return paymentTermsID;
    }

    public void setQbClassID(int qbClassID)
    {
        this.qbClassID = qbClassID;
    }

    /**
     * 10 estimate, 20 issued, 60 fulfilled
     */
    public int getStatus()
    {
        return status;
    }

    /**
     * @param status 10 estimate, 20 issued
     */
    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setDateFirstShip(Date dateFirstShip)
    {
        this.dateFirstShip = dateFirstShip;
    }

    public void setShipTo(Address shipTo)
    {
        this.shipTo = shipTo;
    }

    public void setBillTo(Address billTo)
    {
        this.billTo = billTo;
    }

    public ArrayList<SOItem> getSoItems()
    {
        return soItems;
    }

    public int getNumItems()
    {
        return soItems.size();
    }

    /**
     * The item on the line of that number; null for none.
     */
    public SOItem getItem(int lineItem)
    {
        for(SOItem item : soItems)
        {
            if(item.getLineItem() == lineItem)
                return item;
        }
        return null;
    }

    public SOItem createSOItem()
    {
        return new SOItem(eveManager);
    }

    /**
     * Puts the item on the next line.
     */
    public void addItem(SOItem item)
    {
        item.setLineItem(soItems.size() + 1);
        soItems.add(item);
    }

    /**
     * Adds an item of the product, at its price for the order's customer.
     */
    public void addItem(int productID, Quantity quantity)
    {
        SOItem item = createSOItem();
        item.setProductID(productID, customerID);
        item.setQuantity(quantity);
        addItem(item);
    }

    /**
     * Saves the order with its items (memos and custom fields too when given); the server numbers
     * it and makes its pick.
     *
     * @param issue  whether the order is issued
     * @param reload whether the answer is the order as the server now holds it, rather than this one
     * @return the order
     * @throws Exception with the server's message when it refused
     */
    public Object save(boolean issue, MemoPanel memoPanel, ArrayList customFields, boolean reload) throws Exception
    {
        EVEvent request = eveManager.createRequest("Sales Order", "save");
        request.addObject("so", this);
        request.add("issue", issue);
        if(memoPanel != null)
            request.addObject("memos", memoPanel.getNewMemos());
        request.addObject("customFields", customFields);
        EVEvent response = eveManager.sendAndWait(request);
        if(response.getMessageType() != 102)
            throw new Exception(response.getString(KeyConst.MESSAGE));
        SO saved = (SO) response.getObject("so");
        saved.eveManager = eveManager;
        id = saved.id;
        num = saved.num;
        return reload ? saved : this;
    }

    /**
     * The order of that id as the server holds it.
     *
     * @throws Exception with the server's message when it has no such order
     */
    public static SO loadSO(int soID, Object connection, EVEManager eveManager, Object parent) throws Exception
    {
        EVEvent request = eveManager.createRequest("Sales Order", "getSO");
        request.add("soID", soID);
        EVEvent response = eveManager.sendAndWait(request);
        if(response.getMessageType() != 102)
            throw new Exception(response.getString(KeyConst.MESSAGE));
        SO so = (SO) response.getObject("so");
        so.eveManager = eveManager;
        return so;
    }
}
