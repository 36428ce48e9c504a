/*
 * Carries one custom field as a serializable value that is set once through the constructor and
 * then only read, as the class has getters and no setters.
 */
package com.peldatec.common.data.util;

import java.io.Serializable;

/**
 * One custom field of a record: its definition and the record's value.
 */
public class CustomFieldDTO implements Serializable
{
    /**
     * A fixed version id ties the serialized form to this number instead of to a value computed
     * from the class.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private boolean required;
    private String value;

    public CustomFieldDTO(int id, String name, boolean required, String value)
    {
        this.id = id;
        this.name = name;
        this.required = required;
        this.value = value;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public boolean isRequired()
    {
        return required;
    }

    public String getValue()
    {
        return value;
    }
}
