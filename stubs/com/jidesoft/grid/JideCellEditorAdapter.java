/*
 * Stand-in for JideCellEditorAdapter of the commercial JIDE Grids library (jide-oss has no
 * com.jidesoft.grid): a CellEditorListener whose methods do nothing, so that a subclass overrides
 * only the events it needs.
 */
package com.jidesoft.grid;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class JideCellEditorAdapter implements CellEditorListener
{
    public void editingStopped(ChangeEvent e)
    {
    }

    public void editingCanceled(ChangeEvent e)
    {
    }
}
