package com.peldatec.common.swing.po.combo;

import com.dortevia.gui.combobox.FBFilter;
import com.dortevia.sdk.constants.POItemTypeConst;

import java.util.ArrayList;

/**
 * The item types a purchase-order item may be switched to. An item keeps its part, or its lack of
 * one, so it only switches between buying and crediting: Purchase and Credit Return for a part,
 * Misc. Purchase and Misc. Credit for a miscellaneous item. New types can not be typed in.
 */
public class OrderItemTypeFilter extends FBFilter<POItemTypeRowData>
{
    private ArrayList<POItemTypeRowData> rows = new ArrayList<>();

    public OrderItemTypeFilter()
    {
        setAllowNew(false);
        for(POItemTypeConst type : POItemTypeConst.values())
            rows.add(new POItemTypeRowData(type));
    }

    /**
     * Offers the item's own type and the one it may switch to; every type for an unknown type.
     */
    public void setFilter(int itemType)
    {
        POItemTypeConst type = POItemTypeConst.getConstant(itemType);
        rows = new ArrayList<>();
        if(type == null)
        {
            for(POItemTypeConst any : POItemTypeConst.values())
                rows.add(new POItemTypeRowData(any));
            return;
        }
        rows.add(new POItemTypeRowData(type));
        rows.add(new POItemTypeRowData(getCounterpart(type)));
    }

    private static POItemTypeConst getCounterpart(POItemTypeConst type)
    {
        switch(type)
        {
            case PURCHASE:
                return POItemTypeConst.CREDIT_RETURN;
            case CREDIT_RETURN:
                return POItemTypeConst.PURCHASE;
            case MISC_PURCHASE:
                return POItemTypeConst.MISC_CREDIT;
            default:
                return POItemTypeConst.MISC_PURCHASE;
        }
    }

    protected ArrayList<POItemTypeRowData> getRawData()
    {
        return rows;
    }

    protected boolean doesRowMatch(POItemTypeRowData rowData, String filter)
    {
        return filter == null || rowData.getValue().toLowerCase().contains(filter.trim().toLowerCase());
    }

    /**
     * Item types are fixed; none is created.
     */
    public int createNew(String filter)
    {
        return -1;
    }
}
