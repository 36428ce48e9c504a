package com.peldatec.client.repository;

/**
 * Told when the data of a list source it is registered on has been loaded again.
 */
public interface DataChangeListener
{
    void dataChanged(int source);
}
