package com.peldatec.eve.event;

/**
 * The message constants of the server's events; the message types are written as numbers
 * where they are read.
 */
public interface MesgConst
{
}
