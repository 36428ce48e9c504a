package com.dortevia.sdk.constants;

/**
 * The constants of the accounting link; the post status ids are written as numbers where
 * they are sent.
 */
public interface AccountingConst
{
}
