/*
 * Modal dialog that sends the Part search request with the typed text and an active-only flag,
 * shows the parts returned as number and description rows, and records the id of the one picked.
 * execute resets the outcome, runs a search and then blocks in setVisible until pick or Cancel
 * hides the dialog. The caller then reads the result and getSelectedPartID. The parts list and the
 * table model are filled together, so table model row i matches parts entry i.
 */
package com.peldatec.common.swing.part.dialogs;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Finds a part by the text of its number or description. The user picks one with a double-click
 * or OK.
 */
public class PartSearchDialog extends JDialog
{
    private EVEManager eveManager;
    private boolean activeOnly = false;
    /**
     * Each entry is a server row whose index 0 is an Integer id and whose indexes 1 and 2 are
     * shown.
     */
    private ArrayList<Object[]> parts = new ArrayList<>();
    private int selectedPartID = -1;
    /**
     * Starts as cancel, so closing the dialog any way other than pick reports cancel.
     */
    private int result = JOptionPane.CANCEL_OPTION;

    private JTextField txtSearch = new JTextField(20);
    private JButton btnSearch = new JButton("Search");
    /**
     * Read-only cells let a double-click reach the mouse listener as a pick instead of starting an
     * edit.
     */
    private DefaultTableModel mdlParts = new DefaultTableModel(new Object[] {"Part Number", "Description"}, 0)
    {
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    };
    private JTable tblParts = new JTable(mdlParts);
    private JButton btnOK = new JButton("OK");
    private JButton btnCancel = new JButton("Cancel");

    public PartSearchDialog(JFrame owner, EVEManager eveManager)
    {
        super(owner, "Part Search", true);
        this.eveManager = eveManager;

        txtSearch.setName("txtSearch");
        btnSearch.setName("btnSearch");
        tblParts.setName("tblParts");
        btnOK.setName("btnOK");
        btnCancel.setName("btnCancel");
        tblParts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Pressing Enter in the text field searches, just as the button does.
        txtSearch.addActionListener(e -> search());
        btnSearch.addActionListener(e -> search());
        tblParts.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if(e.getClickCount() == 2)
                    pick();
            }
        });
        btnOK.addActionListener(e -> pick());
        // Hiding the dialog ends the modal wait in execute, with result still set to cancel.
        btnCancel.addActionListener(e -> setVisible(false));

        JPanel pnlSearch = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlSearch.add(new JLabel("Part number or description:"));
        pnlSearch.add(txtSearch);
        pnlSearch.add(btnSearch);
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnOK);
        pnlButtons.add(btnCancel);
        getContentPane().add(pnlSearch, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblParts), BorderLayout.CENTER);
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        setSize(520, 360);
    }

    /**
     * Whether only active parts are found.
     */
    public void filterActive(boolean activeOnly)
    {
        this.activeOnly = activeOnly;
    }

    /**
     * Shows the dialog, with the parts matching the current text, and waits until it closes.
     *
     * @return JOptionPane.OK_OPTION when a part was picked, else JOptionPane.CANCEL_OPTION
     */
    public int execute()
    {
        // Reset on each call so that a reused dialog does not report the previous pick.
        selectedPartID = -1;
        result = JOptionPane.CANCEL_OPTION;
        // The search runs before the dialog opens, so the list already matches the current text
        // and the active-only flag.
        search();
        // This is modal, so the call returns only after pick or Cancel hides the dialog.
        setVisible(true);
        return result;
    }

    /**
     * The picked part's id; -1 when none was picked.
     */
    public int getSelectedPartID()
    {
        return selectedPartID;
    }

    private void search()
    {
        EVEvent request = eveManager.createRequest("Part", "search");
        request.add("text", txtSearch.getText().trim());
        request.add("activeOnly", activeOnly);
        EVEvent response = eveManager.sendAndWait(request);
        // Both stores are cleared before the reply is checked, so a failed search leaves an empty
        // table and pick has nothing to select.
        parts = new ArrayList<>();
        mdlParts.setRowCount(0);
        // Any message type other than 102 shows the reply's MESSAGE and stops.
        if(response.getMessageType() != 102)
        {
            JOptionPane.showMessageDialog(this, response.getString(KeyConst.MESSAGE), "Part Search", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // A missing list counts as no parts.
        if(response.getObject(KeyConst.LIST) != null)
            parts = (ArrayList<Object[]>) response.getObject(KeyConst.LIST);
        for(Object[] part : parts)
            mdlParts.addRow(new Object[] {part[1], part[2]});
        // The first part is preselected so that OK works at once.
        if(!parts.isEmpty())
            tblParts.setRowSelectionInterval(0, 0);
    }

    private void pick()
    {
        int row = tblParts.getSelectedRow();
        // With no row selected, the message is shown and the dialog stays open.
        if(row < 0)
        {
            JOptionPane.showMessageDialog(this, "Select a part first.", "Part Search", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The view row is mapped to its model index, which equals the parts index because both
        // were filled in the same order.
        selectedPartID = (Integer) parts.get(tblParts.convertRowIndexToModel(row))[0];
        result = JOptionPane.OK_OPTION;
        setVisible(false);
    }
}
