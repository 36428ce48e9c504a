package com.peldatec.util;

import com.jdc.components.DefaultListItem;
import com.jdc.components.DefaultTableRowArray;
import com.jdc.components.ListItem;
import com.jdc.components.TableRowData;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Small helpers for lists, dates and labels.
 */
public class Util
{
    /**
     * Turns a list of constants into combo items. Each element is a ListItem, or an object with a
     * public getId() or getID() returning int (such as an enum constant); the item shows the
     * element's getName() when it has one, otherwise its toString().
     *
     * @throws IllegalArgumentException for an element that has no id
     */
    public static ArrayList<ListItem> convertToDefaultListItem(List<?> list)
    {
        ArrayList<ListItem> items = new ArrayList<>();
        if(list == null)
            return items;
        for(Object element : list)
        {
            if(element instanceof ListItem)
            {
                items.add(new DefaultListItem(((ListItem) element).getID(), element.toString()));
                continue;
            }
            Object id = invokeGetter(element, "getId");
            if(id == null)
                id = invokeGetter(element, "getID");
            if(!(id instanceof Integer))
                throw new IllegalArgumentException("The list element " + element + " has no int id.");
            Object name = invokeGetter(element, "getName");
            items.add(new DefaultListItem((Integer) id, name != null ? name.toString() : String.valueOf(element)));
        }
        return items;
    }

    /**
     * The result of the public no-argument method, or null when the element has no such method.
     */
    private static Object invokeGetter(Object element, String methodName)
    {
        if(element == null)
            return null;
        try
        {
            return element.getClass().getMethod(methodName).invoke(element);
        }
        catch(ReflectiveOperationException | RuntimeException e)
        {
            return null;
        }
    }

    /**
     * A card number with all but its last four digits hidden.
     */
    public static String getCCNum(String number)
    {
        if(number == null || number.length() <= 4)
            return number;
        return "X".repeat(number.length() - 4) + number.substring(number.length() - 4);
    }

    /**
     * The date in the short date form of the default locale, such as "3/14/24"; "" for null.
     */
    public static String format(Date date)
    {
        if(date == null)
            return "";
        return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }

    /**
     * The same day at 00:00:00.000; null for null.
     */
    public static Date trimHoursMinutes(Date date)
    {
        if(date == null)
            return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Makes a label of a camel-case name: "minOrderAmount" gives "Min Order Amount", "partID"
     * gives "Part ID" and "UOMCode" gives "UOM Code". A word starts at an upper-case letter after a
     * lower-case letter or digit, and at the last capital of a run followed by a lower-case letter.
     * Null gives "".
     */
    public static String addSpacesToCamelBackStr(String name)
    {
        if(name == null || name.isEmpty())
            return "";
        StringBuilder label = new StringBuilder(name.length() + 8);
        label.append(Character.toUpperCase(name.charAt(0)));
        for(int i = 1; i < name.length(); i++)
        {
            char current = name.charAt(i);
            char previous = name.charAt(i - 1);
            boolean nextIsLower = i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1));
            if(Character.isUpperCase(current)
               && (Character.isLowerCase(previous) || Character.isDigit(previous)
                   || (Character.isUpperCase(previous) && nextIsLower)))
            {
                label.append(' ');
            }
            label.append(current);
        }
        return label.toString();
    }

    private static int lastNewID = 0;

    /**
     * A new id, above 0, for an object the server has not numbered yet; none is given twice.
     */
    public static synchronized int generateNewID()
    {
        return ++lastNewID;
    }

    /**
     * The arrays as table rows, each found by its cell at the index given.
     */
    public static ArrayList<TableRowData> convertToTableRowData(List<Object[]> list, int idIndex)
    {
        ArrayList<TableRowData> rows = new ArrayList<>();
        for(Object[] data : list)
            rows.add(new DefaultTableRowArray(data, idIndex));
        return rows;
    }
}
