package com.peldatec.eve.modules;

import com.peldatec.client.common.EVEManager;
import com.dortevia.fbdata.manufacture.BOMCache;
import com.dortevia.sdk.constants.wo.BOMItemTypeConst;
import com.jdc.components.DefaultListItem;
import com.jdc.components.ListItem;

import java.util.ArrayList;

/**
 * The client's side of the server's bill-of-materials module.
 */
public class BOMModule
{
    /** The cached bills of materials, as BOMCache objects. */
    public static final int LIST_BOM = "bomList".hashCode();

    /**
     * The description a new line of the part starts with.
     */
    public static String getBOMItemDefaultDescription(String num, String description, BOMItemTypeConst type)
    {
        return (type == BOMItemTypeConst.REPAIR ? "Repair of " : "") + num + " - " + description;
    }

    /**
     * The cached bills of materials as list items, "number - description".
     */
    public static ArrayList<ListItem> getBOMListItems(EVEManager eveManager)
    {
        ArrayList<ListItem> boms = new ArrayList<>();
        for(Object bom : eveManager.getCacheFBData().getList(LIST_BOM))
            boms.add(new DefaultListItem(((BOMCache) bom).getId(), ((BOMCache) bom).getBOM().getNum() + " - " + ((BOMCache) bom).getBOM().getDescription()));
        return boms;
    }
}
