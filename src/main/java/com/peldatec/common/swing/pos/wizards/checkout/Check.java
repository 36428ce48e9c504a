/*
 * Takes a check payment. It requires a non-blank check number and stores it, trimmed, as the
 * payment line's reference.
 */
package com.peldatec.common.swing.pos.wizards.checkout;

import com.peldatec.common.data.postransaction.POSTransaction;

import javax.swing.JTextField;

/**
 * A check payment: its number.
 */
public class Check extends TenderStep
{
    private JTextField txtCheckNumber = new JTextField();

    public Check(POSTransaction posTransaction, int step)
    {
        super(posTransaction, step);
        txtCheckNumber.setName("txtCheckNumber");
        addField("Check Number:", txtCheckNumber);
    }

    public String getStepInstructions()
    {
        return "Enter the number of the check.";
    }

    public boolean isStepValid()
    {
        // Text made only of whitespace counts as empty.
        if(txtCheckNumber.getText().trim().isEmpty())
        {
            setInvalidStepReason("Enter the check number.");
            return false;
        }
        getTransaction().setReference(txtCheckNumber.getText().trim());
        return true;
    }
}
