package com.peldatec.eve.event;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One message between the client and the server. A request names the module and method that
 * handle it; the reply keeps them and carries a message type (102 success, 201 error with a
 * message, 101 other failure). Every value it carries must be Serializable.
 */
public class EVEvent implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String module;
    private String method;
    private int messageType;
    private HashMap<String,Object> values = new HashMap<>();

    public EVEvent(String module, String method)
    {
        this.module = module;
        this.method = method;
    }

    public String getModule()
    {
        return module;
    }

    public String getMethod()
    {
        return method;
    }

    public int getMessageType()
    {
        return messageType;
    }

    public void setMessageType(int messageType)
    {
        this.messageType = messageType;
    }

    public void add(String key, Object value)
    {
        values.put(key, value);
    }

    public void addObject(String key, Object value)
    {
        values.put(key, value);
    }

    public Object getObject(String key)
    {
        return values.get(key);
    }

    public String getString(String key)
    {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public int getInt(String key)
    {
        Object value = values.get(key);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public boolean getBoolean(String key)
    {
        return Boolean.TRUE.equals(values.get(key));
    }
}
