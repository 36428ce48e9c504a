package com.peldatec.client.modules;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;

import java.awt.Component;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Runs a report on the server and shows or prints the page it answers.
 */
public class ReportViewer
{
    private EVEManager eveManager;
    private Component owner;
    private String title;
    private JEditorPane page = new JEditorPane();

    public ReportViewer(EVEManager eveManager, Component owner)
    {
        this.eveManager = eveManager;
        this.owner = owner;
        page.setContentType("text/html");
        page.setEditable(false);
    }

    /**
     * Runs the named report with the parameters; false, after telling the user, when the server
     * could not.
     */
    public boolean loadReport(String name, HashMap<String,Object> params, Object dataSource)
    {
        EVEvent request = eveManager.createRequest("Report", "runReport");
        request.add("name", name);
        request.addObject("params", params);
        EVEvent response = eveManager.sendAndWait(request);
        if(response.getMessageType() != 102)
        {
            JOptionPane.showMessageDialog(owner, response.getString(KeyConst.MESSAGE), "Report", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        title = name;
        page.setText(response.getString("html"));
        return true;
    }

    public void viewDialog()
    {
        JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(owner), title);
        dialog.getContentPane().add(new JScrollPane(page));
        dialog.setSize(700, 800);
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }

    public void print()
    {
        try
        {
            page.print();
        }
        catch(PrinterException e)
        {
            JOptionPane.showMessageDialog(owner, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes the report to a file in the format.
     */
    public void save(String path, String format) throws IOException
    {
        throw new IOException("Saving a report as " + format + " is not available.");
    }
}
