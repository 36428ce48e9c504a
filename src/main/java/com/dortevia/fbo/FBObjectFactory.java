package com.dortevia.fbo;

import com.dortevia.fbo.orders.TransferOrderItem;

/**
 * Makes the client-side objects that travel to the server.
 */
public class FBObjectFactory
{
    public static Tag createTag()
    {
        return new Tag();
    }

    public static TransferOrderItem createTransferOrderItem()
    {
        return new TransferOrderItem();
    }
}
