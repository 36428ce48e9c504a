package com.peldatec.ui;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;

/**
 * A percentage by the pattern given, such as "0.####%": "10%" is the value 0.1. The percent sign
 * may be left off when typing.
 */
public class PercentFormatter extends DecimalFormat
{
    public PercentFormatter(String pattern)
    {
        super(pattern);
    }

    public Number parse(String text, ParsePosition position)
    {
        return super.parse(text.trim().endsWith("%") ? text : text.trim() + "%", position);
    }

    /**
     * The value as the pattern shows it, as a text field's formatter would.
     */
    public String valueToString(Object value) throws ParseException
    {
        return format(value);
    }
}
