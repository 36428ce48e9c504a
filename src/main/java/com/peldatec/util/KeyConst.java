package com.peldatec.util;

/**
 * Keys of the values that EVEvent messages carry, and names of report parameters.
 */
public class KeyConst
{
    public static final String MESSAGE = "message";
    /** The rows of a list source, as the server answers a list request. */
    public static final String LIST = "list";
    /** The rows a search or a typed list request answers. */
    public static final String SEARCH_RESULTS = "searchResults";
    public static final String ADDRESS = "address";
    public static final String ADDRESS_LIST = "addressList";
    public static final String PO_ID = "po ID";
    public static final String CUSTOMER_ID = "customer ID";
    /** The first row of a search page; -1 asks for all rows. */
    public static final String START_INDEX = "startIndex";

    // Report parameters.
    public static final String TableName = "TableName";
    public static final String RecordID = "RecordID";
    public static final String Subtitle = "Subtitle";
}
