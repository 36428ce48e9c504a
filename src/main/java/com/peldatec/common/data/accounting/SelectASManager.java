package com.peldatec.common.data.accounting;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.accounting.ExportManager;
import com.peldatec.common.ErrorHandler;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.AccountingModule;

import java.util.HashMap;

/**
 * Holds the choices of the accounting system setup: the accounting system and its file, and the
 * default account of each account type. The accounts saved before are loaded at the start.
 */
public class SelectASManager
{
    /**
     * The account types that need a default account.
     */
    public enum AccountType
    {
        AccountsReceivable, AccountsPayable, UndepositedFunds, CapitalEquipment, InternelUse, NonInventory, Service, Labor, Overhead,
        SalesRetail, DiscountIncome, DiscountExpense, MiscExpense, ShippingIncome, ShippingExpense, ShippingAccrual, InventoryAsset, COGS,
        ScrappedInventory, InventoryAdjustment, CostVariance
    }

    private EVEManager eveManager;
    private String errorMessage = "";
    private boolean createAccounts = true;
    private boolean useCurrentQBFile = true;
    private String accountingFilename = "";
    private String accountingType = "";
    private HashMap<String,Integer> accountIDs;

    public SelectASManager(EVEManager eveManager)
    {
        this.eveManager = eveManager;
        accountIDs = (HashMap<String,Integer>) eveManager.sendAndWait(eveManager.createRequest("Accounting", "getDefaultAccounts")).getObject("accountIDs");
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    /**
     * Whether the accounting link was set up before; when not, the reason is the error message.
     */
    public boolean configuredBefore()
    {
        if(ExportManager.configuredBefore(eveManager))
            return true;
        errorMessage = ExportManager.getErrorMessage();
        return false;
    }

    public boolean isCreateAccounts()
    {
        return createAccounts;
    }

    public void setCreateAccounts(boolean createAccounts)
    {
        this.createAccounts = createAccounts;
    }

    public boolean isUseCurrentQBFile()
    {
        return useCurrentQBFile;
    }

    public void setUseCurrentQBFile(boolean useCurrentQBFile)
    {
        this.useCurrentQBFile = useCurrentQBFile;
    }

    public void setAccountingFilename(String accountingFilename)
    {
        this.accountingFilename = accountingFilename;
    }

    public String getAccountingType()
    {
        return accountingType;
    }

    public void setAccountingType(String accountingType)
    {
        this.accountingType = accountingType;
    }

    /**
     * The account chosen for the type; 0 for none.
     */
    public int getAccountID(AccountType type)
    {
        Integer id = accountIDs.get(type.name());
        return id == null ? 0 : id;
    }

    public void setAccountID(AccountType type, int id)
    {
        accountIDs.put(type.name(), id);
    }

    /**
     * Connects the server to the accounting system and its file; when it cannot, the reason is
     * the error message.
     */
    public boolean connect()
    {
        EVEvent request = eveManager.createRequest("Accounting", "connect");
        request.add("accountingType", accountingType);
        request.add("useCurrentFile", useCurrentQBFile);
        request.add("filename", accountingFilename);
        return answer(eveManager.sendAndWait(request));
    }

    /**
     * Saves the setup: the accounts are created in the accounting system when so chosen, else
     * the chosen ones are the defaults. The default account names by type are the reply's
     * "accounts"; null when it failed, with the reason as the error message.
     */
    public HashMap<String,String> save(boolean createAccounts)
    {
        EVEvent request = eveManager.createRequest("Accounting", "saveDefaultAccounts");
        request.add("accountingType", accountingType);
        request.add("createAccounts", createAccounts);
        request.addObject("accountIDs", accountIDs);
        EVEvent response = eveManager.sendAndWait(request);
        if(!answer(response))
            return null;
        // The accounts made are offered from now on.
        if(createAccounts)
            eveManager.getCacheFBData().registerList(AccountingModule.LIST_ASACCOUNTS, "Accounting", "getASAccountList");
        return (HashMap<String,String>) response.getObject("accounts");
    }

    private boolean answer(EVEvent response)
    {
        if(response.getMessageType() == 102)
            return true;
        errorMessage = ErrorHandler.getErrorMessage(response);
        return false;
    }
}
