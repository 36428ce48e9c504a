package com.peldatec.eve.modules;

import com.dortevia.fbo.wo.BOMItem;
import com.dortevia.fbo.wo.MOItem;

/**
 * The client's side of the server's manufacture-order module.
 */
public class MOModule
{
    /**
     * Fills the order line from the bill's line, for one build, under the parent line when there
     * is one.
     *
     * @param moID the order the line is on; -1 for one not saved yet
     * @return the line filled
     */
    public static MOItem getMOItem(BOMItem bomItem, MOItem parent, int moID, MOItem moItem)
    {
        moItem.setBomItemID(bomItem.getID());
        moItem.setType(bomItem.getType());
        moItem.setPart(bomItem.getPart());
        moItem.setDescription(bomItem.getDescription());
        moItem.setQtyToFulfill(bomItem.getQty());
        if(parent != null)
            moItem.setParentItemID(parent.getID());
        return moItem;
    }
}
