package com.dortevia.fbo.wo;

import com.dortevia.fbo.part.Part;
import com.peldatec.util.Quantity;

/**
 * A line of a work order that the work uses up, such as a raw good.
 */
public class ConsumeItem extends WOItem
{
    private static final long serialVersionUID = 1L;

    public ConsumeItem(int id, Part part, Quantity qtyToFulfill)
    {
        super(id, part, qtyToFulfill);
    }
}
