/*
 * Base class for the checkout tender steps. Each instance is bound by index to one payment line of
 * the transaction and reads that line's amount and payment method on every call. Subclasses add
 * labelled inputs through addField into a two-column grid, below the amount row that the
 * constructor adds first.
 */
package com.peldatec.common.swing.pos.wizards.checkout;

import com.peldatec.common.data.postransaction.POSTransaction;
import com.peldatec.common.tables.postransaction.POSTransactionRecord;
import com.peldatec.util.Money;
import com.dortevia.sdk.constants.PaymentMethodConst;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The step that takes one payment line of the transaction: its method and amount, and the
 * fields the method asks for.
 */
abstract class TenderStep extends WizardStep
{
    private POSTransaction posTransaction;
    private int step;
    /**
     * The grid has any number of rows and two columns, label then field, with 6-pixel gaps.
     */
    private JPanel pnlFields = new JPanel(new GridLayout(0, 2, 6, 6));

    TenderStep(POSTransaction posTransaction, int step)
    {
        this.posTransaction = posTransaction;
        this.step = step;
        // posTransaction and step must be set before this line, because getAmount reads the
        // payment line. This label is fixed at construction.
        addField("Amount:", new JLabel(getAmount().toString()));
        setLayout(new BorderLayout());
        add(pnlFields, BorderLayout.NORTH);
    }

    void addField(String label, JComponent field)
    {
        pnlFields.add(new JLabel(label));
        pnlFields.add(field);
    }

    /**
     * The index of the payment line.
     */
    public int getStep()
    {
        return step;
    }

    POSTransactionRecord getTransaction()
    {
        // The record is looked up on each call rather than kept in a field.
        return posTransaction.getTransaction(step);
    }

    public Money getAmount()
    {
        return getTransaction().getAmount();
    }

    public String getStepTitle()
    {
        // The title is the string form of the constant for the line's payment method ID.
        return PaymentMethodConst.getConstant(getTransaction().getPaymentMethodID()).toString();
    }

    public String getStepContentTitle()
    {
        return getStepTitle() + " payment of " + getAmount();
    }
}
