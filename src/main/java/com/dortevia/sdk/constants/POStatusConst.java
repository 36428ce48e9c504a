package com.dortevia.sdk.constants;

/**
 * The status of a purchase order. The ids rise as the order moves on, from bid request to
 * fulfilled, closed short or void; callers compare them by order.
 */
public enum POStatusConst
{
    BID_REQUEST(10, "Bid Request"),
    ISSUED(20, "Issued"),
    PICKING(30, "Picking"),
    PARTIAL(40, "Partial"),
    PICKED(50, "Picked"),
    FULFILLED(60, "Fulfilled"),
    CLOSED_SHORT(70, "Closed Short"),
    VOID(80, "Void");

    private int id;
    private String name;

    POStatusConst(int id, String name)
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
    public static POStatusConst getConstant(int id)
    {
        for(POStatusConst status : values())
        {
            if(status.id == id)
                return status;
        }
        return null;
    }
}
