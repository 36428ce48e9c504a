package com.peldatec.jdbm;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The field store of one table record. It is what travels between the client and the server; the
 * *Record classes wrap one and give its fields names and types.
 */
public class RecordCore implements Serializable
{
    private static final long serialVersionUID = 1L;

    private HashMap<String,Object> fields = new HashMap<>();

    public Object get(String field)
    {
        return fields.get(field);
    }

    /**
     * The field's whole number; 0 when it is not set.
     */
    public int getInt(String field)
    {
        Object value = get(field);
        return value == null ? 0 : (Integer) value;
    }

    /**
     * Whether the field is set to true.
     */
    public boolean getBoolean(String field)
    {
        return Boolean.TRUE.equals(get(field));
    }

    public void set(String field, Object value)
    {
        fields.put(field, value);
    }
}
