package com.peldatec.common.swing.po;

import com.peldatec.common.data.po.PO;
import com.peldatec.common.data.poitem.POItem;
import com.peldatec.common.swing.po.dialogs.DlgVendorCostRule;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Shows the purchase order's vendor cost rules for one item. When the user applies a rule, the
 * action fires the property change "costRules" so the owner can redraw the item.
 */
public class ShowCostRules extends AbstractAction
{
    private PO po;
    private POItem poItem;
    private Component parent;

    public ShowCostRules()
    {
        super("Vendor Cost Rules...");
    }

    /**
     * The order and item the next action works on, and the component the dialog opens over.
     */
    public void setData(PO po, POItem poItem, Component parent)
    {
        this.po = po;
        this.poItem = poItem;
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e)
    {
        if(po == null || poItem == null || !isEnabled())
            return;
        Money oldCost = poItem.getUnitCost();
        Quantity oldQuantity = poItem.getQtyToFulfill();
        Window window = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        DlgVendorCostRule dialog = new DlgVendorCostRule(window instanceof JFrame ? (JFrame) window : null);
        dialog.setData(poItem, po.getVendorCostRules(), parent, true);
        dialog.dispose();
        if(!Objects.equals(oldCost, poItem.getUnitCost()) || !Objects.equals(oldQuantity, poItem.getQtyToFulfill()))
            firePropertyChange("costRules", null, poItem);
    }
}
