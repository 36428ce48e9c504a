/*
 * Limits how much text the field's document takes, using a filter that trims each insert or
 * replacement to the room left.
 */
package com.peldatec.ui;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * The program's text field.
 */
public class JTextField2 extends JTextField
{
    /**
     * Text past that many characters is not taken.
     */
    public void setMaxLength(int maxLength)
    {
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter()
        {
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException
            {
                // The characters being replaced count as freed room: with a limit of 10, 8
                // characters present and 2 selected, 4 fit.
                int room = maxLength - fb.getDocument().getLength() + length;
                // Text past the room is cut off, and Math.max turns a negative room (a document
                // already too long) into an empty insert.
                if(text != null && text.length() > room)
                    text = text.substring(0, Math.max(room, 0));
                super.replace(fb, offset, length, text, attrs);
            }

            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs) throws BadLocationException
            {
                // A plain insert goes through replace with nothing removed, so both paths keep the
                // same limit.
                replace(fb, offset, 0, text, attrs);
            }
        });
    }
}
