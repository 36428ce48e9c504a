package com.dortevia.gui.button;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * A button of a module's main toolbar: its text sits centred under its icon, and it draws no focus
 * ring.
 */
public class FBButtonMainToolbar extends JButton
{
    public FBButtonMainToolbar()
    {
        setHorizontalTextPosition(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setFocusPainted(false);
        setRolloverEnabled(true);
    }

    /**
     * Fixes the button at this size: preferred, minimum and maximum.
     */
    public void setButtonSize(Dimension size)
    {
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
    }
}
