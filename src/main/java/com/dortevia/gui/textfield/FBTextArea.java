package com.dortevia.gui.textfield;

import javax.swing.JTextArea;
import javax.swing.text.AbstractDocument;

/**
 * A text area that wraps at word boundaries and can limit how many characters it takes.
 */
public class FBTextArea extends JTextArea
{
    public FBTextArea()
    {
        setLineWrap(true);
        setWrapStyleWord(true);
    }

    public void setMaxCharacters(int maxCharacters)
    {
        ((AbstractDocument) getDocument()).setDocumentFilter(new FBTextField.MaxCharactersFilter(maxCharacters));
    }
}
