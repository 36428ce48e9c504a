package com.dortevia.sdk.constants;

/**
 * What a module is asked to do when another part of the client opens it: create a new record or
 * load an existing one.
 */
public enum OpenModuleActionTypeConst
{
    CREATE(10, "Create", "New"),
    LOAD(20, "Load", "Open");

    /** The id returned for an action that is not known. */
    public static final int UNKNOWN = -1;

    private int id;
    private String name;
    private String alias;

    OpenModuleActionTypeConst(int id, String name, String alias)
    {
        this.id = id;
        this.name = name;
        this.alias = alias;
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
     * The id of the action named, ignoring case: 10 for "Create" or "New", 20 for "Load" or
     * "Open"; {@link #UNKNOWN} for any other text or null.
     */
    public static int getConstant(String action)
    {
        if(action == null)
            return UNKNOWN;
        String text = action.trim();
        for(OpenModuleActionTypeConst type : values())
        {
            if(type.name.equalsIgnoreCase(text) || type.alias.equalsIgnoreCase(text))
                return type.id;
        }
        return UNKNOWN;
    }
}
