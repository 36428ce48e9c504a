package com.dortevia.qb;

/**
 * The country edition of the accounting package, as the "QBVersion" system property names it.
 */
public enum QBType
{
    US("US"),
    AU("AU");

    private String name;

    QBType(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Null for an unknown name.
     */
    public static QBType getConstant(String name)
    {
        for(QBType type : values())
        {
            if(type.name.equals(name))
                return type;
        }
        return null;
    }
}
