/*
 * Maps each line-item status to an id and a display name; getConstant turns a stored id back into
 * its status by scanning values(), so ids 10 to 70 in steps of ten each find one.
 */
package com.dortevia.sdk.constants;

/**
 * The status of a purchase-order line item.
 */
public enum POItemStatusConst
{
    ENTERED(10, "Entered"),
    PICKING(20, "Picking"),
    PARTIAL(30, "Partial"),
    PICKED(40, "Picked"),
    FULFILLED(50, "Fulfilled"),
    CLOSED_SHORT(60, "Closed Short"),
    VOID(70, "Void");

    private int id;
    private String name;

    POItemStatusConst(int id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Null for an unknown id.
     */
    public static POItemStatusConst getConstant(int id)
    {
        for(POItemStatusConst status : values())
        {
            if(status.id == id)
                return status;
        }
        // Any id not listed, such as 0 or 15, ends here.
        return null;
    }
}
