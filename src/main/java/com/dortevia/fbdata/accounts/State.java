package com.dortevia.fbdata.accounts;

import java.io.Serializable;

/**
 * A state of the address lists, as the client's cache holds it (LogicAddress.SOURCE_STATE_LIST).
 */
public class State implements Serializable
{
    private static final long serialVersionUID = 1L;
}
