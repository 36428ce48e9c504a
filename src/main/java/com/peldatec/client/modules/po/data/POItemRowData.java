package com.peldatec.client.modules.po.data;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.poitem.POItem;
import com.peldatec.common.swing.po.combo.OrderItemTypeFilter;
import com.peldatec.common.swing.po.combo.POItemTypeRowData;
import com.peldatec.fb.util.FBException;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;
import com.dortevia.gui.table.cell.FBComboCell;
import com.dortevia.sdk.UOMUtil;
import com.dortevia.sdk.constants.POItemStatusConst;
import com.dortevia.sdk.constants.POItemTypeConst;
import com.jdc.util.ComponentController;

import java.util.Date;

/**
 * Row adapter for one line of the purchase-order items table. The type, quantity and unit cost of
 * an item that is still entered can be edited in the table; an edit is written into the item and
 * marks the module modified.
 */
public class POItemRowData implements RowData
{
    private static final FBTableColumn columnLine = new FBTableColumn(0, "Line", Integer.class, 35, "", FBTableColumnEditable.NOT_EDITABLE, false, false);
    public static final FBTableColumn columnType = new FBTableColumn(1, "Type", String.class, 90, "", FBTableColumnEditable.ON_CLICK, false, false);
    private static final FBTableColumn columnPartNum = new FBTableColumn(2, "Part Number", String.class, 100, "", FBTableColumnEditable.NOT_EDITABLE, false, false);
    private static final FBTableColumn columnDescription = new FBTableColumn(3, "Description", String.class, 200, "", FBTableColumnEditable.NOT_EDITABLE, false, true);
    private static final FBTableColumn columnQuantity = new FBTableColumn(4, "Quantity", Quantity.class, 60, "", FBTableColumnEditable.ON_CLICK, false, false);
    private static final FBTableColumn columnUOM = new FBTableColumn(5, "UOM", String.class, 45, "", FBTableColumnEditable.NOT_EDITABLE, false, false);
    private static final FBTableColumn columnUnitCost = new FBTableColumn(6, "Unit Cost", Money.class, 70, "", FBTableColumnEditable.ON_CLICK, false, false);
    private static final FBTableColumn columnTotalCost = new FBTableColumn(7, "Total Cost", Money.class, 80, "", FBTableColumnEditable.NOT_EDITABLE, false, false);
    private static final FBTableColumn columnStatus = new FBTableColumn(8, "Status", String.class, 70, "", FBTableColumnEditable.NOT_EDITABLE, false, false);
    private static final FBTableColumn columnScheduled = new FBTableColumn(9, "Scheduled", Date.class, 80, "", FBTableColumnEditable.NOT_EDITABLE, false, false);

    private POItem poItem;
    private EVEManager eveManager;
    private ComponentController controller;

    public POItemRowData(POItem poItem, EVEManager eveManager, ComponentController controller)
    {
        this.poItem = poItem;
        this.eveManager = eveManager;
        this.controller = controller;
    }

    public POItem getPoItem()
    {
        return poItem;
    }

    /**
     * The line number.
     */
    public int getID()
    {
        return poItem.getPOLineItem();
    }

    /**
     * The part number, or the description for an item without one.
     */
    public String getValue()
    {
        String partNum = poItem.getPartNum();
        return partNum == null || partNum.isEmpty() ? poItem.getDescription() : partNum;
    }

    public Object[] getRow()
    {
        POItemTypeConst type = POItemTypeConst.getConstant(poItem.getTypeID());
        POItemStatusConst status = POItemStatusConst.getConstant(poItem.getStatusID());
        Object[] row = new Object[10];
        row[columnLine.getColIndex()] = poItem.getPOLineItem();
        row[columnType.getColIndex()] = type == null ? "" : type.getName();
        row[columnPartNum.getColIndex()] = poItem.getPartNum();
        row[columnDescription.getColIndex()] = poItem.getDescription();
        row[columnQuantity.getColIndex()] = poItem.getQtyToFulfill();
        row[columnUOM.getColIndex()] = getUOMCode();
        row[columnUnitCost.getColIndex()] = poItem.getUnitCost();
        row[columnTotalCost.getColIndex()] = poItem.getUnitCost() == null || poItem.getQtyToFulfill() == null ? null : poItem.getTotalCost();
        row[columnStatus.getColIndex()] = status == null ? "" : status.getName();
        row[columnScheduled.getColIndex()] = poItem.getDateScheduledFulfillment();
        return row;
    }

    /**
     * The code of the item's unit; "" for an item without one or an unknown unit.
     */
    private String getUOMCode()
    {
        if(poItem.getUomID() <= 0)
            return "";
        try
        {
            return UOMUtil.getUOMCode(eveManager, poItem.getUomID());
        }
        catch(FBException e)
        {
            return "";
        }
    }

    /**
     * Writes an edited type, quantity or unit cost into the item. A value that is not a number, or
     * a quantity that is not above zero, is ignored and the item keeps its value.
     */
    @Override
    public void setValueAt(int columnID, Object value)
    {
        if(value == null || isCellNotEditable(columnID))
            return;
        try
        {
            if(columnID == columnType.getColIndex())
            {
                if(!(value instanceof POItemTypeRowData) || ((POItemTypeRowData) value).getID() == poItem.getTypeID())
                    return;
                poItem.setTypeID(((POItemTypeRowData) value).getID());
            }
            else if(columnID == columnQuantity.getColIndex())
            {
                Quantity quantity = value instanceof Quantity ? (Quantity) value : new Quantity(value.toString());
                if(quantity.equals(poItem.getQtyToFulfill()))
                    return;
                poItem.setQuantity(quantity);
            }
            else if(columnID == columnUnitCost.getColIndex())
            {
                Money unitCost = value instanceof Money ? (Money) value : new Money(value.toString());
                if(unitCost.equals(poItem.getUnitCost()))
                    return;
                poItem.setUnitCost(unitCost);
            }
            else
                return;
        }
        catch(IllegalArgumentException e)
        {
            // NumberFormatException included: the item keeps its value.
            return;
        }
        if(controller != null)
            controller.setModified(true);
    }

    /**
     * Only the type, quantity and unit cost of an entered item can be edited.
     */
    @Override
    public boolean isCellNotEditable(int columnID)
    {
        boolean editableColumn = columnID == columnType.getColIndex() || columnID == columnQuantity.getColIndex()
                                 || columnID == columnUnitCost.getColIndex();
        return !editableColumn || poItem.getStatusID() != POItemStatusConst.ENTERED.getId();
    }

    /**
     * The columns; the type column gets a new type combo editor, which the module narrows to the
     * types the clicked item may switch to.
     */
    public static FBTableColumnSettings getSettings()
    {
        columnType.setCellEditor(new FBComboCell.FBComboBoxCellEditor<>(new OrderItemTypeFilter(), null));
        FBTableColumnSettings settings = new FBTableColumnSettings(false, true);
        settings.addColumn(columnLine);
        settings.addColumn(columnType);
        settings.addColumn(columnPartNum);
        settings.addColumn(columnDescription);
        settings.addColumn(columnQuantity);
        settings.addColumn(columnUOM);
        settings.addColumn(columnUnitCost);
        settings.addColumn(columnTotalCost);
        settings.addColumn(columnStatus);
        settings.addColumn(columnScheduled);
        return settings;
    }
}
