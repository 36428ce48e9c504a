package com.peldatec.common.swing.swingutil;

import com.peldatec.client.common.ClientProperties;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A modal search dialog that opens at the size the user last left it, kept in the client
 * settings under its key.
 */
public class SearchDialogBase extends JDialog
{
    /** The client setting that keeps the dialog's size, as width x height. */
    protected String key;

    public SearchDialogBase(Frame parent)
    {
        super(parent, true);
    }

    protected void setDialogSize()
    {
        String size = ClientProperties.getProperty(key);
        if(size == null)
        {
            pack();
            return;
        }
        String[] widthAndHeight = size.split("x");
        setSize(Integer.parseInt(widthAndHeight[0]), Integer.parseInt(widthAndHeight[1]));
    }

    protected void saveDialogSize()
    {
        ClientProperties.setProperty(key, getWidth() + "x" + getHeight());
        ClientProperties.saveProperties();
    }
}
