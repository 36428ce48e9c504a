package com.peldatec.client.modules.mo.data;

import com.peldatec.util.Quantity;
import com.dortevia.fbo.wo.BOMItem;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;
import com.dortevia.gui.table.FBTableModel;

import java.math.BigDecimal;

/**
 * One option of a configurable bill's group as a table row: whether it is chosen, its part and
 * the quantity the order would use.
 */
public class BOMItemOptionRowData implements RowData
{
    private BOMItem bomItem;
    private Quantity quantity;
    private boolean selected;

    /**
     * @param model     the table the row is shown in
     * @param parentQty how many the order builds; the option's quantity is for each
     */
    public BOMItemOptionRowData(BOMItem bomItem, FBTableModel<BOMItemOptionRowData> model, Quantity parentQty)
    {
        this.bomItem = bomItem;
        quantity = new Quantity(bomItem.getQty().bigDecimalValue().multiply(parentQty.bigDecimalValue()), bomItem.getQty().getUOMID());
        selected = bomItem.isGroupDefault();
    }

    public static FBTableColumnSettings getSettings()
    {
        FBTableColumnSettings settings = new FBTableColumnSettings(false, true);
        settings.addColumn(new FBTableColumn(0, "Use", Boolean.class, 40, "", FBTableColumnEditable.ON_CLICK, false, false));
        settings.addColumn(new FBTableColumn(1, "Part", String.class, 100, "", FBTableColumnEditable.NOT_EDITABLE, false, false));
        settings.addColumn(new FBTableColumn(2, "Description", String.class, 200, "", FBTableColumnEditable.NOT_EDITABLE, false, false));
        settings.addColumn(new FBTableColumn(3, "Quantity", Quantity.class, 70, "", FBTableColumnEditable.NOT_EDITABLE, false, false));
        return settings;
    }

    public BOMItem getBOMItem()
    {
        return bomItem;
    }

    public boolean getSelected()
    {
        return selected;
    }

    public int getID()
    {
        return bomItem.getID();
    }

    public String getValue()
    {
        return bomItem.getPartNum();
    }

    public Object[] getRow()
    {
        return new Object[] {selected, bomItem.getPartNum(), bomItem.getDescription(), quantity};
    }

    public void setValueAt(int columnID, Object value)
    {
        selected = Boolean.TRUE.equals(value);
    }

    public boolean isCellNotEditable(int columnID)
    {
        return columnID != 0;
    }
}
