package com.peldatec.common.data.postransaction;

import com.peldatec.common.data.so.SO;
import com.peldatec.common.tables.postransaction.POSTransactionRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.Money;

import java.util.ArrayList;

/**
 * The payments being taken for a sales order, one line per payment, saved together.
 */
public class POSTransaction
{
    private SO so;
    private int termsID;
    private ArrayList<POSTransactionRecord> transactions = new ArrayList<>();

    /**
     * @param quickShip true for a quick ship, false for a sales-point checkout
     */
    public POSTransaction(boolean quickShip, SO so)
    {
        this.so = so;
    }

    public void setTermsID(int termsID)
    {
        this.termsID = termsID;
    }

    /**
     * Adds a payment line of the method (PaymentMethodConst) and amount.
     */
    public void addTransaction(int paymentMethodID, Money amount)
    {
        RecordCore core = new RecordCore();
        core.set(POSTransactionRecord.PAYMENT_METHOD_ID, paymentMethodID);
        core.set(POSTransactionRecord.AMOUNT, amount);
        transactions.add(new POSTransactionRecord(core));
    }

    public ArrayList<POSTransactionRecord> getTransactions()
    {
        return transactions;
    }

    /**
     * The payment line at the index.
     */
    public POSTransactionRecord getTransaction(int index)
    {
        return transactions.get(index);
    }

    public int getItemCount()
    {
        return transactions.size();
    }

    /**
     * The payment method of the line at the index.
     */
    public int getItemType(int index)
    {
        return transactions.get(index).getPaymentMethodID();
    }

    public void removeTransactions()
    {
        transactions.clear();
    }

    /**
     * The account the payments are deposited to; 0 for the default.
     */
    public int getDepositToAccountID()
    {
        return 0;
    }

    /**
     * Puts the order and its payment lines on the request that saves them.
     */
    public EVEvent updateEvent(EVEvent event)
    {
        event.add("soID", so.getID());
        ArrayList<RecordCore> cores = new ArrayList<>();
        for(POSTransactionRecord transaction : transactions)
            cores.add(transaction.getCore());
        event.addObject("postransactions", cores);
        return event;
    }
}
