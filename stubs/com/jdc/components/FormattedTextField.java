/*
 * Stand-in for FormattedTextField of the third-party com.jdc Swing library, which no registry
 * serves: a text field for a whole number.
 */
package com.jdc.components;

import javax.swing.JTextField;

public class FormattedTextField extends JTextField
{
    /**
     * The number typed; 0 when the field holds none.
     */
    public int getIntValue()
    {
        try
        {
            return Integer.parseInt(getText().trim());
        }
        catch(NumberFormatException e)
        {
            return 0;
        }
    }
}
