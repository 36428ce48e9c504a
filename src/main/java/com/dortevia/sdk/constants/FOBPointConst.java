package com.dortevia.sdk.constants;

import java.util.List;

/**
 * The FOB point of an order: where ownership of the goods passes to the buyer.
 */
public enum FOBPointConst
{
    ORIGIN(10, "Origin"),
    DESTINATION(20, "Destination");

    private int id;
    private String name;

    FOBPointConst(int id, String name)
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
    public static FOBPointConst getConstant(int id)
    {
        for(FOBPointConst point : values())
        {
            if(point.id == id)
                return point;
        }
        return null;
    }

    /**
     * All FOB points in id order, for {@code Util.convertToDefaultListItem}.
     */
    public static List<FOBPointConst> getList()
    {
        return List.of(values());
    }
}
