/*
 * Gathers serial boxes for a list of part trackings. A SearchSerialPanel takes one unit's serial
 * numbers, a SerialListPanel holds the accepted units, and a FileSerialDialog, given this panel
 * and the tracking list, handles file input. The public addSerialNumbers is the path that puts
 * units into the list, and it checks each unit against the list for repeats. getSerialBoxList
 * reads the collected units back from the list panel.
 */
package com.peldatec.common.swing.inventory.panels;

import com.peldatec.client.modules.inventory.panels.SearchSerialPanel;
import com.peldatec.client.modules.inventory.panels.SerialListPanel;
import com.peldatec.common.swing.inventory.dialogs.FileSerialDialog;
import com.dortevia.fbo.tracking.PartTracking;
import com.dortevia.fbo.tracking.SerialBox;
import com.dortevia.fbo.tracking.SerialNum;
import com.jdc.util.ComponentController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Takes the serial numbers of a part's units: typed one unit at a time, or read from a file, into
 * the list below.
 */
public class InputSerialPanel extends JPanel
{
    private ArrayList<PartTracking> partTrackingList;
    private SearchSerialPanel pnlEntry = new SearchSerialPanel();
    private SerialListPanel pnlSerials = new SerialListPanel();
    private JButton btnAdd = new JButton("Add");
    private JButton btnFromFile = new JButton("From File...");

    public InputSerialPanel(ArrayList<PartTracking> partTrackingList)
    {
        super(new BorderLayout());
        this.partTrackingList = partTrackingList;
        // The entry panel gets a copy of the tracking list, while the list panel below gets the
        // same list object.
        pnlEntry.init(new ComponentController(), new ArrayList<>(partTrackingList));
        pnlSerials.init(partTrackingList, true);
        btnAdd.setName("btnAdd");
        btnFromFile.setName("btnFromFile");
        btnAdd.addActionListener(e -> addTypedSerials());
        btnFromFile.addActionListener(e -> new FileSerialDialog(this, this.partTrackingList).setVisible(true));
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnAdd);
        pnlButtons.add(btnFromFile);
        JPanel pnlTop = new JPanel(new BorderLayout());
        pnlTop.add(pnlEntry, BorderLayout.CENTER);
        pnlTop.add(pnlButtons, BorderLayout.SOUTH);
        add(pnlTop, BorderLayout.NORTH);
        add(pnlSerials, BorderLayout.CENTER);
    }

    private void addTypedSerials()
    {
        ArrayList<SerialBox> typed = pnlEntry.getSerialList();
        // A unit is complete when the first typed box holds at least one serial number per
        // tracking. For example, with 3 trackings and 2 typed numbers, the error is shown and
        // nothing is added. Only the first typed box is checked.
        if(typed.isEmpty() || typed.get(0).getSerialList().size() < partTrackingList.size())
            JOptionPane.showMessageDialog(this, "Enter every serial number of the unit.", "Serial Numbers", JOptionPane.ERROR_MESSAGE);
        else
            addSerialNumbers(typed);
    }

    /**
     * Adds the units to the list; a unit with a serial number the list has already is told and
     * left out.
     */
    public void addSerialNumbers(ArrayList<SerialBox> serialBoxes)
    {
        for(SerialBox serialBox : serialBoxes)
        {
            // Each box is checked on its own, so the good boxes of a batch are still added when
            // one is rejected. A later box that repeats an earlier box of the same batch is caught
            // too, because the earlier one is already in the list.
            if(pnlSerials.hasDuplicates(serialBox))
                JOptionPane.showMessageDialog(this, "Serial number " + repeatedSerialNum(serialBox) + " is already in the list.",
                                              "Duplicate Serial Number", JOptionPane.ERROR_MESSAGE);
            else
                pnlSerials.addSerialBox(serialBox);
        }
    }

    /**
     * The unit's serial number that a unit of the list has already.
     */
    private String repeatedSerialNum(SerialBox serialBox)
    {
        for(SerialNum serialNum : serialBox.getSerialList())
        {
            // Each serial number is tested in a one-number box so that the message can name the
            // exact number that repeats; the first such number is returned.
            SerialBox single = new SerialBox();
            single.addSerialNum(serialNum);
            if(pnlSerials.hasDuplicates(single))
                return serialNum.getSerialNum();
        }
        return null;
    }

    public ArrayList<SerialBox> getSerialBoxList()
    {
        // Reads from the list panel, so it holds units added both by typing and through
        // addSerialNumbers.
        return pnlSerials.getSerialBoxList();
    }
}
