package com.peldatec.common.data.po;

import com.peldatec.client.MemoPanel;
import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.poitem.POItem;
import com.peldatec.common.exceptions.po.POItemException;
import com.peldatec.common.tables.po.PORecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.fb.util.FBException;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.dortevia.fbdata.accounts.Address;
import com.dortevia.sdk.constants.POItemStatusConst;
import com.dortevia.sdk.constants.POItemTypeConst;
import com.dortevia.sdk.constants.POStatusConst;
import com.dortevia.sdk.constants.POTypeConst;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * A purchase order being viewed or edited: its record, its items in line order, its vendor and
 * ship-to addresses. Changes stay on the client until save.
 */
public class PO
{
    private EVEManager eveManager;
    private PORecord poRecord;
    private ArrayList<POItem> poItems = new ArrayList<>();
    private ArrayList<Integer> deletedItemIDs = new ArrayList<>();
    private String vendorName;
    private Address vendorAddress = emptyAddress();
    private String vendorContact;
    private Address customerAddress = emptyAddress();
    private String customerContact;
    private ArrayList vendorCostRules = new ArrayList();
    private String orgPONumber;

    public PO(EVEManager eveManager)
    {
        this.eveManager = eveManager;
        poRecord = new PORecord();
        poRecord.setStatusID(POStatusConst.BID_REQUEST.getId());
        poRecord.setTypeID(POTypeConst.STANDARD.getId());
        poRecord.setDateCreated(new Date());
    }

    private static Address emptyAddress()
    {
        return new Address(0, "", "", "", "", "", "", "", null);
    }

    public void setEveManager(EVEManager eveManager)
    {
        this.eveManager = eveManager;
    }

    public PORecord getPoRecord()
    {
        return poRecord;
    }

    public int getID()
    {
        return poRecord.getID();
    }

    public String getNumber()
    {
        return poRecord.getNum();
    }

    public int getVendorID()
    {
        return poRecord.getVendorID();
    }

    public void setVendorID(int vendorID)
    {
        poRecord.setVendorID(vendorID);
    }

    public void setLocationGroupID(int locationGroupID)
    {
        poRecord.setLocationGroupID(locationGroupID);
    }

    public int getType()
    {
        return poRecord.getTypeID();
    }

    public String getTypeString()
    {
        return POTypeConst.getConstant(getType()).getName();
    }

    public int getStatusID()
    {
        return poRecord.getStatusID();
    }

    public int getStatus()
    {
        return getStatusID();
    }

    public String getStatusString()
    {
        return POStatusConst.getConstant(getStatusID()).getName();
    }

    public String getRevisionString()
    {
        return String.valueOf(poRecord.getRevision());
    }

    public String getVendorName()
    {
        return vendorName;
    }

    public void setVendorName(String vendorName)
    {
        this.vendorName = vendorName;
    }

    public String getBuyer()
    {
        return poRecord.getBuyer();
    }

    /**
     * Sets the class of the order and of every item.
     */
    public void setQbClassID(int qbClassID)
    {
        poRecord.setQbClassID(qbClassID);
        for(POItem item : poItems)
            item.setQbClassID(qbClassID);
    }

    /**
     * The number the order had when it was loaded; null for none.
     */
    public void setOrgPONumber(String orgPONumber)
    {
        this.orgPONumber = orgPONumber;
    }

    public Address getVendorAddress()
    {
        return vendorAddress;
    }

    public String getVendorContact()
    {
        return vendorContact;
    }

    public void setVendorAddress(Address address, String contact)
    {
        vendorAddress = address == null ? emptyAddress() : address;
        vendorContact = contact;
    }

    public Address getCustomerAddress()
    {
        return customerAddress;
    }

    public void setCustomerAddress(Address address, String contact)
    {
        customerAddress = address == null ? emptyAddress() : address;
        customerContact = contact;
    }

    public ArrayList getVendorCostRules()
    {
        return vendorCostRules;
    }

