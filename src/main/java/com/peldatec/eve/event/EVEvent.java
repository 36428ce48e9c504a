package com.peldatec.eve.event;

import com.peldatec.jdbm.RecordCore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
    private Destination destination;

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

    /**
     * Where the reply goes on the client: the module and the handler that read it. The server's
     * reply carries the request's.
     */
    public Destination getDestination()
    {
        return destination;
    }

    public void setDestination(Destination destination)
    {
        this.destination = destination;
    }

    public int getMessageType()
    {
        return messageType;
    }

    public void setMessageType(int messageType)
    {
        this.messageType = messageType;
    }

    /**
     * True for a reply that reports an error.
     */
    public boolean isMessageException()
    {
        return messageType == 201;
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

    public Object get(String key)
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

    public boolean contains(String key)
    {
        return values.containsKey(key);
    }

    public byte[] getEncodedBytes(String key)
    {
        return (byte[]) values.get(key);
    }

    /**
     * The list under the key, each element as the type: records travel as their RecordCore and are
     * wrapped here. Null when the key is absent.
     */
    public <T> List<T> getList(String key, Class<T> type)
    {
        List<?> list = (List<?>) values.get(key);
        if(list == null)
            return null;
        ArrayList<T> typed = new ArrayList<>();
        try
        {
            for(Object element : list)
                typed.add(element instanceof RecordCore && !type.isInstance(element)
                          ? type.getConstructor(RecordCore.class).newInstance(element) : type.cast(element));
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalArgumentException(type + " does not wrap a RecordCore", e);
        }
        return typed;
    }

    /**
     * The same as getList, as an ArrayList.
     */
    public <T> ArrayList<T> getRecordList(String key, Class<T> type)
    {
        return (ArrayList<T>) getList(key, type);
    }

    /**
     * Where a reply goes on the client.
     */
    public static class Destination implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private String module;
        private String handler;

        public Destination(String module, String handler)
        {
            this.module = module;
            this.handler = handler;
        }

        public String getModule()
        {
            return module;
        }

        public String getHandler()
        {
            return handler;
        }
    }
}
