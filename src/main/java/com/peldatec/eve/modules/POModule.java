/*
 * Holds the access-key names of the purchase-order rights.
 */
package com.peldatec.eve.modules;

/**
 * The rights of the purchase-order module.
 */
public class POModule
{
    /**
     * There are eleven keys, and each string is the whole key: the module name, a hyphen, then the
     * right's name.
     */
    public static final String[] ACCESS_KEY_LIST = {
        "Purchase Order-View", "Purchase Order-Edit", "Purchase Order-Issue", "Purchase Order-Void",
        "Purchase Order-Delete", "Purchase Order-AutoPO", "Purchase Order-Options",
        "Purchase Order-Can Always Change Details", "Purchase Order-Can Always Change Notes",
        "Purchase Order-Can Always Change Memos", "Purchase Order-Can Always Change Custom Fields"};
}
