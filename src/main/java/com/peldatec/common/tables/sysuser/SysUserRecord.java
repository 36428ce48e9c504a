/*
 * Wraps one user row's RecordCore with its id and user name; setters write into the core and
 * getters read the values back.
 */
package com.peldatec.common.tables.sysuser;

import com.peldatec.jdbm.RecordCore;

/**
 * One row of the user table.
 */
public class SysUserRecord
{
    public static final String ID = "id";
    /**
     * The key is spelled userName, with a capital N, unlike the username key that PORecord uses.
     */
    public static final String USERNAME = "userName";

    private RecordCore core;

    public SysUserRecord()
    {
        this(new RecordCore());
    }

    public SysUserRecord(RecordCore core)
    {
        this.core = core;
    }

    public RecordCore getCore()
    {
        return core;
    }

    public int getID()
    {
        return core.getInt(ID);
    }

    public void setID(int id)
    {
        core.set(ID, id);
    }

    public String getUserName()
    {
        return (String) core.get(USERNAME);
    }

    public void setUserName(String userName)
    {
        core.set(USERNAME, userName);
    }
}
