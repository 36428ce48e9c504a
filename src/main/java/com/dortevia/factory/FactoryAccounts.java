package com.dortevia.factory;

import com.dortevia.fbdata.accounts.Address;

/**
 * Makes the account objects: a blank address.
 */
public class FactoryAccounts
{
    public static Address createAddress()
    {
        return new Address(0, "", "", "", "", "", "", "", null);
    }
}
