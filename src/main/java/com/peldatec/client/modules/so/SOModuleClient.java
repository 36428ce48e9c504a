package com.peldatec.client.modules.so;

import com.peldatec.common.data.soitem.SOItem;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The sales-order module.
 */
public class SOModuleClient
{
    /**
     * Whether the item's quantity can be sold: above zero, and whole in a unit that is counted in
     * whole numbers. A refused item is told over the parent.
     */
    public static boolean checkSOItemQtyAndUOM(SOItem soItem, Component parent)
    {
        String refusal = null;
        if(soItem.getQuantity() == null || !soItem.getQuantity().greaterThan(0))
            refusal = "The quantity of " + soItem.getProductNum() + " must be greater than zero.";
        else if(soItem.getUOM() != null && soItem.getUOM().isIntegral() && !soItem.getQuantity().isIntegral())
            refusal = soItem.getProductNum() + " is sold in whole " + soItem.getUOM() + " only.";
        if(refusal != null)
            JOptionPane.showMessageDialog(parent, refusal, "Sales Order Item", JOptionPane.ERROR_MESSAGE);
        return refusal == null;
    }
}