    public void setVendorCostRules(ArrayList vendorCostRules)
    {
        this.vendorCostRules = vendorCostRules;
    }

    public Collection<POItem> getPoItems()
    {
        return poItems;
    }

    public int getPoItemCount()
    {
        return poItems.size();
    }

    public int getNumItems()
    {
        return getPoItemCount();
    }

    /**
     * The item on that line, or null.
     */
    public POItem getItem(int lineNum)
    {
        for(POItem item : poItems)
        {
            if(item.getPOLineItem() == lineNum)
                return item;
        }
        return null;
    }

    public int getItemPartType(int lineNum)
    {
        return getItem(lineNum).getPartTypeID();
    }

    /**
     * Only an entered service or miscellaneous item is fulfilled by hand.
     */
    public boolean isItemFulfillable(int lineNum)
    {
        POItem item = getItem(lineNum);
        return item != null && item.getStatusID() == POItemStatusConst.ENTERED.getId()
               && (item.getTypeID() == POItemTypeConst.MISC_PURCHASE.getId()
                   || item.getPartTypeID() == com.dortevia.sdk.constants.PartTypeConst.SERVICE.getId());
    }

    /**
     * A new item for the part at this vendor's cost, not yet on the order; null for a part that
     * can not be bought.
     */
    public POItem createPOItem(int partID, EVEManager eveManager)
    {
        EVEvent request = eveManager.createRequest("Purchase Order", "createPOItem");
        request.add("partID", partID);
        request.add("vendor ID", getVendorID());
        EVEvent response = eveManager.sendAndWait(request);
        if(response.getMessageType() != 102 || response.getObject("item") == null)
            return null;
        POItem item = new POItem((RecordCore) response.getObject("item"), eveManager);
        item.setQbClassID(poRecord.getQbClassID());
        return item;
    }

    /**
     * Puts the item on the next line.
     */
    public void addItem(POItem item)
    {
        item.setPOLineItem(poItems.size() + 1);
        if(item.getDateScheduledFulfillment() == null)
            item.setDateScheduledFulfillment(poRecord.getDateFirstShip());
        poItems.add(item);
    }

    /**
     * Adds a blank miscellaneous item; answers its line.
     */
    public int addItem()
    {
        POItem item = new POItem(new RecordCore(), eveManager);
        item.setTypeID(POItemTypeConst.MISC_PURCHASE.getId());
        item.setStatusID(POItemStatusConst.ENTERED.getId());
        item.setQtyToFulfill(Quantity.quantityOne);
        item.setQtyFulfilled(Quantity.quantityZero);
        item.setUnitCost(Money.moneyZero);
        item.setQbClassID(poRecord.getQbClassID());
        addItem(item);
        return item.getPOLineItem();
    }

    /**
     * Removes the items on these lines and numbers the rest again. An item that has been received
     * from is kept.
     */
    public void removeItems(ArrayList<Integer> lineNums) throws POItemException
    {
        ArrayList<POItem> kept = new ArrayList<>();
        for(Integer lineNum : lineNums)
        {
            POItem item = getItem(lineNum);
            if(item.getStatusID() != POItemStatusConst.ENTERED.getId())
                kept.add(item);
            else
            {
                poItems.remove(item);
                if(item.getID() > 0)
                    deletedItemIDs.add(item.getID());
            }
        }
        renumber();
        if(!kept.isEmpty())
            throw new POItemException("Items that have been received or fulfilled can not be deleted.");
    }

    /**
     * Moves the item on one line to another; the items between shift by one.
     */
    public void moveLineItem(int from, int to)
    {
        if(to < 1 || to > poItems.size())
            return;
        poItems.add(to - 1, poItems.remove(from - 1));
        renumber();
    }

    private void renumber()
    {
        for(int i = 0; i < poItems.size(); i++)
            poItems.get(i).setPOLineItem(i + 1);
    }

