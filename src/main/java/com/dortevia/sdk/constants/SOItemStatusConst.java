package com.dortevia.sdk.constants;

/**
 * Where a sales order line stands, from entered to fulfilled, closed short or void.
 */
public enum SOItemStatusConst
{
    ENTERED,
    AWAITING_BUILD,
    BUILDING,
    PICKING,
    PICKED,
    FULFILLED,
    CLOSED_SHORT,
    VOID
}
