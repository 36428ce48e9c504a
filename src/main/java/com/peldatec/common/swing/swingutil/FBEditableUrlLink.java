package com.peldatec.common.swing.swingutil;

import com.jdc.components.HyperLinkLabel;
import com.jdc.util.ComponentController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A web address shown as a link that opens it in the browser, with a button to change it. A
 * change marks the ComponentController modified. Disabling the panel only stops changes; the link
 * still opens.
 */
public class FBEditableUrlLink extends JPanel
{
    private static final String NO_URL_TEXT = "(no web address)";

    private HyperLinkLabel lnkUrl = new HyperLinkLabel();
    private JButton btnEdit = new JButton("Edit");
    private String url = "";
    private ComponentController controller;

    public FBEditableUrlLink()
    {
        super(new BorderLayout(6, 0));
        setOpaque(false);
        lnkUrl.setName("lnkUrl");
        lnkUrl.setLaunchWebBrowser(true);
        btnEdit.setName("btnEditUrl");
        btnEdit.setMargin(new Insets(0, 4, 0, 4));
        btnEdit.setToolTipText("Change the web address");
        btnEdit.addActionListener(e -> editUrl());
        add(lnkUrl, BorderLayout.CENTER);
        add(btnEdit, BorderLayout.EAST);
        showUrl();
    }

    /**
     * Shows the address; the controller is marked modified when the user changes it.
     */
    public void init(String url, ComponentController controller)
    {
        this.controller = controller;
        this.url = url == null ? "" : url.trim();
        showUrl();
    }

    /**
     * The address, "" for none.
     */
    public String getUrl()
    {
        return url;
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        btnEdit.setEnabled(enabled);
    }

    private void showUrl()
    {
        boolean hasUrl = !url.isEmpty();
        lnkUrl.setUrl(url);
        lnkUrl.setText(hasUrl ? url : NO_URL_TEXT);
        lnkUrl.setToolTipText(hasUrl ? url : null);
        lnkUrl.setForeground(hasUrl ? new Color(0, 0, 204) : Color.GRAY);
        lnkUrl.setCursor(Cursor.getPredefinedCursor(hasUrl ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    private void editUrl()
    {
        Object entered = JOptionPane.showInputDialog(this, "Web address:", "Edit Web Address",
                                                     JOptionPane.PLAIN_MESSAGE, null, null, url);
        if(entered == null)
            return;
        String newUrl = entered.toString().trim();
        if(newUrl.equals(url))
            return;
        url = newUrl;
        showUrl();
        if(controller != null)
            controller.setModified(true);
    }
}
