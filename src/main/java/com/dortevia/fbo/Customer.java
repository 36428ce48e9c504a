/*
 * Keeps the address list it is given, without copying it, and getAddresses hands back that same
 * list; LogicAddress.getDefaultAddressesByType is what picks one address from it.
 */
package com.dortevia.fbo;

import com.dortevia.fbdata.accounts.Address;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The business object of a customer, with its addresses.
 */
public class Customer implements Serializable
{
    private static final long serialVersionUID = 1L;

    private ArrayList<Address> addresses;

    public Customer(ArrayList<Address> addresses)
    {
        this.addresses = addresses;
    }

    public ArrayList<Address> getAddresses()
    {
        return addresses;
    }
}
