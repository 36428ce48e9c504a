package com.peldatec.common.swing.product.wizards.kitconfig;

import com.peldatec.common.data.soitem.SOItem;
import com.jdc.components.wizard.WizardStep;

import java.util.ArrayList;

/**
 * A step that configures one item of a kit. When the item is added and is itself a kit or made to
 * order, the steps and lines it brings are kept as its children.
 */
public abstract class StepWithChildren extends WizardStep
{
    private SOItem soItem;
    private ArrayList<Object> children = new ArrayList<>();

    protected StepWithChildren(SOItem soItem)
    {
        this.soItem = soItem;
    }

    public SOItem getSOItem()
    {
        return soItem;
    }

    /**
     * Whether the item goes on the order.
     */
    public abstract boolean addItem();

    /**
     * The steps and lines the item brought; empty until it is added.
     */
    public ArrayList<Object> getChildren()
    {
        return children;
    }

    public void setChildren(ArrayList<Object> children)
    {
        this.children = children;
    }
}
