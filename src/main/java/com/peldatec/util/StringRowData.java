package com.peldatec.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One row of a CSV file: its strings, found by position or, once a header row names the columns,
 * by column name.
 */
public class StringRowData
{
    private ArrayList<String> strings;
    private StringRowData columnNames;

    public StringRowData(String[] strings)
    {
        this.strings = new ArrayList<>(Arrays.asList(strings));
    }

    public ArrayList<String> getStrings()
    {
        return strings;
    }

    public void setColumnNames(StringRowData columnNames)
    {
        this.columnNames = columnNames;
    }

    /**
     * The string in the named column, the name's case aside; null when there is none.
     */
    public String getString(String columnName)
    {
        for(int i = 0; columnNames != null && i < columnNames.strings.size(); i++)
        {
            if(columnNames.strings.get(i).equalsIgnoreCase(columnName))
                return i < strings.size() ? strings.get(i) : null;
        }
        return null;
    }
}
