package com.dortevia.gui.textfield;

import javax.swing.JTextField;

/**
 * A one-line text field.
 */
public class FBTextField extends JTextField
{
    public FBTextField()
    {
    }

    public FBTextField(int columns)
    {
        super(columns);
    }
}
