/*
 * Adapts one work-order item to a nine-column receiving table row. getRow reads the quantity, UOM,
 * part, location, costs and tracking out of the WOItem, and setValueAt writes edited cells
 * straight back into that same item. The COL_ constants serve as indexes into the getRow array and
 * as the column IDs registered by getSettings, so all three must stay in step. Cost is stored on
 * the item only as a total, and the unit cost is derived from it by dividing by the quantity used.
 */
package com.peldatec.client.modules.mo.data;

import com.peldatec.client.modules.location.data.LocationFBRowData;
import com.peldatec.common.data.location.LocationUtil;
import com.peldatec.common.swing.swingutil.FBTrackingTableInfo;
import com.peldatec.eve.modules.UOMModule;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.FBOException;
import com.dortevia.fbo.Location;
import com.dortevia.fbo.UOM;
import com.dortevia.fbo.wo.WOItem;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;
import com.dortevia.gui.table.FBTableSettings;
import com.dortevia.sdk.constants.PartTypeConst;

public class ReceiveRowData implements RowData
{

    public static final int COL_QUANTITY = 0;
    public static final int COL_UOM = 1;
    public static final int COL_PART_NUMBER = 2;
    public static final int COL_PART_DESCRIPTION = 3;
    public static final int COL_DESCRIPTION = 4;
    public static final int COL_LOCATION = 5;
    public static final int COL_UNITCOST = 6;
    public static final int COL_TOTAL_COST = 7;
    public static final int COL_TRACKING = 8;
    private WOItem woItem;
    /**
     * Per-unit cost cached by setCurrentTotalCost; getCurrentTotalCost scales it by the quantity
     * used at read time, so a later quantity edit changes the returned total.
     */
    private Money currentUnitCost;

    public ReceiveRowData(WOItem woItem)
    {
        // The other methods use woItem without null checks, so a null is refused here.
        if (woItem == null)
            throw new IllegalArgumentException("WO Item cannot be NULL");

        this.woItem = woItem;
    }

    public WOItem getWoItem()
    {
        return woItem;
    }

    public void setCurrentTotalCost(Money currentTotalCost)
    {
        // A zero quantity would make the division undefined, so the unit cost falls back to zero.
        // Example: a total of 30.00 over a quantity of 3 stores 10.00 per unit.
        if (woItem.getQtyUsed().isZero())
            currentUnitCost = Money.moneyZero;
        else
            currentUnitCost = new Money(currentTotalCost.divide(woItem.getQtyUsed()));
    }

    public Money getCurrentTotalCost()
    {
        return currentUnitCost.multiply(woItem.getQtyUsed());
    }

    @Override
    public int getID()
    {
        return woItem.getID();
    }

    @Override
    public String getValue()
    {
        return woItem.getDescription();
    }

    @Override
    public Object[] getRow()
    {
        // The tracking cell needs the quantity in the part's own UOM. If the conversion throws,
        // the trace is printed and the unconverted item quantity is used instead.
        Quantity qtyWOItemInPartUOM = woItem.getQtyUsed();
        try {

            qtyWOItemInPartUOM = UOMModule.convertQtyTo(woItem.getUOM(), qtyWOItemInPartUOM, woItem.getPart().getUomID());
        } catch (FBOException e1) {

            e1.printStackTrace();
        }
        String locationName = null;
        if (this.woItem.getDestLocation() != null)
            locationName = this.woItem.getDestLocation().getDisplayName();
        Money unitCost = Money.moneyZero;
        // The unit cost is derived rather than stored: a total cost of 50.00 with 4 used gives
        // 12.50, and a zero quantity shows zero instead of dividing.
        if (!woItem.getQtyUsed().isZero())
            unitCost = woItem.getCost().divide(woItem.getQtyUsed().doubleValue());
        // The array order must match the COL_ indexes. The quantity shown stays in the item's UOM,
        // and a missing UOM shows as an empty code.
        return new Object[] { woItem.getQtyUsed(),
                woItem.getUOM() != null ? woItem.getUOM().getCode() : "",
                woItem.getPart().getNum(),
                woItem.getPart().getDescription(),
                woItem.getDescription(),
                locationName,
                unitCost,
                woItem.getCost(),
                new FBTrackingTableInfo(woItem.getPart().getPartTrackingList(), woItem.getTracking(), qtyWOItemInPartUOM) };
    }

