/*
 * Takes a cash payment. The field starts at the amount due, and the step is accepted only when the
 * tendered amount covers that amount; the change is then recorded as the payment line's reference.
 */
package com.peldatec.common.swing.pos.wizards.checkout;

import com.peldatec.common.data.postransaction.POSTransaction;
import com.peldatec.util.Money;

import javax.swing.JTextField;

/**
 * A cash payment: the amount tendered, which must cover it; the change is told.
 */
public class Cash extends TenderStep
{
    private JTextField txtTendered = new JTextField();

    public Cash(POSTransaction posTransaction, int step)
    {
        super(posTransaction, step);
        txtTendered.setName("txtTendered");
        // Prefilling the amount due means exact cash needs no typing.
        txtTendered.setText(getAmount().toString());
        addField("Tendered:", txtTendered);
    }

    public String getStepInstructions()
    {
        return "Enter the cash tendered.";
    }

    public boolean isStepValid()
    {
        try
        {
            // Change is the amount tendered minus the amount due. For example, 50.00 tendered on
            // 42.75 gives 7.25. Text that can't be parsed lands in the NumberFormatException catch
            // below.
            Money change = new Money(txtTendered.getText()).subtract(getAmount());
            if(change.isNegative())
            {
                setInvalidStepReason("The cash tendered must cover " + getAmount() + ".");
                return false;
            }
            // The reference is rewritten on every successful validation, so it matches the last
            // amount tendered.
            getTransaction().setReference("Change " + change);
            return true;
        }
        catch(NumberFormatException e)
        {
            setInvalidStepReason("Enter the cash tendered as a number.");
            return false;
        }
    }
}
