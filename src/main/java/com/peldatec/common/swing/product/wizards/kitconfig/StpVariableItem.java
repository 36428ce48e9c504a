package com.peldatec.common.swing.product.wizards.kitconfig;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.product.KitItem;

import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * An item of a kit in a quantity the user chooses, per kit, between the item's minimum and
 * maximum.
 */
public class StpVariableItem extends StepWithChildren
{
    private KitItem kitItem;
    private Quantity kitQty;
    private String kitNum;
    private JTextField txtQuantity = new JTextField(8);

    /**
     * @param kitQty   the number of kits
     * @param usePrice whether the kit is sold at its own price, so that its items cost nothing
     */
    public StpVariableItem(EVEManager eveManager, KitItem kitItem, SOItem soItem, Quantity kitQty, String kitNum, boolean usePrice)
    {
        super(soItem);
        this.kitItem = kitItem;
        this.kitQty = kitQty;
        this.kitNum = kitNum;
        if(usePrice)
            soItem.setUnitPrice(Money.moneyZero);
        txtQuantity.setName("txtQuantity");
        txtQuantity.setText(kitItem.getQtyDefault().toString());
        add(new JLabel(kitItem.getProduct().getNum() + " per kit:"));
        add(txtQuantity);
    }

    public String getStepTitle()
    {
        return "Variable Item";
    }

    public String getStepContentTitle()
    {
        return "Variable item of " + kitNum;
    }

    public String getStepInstructions()
    {
        return "Enter how many of this item go in each kit, from " + kitItem.getQtyMin() + " to " + kitItem.getQtyMax() + ".";
    }

    /**
     * Sets the line's quantity for all the kits.
     */
    public boolean isStepValid()
    {
        try
        {
            Quantity perKit = new Quantity(new BigDecimal(txtQuantity.getText().trim()), kitItem.getQtyDefault().getUOMID());
            if(perKit.lessThan(kitItem.getQtyMin()) || perKit.greaterThan(kitItem.getQtyMax()))
            {
                setInvalidStepReason("The quantity per kit must be from " + kitItem.getQtyMin() + " to " + kitItem.getQtyMax() + ".");
                return false;
            }
            getSOItem().setQuantity(perKit.multiply(kitQty));
            return true;
        }
        catch(NumberFormatException e)
        {
            setInvalidStepReason("Enter the quantity as a number.");
            return false;
        }
    }

    public boolean addItem()
    {
        return getSOItem().getQuantity().greaterThan(0);
    }
}
