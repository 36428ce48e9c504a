/*
 * Wraps one shipping-term record as a single-column, read-only table row showing the term's name;
 * getSettings supplies the column layout that matches getRow.
 */
package com.peldatec.common.swing.ship.Filters;

import com.peldatec.common.tables.shipterms.ShipTermsRecord;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;

/**
 * Row adapter for one shipping term.
 */
public class ShipTermsRowData implements RowData
{
    /**
     * Shared by every row; its index 0 is the position of the name in the one-element array getRow
     * returns.
     */
    protected static FBTableColumn colName = new FBTableColumn(0, "Name", String.class, 120, "", FBTableColumnEditable.NOT_EDITABLE, false, true);

    private ShipTermsRecord record;

    public ShipTermsRowData(ShipTermsRecord record)
    {
        this.record = record;
    }

    public ShipTermsRecord getRecord()
    {
        return record;
    }

    /**
     * Id and value are read from the wrapped record on each call, so a renamed record shows its
     * new name.
     */
    public int getID()
    {
        return record.getID();
    }

    public String getValue()
    {
        return record.getName();
    }

    public Object[] getRow()
    {
        return new Object[] {record.getName()};
    }

    /**
     * Edits are dropped, in keeping with isCellNotEditable answering true for every column.
     */
    public void setValueAt(int columnID, Object value)
    {
    }

    public boolean isCellNotEditable(int columnID)
    {
        return true;
    }

    public static FBTableColumnSettings getSettings()
    {
        FBTableColumnSettings settings = new FBTableColumnSettings(true, true);
        settings.addColumn(colName);
        return settings;
    }
}
