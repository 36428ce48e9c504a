/*
 * Holds one postal address: nine values fixed by the constructor, plus a list of contacts that
 * starts empty. Only the id, the type and the contact list can be replaced after construction. The
 * two text methods build on each other: toStringAddressOnly joins the non-empty parts into lines,
 * and toMapProviderURL turns those lines into an encoded search query.
 */
package com.dortevia.fbdata.accounts;

import com.dortevia.sdk.constants.accounts.AddressTypeConst;

import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A postal address of a company, customer or vendor, with the contacts kept on it.
 */
public class Address implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String attn;
    private String street;
    private String city;
    private String state;
    private String zip;
    private String country;
    /**
     * May be null; FactoryAccounts.createAddress builds blank addresses with a null type.
     */
    private AddressTypeConst type;
    /**
     * Starts as an empty list, so a new address has no contacts but never a null list unless one
     * is passed to the setter.
     */
    private ArrayList<AddressInformation> addressInformationList = new ArrayList<>();

    public Address(int id, String name, String attn, String street, String city, String state, String zip,
                   String country, AddressTypeConst type)
    {
        this.id = id;
        this.name = name;
        this.attn = attn;
        this.street = street;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.country = country;
        this.type = type;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public String getAttn()
    {
        return attn;
    }

    public String getStreet()
    {
        return street;
    }

    public String getCity()
    {
        return city;
    }

    public String getState()
    {
        return state;
    }

    public String getZip()
    {
        return zip;
    }

    public String getCountry()
    {
        return country;
    }

    public AddressTypeConst getType()
    {
        return type;
    }

    public void setType(AddressTypeConst type)
    {
        this.type = type;
    }

    public ArrayList<AddressInformation> getAddressInformationList()
    {
        // Returns the live list, not a copy, so contacts added by the caller land on this address.
        return addressInformationList;
    }

    public void setAddressInformationList(ArrayList<AddressInformation> addressInformationList)
    {
        // Stores the caller's list as given, so later changes to that list show up here.
        this.addressInformationList = addressInformationList;
    }

    /**
     * The street, then "city, state zip", then the country, one to a line; empty parts are left
     * out.
     */
    public String toStringAddressOnly()
    {
        // For street "1 Main", city "Springfield", state null, zip "12345" and country "US", the
        // result is "1 Main\nSpringfield 12345\nUS".
        StringBuilder text = new StringBuilder();
        if(street != null && !street.isEmpty())
            text.append(street);
        String line = join(join(city, ", ", state), " ", zip);
        if(!line.isEmpty())
            text.append(text.length() > 0 ? "\n" : "").append(line);
        if(country != null && !country.isEmpty())
            text.append(text.length() > 0 ? "\n" : "").append(country);
        return text.toString();
    }

    /**
     * Treats a null first part as empty. Returns first alone when second is null or empty, and
     * second alone when first is empty; for example, join(null, ", ", "IL") gives "IL".
     */
    private static String join(String first, String separator, String second)
    {
        first = first == null ? "" : first;
        if(second == null || second.isEmpty())
            return first;
        return first.isEmpty() ? second : first + separator + second;
    }

    /**
     * The address of a map search for this address.
     */
    public String toMapProviderURL()
    {
        // Newlines become spaces so the query is one line before it is form-encoded in UTF-8; that
        // encoding turns spaces into '+'.
        return "https://www.openstreetmap.org/search?query="
               + URLEncoder.encode(toStringAddressOnly().replace('\n', ' '), StandardCharsets.UTF_8);
    }

    public String toString()
    {
        // Only the name, so lists show the address by name; this is null when the name is null.
        return name;
    }
}
