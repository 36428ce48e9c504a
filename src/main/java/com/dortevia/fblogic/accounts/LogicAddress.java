package com.dortevia.fblogic.accounts;

import com.dortevia.fbdata.accounts.Address;
import com.dortevia.fbdata.accounts.AddressInformation;
import com.dortevia.sdk.constants.accounts.AddressTypeConst;

import java.util.List;

/**
 * Choosing among an entity's addresses and contacts.
 */
public class LogicAddress
{
    /**
     * The first address of the wanted type, else the first of the fallback type, else the first
     * address; null when there is none.
     */
    public static Address getDefaultAddressesByType(List<Address> addresses, AddressTypeConst wanted, AddressTypeConst fallback)
    {
        for(AddressTypeConst type : new AddressTypeConst[] {wanted, fallback})
        {
            for(Address address : addresses)
            {
                if(address.getType() == type)
                    return address;
            }
        }
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    /**
     * The default contact, else the first; null when there is none.
     */
    public static AddressInformation getContact(List<AddressInformation> contacts)
    {
        for(AddressInformation contact : contacts)
        {
            if(contact.isDefaultFlag())
                return contact;
        }
        return contacts.isEmpty() ? null : contacts.get(0);
    }
}
