package com.dortevia.gui.textfield;

import javax.swing.JTextField;

/**
 * Text that shows like a label but can be selected and copied.
 */
public class FBLabel extends JTextField
{
    public FBLabel()
    {
        setEditable(false);
        setBorder(null);
        setOpaque(false);
    }
}
