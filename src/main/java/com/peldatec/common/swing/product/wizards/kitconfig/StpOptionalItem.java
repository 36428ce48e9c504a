package com.peldatec.common.swing.product.wizards.kitconfig;

import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.product.KitItem;

import javax.swing.JCheckBox;

/**
 * An optional item of a kit: the user keeps it in the kit or leaves it out. Left out, it changes
 * the kit's price by its adjustment.
 */
public class StpOptionalItem extends StepWithChildren
{
    private String kitNum;
    private JCheckBox chkAdd = new JCheckBox();

    /**
     * @param kitQty   the number of kits
     * @param usePrice whether the kit is sold at its own price, so that its items cost nothing
     */
    public StpOptionalItem(KitItem kitItem, SOItem soItem, Quantity kitQty, String kitNum, boolean usePrice)
    {
        super(soItem);
        this.kitNum = kitNum;
        soItem.setProductID(kitItem.getProduct().getID(), 0);
        soItem.setQuantity(kitItem.getQtyDefault().multiply(kitQty));
        if(usePrice)
            soItem.setUnitPrice(Money.moneyZero);
        soItem.setAdjustAmount(kitItem.getPriceAdjustment());
        chkAdd.setName("chkAdd");
        chkAdd.setText("Include " + soItem.getQuantity() + " " + kitItem.getProduct().getNum());
        chkAdd.setSelected(true);
        add(chkAdd);
    }

    public String getStepTitle()
    {
        return "Optional Item";
    }

    public String getStepContentTitle()
    {
        return "Optional item of " + kitNum;
    }

    public String getStepInstructions()
    {
        return "Choose whether this item is included in the kit.";
    }

    public boolean isStepValid()
    {
        return true;
    }

    public boolean addItem()
    {
        return chkAdd.isSelected();
    }
}
