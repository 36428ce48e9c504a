package com.peldatec.client.modules.accounting.filters;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.accounting.ASAccount;
import com.peldatec.eve.modules.AccountingModule;
import com.dortevia.sdk.constants.ASAccountTypeConst;
import com.jdc.components.DefaultListItem;
import com.jdc.components.ListItem;

import java.util.ArrayList;

/**
 * The accounts of the accounting system that an account choice offers, from the cached list,
 * after "Use Default" as entry 0. The offer narrows to some account types or leaves some out.
 */
public class AccountFilter
{
    private ArrayList<Object> entries = new ArrayList<>();
    private boolean showTypes;

    public AccountFilter(EVEManager eveManager)
    {
        this(eveManager, false);
    }

    /**
     * With showTypes, each account shows its type after its name.
     */
    public AccountFilter(EVEManager eveManager, boolean showTypes)
    {
        this.showTypes = showTypes;
        entries.add(new DefaultListItem(0, "Use Default"));
        entries.addAll(eveManager.getCacheFBData().getList(AccountingModule.LIST_ASACCOUNTS));
    }

    public void remove(int index)
    {
        entries.remove(index);
    }

    /**
     * Offers only the accounts of these types.
     */
    public void setApporpiateAccountTypes(ArrayList<ASAccountTypeConst> types)
    {
        entries.removeIf(entry -> entry instanceof ASAccount && !types.contains(((ASAccount) entry).getType()));
    }

    public void removeAccountsOfType(ASAccountTypeConst type)
    {
        entries.removeIf(entry -> entry instanceof ASAccount && ((ASAccount) entry).getType() == type);
    }

    public ArrayList<ListItem> getListItems()
    {
        ArrayList<ListItem> items = new ArrayList<>();
        for(Object entry : entries)
        {
            if(entry instanceof ASAccount)
            {
                ASAccount account = (ASAccount) entry;
                items.add(new DefaultListItem(account.getId(), account.getName() + (showTypes ? " (" + account.getType().getName() + ")" : "")));
            }
            else
                items.add((ListItem) entry);
        }
        return items;
    }
}
