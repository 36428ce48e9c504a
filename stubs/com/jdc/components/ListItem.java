/*
 * Stand-in for the ListItem type of the third-party com.jdc Swing library, which no registry
 * serves: one entry of a lookup list, shown by its toString.
 */
package com.jdc.components;

public interface ListItem
{
    int getID();
}
