package com.dortevia.gui.textfield;

import javax.swing.JTextArea;

/**
 * A text area that wraps at word boundaries.
 */
public class FBTextArea extends JTextArea
{
    public FBTextArea()
    {
        setLineWrap(true);
        setWrapStyleWord(true);
    }
}
