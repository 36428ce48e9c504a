package com.dortevia.gui.util;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Small dialogs shared by the modules.
 */
public class UtilGui
{
    /**
     * Shows a record's alert note in a modal dialog with a check box that offers to copy the note
     * into another note, such as a vendor's note into the order's note.
     *
     * @return the other note with the alert note added on a line of its own when the box was
     *         ticked (unless it already holds the alert note); otherwise the other note unchanged
     */
    public static String showAlertNotesDialog(Component parent, String title, String note, String checkLabel,
                                              String currentNote)
    {
        String current = currentNote == null ? "" : currentNote;
        JTextArea txtNote = new JTextArea(note == null ? "" : note, 6, 40);
        txtNote.setLineWrap(true);
        txtNote.setWrapStyleWord(true);
        txtNote.setEditable(false);
        txtNote.setCaretPosition(0);
        JCheckBox chkAdd = new JCheckBox(checkLabel);
        JPanel pnlMessage = new JPanel(new BorderLayout(0, 6));
        pnlMessage.add(new JScrollPane(txtNote), BorderLayout.CENTER);
        pnlMessage.add(chkAdd, BorderLayout.SOUTH);
        pnlMessage.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));

        JOptionPane.showMessageDialog(parent, pnlMessage, title, JOptionPane.WARNING_MESSAGE);

        if(!chkAdd.isSelected() || note == null || note.trim().isEmpty() || current.contains(note))
            return current;
        return current.isEmpty() ? note : current + "\n" + note;
    }
}
