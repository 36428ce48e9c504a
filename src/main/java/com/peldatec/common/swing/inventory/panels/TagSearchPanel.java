/*
 * Shows a given list of Tag objects in a read-only, single-selection table and reports the
 * selected tag's id or a short text about it. init only stores the tags, and executeSearch builds
 * the table from them, so nothing appears until executeSearch runs. The table keeps each row's
 * full data array beside its model so that selection lookups can reach the values that are not
 * shown.
 */
package com.peldatec.common.swing.inventory.panels;

import com.peldatec.client.common.EVEManager;
import com.dortevia.fbo.Tag;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Lists tags to pick one: number, quantity, location and serial numbers.
 */
public class TagSearchPanel extends JPanel
{
    /** The shown columns; a row also holds the tag's id (5) and its location's id (6). */
    private static final String[] COLUMNS = {"Tag", "Quantity", "Location", "Serial Numbers"};

    private ArrayList<Tag> tags = new ArrayList<>();
    private SearchTable tblTags = new SearchTable();

    /**
     * The table of tags; its rows are the tags' data.
     */
    public static class SearchTable extends JTable
    {
        /**
         * Indexed by model row and parallel to the model; executeSearch replaces it as a whole.
         */
        private ArrayList<Object[]> rows = new ArrayList<>();

        public Object[] getSelectedRowData()
        {
            int row = getSelectedRow();
            // The view row is converted to a model index so that a sorted view still maps to the
            // right data.
            return row < 0 ? null : rows.get(convertRowIndexToModel(row));
        }
    }

    public TagSearchPanel()
    {
        super(new BorderLayout());
        tblTags.setName("tblTags");
        tblTags.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(tblTags), BorderLayout.CENTER);
    }

    public void init(EVEManager eveManager, ArrayList<Tag> tags)
    {
        this.tags = tags;
    }

    public SearchTable getDBSearchPanel()
    {
        return tblTags;
    }

    /**
     * Shows the tags.
     */
    public void executeSearch()
    {
        // A fresh list is made before the rows are added so that no rows from an earlier search
        // remain.
        tblTags.rows = new ArrayList<>();
        DefaultTableModel model = new DefaultTableModel(COLUMNS, 0)
        {
            public boolean isCellEditable(int row, int column)
            {
                return false;
            }
        };
        for(Tag tag : tags)
        {
            // A tag with no tracking shows an empty serial numbers cell.
            String serials = tag.getTracking() == null ? "" : String.join(", ", tag.getTracking().getSerialList());
            // The model has four columns, so the table shows only the first four cells; the full
            // seven-cell array, with the tracking at index 4, goes to rows.
            Object[] row = {tag.getNum(), tag.getQuantity(), tag.getLocationName(), serials, tag.getTracking(), tag.getTagID(), tag.getLocationID()};
            tblTags.rows.add(row);
            model.addRow(row);
        }
        tblTags.setModel(model);
        // The first tag is preselected so that getSelectedID has a value at once.
        if(!tags.isEmpty())
            tblTags.setRowSelectionInterval(0, 0);
    }

    /**
     * The selected tag's id; -1 when none is selected.
     */
    public int getSelectedID()
    {
        Object[] row = tblTags.getSelectedRowData();
        // Index 5 holds the tag id as an Integer.
        return row == null ? -1 : (Integer) row[5];
    }

    public String getTagInfo()
    {
        Object[] row = tblTags.getSelectedRowData();
        // Builds text such as "Tag 42 at Shelf A: 3" from the number, location and quantity cells;
        // returns an empty string when nothing is selected.
        return row == null ? "" : "Tag " + row[0] + " at " + row[2] + ": " + row[1];
    }
}
