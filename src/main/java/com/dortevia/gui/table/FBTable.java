package com.dortevia.gui.table;

import com.jidesoft.grid.SortableTable;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * The table an FBTableModel shows its rows in. Cell editor listeners added here hear of every cell
 * edit that stops or is cancelled, after an edited value has reached the model.
 */
public class FBTable extends SortableTable
{
    public FBTable()
    {
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    public void addCellEditorListener(CellEditorListener listener)
    {
        listenerList.add(CellEditorListener.class, listener);
    }

    public void editingStopped(ChangeEvent e)
    {
        super.editingStopped(e);
        for(CellEditorListener listener : listenerList.getListeners(CellEditorListener.class))
            listener.editingStopped(e);
    }

    public void editingCanceled(ChangeEvent e)
    {
        super.editingCanceled(e);
        for(CellEditorListener listener : listenerList.getListeners(CellEditorListener.class))
            listener.editingCanceled(e);
    }
}
