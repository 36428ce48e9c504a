package com.dortevia.fbdata.accounts;

import java.io.Serializable;

/**
 * A country of the address lists, as the client's cache holds it (LogicAddress.SOURCE_COUNTRY_LIST).
 */
public class Country implements Serializable
{
    private static final long serialVersionUID = 1L;
}
