package com.peldatec.common.swing.po.dialogs;

import com.peldatec.common.data.poitem.POItem;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.VendorCostRule;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the vendor's cost rules for the part of a purchase-order item. Using a rule sets the item's
 * unit cost to the rule's; a rule whose minimum is above the item's quantity also raises the
 * quantity to that minimum.
 */
public class DlgVendorCostRule extends JDialog
{
    private POItem poItem;
    private ArrayList<VendorCostRule> partRules = new ArrayList<>();
    private JLabel lblItem = new JLabel();
    private DefaultTableModel mdlRules = new DefaultTableModel(new Object[] {"Rule", "Min. Qty", "Unit Cost"}, 0)
    {
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    };
    private JTable tblRules = new JTable(mdlRules);
    private JButton btnUse = new JButton("Use Rule");
    private JButton btnClose = new JButton("Close");

    public DlgVendorCostRule(JFrame owner)
    {
        super(owner, "Vendor Cost Rules", true);
        lblItem.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        tblRules.setName("tblRules");
        tblRules.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblRules.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if(e.getClickCount() == 2)
                    useSelectedRule();
            }
        });
        btnUse.setName("btnUse");
        btnClose.setName("btnClose");
        btnUse.addActionListener(e -> useSelectedRule());
        btnClose.addActionListener(e -> setVisible(false));
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnUse);
        pnlButtons.add(btnClose);
        getContentPane().add(lblItem, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblRules), BorderLayout.CENTER);
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        setSize(420, 260);
    }

    /**
     * Shows the rules for the item's part and waits until the dialog closes.
     *
     * @param rules        the vendor's rules (VendorCostRule); rules for other parts are left out
     * @param showAlways   true when the user asked for the rules; false when they are offered on
     *                     adding an item, in which case the dialog only opens when a rule with a
     *                     higher minimum than the item's quantity gives a lower unit cost (the
     *                     next best rule)
     */
    public void setData(POItem poItem, ArrayList rules, Component parent, boolean showAlways)
    {
        this.poItem = poItem;
        partRules.clear();
        mdlRules.setRowCount(0);
        boolean betterRuleAbove = false;
        if(rules != null)
        {
            for(Object element : rules)
            {
                VendorCostRule rule = (VendorCostRule) element;
                if(rule.getPartID() != poItem.getPartID())
                    continue;
                partRules.add(rule);
                mdlRules.addRow(new Object[] {rule.getDescription(), rule.getMinQuantity(), rule.getUnitCost()});
                if(rule.getMinQuantity().greaterThan(poItem.getQtyToFulfill())
                   && (poItem.getUnitCost() == null || poItem.getUnitCost().greaterThan(rule.getUnitCost())))
                    betterRuleAbove = true;
            }
        }
        if(!showAlways && !betterRuleAbove)
            return;
        lblItem.setText("<html>" + poItem.getPartNum() + ": quantity " + poItem.getQtyToFulfill()
                        + ", unit cost " + poItem.getUnitCost() + "</html>");
        btnUse.setEnabled(!partRules.isEmpty());
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    /**
     * Applies the selected rule to the item and closes.
     */
    private void useSelectedRule()
    {
        int row = tblRules.getSelectedRow();
        if(row < 0)
        {
            JOptionPane.showMessageDialog(this, "Select a rule first.", "No Rule Selected", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        VendorCostRule rule = partRules.get(tblRules.convertRowIndexToModel(row));
        Quantity quantity = poItem.getQtyToFulfill();
        if(rule.getMinQuantity().greaterThan(quantity))
            poItem.setQuantity(new Quantity(rule.getMinQuantity().bigDecimalValue(), quantity.getUOMID()));
        poItem.setUnitCost(rule.getUnitCost());
        setVisible(false);
    }
}
