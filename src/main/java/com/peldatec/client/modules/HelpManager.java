/*
 * Shows a help page in a modeless dialog. The help id selects the classpath resource
 * /help/<id>.html, which a JEditorPane renders from its URL. A missing page or a failed load shows
 * an error message box instead.
 */
package com.peldatec.client.modules;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Shows the help pages, HTML resources under /help named by their help id.
 */
public class HelpManager
{
    private Component owner;

    public HelpManager(Component owner)
    {
        this.owner = owner;
    }

    public void showHelpID(String helpID)
    {
        URL url = getClass().getResource("/help/" + helpID + ".html");
        try
        {
            // Throwing here sends a missing resource to the same message box as a read failure
            // from the JEditorPane constructor.
            if(url == null)
                throw new IOException("There is no help page " + helpID + ".");
            JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(owner), "Help");
            dialog.getContentPane().add(new JScrollPane(new JEditorPane(url)));
            dialog.setSize(500, 400);
            dialog.setLocationRelativeTo(owner);
            dialog.setVisible(true);
        }
        catch(IOException e)
        {
            JOptionPane.showMessageDialog(owner, e.getMessage(), "Help", JOptionPane.ERROR_MESSAGE);
        }
    }
}
