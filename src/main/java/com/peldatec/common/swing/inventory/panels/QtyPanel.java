/*
 * Fetches a product's quantity rows through the Inventory getQtyInfo request and shows them in a
 * table whose columns depend on four flags set at construction. Each row is a five-cell Object
 * array, and refreshTable picks cells by flag and can append a summed total row. init lets a
 * second panel show the rows another panel loaded, using its own column flags.
 */
package com.peldatec.common.swing.inventory.panels;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.Quantity;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A product's quantities by location group and location: on hand, available and on order.
 */
public class QtyPanel extends JPanel
{
    private EVEManager eveManager;
    private boolean showLocations;
    private boolean showTotal;
    private boolean showGroups;
    private boolean showOnOrder;
    /** Rows of {location group, location, on hand, available, on order}. */
    private ArrayList<Object[]> rows = new ArrayList<>();
    private JTable tblQty = new JTable();

    /**
     * @param showLocations whether the location of each row is shown
     * @param showTotal     whether a last row totals the quantities
     */
    public QtyPanel(EVEManager eveManager, boolean showLocations, boolean showTotal, boolean showGroups, boolean showOnOrder)
    {
        super(new BorderLayout());
        this.eveManager = eveManager;
        this.showLocations = showLocations;
        this.showTotal = showTotal;
        this.showGroups = showGroups;
        this.showOnOrder = showOnOrder;
        tblQty.setName("tblQty");
        add(new JScrollPane(tblQty), BorderLayout.CENTER);
    }

    public void setEveManager(EVEManager eveManager)
    {
        this.eveManager = eveManager;
    }

    /**
     * Asks the server for the product's quantities.
     */
    public void refreshByProduct(int productID)
    {
        EVEvent request = eveManager.createRequest("Inventory", "getQtyInfo");
        request.add("Product ID", productID);
        EVEvent response = eveManager.sendAndWait(request);
        // Any message type other than 102 empties the table rather than keeping the old rows.
        rows = response.getMessageType() == 102 ? (ArrayList<Object[]>) response.getObject("QtyList") : new ArrayList<>();
        refreshTable();
    }

    /**
     * Shows the quantities another panel loaded.
     */
    public void init(QtyPanel dataPanel)
    {
        // The row list is shared, not copied; that is safe here only because refreshTable appends
        // the total to a copy.
        rows = dataPanel.rows;
        refreshTable();
    }

    private void refreshTable()
    {
        // Columns are added in the same flag order as the cells below, so headers and cells stay
        // aligned.
        ArrayList<String> columns = new ArrayList<>();
        if(showGroups)
            columns.add("Location Group");
        if(showLocations)
            columns.add("Location");
        columns.add("On Hand");
        columns.add("Available");
        if(showOnOrder)
            columns.add("On Order");
        // A new model with zero rows replaces the old one on every refresh.
        DefaultTableModel model = new DefaultTableModel(columns.toArray(), 0);
        ArrayList<Object[]> shown = new ArrayList<>(rows);
        // An empty row list gets no total row, because the total starts from the first row.
        if(showTotal && !rows.isEmpty())
        {
            // The total starts from row 0's quantities and adds each later row's, so on-hand
            // values 5, 3 and 2 give 10. Cells 2 to 4 must hold Quantity objects, and the location
            // cell of the total row is blank.
            Object[] total = {"Total", "", rows.get(0)[2], rows.get(0)[3], rows.get(0)[4]};
            for(Object[] row : rows.subList(1, rows.size()))
            {
                for(int i = 2; i < 5; i++)
                    total[i] = ((Quantity) total[i]).add((Quantity) row[i]);
            }
            shown.add(total);
        }
        for(Object[] row : shown)
        {
            ArrayList<Object> cells = new ArrayList<>();
            if(showGroups)
                cells.add(row[0]);
            if(showLocations)
                cells.add(row[1]);
            cells.add(row[2]);
            cells.add(row[3]);
            if(showOnOrder)
                cells.add(row[4]);
            model.addRow(cells.toArray());
        }
        tblQty.setModel(model);
    }
}
