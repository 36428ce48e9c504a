/*
 * Stand-in for HyperLinkLabel of the third-party com.jdc Swing library, which no registry serves:
 * a label drawn as a link (blue, underlined, hand cursor) that can open its web address in the
 * browser when clicked.
 */
package com.jdc.components;

import com.dortevia.gui.misc.BrowserLauncher;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class HyperLinkLabel extends JLabel
{
    private static final Color LINK_COLOR = new Color(0, 0, 204);

    private String url;
    private boolean launchWebBrowser = false;

    public HyperLinkLabel()
    {
        setForeground(LINK_COLOR);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if(e.getButton() == MouseEvent.BUTTON1 && isEnabled() && launchWebBrowser)
                    openUrl();
            }
        });
    }

    /**
     * Keeps the underline when the look and feel resets the font.
     */
    public void setFont(Font font)
    {
        if(font != null)
        {
            Map<TextAttribute, Object> attributes = new HashMap<>(font.getAttributes());
            attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
            font = font.deriveFont(attributes);
        }
        super.setFont(font);
    }

    /**
     * The web address a click opens when launching the browser is on.
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Whether a left click opens the web address in the browser.
     */
    public void setLaunchWebBrowser(boolean launchWebBrowser)
    {
        this.launchWebBrowser = launchWebBrowser;
    }

    private void openUrl()
    {
        if(url == null || url.trim().isEmpty())
            return;
        try
        {
            BrowserLauncher.openURL(url);
        }
        catch(IOException | RuntimeException e)
        {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error Opening URL: " + url, JOptionPane.ERROR_MESSAGE);
        }
    }
}
