package com.peldatec.common.swing.accounting.wizards.selectas;

import com.peldatec.client.modules.accounting.filters.AccountFilter;
import com.peldatec.common.data.accounting.SelectASManager;

/**
 * One account choice of the setup: its name, its help, the accounts it offers and the account
 * type it sets.
 */
public class AccountSet {
	String name;
	String tooltip;
	AccountFilter filter;
	SelectASManager.AccountType accountType;

	public AccountSet(String name, String tooltip, AccountFilter filter, SelectASManager.AccountType accountType) {
		this.name = name;
		this.tooltip = tooltip;
		this.filter = filter;
		this.accountType = accountType;
	}
}
