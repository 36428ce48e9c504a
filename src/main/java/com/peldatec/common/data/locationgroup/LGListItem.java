package com.peldatec.common.data.locationgroup;

import com.jdc.components.DefaultListItem;

/**
 * A location group in a lookup list, with its default accounting class.
 */
public class LGListItem extends DefaultListItem
{
    private static final long serialVersionUID = 1L;

    private int qbClassID;

    public LGListItem(int id, String name, int qbClassID)
    {
        super(id, name);
        this.qbClassID = qbClassID;
    }

    public int getQbClassID()
    {
        return qbClassID;
    }
}
