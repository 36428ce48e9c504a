package com.peldatec.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

/**
 * Small behaviours added to existing components.
 */
public class Decorators
{
    /**
     * Selects the field's whole text when it gains the focus, so typing replaces it.
     */
    public static void makeAutoSelect(JFormattedTextField field)
    {
        field.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                // The formatted field resets its text after focus is gained, so select afterwards.
                SwingUtilities.invokeLater(field::selectAll);
            }
        });
    }
}
