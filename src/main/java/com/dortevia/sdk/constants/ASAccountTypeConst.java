/*
 * Pairs each account-type constant with the text getName returns, such as "Cost of Goods Sold" for
 * COSTOFGOODSSOLD.
 */
package com.dortevia.sdk.constants;

/**
 * The type of an account in the accounting system.
 */
public enum ASAccountTypeConst
{
    ACCOUNTSRECEIVABLE("Accounts Receivable"),
    ACCOUNTSPAYABLE("Accounts Payable"),
    BANK("Bank"),
    OTHERCURRENTASSET("Other Current Asset"),
    FIXEDASSET("Fixed Asset"),
    OTHERCURRENTLIABILITY("Other Current Liability"),
    INCOME("Income"),
    EXPENSE("Expense"),
    COSTOFGOODSSOLD("Cost of Goods Sold");

    /**
     * Set only by the constructor; the constants carry no numeric id.
     */
    private String name;

    ASAccountTypeConst(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
