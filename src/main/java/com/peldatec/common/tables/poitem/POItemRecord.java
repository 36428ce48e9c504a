/*
 * Keeps one purchase-order line in a RecordCore and exposes typed getters and setters over its
 * keys. The quantities and the weight come back as Quantity, the unit cost as Money and the dates
 * as Date, each through a cast of core.get; the ids and numbers go through core.getInt. Setters
 * write straight into the core, which is the only state and is shared with anyone holding it.
 */
package com.peldatec.common.tables.poitem;

import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;

import java.util.Date;

/**
 * One row of the purchase-order item table.
 */
public class POItemRecord
{
    /**
     * Keys of the line's fields in the RecordCore; the getter and the setter of a field use the
     * same constant.
     */
    public static final String ID = "id";
    public static final String POLINEITEM = "poLineItem";
    public static final String PARTID = "partID";
    public static final String PARTNUM = "partNum";
    public static final String DESCRIPTION = "description";
    public static final String TYPEID = "typeID";
    public static final String STATUSID = "statusID";
    public static final String QTYTOFULFILL = "qtyToFulfill";
    public static final String QTYFULFILLED = "qtyFulfilled";
    public static final String UNITCOST = "unitCost";
    public static final String UOMID = "uomID";
    public static final String QBCLASSID = "qbClassID";
    public static final String VENDORPARTNUM = "vendorPartNum";
    public static final String DATESCHEDULEDFULFILLMENT = "dateScheduledFulfillment";
    public static final String DATELASTFULFILLMENT = "dateLastFulfillment";
    public static final String PARTTYPEID = "partTypeID";
    public static final String WEIGHT = "weight";
    public static final String WEIGHTUOMID = "weightUomID";

    /**
     * The line's only state; the constructor takes no copy, and getCore returns the same object.
     */
    private RecordCore core;

    public POItemRecord()
    {
        // Begins with an empty core, so each field stays unset until its setter is called.
        this(new RecordCore());
    }

    public POItemRecord(RecordCore core)
    {
        this.core = core;
    }

    public RecordCore getCore()
    {
        return core;
    }

    public int getID()
    {
        return core.getInt(ID);
    }

    public void setID(int id)
    {
        core.set(ID, id);
    }

    public int getPOLineItem()
    {
        return core.getInt(POLINEITEM);
    }

    public void setPOLineItem(int poLineItem)
    {
        core.set(POLINEITEM, poLineItem);
    }

    public int getPartID()
    {
        return core.getInt(PARTID);
    }

    public void setPartID(int partID)
    {
        core.set(PARTID, partID);
    }

    public String getPartNum()
    {
        return (String) core.get(PARTNUM);
    }

    public void setPartNum(String partNum)
    {
        core.set(PARTNUM, partNum);
    }

    public String getDescription()
    {
        return (String) core.get(DESCRIPTION);
    }

    public void setDescription(String description)
    {
        core.set(DESCRIPTION, description);
    }

    public int getTypeID()
    {
        return core.getInt(TYPEID);
    }

    public void setTypeID(int typeID)
    {
        core.set(TYPEID, typeID);
    }

    public int getStatusID()
    {
        return core.getInt(STATUSID);
    }

    public void setStatusID(int statusID)
    {
        core.set(STATUSID, statusID);
    }

    public Quantity getQtyToFulfill()
    {
        // A cast, not a conversion: a stored value that is not a Quantity throws
        // ClassCastException, and null is returned as null.
        return (Quantity) core.get(QTYTOFULFILL);
    }

    public void setQtyToFulfill(Quantity qtyToFulfill)
    {
        core.set(QTYTOFULFILL, qtyToFulfill);
    }

    public Quantity getQtyFulfilled()
    {
        // Kept apart from the amount to fulfil; nothing here compares the two or limits one by the
        // other, so the caller must keep them consistent.
        return (Quantity) core.get(QTYFULFILLED);
    }

    public void setQtyFulfilled(Quantity qtyFulfilled)
    {
        core.set(QTYFULFILLED, qtyFulfilled);
    }

    public Money getUnitCost()
    {
        // Cast to Money in the same way; the unit cost is stored per line, and this record keeps
        // no total.
        return (Money) core.get(UNITCOST);
    }

    public void setUnitCost(Money unitCost)
    {
        core.set(UNITCOST, unitCost);
    }

    public int getUomID()
    {
        // Held separately from weightUomID; the two are independent fields.
        return core.getInt(UOMID);
    }

    public void setUomID(int uomID)
    {
        core.set(UOMID, uomID);
    }

    public int getQbClassID()
    {
        return core.getInt(QBCLASSID);
    }

    public void setQbClassID(int qbClassID)
    {
        core.set(QBCLASSID, qbClassID);
    }

    public String getVendorPartNum()
    {
        return (String) core.get(VENDORPARTNUM);
    }

    public void setVendorPartNum(String vendorPartNum)
    {
        core.set(VENDORPARTNUM, vendorPartNum);
    }

    public Date getDateScheduledFulfillment()
    {
        // The scheduled and last fulfilment dates are independent fields, and neither setter
        // touches the other.
        return (Date) core.get(DATESCHEDULEDFULFILLMENT);
    }

    public void setDateScheduledFulfillment(Date dateScheduledFulfillment)
    {
        core.set(DATESCHEDULEDFULFILLMENT, dateScheduledFulfillment);
    }

    public Date getDateLastFulfillment()
    {
        return (Date) core.get(DATELASTFULFILLMENT);
    }

    public void setDateLastFulfillment(Date dateLastFulfillment)
    {
        core.set(DATELASTFULFILLMENT, dateLastFulfillment);
    }

    public int getPartTypeID()
    {
        // Read through getInt; this record does not check it against the part's own type.
        return core.getInt(PARTTYPEID);
    }

    public void setPartTypeID(int partTypeID)
    {
        core.set(PARTTYPEID, partTypeID);
    }

    public Quantity getWeight()
    {
        // Cast to Quantity like the amounts; its unit id is the separate weightUomID field.
        return (Quantity) core.get(WEIGHT);
    }

    public void setWeight(Quantity weight)
    {
        core.set(WEIGHT, weight);
    }

    public int getWeightUomID()
    {
        return core.getInt(WEIGHTUOMID);
    }

    public void setWeightUomID(int weightUomID)
    {
        core.set(WEIGHTUOMID, weightUomID);
    }
}
