/*
 * Scroll pane around a read-only, two-column table. Classes in this package fill it through
 * getModel, and other callers reach the table and its selection through getTblData.
 */
package com.peldatec.common.swing.part.panels;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The results of a search, as a table of rows.
 */
public class PagedSearchPanel extends JScrollPane
{
    private DefaultTableModel mdlData = new DefaultTableModel(new String[] {"Number", "Description"}, 0)
    {
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    };
    private JTable tblData = new JTable(mdlData);

    public PagedSearchPanel()
    {
        tblData.setName("tblData");
        setViewportView(tblData);
    }

    public JTable getTblData()
    {
        return tblData;
    }

    /**
     * Package-private, so only classes in this package, such as PartSearchPanel, can change the
     * rows.
     */
    DefaultTableModel getModel()
    {
        return mdlData;
    }
}
