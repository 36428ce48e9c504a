package com.peldatec.client;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.jdc.util.Modifiable;

import java.awt.BorderLayout;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

/**
 * The memos of a record: the saved ones, newest first, and a new one being written, which is
 * saved with the record.
 */
public class MemoPanel extends JPanel implements Modifiable
{
    private static final int MAX_LENGTH = 4000;

    private DefaultTableModel mdlMemos = new DefaultTableModel(new Object[] {"Date", "User", "Memo"}, 0)
    {
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    };
    private JTextArea txtNewMemo = new JTextArea(3, 40);
    private boolean modified = false;

    public MemoPanel()
    {
        super(new BorderLayout());
        JTable tblMemos = new JTable(mdlMemos);
        tblMemos.setName("tblMemos");
        txtNewMemo.setName("txtNewMemo");
        txtNewMemo.setLineWrap(true);
        txtNewMemo.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                modified = true;
            }

            public void removeUpdate(DocumentEvent e)
            {
                modified = true;
            }

            public void changedUpdate(DocumentEvent e)
            {
            }
        });
        JPanel pnlNew = new JPanel(new BorderLayout());
        pnlNew.add(new JLabel("New memo:"), BorderLayout.NORTH);
        pnlNew.add(new JScrollPane(txtNewMemo), BorderLayout.CENTER);
        add(new JScrollPane(tblMemos), BorderLayout.CENTER);
        add(pnlNew, BorderLayout.SOUTH);
    }

    /**
     * @param tableID the table of the records whose memos these are
     */
    public void init(EVEManager eveManager, String module, int tableID)
    {
        // The memos travel with the record's own requests (load, and the record's save), so
        // there is nothing to fetch here.
    }

    /**
     * Shows the memos of a record reply: "memos", rows of {date, user, text}.
     */
    public void load(EVEvent event)
    {
        clearMemos();
        ArrayList<Object[]> memos = (ArrayList<Object[]>) event.getObject("memos");
        if(memos != null)
        {
            for(Object[] memo : memos)
                mdlMemos.addRow(new Object[] {DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format((Date) memo[0]), memo[1], memo[2]});
        }
    }

    public void clearMemos()
    {
        mdlMemos.setRowCount(0);
        txtNewMemo.setText("");
        modified = false;
    }

    /**
     * The memo written since the record was loaded, as a list of none or one.
     */
    public ArrayList<String> getNewMemos()
    {
        ArrayList<String> memos = new ArrayList<>();
        if(!txtNewMemo.getText().trim().isEmpty())
            memos.add(txtNewMemo.getText().trim());
        return memos;
    }

    public boolean isModified()
    {
        return modified;
    }

    public void setModified(boolean modified)
    {
        this.modified = modified;
    }

    /**
     * False, after telling the user, when the new memo is too long to save.
     */
    public boolean checkContents()
    {
        if(txtNewMemo.getText().length() <= MAX_LENGTH)
            return true;
        JOptionPane.showMessageDialog(this, "A memo can hold at most " + MAX_LENGTH + " characters.", "Memo", JOptionPane.ERROR_MESSAGE);
        return false;
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        txtNewMemo.setEnabled(enabled);
    }
}