    public Money getTotalCost()
    {
        Money total = Money.moneyZero;
        for(POItem item : poItems)
            total = total.add(item.getTotalCost());
        return total;
    }

    /**
     * The weight of the items, in the unit their parts are weighed in.
     */
    public Quantity getTotalWeight() throws FBException
    {
        double weight = 0;
        int weightUomID = 0;
        for(POItem item : poItems)
        {
            if(item.getWeight() == null)
                continue;
            if(weightUomID != 0 && item.getWeightUomID() != weightUomID)
                throw new FBException("The items' weights are in different units.");
            weightUomID = item.getWeightUomID();
            weight += item.getWeight().doubleValue() * item.getQtyToFulfill().doubleValue();
        }
        return new Quantity(weight, weightUomID);
    }

    /**
     * Prices the items at the new vendor's costs.
     */
    public void updateItems()
    {
        for(POItem item : poItems)
        {
            if(item.getPartID() <= 0)
                continue;
            POItem priced = createPOItem(item.getPartID(), eveManager);
            if(priced != null)
            {
                item.setUnitCost(priced.getUnitCost());
                item.setUomID(priced.getUomID());
                item.setVendorPartNum(priced.getVendorPartNum());
            }
        }
    }

    public void clearData()
    {
        poItems.clear();
        deletedItemIDs.clear();
    }

    /**
     * Reads a purchase-order reply: the record, the items, the vendor with its cost rules and the
     * addresses.
     */
    public void load(EVEvent event)
    {
        poRecord = new PORecord((RecordCore) event.getObject("po"));
        orgPONumber = poRecord.getNum();
        poItems.clear();
        deletedItemIDs.clear();
        for(Object core : (ArrayList) event.getObject("items"))
            poItems.add(new POItem((RecordCore) core, eveManager));
        vendorName = event.getString("vendorName");
        vendorCostRules = (ArrayList) event.getObject("vendorCostRules");
        setVendorAddress((Address) event.getObject("vendorAddress"), event.getString("vendorContact"));
        setCustomerAddress((Address) event.getObject("customerAddress"), event.getString("customerContact"));
    }

    private EVEvent createRequest(String method)
    {
        EVEvent request = eveManager.createRequest("Purchase Order", method);
        request.addObject("po", poRecord.getCore());
        return request;
    }

    /**
     * Reads the reply of a change into the order; throws with the server's message when it
     * refused.
     */
    private EVEvent loadReply(EVEvent response) throws Exception
    {
        if(response.getMessageType() != 102)
            throw new Exception(response.getString(KeyConst.MESSAGE));
        load(response);
        return response;
    }

    /**
     * Saves the order with its items, memos and custom fields, issuing it when asked; the order
     * then holds what the server saved, with its number.
     */
    public static void save(PO po, boolean issue, MemoPanel memoPanel, ArrayList customFields, EVEManager eveManager) throws Exception
    {
        po.setEveManager(eveManager);
        EVEvent request = po.createRequest("save");
        ArrayList<RecordCore> items = new ArrayList<>();
        for(POItem item : po.poItems)
            items.add(item.getCore());
        request.addObject("items", items);
        request.addObject("deletedItemIDs", po.deletedItemIDs);
        request.addObject("vendorAddress", po.vendorAddress);
        request.add("vendorContact", po.vendorContact);
        request.addObject("customerAddress", po.customerAddress);
        request.add("customerContact", po.customerContact);
        request.add("issue", issue);
        if(memoPanel != null)
            request.addObject("memos", memoPanel.getNewMemos());
        request.addObject("customFields", customFields);
        EVEvent response = po.loadReply(eveManager.sendAndWait(request));
        if(memoPanel != null)
            memoPanel.load(response);
    }

    /**
     * Takes an issued order back to a bid request; answers the order as the server now holds it.
     */
    public PO unissue() throws Exception
    {
        loadReply(eveManager.sendAndWait(createRequest("unissue")));
        return this;
    }
}