    @Override
    public void setValueAt(int columnID, Object value)
    {
        switch (columnID)
        {
            case COL_LOCATION:
                if (value instanceof LocationFBRowData)
                {
                    LocationFBRowData data = (LocationFBRowData)value;
                    // Only a LocationFBRowData value is accepted; its location search is resolved
                    // to a Location before it is stored as the destination.
                    woItem.setDestLocation(LocationUtil.getLocationFromLocationSearch(data.getLocationSearch()));
                }
                break;
            case COL_QUANTITY:
                if (value instanceof Quantity)
                {
                    Quantity qty = (Quantity)value;
                    Quantity oldQty = woItem.getQtyUsed();
                    // A negative quantity writes the old quantity back, so the item is unchanged.
                    // Total cost is not touched, so the derived unit cost shifts: a total of 12.00
                    // with the quantity changed from 4 to 6 now shows 2.00 per unit.
                    if (qty.greaterThanOrEqualTo(Quantity.quantityZero))
                        woItem.setQtyUsed(qty);
                    else
                        woItem.setQtyUsed(oldQty);
                }
                break;
            case COL_UNITCOST:
                if (value instanceof Money)
                {
                    Money cost = (Money)value;
                    // The unit cost is kept only as a total scaled by the current quantity: 2.50
                    // per unit at 4 used stores 10.00.
                    woItem.setCost(cost.multiply(woItem.getQtyUsed().doubleValue()));
                }
                break;
            case COL_TOTAL_COST:
                if (value instanceof Money)
                {
                    Money cost = (Money)value;
                    woItem.setCost(cost);
                }
                break;
            case COL_UOM:
                if (value instanceof UOM)
                {
                    // The UOM is swapped without converting the quantity, so the same number is
                    // then read in the new unit.
                    woItem.setUOM((UOM)value);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public boolean isCellNotEditable(int columnID)
    {
        // Location can be edited only for inventory parts, and tracking only when the part has
        // tracking. Every other column passes this check, though getSettings marks several of them
        // NOT_EDITABLE.
        if (columnID == COL_LOCATION)
        {
            return this.woItem.getPart().getType() != PartTypeConst.INVENTORY;
        }
        return columnID == COL_TRACKING && !this.woItem.getPart().hasTracking();

    }
    public static FBTableSettings getSettings()
    {
        // Each column's ID comes from a COL_ constant and must match that index in getRow.
        FBTableColumnSettings settings = new FBTableColumnSettings(true, true);

        settings.addColumn(new FBTableColumn(COL_QUANTITY, "Qty", Quantity.class, 50, "", FBTableColumnEditable.ON_CLICK, false, false));
        settings.addColumn(new FBTableColumn(COL_UOM, "UOM", UOM.class, 50, "", FBTableColumnEditable.NOT_EDITABLE, false, false));
        settings.addColumn(new FBTableColumn(COL_PART_NUMBER, "Part Number", String.class, 50, "", FBTableColumnEditable.NOT_EDITABLE, false, true));
        settings.addColumn(new FBTableColumn(COL_PART_DESCRIPTION, "Part Description", String.class, 50, "", FBTableColumnEditable.NOT_EDITABLE, true, false));
        settings.addColumn(new FBTableColumn(COL_DESCRIPTION, "Description", String.class, 50, "", FBTableColumnEditable.NOT_EDITABLE, true, false));
        settings.addColumn(new FBTableColumn(COL_LOCATION, "Location", Location.class, 50, "", FBTableColumnEditable.ON_HOVER, false, false));
        settings.addColumn(new FBTableColumn(COL_UNITCOST, "Unit Cost", Money.class, 50, "", FBTableColumnEditable.ON_CLICK, false, false));
        settings.addColumn(new FBTableColumn(COL_TOTAL_COST, "Total Cost", Money.class, 50, "", FBTableColumnEditable.ON_CLICK, false, false));
        settings.addColumn(new FBTableColumn(COL_TRACKING, "Tracking", FBTrackingTableInfo.class, 50, "", FBTableColumnEditable.ON_HOVER, false, false));

        return settings;
    }
}
