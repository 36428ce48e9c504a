/*
 * Shows one proposed purchase order as an editable table of its items, with a check box to keep
 * each item and a quantity. The table is filled once, from a copy of the order's item list, and
 * each table row matches the copy at the same index. Validation requires a quantity above zero for
 * each checked row. Leaving the step rewrites the shared item list in place, which is the list
 * that AutoPOManager.savePOs later turns into an order.
 */
package com.peldatec.common.swing.po.wizards.autopo;

import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * One proposed purchase order: its items with the quantities to order. The user changes a
 * quantity, or unchecks an item to leave it off the order.
 */
public class POItemPanel extends WizardStep
{
    private AutoPOManager autoPOManager;
    private ArrayList<Object[]> poInfo;
    /**
     * A fixed snapshot of the items; poInfo itself is cleared and refilled on each onHide, so
     * table rows must index this copy.
     */
    private ArrayList<Object[]> proposedItems;
    private int poIndex;
    private DefaultTableModel mdlItems = new DefaultTableModel(new Object[] {"Order", "Part", "Description", "Quantity", "Unit Cost"}, 0)
    {
        public Class<?> getColumnClass(int column)
        {
            // The Boolean class makes JTable draw column 0 as a check box.
            return column == 0 ? Boolean.class : column == 3 ? Quantity.class : column == 4 ? Money.class : String.class;
        }

        public boolean isCellEditable(int row, int column)
        {
            // Only the Order check box and the Quantity can be edited.
            return column == 0 || column == 3;
        }
    };
    private JTable tblItems = new JTable(mdlItems);

    /**
     * @param poInfo  the order's items, which leaving the step sets to those checked, at their
     *                quantities
     * @param poIndex the order's place among the proposed orders, from 0
     */
    public POItemPanel(AutoPOManager autoPOManager, ArrayList poInfo, int poIndex)
    {
        this.autoPOManager = autoPOManager;
        this.poInfo = poInfo;
        this.poIndex = poIndex;
        proposedItems = new ArrayList<>(poInfo);
        for(Object[] item : proposedItems)
            mdlItems.addRow(new Object[] {Boolean.TRUE, item[AutoPOManager.PART_NUM], item[AutoPOManager.DESCRIPTION],
                                          item[AutoPOManager.QUANTITY], item[AutoPOManager.UNIT_COST]});
        tblItems.setName("tblItems");
        setLayout(new BorderLayout());
        add(new JScrollPane(tblItems), BorderLayout.CENTER);
    }

    public String getStepTitle()
    {
        return "Purchase Order " + (poIndex + 1);
    }

    public String getStepContentTitle()
    {
        return "Purchase order " + (poIndex + 1) + " of " + autoPOManager.getListOfPOs().size() + ": "
               + proposedItems.get(0)[AutoPOManager.VENDOR_NAME];
    }

    public String getStepInstructions()
    {
        return "Change the quantities to order, or uncheck the parts not to order.";
    }

    public boolean isStepValid()
    {
        // Commits a quantity still being typed, so that it is the value checked here and saved on
        // leaving.
        if(tblItems.isEditing())
            tblItems.getCellEditor().stopCellEditing();
        for(int row = 0; row < mdlItems.getRowCount(); row++)
        {
            // Unchecked rows are not checked. A checked row with quantity 0 blocks the step and
            // names that row's part.
            if(Boolean.TRUE.equals(mdlItems.getValueAt(row, 0)) && !((Quantity) mdlItems.getValueAt(row, 3)).greaterThan(0))
            {
                setInvalidStepReason("The quantity of " + mdlItems.getValueAt(row, 1) + " must be greater than zero.");
                return false;
            }
        }
        return true;
    }

    public void onHide()
    {
        // Refilled in place because the manager holds this same list. If every row is unchecked,
        // the list stays empty, and savePOs skips the order.
        poInfo.clear();
        for(int row = 0; row < mdlItems.getRowCount(); row++)
        {
            if(!Boolean.TRUE.equals(mdlItems.getValueAt(row, 0)))
                continue;
            // Cloned so the proposal row keeps its original quantity if the user comes back to
            // this step.
            Object[] item = proposedItems.get(row).clone();
            Quantity quantity = (Quantity) mdlItems.getValueAt(row, 3);
            // Takes only the number typed and keeps the proposed quantity's unit of measure.
            item[AutoPOManager.QUANTITY] = new Quantity(quantity.bigDecimalValue(), ((Quantity) proposedItems.get(row)[AutoPOManager.QUANTITY]).getUOMID());
            poInfo.add(item);
        }
    }
}
