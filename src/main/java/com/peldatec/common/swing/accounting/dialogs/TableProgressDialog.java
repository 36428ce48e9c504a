/*
 * Runs a modal export dialog: execute asks the server for up to maxTransactions unposted rows and
 * shows them, and when there are any it hands them to a SwingWorker that sends each id for export.
 * The worker and the dialog share the rows list. The worker writes each row's status cell and
 * publishes its progress, and the event thread redraws the table and the bar from that list.
 * finish sets the closing message and is the only place that enables Close.
 */
package com.peldatec.common.swing.accounting.dialogs;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.ErrorHandler;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Util;
import com.jdc.components.JTable2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

/**
 * Exports the unposted transactions to the accounting system, one at a time through the server,
 * showing each in a table with how it went and the progress in a bar.
 */
public class TableProgressDialog extends JDialog
{
    private EVEManager eveManager;
    private int maxTransactions;
    /**
     * Each row holds the transaction id at index 0, followed by the date, type, reference, amount
     * and status at indexes 1 to 5.
     */
    private ArrayList<Object[]> rows;
    private JTable2 tblTransactions = new JTable2();
    private JProgressBar progressBar = new JProgressBar();
    private JLabel lblStatus = new JLabel(" ");
    private JButton btnClose = new JButton("Close");

    /**
     * @param maxTransactions the most transactions one export takes
     */
    public TableProgressDialog(JFrame owner, int maxTransactions, EVEManager eveManager)
    {
        super(owner, "Export to Accounting", true);
        this.eveManager = eveManager;
        this.maxTransactions = maxTransactions;
        tblTransactions.setName("tblTransactions");
        tblTransactions.setColumnNames(new String[] {"Date", "Type", "Reference", "Amount", "Status"});
        progressBar.setName("progressBar");
        progressBar.setStringPainted(true);
        lblStatus.setName("lblStatus");
        btnClose.setName("btnClose");
        // Close stays disabled until finish runs, which happens after the load fails, after it
        // finds nothing, or after the export ends.
        btnClose.setEnabled(false);
        btnClose.addActionListener(e -> dispose());
        JPanel pnlSouth = new JPanel(new BorderLayout(0, 4));
        pnlSouth.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
        pnlSouth.add(lblStatus, BorderLayout.NORTH);
        pnlSouth.add(progressBar, BorderLayout.CENTER);
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnClose);
        pnlSouth.add(pnlButtons, BorderLayout.SOUTH);
        getContentPane().add(new JScrollPane(tblTransactions), BorderLayout.CENTER);
        getContentPane().add(pnlSouth, BorderLayout.SOUTH);
        setSize(600, 400);
    }

    /**
     * Loads the unposted transactions, shows them and exports them one by one; returns when the
     * user closes the dialog.
     */
    public void execute()
    {
        EVEvent request = eveManager.createRequest("Accounting", "getUnpostedTransactions");
        request.add("maxRows", maxTransactions);
        EVEvent response = eveManager.sendAndWait(request);
        // Only a response of type 102 supplies rows. Any other type leaves an empty list, so the
        // table and the bar, with a maximum of 0, show nothing.
        rows = response.getMessageType() == 102 ? (ArrayList<Object[]>) response.getObject(KeyConst.LIST) : new ArrayList<>();
        progressBar.setMaximum(rows.size());
        refresh();
        // The worker starts before setVisible because on a modal dialog that call blocks until the
        // dialog closes. Its process and done methods run on the event thread, which keeps running
        // under the modal dialog.
        if(response.getMessageType() != 102)
            finish(ErrorHandler.getErrorMessage(response));
        else if(rows.isEmpty())
            finish("There are no transactions to export.");
        else
            new Exporter().execute();
        setVisible(true);
    }

    private void refresh()
    {
        ArrayList<Object[]> shown = new ArrayList<>();
        for(Object[] row : rows)
            shown.add(new Object[] {Util.format((Date) row[1]), row[2], row[3], row[4], row[5], row[0]});
        tblTransactions.setTableData(Util.convertToTableRowData(shown, 5));
    }

    private void finish(String status)
    {
        lblStatus.setText(status);
        btnClose.setEnabled(true);
    }

    /**
     * Exports the rows in the background; each row's status shows as it is done.
     */
    private class Exporter extends SwingWorker<Integer,Integer>
    {
        protected Integer doInBackground()
        {
            int exported = 0;
            for(int i = 0; i < rows.size(); i++)
            {
                EVEvent request = eveManager.createRequest("Accounting", "exportTransaction");
                request.add("transactionID", rows.get(i)[0]);
                EVEvent response = eveManager.sendAndWait(request);
                if(response.getMessageType() == 102)
                    exported++;
                // A failed export still advances the progress and its status cell shows the
                // server's error, but only successes add to the count.
                rows.get(i)[5] = response.getMessageType() == 102 ? "Posted" : ErrorHandler.getErrorMessage(response);
                publish(i + 1);
            }
            return exported;
        }

        protected void process(java.util.List<Integer> done)
        {
            // Several publish calls may arrive in one batch, so only the last value is used: if 3
            // and 4 arrive together, the bar goes to 4.
            progressBar.setValue(done.get(done.size() - 1));
            refresh();
        }

        protected void done()
        {
            try
            {
                // get returns the count from doInBackground, giving for example "3 of 5
                // transactions exported."; if that method threw, get throws and the exception's
                // message is shown instead.
                finish(get() + " of " + rows.size() + " transactions exported.");
            }
            catch(Exception e)
            {
                finish(e.getMessage());
            }
        }
    }
}
