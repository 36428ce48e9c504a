/*
 * Shows, in a read-only table under a heading label, the items the server returns for one purchase
 * order. loadReceiptForPO sends a request through eveManager and waits for the answer. It then
 * clears the table. On success it names the order in the label and refills the rows; otherwise it
 * resets the label and passes the response to handleException.
 */
package com.peldatec.client.modules.receiving;

import com.peldatec.client.modules.ClientModuleImpl;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;

/**
 * The receiving module: the items of a purchase order that are open for receipt, with the
 * quantities ordered and received so far.
 */
public class ReceivingModuleClient extends ClientModuleImpl
{
    private JLabel lblPO = new JLabel("No purchase order loaded.");
    /**
     * Four columns and no rows to start with; rows are added only by loadReceiptForPO.
     */
    private DefaultTableModel mdlItems = new DefaultTableModel(new Object[] {"Part Number", "Description", "Ordered", "Received"}, 0)
    {
        // Refusing every cell keeps the whole table read-only.
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    };

    public ReceivingModuleClient()
    {
        setName("Receiving");
        setLayout(new BorderLayout());
        lblPO.setName("lblPO");
        lblPO.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        JTable tblItems = new JTable(mdlItems);
        tblItems.setName("tblReceiptItems");
        add(lblPO, BorderLayout.NORTH);
        add(new JScrollPane(tblItems), BorderLayout.CENTER);
    }

    public String getModuleName()
    {
        return "Receiving";
    }

    public String getModuleTitle()
    {
        return "Receiving";
    }

    /**
     * The module has no toolbar.
     */
    public JToolBar getToolBar()
    {
        return null;
    }

    /**
     * Shows the purchase order's items that are open for receipt.
     */
    public void loadReceiptForPO(int poID)
    {
        EVEvent request = eveManager.createRequest("Receiving", "getReceiptForPO");
        request.add("po ID", poID);
        EVEvent response = eveManager.sendAndWait(request);
        // The rows are cleared before the response is checked, so a failed load leaves an empty
        // table rather than the previous order's rows.
        mdlItems.setRowCount(0);
        // Any message type other than 102 is handled as a failure.
        if(response.getMessageType() != 102)
        {
            lblPO.setText("No purchase order loaded.");
            handleException(response);
            return;
        }
        String poNum = response.getString("poNum");
        // With no poNum in the response the ID is shown instead, so ID 17 gives "Purchase order
        // #17".
        lblPO.setText("Purchase order " + (poNum == null ? "#" + poID : poNum));
        ArrayList<Object[]> rows = (ArrayList<Object[]>) response.getObject(KeyConst.LIST);
        if(rows != null)
        {
            // Each row from the server needs at least four elements; anything past the fourth is
            // dropped.
            for(Object[] row : rows)
                mdlItems.addRow(new Object[] {row[0], row[1], row[2], row[3]});
        }
    }
}
