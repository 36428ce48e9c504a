package com.dortevia.gui.combobox;

import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableSettings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * A combo box over the rows of an FBFilter. The user types to narrow the rows; the drop-down shows
 * the settings' columns of each row and the field shows the row's value.
 */
public class FBComboBox<T extends RowData> extends JComboBox<Object>
{
    private FBFilter<T> filter;
    private FBTableSettings settings;
    private boolean refilling = false;
    private boolean tabFireChangeListeners = true;
    private boolean tabCommit = false;
    private int lastID = -1;
    private ArrayList<ChangeListener> changeListeners = new ArrayList<>();

    public FBComboBox()
    {
        setEditable(true);
        setEditor(new BasicComboBoxEditor()
        {
            public void setItem(Object item)
            {
                super.setItem(item instanceof RowData ? ((RowData) item).getValue() : item);
            }
        });
        setRenderer(new DefaultListCellRenderer()
        {
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                                                          boolean isSelected, boolean cellHasFocus)
            {
                return super.getListCellRendererComponent(list, getRowText(value), index, isSelected, cellHasFocus);
            }
        });
        getEditor().getEditorComponent().addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                if(Character.isDefined(e.getKeyChar()) && e.getKeyCode() != KeyEvent.VK_ENTER)
                    SwingUtilities.invokeLater(() ->
                    {
                        refill(getText(), false);
                        if(getItemCount() > 0 && isShowing())
                            showPopup();
                    });
            }
        });
        addActionListener(e -> fireUserChange());
        addPopupMenuListener(new PopupMenuListener()
        {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
                // The filter's rows may have changed since the last look.
                if(!refilling)
                    refill(getSelectedData() != null ? "" : getText(), true);
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
            }

            public void popupMenuCanceled(PopupMenuEvent e)
            {
            }
        });
    }

    /**
     * Listeners hear of each row the user selects; a selection made by the program is not told.
     */
    public void addChangeListener(ChangeListener listener)
    {
        changeListeners.add(listener);
    }

    /**
     * Whether leaving the field with Tab tells the change listeners of the row the text names.
     */
    public void setTabFireChangeListeners(boolean tabFireChangeListeners)
    {
        this.tabFireChangeListeners = tabFireChangeListeners;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        // The editor commits its text when it loses the focus, as on Tab.
        tabCommit = !getEditor().getEditorComponent().isFocusOwner();
        super.actionPerformed(e);
        tabCommit = false;
    }

    private void fireUserChange()
    {
        if(refilling || (tabCommit && !tabFireChangeListeners) || getSelectedID() == lastID)
            return;
        lastID = getSelectedID();
        for(ChangeListener listener : new ArrayList<>(changeListeners))
            listener.stateChanged(new ChangeEvent(this));
    }

    private String getRowText(Object value)
    {
        if(!(value instanceof RowData))
            return value == null ? "" : value.toString();
        if(settings == null || settings.getColumns().isEmpty())
            return ((RowData) value).getValue();
        Object[] cells = ((RowData) value).getRow();
        StringBuilder text = new StringBuilder();
        for(FBTableColumn column : settings.getColumns())
        {
            if(text.length() > 0)
                text.append("  -  ");
            text.append(cells[column.getColIndex()]);
        }
        return text.toString();
    }

    /**
     * Opens the list at least this wide, wider than the field when need be.
     */
    public void setDropDownWidth(int width)
    {
        addPopupMenuListener(new PopupMenuListener()
        {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
                Object popup = getUI().getAccessibleChild(FBComboBox.this, 0);
                if(popup instanceof JPopupMenu)
                {
                    Component list = ((JPopupMenu) popup).getComponent(0);
                    list.setPreferredSize(new Dimension(Math.max(width, getWidth()), list.getPreferredSize().height));
                }
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
            }

            public void popupMenuCanceled(PopupMenuEvent e)
            {
            }
        });
    }

    /**
     * Opens the list at most about this high, in pixels; a longer list scrolls.
     */
    public void setDropDownMaxHeight(int height)
    {
        setMaximumRowCount(Math.max(1, height / (getFontMetrics(getFont()).getHeight() + 2)));
    }

    public FBFilter<T> getFilter()
    {
        return filter;
    }

    public void setFilter(FBFilter<T> filter, FBTableSettings settings)
    {
        this.filter = filter;
        this.settings = settings;
        refill("", true);
        setSelectedItem(null);
    }

    /**
     * Loads the rows that match the text. The text stays in the field unless a row is kept
     * selected.
     */
    private void refill(String text, boolean keepSelection)
    {
        refilling = true;
        Object selected = getSelectedData();
        setModel(new RowModel(filter.getFilteredData(text)));
        if(keepSelection && selected != null)
            setSelectedItem(selected);
        else
        {
            setSelectedIndex(-1);
            setText(text);
        }
        refilling = false;
    }

    public String getText()
    {
        Object item = getEditor().getItem();
        return item == null ? "" : item.toString();
    }

    public void setText(String text)
    {
        getEditor().setItem(text);
    }

    /**
     * Selects the row that the typed text names.
     */
    public void setSelected()
    {
        String text = getText();
        refilling = true;
        setModel(new RowModel(filter.getFilteredData(text)));
        setSelectedItem(text);
        lastID = getSelectedID();
        refilling = false;
    }

    /**
     * The row whose value is the text, else the first that matches it; null for no text.
     */
    private T findRow(String text)
    {
        if(text.trim().isEmpty())
            return null;
        ArrayList<T> rows = filter.getFilteredData(text);
        for(T row : rows)
        {
            if(row.getValue().equalsIgnoreCase(text))
                return row;
        }
        return rows.isEmpty() ? null : rows.get(0);
    }

    public void setSelectedFirstItem()
    {
        refilling = true;
        if(getItemCount() > 0)
            setSelectedIndex(0);
        lastID = getSelectedID();
        refilling = false;
    }

    /**
     * Null when no row is selected.
     */
    public T getSelectedData()
    {
        Object selected = getSelectedItem();
        return selected instanceof RowData ? (T) selected : null;
    }

    public int getSelectedID()
    {
        T selected = getSelectedData();
        return selected == null ? -1 : selected.getID();
    }

    /**
     * Selects the row with the id among all the filter's rows; no row matches -1.
     */
    public void setSelectedID(int id)
    {
        refill("", false);
        refilling = true;
        for(int i = 0; i < getItemCount(); i++)
        {
            if(((RowData) getItemAt(i)).getID() == id)
            {
                setSelectedIndex(i);
                break;
            }
        }
        lastID = getSelectedID();
        refilling = false;
    }

    private class RowModel extends DefaultComboBoxModel<Object>
    {
        RowModel(ArrayList<T> rows)
        {
            super(rows.toArray());
        }

        public void setSelectedItem(Object item)
        {
            // Text committed from the field picks its row.
            super.setSelectedItem(item instanceof String ? findRow((String) item) : item);
        }
    }
}
