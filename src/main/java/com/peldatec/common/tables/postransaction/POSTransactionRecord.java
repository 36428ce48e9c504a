/*
 * Wraps one payment row's RecordCore: the amount and reference can be read and written, the id and
 * payment method only read, and the gateway's answers only written. Every call goes straight to
 * the shared core.
 */
package com.peldatec.common.tables.postransaction;

import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.Money;

/**
 * One payment of a sales order: its method, amount and reference (a check or card number), and
 * what the card gateway answered.
 */
public class POSTransactionRecord
{
    /**
     * Keys for the fields that have constants; the gateway setters below use inline strings
     * instead.
     */
    public static final String ID = "id";
    public static final String SO_ID = "soID";
    public static final String PAYMENT_METHOD_ID = "paymentMethodID";
    public static final String AMOUNT = "amount";
    public static final String REFERENCE = "reference";

    private RecordCore core;

    public POSTransactionRecord(RecordCore core)
    {
        this.core = core;
    }

    public RecordCore getCore()
    {
        return core;
    }

    public int getID()
    {
        return core.getInt(ID);
    }

    /**
     * PaymentMethodConst
     */
    public int getPaymentMethodID()
    {
        // Read through getInt, as the id is; this record has no setter for either one.
        return core.getInt(PAYMENT_METHOD_ID);
    }

    public Money getAmount()
    {
        return (Money) core.get(AMOUNT);
    }

    public void setAmount(Money amount)
    {
        core.set(AMOUNT, amount);
    }

    public String getReference()
    {
        return (String) core.get(REFERENCE);
    }

    public void setReference(String reference)
    {
        core.set(REFERENCE, reference);
    }

    public void setTransactionID(String transactionID)
    {
        // The key is written inline here rather than held in a constant.
        core.set("transactionID", transactionID);
    }

    public void setAuthCode(String authCode)
    {
        core.set("authCode", authCode);
    }

    public void setMerchantActNum(String merchantActNum)
    {
        core.set("merchantActNum", merchantActNum);
    }

    public void setMiscCreditCard(String miscCreditCard)
    {
        core.set("miscCreditCard", miscCreditCard);
    }
}
