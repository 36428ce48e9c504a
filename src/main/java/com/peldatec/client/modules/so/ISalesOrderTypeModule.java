package com.peldatec.client.modules.so;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.ClientModule;
import com.peldatec.common.data.part.Part;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.util.Quantity;

/**
 * A module that sells: the sales-order module, or the sales point.
 */
public interface ISalesOrderTypeModule extends ClientModule
{
    EVEManager getEVEManager();

    /**
     * Whether less of the part than the quantity can be sold from the location group.
     */
    boolean isPartShort(Part part, Quantity qty, int locationGroupID, SOItem soItem);
}
