package com.dortevia.sdk.constants.wo;

/**
 * When selling the finished good of a bill of materials makes its manufacture order at once:
 * always, or only when the part is short.
 */
public enum BOMAutoCreateTypeConst
{
    ALWAYS_CREATE(20),
    WHEN_SHORT(30);

    private int id;

    BOMAutoCreateTypeConst(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }
}
