/*
 * Wraps one SerialBox so a table can show and edit its serial numbers. getSettings builds one
 * String column per PartTracking, and getRow and setValueAt index the box's serial list by that
 * same column number. The row is sized by the serial list, and setValueAt uses column ids as list
 * indexes, so the trackings and the serials have to line up one for one.
 */
package com.peldatec.client.modules.inventory.data;

import com.dortevia.fbo.tracking.PartTracking;
import com.dortevia.fbo.tracking.SerialBox;
import com.dortevia.fbo.tracking.SerialNum;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;

import java.util.ArrayList;

/**
 * A serialized unit as a table row: one column for each serial tracking of its part.
 */
public class SerialBoxRowData implements RowData
{
    private SerialBox serialBox;

    public SerialBoxRowData(SerialBox serialBox)
    {
        this.serialBox = serialBox;
    }

    public SerialBox getSerialBox()
    {
        return serialBox;
    }

    /**
     * One column for each tracking, in the trackings' order; editable ones take typed serials.
     */
    public static FBTableColumnSettings getSettings(ArrayList<PartTracking> partTrackingList, boolean editable)
    {
        FBTableColumnSettings settings = new FBTableColumnSettings(true, true);
        // Column id i is the tracking's position, which is how setValueAt finds the i-th serial.
        // Example: trackings "Serial" and "Lot" give columns 0 and 1.
        for(int i = 0; i < partTrackingList.size(); i++)
            settings.addColumn(new FBTableColumn(i, partTrackingList.get(i).getName(), String.class, 150, "",
                                                 editable ? FBTableColumnEditable.ON_CLICK : FBTableColumnEditable.NOT_EDITABLE, false, false));
        return settings;
    }

    public int getID()
    {
        return serialBox.getSerialID();
    }

    public String getValue()
    {
        // The first serial stands for the box, or an empty string when it has none.
        return serialBox.getSerialList().isEmpty() ? "" : serialBox.getSerialList().get(0).getSerialNum();
    }

    public Object[] getRow()
    {
        Object[] row = new Object[serialBox.getSerialList().size()];
        for(int i = 0; i < row.length; i++)
            row[i] = serialBox.getSerialList().get(i).getSerialNum();
        return row;
    }

    public void setValueAt(int columnID, Object value)
    {
        // The column id is the index into the serial list. A null value is stored as an empty
        // string, and anything else by its toString.
        SerialNum serialNum = serialBox.getSerialList().get(columnID);
        serialNum.setSerialNum(value == null ? "" : value.toString());
    }

    public boolean isCellNotEditable(int columnID)
    {
        // No cell is refused here in any column; the editable flag in getSettings is what the
        // columns carry.
        return false;
    }
}
