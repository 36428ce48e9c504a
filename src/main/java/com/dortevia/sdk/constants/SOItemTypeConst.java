package com.dortevia.sdk.constants;

/**
 * The type of a sales order line: a sale or a credit of a product, a miscellaneous sale or credit,
 * a subtotal, discount, associated price or tax line, or a kit.
 */
public enum SOItemTypeConst
{
    SALE(10, "Sale"),
    MISC_SALE(11, "Misc. Sale"),
    CREDIT_RETURN(20, "Credit Return"),
    MISC_CREDIT(21, "Misc. Credit"),
    DISCOUNT_PERCENTAGE(30, "Discount Percentage"),
    DISCOUNT_AMOUNT(31, "Discount"),
    SUBTOTAL(40, "Subtotal"),
    ASSOC_PRICE(50, "Associated Price"),
    TAX(70, "Tax"),
    KIT(80, "Kit");

    private int id;
    private String name;

    SOItemTypeConst(int id, String name)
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
    public static SOItemTypeConst getConstant(int id)
    {
        for(SOItemTypeConst type : values())
        {
            if(type.id == id)
                return type;
        }
        return null;
    }
}
