package com.peldatec.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A message for a JOptionPane that wraps long text at word boundaries instead of making the dialog
 * as wide as the text.
 */
public class OptionMessage extends JTextArea
{
    /**
     * Width, in columns, that a message without a given width wraps at.
     */
    private static final int DEFAULT_COLUMNS = 50;

    private boolean fixedWidth;

    /**
     * A message as wide as its longest line, but wrapped at 50 columns.
     */
    public OptionMessage(String message)
    {
        this(message, DEFAULT_COLUMNS, 0);
        fixedWidth = false;
    }

    /**
     * A message wrapped at the given number of columns and at least the given number of rows
     * high; longer text makes it higher.
     */
    public OptionMessage(String message, int columns, int rows)
    {
        super(message == null ? "" : message, rows, columns);
        fixedWidth = true;
        setLineWrap(true);
        setWrapStyleWord(true);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder());
        if(UIManager.getFont("OptionPane.messageFont") != null)
            setFont(UIManager.getFont("OptionPane.messageFont"));
    }

    public Dimension getPreferredSize()
    {
        Insets insets = getInsets();
        int width = getColumns() * getColumnWidth();
        if(!fixedWidth)
            width = Math.min(width, getLongestLineWidth());
        width += insets.left + insets.right;
        // The wrapped height is only known once the text area has its width.
        if(getWidth() != width)
            setSize(width, Short.MAX_VALUE);
        return new Dimension(width, super.getPreferredSize().height);
    }

    private int getLongestLineWidth()
    {
        FontMetrics metrics = getFontMetrics(getFont());
        int longest = 0;
        for(String line : getText().split("\n", -1))
            longest = Math.max(longest, metrics.stringWidth(line));
        // A little slack so that a line that just fits is not wrapped.
        return longest + metrics.charWidth('m');
    }
}
