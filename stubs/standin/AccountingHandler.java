/*
 * Part of the server stand-in (the real server is not part of this project): the transaction
 * journal with its post status, and the accounting system the server links to, which is a host
 * program and is answered here from its seed data (its company file, accounts, customers, vendors
 * and items).
 */
package standin;

import com.peldatec.common.data.accounting.ASAccount;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.dortevia.sdk.constants.ASAccountTypeConst;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AccountingHandler extends Handler
{
    private static final int UNPOSTED = 10;
    private static final int POSTED = 20;

    private Data data;
    private ArrayList<String[]> journal, asData, defaultAccounts;
    private ArrayList<ASAccount> accounts = new ArrayList<>();
    /** The default account id of each account type, once the link is set up. */
    private HashMap<String,Integer> accountIDs = new HashMap<>();
    private boolean configured = false;
    /**
     * The card gateway is an outside service: its stand-in declines every charge unless a test
     * sets this.
     */
    public static boolean approveCharges = false;
    private int chargeCount = 0;

    public AccountingHandler(Data data) throws IOException
    {
        this.data = data;
        journal = Server.readSeed(data.seedDir, "journal.txt");
        asData = Server.readSeed(data.seedDir, "asdata.txt");
        defaultAccounts = Server.readSeed(data.seedDir, "asdefaultaccounts.txt");
        for(String[] row : Server.readSeed(data.seedDir, "asaccounts.txt"))
            accounts.add(new ASAccount(Integer.parseInt(row[0]), row[1], ASAccountTypeConst.valueOf(row[2])));
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        switch(method)
        {
            case "getUnpostedTransactions":
                ArrayList<Object[]> rows = new ArrayList<>();
                for(String[] row : journal)
                {
                    if(Integer.parseInt(row[5]) == UNPOSTED && rows.size() < request.getInt("maxRows"))
                        rows.add(new Object[] {Integer.parseInt(row[0]), Data.parseDate(row[1]), row[2], row[3], row[4], "Unposted"});
                }
                reply.addObject(KeyConst.LIST, rows);
                break;
            case "exportTransaction":
                String[] transaction = Data.find(journal, request.getInt("transactionID"));
                if(transaction == null || Integer.parseInt(transaction[5]) == POSTED)
                {
                    error(reply, "Transaction " + request.getInt("transactionID") + " is posted already or does not exist.");
                    return true;
                }
                transaction[5] = String.valueOf(POSTED);
                break;
            case "resetPostStatus":
                // By day, both ends included: the dates sent carry the time they were picked.
                String from = day(request.getObject("dateFrom")), to = day(request.getObject("dateTo"));
                for(String[] row : journal)
                {
                    if(row[1].compareTo(from) >= 0 && (to == null || row[1].compareTo(to) <= 0))
                        row[5] = String.valueOf(request.getInt("postStatusID"));
                }
                break;
            case "markAllAsPosted":
                for(String[] row : journal)
                    row[5] = String.valueOf(POSTED);
                break;
            case "configuredBefore":
                if(!configured)
                {
                    error(reply, "Accounting has not been set up yet.");
                    return true;
                }
                break;
            case "getDefaultAccounts":
                reply.addObject("accountIDs", new HashMap<>(accountIDs));
                break;
            case "getASAccountList":
                reply.addObject(KeyConst.LIST, new ArrayList<>(accounts));
                break;
            case "connect":
                String file = asData.get(0)[1];
                if(!request.getBoolean("useCurrentFile") && !new File(request.getString("filename")).getName().equalsIgnoreCase(file))
                {
                    error(reply, request.getString("accountingType") + " could not open " + request.getString("filename") + ". The company file open is " + file + ".");
                    return true;
                }
                break;
            case "importData":
                reply.add("imported", importData(request));
                break;
            case "chargeCreditCard":
                if(!approveCharges)
                {
                    reply.setMessageType(201);
                    reply.add("errorMessage", "The card was declined.");
                    return true;
                }
                chargeCount++;
                reply.add("CC Transaction ID", "T" + chargeCount);
                reply.add("CC Auth Code", "A" + chargeCount);
                reply.add("CC Merchant Acct Num", "M1");
                reply.add("CC Misc Info", "");
                break;
            case "saveDefaultAccounts":
                return saveDefaultAccounts(request, reply);
            default:
                return false;
        }
        ok(reply);
        return true;
    }

    /**
     * Adds the customers, vendors and items of the accounting system that are not here yet; an
     * item's stock goes on a new tag at the location. Answers what was imported.
     */
    private String importData(EVEvent request)
    {
        int customers = 0, vendors = 0, items = 0;
        for(String[] row : asData)
        {
            if(row[0].equals("customer") && request.getBoolean("customers") && !named(data.customers, 1, row[1]))
            {
                data.customers.add(new String[] {String.valueOf(Data.max(data.customers, 0) + 1), row[1], "0", "true"});
                customers++;
            }
            else if(row[0].equals("vendor") && request.getBoolean("vendors") && !named(data.vendors, 1, row[1]))
            {
                data.vendors.add(new String[] {String.valueOf(Data.max(data.vendors, 0) + 1), row[1], "10", "1", "1", "1", "", ""});
                vendors++;
            }
            else if(row[0].equals("item") && request.getBoolean("items") && !named(data.parts, 1, row[1]))
            {
                String partID = String.valueOf(Data.max(data.parts, 0) + 1);
                data.parts.add(new String[] {partID, row[1], row[2], "10", "1", "0", row[3], "true"});
                data.tags.add(new String[] {String.valueOf(Data.max(data.tags, 0) + 1), String.valueOf(Data.max(data.tags, 1) + 1),
                                            String.valueOf(request.getInt("locationID")), partID, row[4], ""});
                items++;
            }
        }
        return "Imported " + customers + " customers, " + vendors + " vendors and " + items + " items.";
    }

    private static String day(Object date)
    {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd").format((Date) date);
    }

    private static boolean named(ArrayList<String[]> rows, int field, String name)
    {
        for(String[] row : rows)
        {
            if(row[field].equalsIgnoreCase(name))
                return true;
        }
        return false;
    }

    /**
     * Makes the default accounts in the accounting system (those it lacks) when asked, else takes
     * the chosen ones; every account type needs one. Answers the account names by type.
     */
    private boolean saveDefaultAccounts(EVEvent request, EVEvent reply)
    {
        HashMap<String,Integer> chosen = request.getBoolean("createAccounts") ? new HashMap<>() : (HashMap<String,Integer>) request.getObject("accountIDs");
        HashMap<String,String> names = new HashMap<>();
        for(String[] row : defaultAccounts)
        {
            if(request.getBoolean("createAccounts"))
                chosen.put(row[0], account(row[1], ASAccountTypeConst.valueOf(row[2])).getId());
            ASAccount account = find(chosen.get(row[0]));
            if(account == null)
            {
                error(reply, "Choose an account for " + row[1] + ".");
                return true;
            }
            names.put(row[0], account.getName());
        }
        accountIDs = chosen;
        configured = true;
        ok(reply);
        reply.addObject("accounts", names);
        return true;
    }

    /**
     * The account of that name and type, made when there is none.
     */
    private ASAccount account(String name, ASAccountTypeConst type)
    {
        for(ASAccount account : accounts)
        {
            if(account.getName().equals(name) && account.getType() == type)
                return account;
        }
        ASAccount account = new ASAccount(accounts.get(accounts.size() - 1).getId() + 1, name, type);
        accounts.add(account);
        return account;
    }

    private ASAccount find(Integer id)
    {
        for(ASAccount account : accounts)
        {
            if(id != null && account.getId() == id)
                return account;
        }
        return null;
    }
}
