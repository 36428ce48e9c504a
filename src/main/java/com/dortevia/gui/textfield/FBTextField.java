package com.dortevia.gui.textfield;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that can limit how many characters it takes.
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

    /**
     * Typed or pasted text beyond the limit is cut off.
     */
    public void setMaxCharacters(int maxCharacters)
    {
        ((AbstractDocument) getDocument()).setDocumentFilter(new MaxCharactersFilter(maxCharacters));
    }

    /**
     * Keeps a document at most the given number of characters long.
     */
    static class MaxCharactersFilter extends DocumentFilter
    {
        private int maxCharacters;

        MaxCharactersFilter(int maxCharacters)
        {
            this.maxCharacters = maxCharacters;
        }

        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException
        {
            replace(fb, offset, 0, text, attr);
        }

        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException
        {
            int room = maxCharacters - fb.getDocument().getLength() + length;
            if(text != null && text.length() > room)
                text = text.substring(0, Math.max(room, 0));
            super.replace(fb, offset, length, text, attrs);
        }
    }
}
