package com.peldatec.common;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;

import java.awt.Component;
import java.awt.print.PrinterException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

/**
 * Runs a report on the server and shows or prints the page it answers.
 */
public class ReportViewer
{
    private EVEManager eveManager;
    private Component owner;
    private String title;
    private String html;
    private JEditorPane page = new JEditorPane();

    public ReportViewer(EVEManager eveManager, Component owner)
    {
        this.eveManager = eveManager;
        this.owner = owner;
        page.setName("reportPage");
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
        html = response.getString("html");
        page.setText(html);
        return true;
    }

    /**
     * Shows the loaded report in a dialog of its own, which keeps it when another is loaded.
     */
    public void viewDialog()
    {
        JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(owner), title);
        JEditorPane view = new JEditorPane("text/html", html);
        view.setName(page.getName());
        view.setEditable(false);
        dialog.getContentPane().add(new JScrollPane(view));
        dialog.setSize(700, 800);
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }

    public void print()
    {
        print(true);
    }

    /**
     * Prints the report, asking the user for the printer and options first when showDialog.
     */
    public void print(boolean showDialog)
    {
        try
        {
            page.print(null, null, showDialog, null, null, true);
        }
        catch(PrinterException e)
        {
            JOptionPane.showMessageDialog(owner, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes the loaded report to a file in the format; "pdf" is the one there is.
     */
    public void save(String path, String format) throws IOException
    {
        if(html == null || !format.equals("pdf"))
            throw new IOException("There is no report to save as " + format + ".");
        try(OutputStream out = new FileOutputStream(path))
        {
            PdfRendererBuilder builder = new PdfRendererBuilder();
            builder.withHtmlContent(html, null);
            builder.toStream(out);
            builder.run();
        }
    }
}
