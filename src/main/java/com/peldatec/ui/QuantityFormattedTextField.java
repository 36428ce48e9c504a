package com.peldatec.ui;

import com.peldatec.util.Quantity;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * A text field for a quantity. Its value is a Quantity; text that is no number is refused.
 */
public class QuantityFormattedTextField extends JFormattedTextField
{
    public QuantityFormattedTextField()
    {
        super(new DefaultFormatterFactory(new QuantityFormatter()));
        setHorizontalAlignment(SwingConstants.TRAILING);
        setQuantity(new Quantity(0.0));
    }

    /**
     * The quantity the field shows. Text typed but not yet committed counts when it is a number;
     * otherwise the last committed quantity is answered, or zero when there is none.
     */
    public Quantity getQuantity()
    {
        try
        {
            return new Quantity(getText());
        }
        catch(NumberFormatException e)
        {
            Object value = getValue();
            return value instanceof Quantity ? (Quantity) value : new Quantity(0.0);
        }
    }

    public void setQuantity(Quantity quantity)
    {
        setValue(quantity);
    }

    private static class QuantityFormatter extends DefaultFormatter
    {
        QuantityFormatter()
        {
            setOverwriteMode(false);
            setCommitsOnValidEdit(false);
        }

        public Object stringToValue(String text) throws ParseException
        {
            try
            {
                return new Quantity(text);
            }
            catch(NumberFormatException e)
            {
                throw new ParseException("\"" + text + "\" is not a quantity.", 0);
            }
        }

        public String valueToString(Object value)
        {
            return value == null ? "" : value.toString();
        }
    }
}
