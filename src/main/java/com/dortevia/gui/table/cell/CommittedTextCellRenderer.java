package com.dortevia.gui.table.cell;

import com.dortevia.gui.table.FBTableModel;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a cell's text as the table model holds it: the value last committed by an edit.
 */
public class CommittedTextCellRenderer extends DefaultTableCellRenderer
{
    public CommittedTextCellRenderer(FBTableModel model)
    {
    }
}
