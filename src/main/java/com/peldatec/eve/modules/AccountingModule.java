package com.peldatec.eve.modules;

/**
 * The client's side of the server's accounting module.
 */
public class AccountingModule
{
    /** The accounts of the accounting system, as ASAccount objects. */
    public static final int LIST_ASACCOUNTS = "asAccountList".hashCode();
}
