/*
 * Shows the auto-PO wizard's purchase orders in a read-only table, one row per order giving the
 * vendor, the item count and the total. The second constructor shows a single message label
 * instead of the table. Each time the step is shown, onShow rebuilds the rows from the manager's
 * current list, so changes made in earlier steps appear. isStepValid always returns true, so this
 * step never blocks finishing.
 */
package com.peldatec.common.swing.po.wizards.autopo;

import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The purchase orders that finishing will create: vendor, number of items and total; or the
 * message of why there are none.
 */
public class SummaryStep extends WizardStep
{
    private AutoPOManager autoPOManager;
    /**
     * Overriding isCellEditable to return false makes every cell read-only.
     */
    private DefaultTableModel mdlOrders = new DefaultTableModel(new Object[] {"Vendor", "Items", "Total"}, 0)
    {
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    };

    public SummaryStep(AutoPOManager autoPOManager)
    {
        this.autoPOManager = autoPOManager;
        JTable tblOrders = new JTable(mdlOrders);
        tblOrders.setName("tblOrders");
        setLayout(new BorderLayout());
        add(new JScrollPane(tblOrders), BorderLayout.CENTER);
    }

    /**
     * Only the message label is added here, so mdlOrders is never displayed, even though onShow
     * still fills it.
     */
    public SummaryStep(AutoPOManager autoPOManager, String message)
    {
        this.autoPOManager = autoPOManager;
        JLabel lblMessage = new JLabel(message);
        lblMessage.setName("lblMessage");
        setLayout(new BorderLayout());
        add(lblMessage, BorderLayout.NORTH);
    }

    public String getStepTitle()
    {
        return "Summary";
    }

    public String getStepContentTitle()
    {
        return "Purchase orders to create";
    }

    public String getStepInstructions()
    {
        return "Finish creates these purchase orders as bid requests.";
    }

    public void onShow()
    {
        // Clearing the rows first stops them from piling up when the user goes back and shows the
        // step again.
        mdlOrders.setRowCount(0);
        // Each inner list holds the item rows of one order. Their fields are read by the
        // AutoPOManager index constants.
        for(ArrayList<Object[]> items : autoPOManager.getListOfPOs())
        {
            Money total = Money.moneyZero;
            for(Object[] item : items)
                total = total.add(((Money) item[AutoPOManager.UNIT_COST]).multiply((Quantity) item[AutoPOManager.QUANTITY]));
            // An empty order has no first item to supply the vendor name, so it gets no row.
            if(!items.isEmpty())
                mdlOrders.addRow(new Object[] {items.get(0)[AutoPOManager.VENDOR_NAME], items.size(), total});
        }
    }

    public boolean isStepValid()
    {
        return true;
    }
}
