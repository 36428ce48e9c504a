/*
 * Holds the signed-in user's name, id and right names. hasRight is a list membership test by
 * String.equals, so rights match exactly and case-sensitively.
 */
package com.peldatec.client.common;

import java.util.ArrayList;

/**
 * The signed-in user, with the rights the server granted at sign-in.
 */
public class UserCredentials
{
    private String username;
    private int userID;
    private ArrayList<String> rights;

    public UserCredentials(String username, int userID, ArrayList<String> rights)
    {
        this.username = username;
        this.userID = userID;
        this.rights = rights;
    }

    public String getUsername()
    {
        return username;
    }

    public int getUserID()
    {
        return userID;
    }

    public boolean hasRight(String right)
    {
        return rights.contains(right);
    }
}
