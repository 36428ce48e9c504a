/*
 * Static entry points, each running one accounting job from the main window and reporting the
 * outcome in a message box. The post-status jobs confirm with the user, then call ExportManager.
 * setup runs a five-step wizard built around one SelectASManager, then imports, saves and lists
 * the default accounts. cardProcessing shows one of two card-processing setup steps and echoes
 * what was entered.
 */
package com.peldatec.client.modules.accounting;

import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.accounting.SelectASManager;
import com.peldatec.common.swing.accounting.wizards.selectas.DefaultAccountsStep;
import com.peldatec.common.swing.accounting.wizards.selectas.FinalStep;
import com.peldatec.common.swing.accounting.wizards.selectas.ImportStep;
import com.peldatec.common.swing.accounting.wizards.selectas.SelectAccountingFile;
import com.peldatec.common.swing.accounting.wizards.selectas.StartQuickbooks;
import com.peldatec.common.swing.swingutil.StpANMSConfig;
import com.peldatec.common.swing.swingutil.StpQBMSConfig;
import com.dortevia.gui.wizard.FBWizard;

import java.util.Date;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Runs the accounting jobs from the main window: the export and the post status, the accounting
 * system setup, and the card-processing setup.
 */
public class AccountingManager
{
    /**
     * The ticket and sign-up pages passed to the card-processing steps, one pair for each service.
     */
    private static final String ANMS_TICKET_URL = "https://account.authorize.net";
    private static final String ANMS_SIGNUP_URL = "https://www.authorize.net";
    private static final String QBMS_TICKET_URL = "https://merchantaccount.quickbooks.com/j/mas/connectionticket";
    private static final String QBMS_SIGNUP_URL = "https://merchantaccount.quickbooks.com";

    /**
     * Asks for the date from which the transactions are to be exported again, and resets them.
     */
    public static void resetPostStatus(EVEManager eveManager, JFrame baseFrame)
    {
        // A SpinnerDateModel with no arguments starts at the current date and time. The editor
        // shows only yyyy-MM-dd, but getValue still returns the full Date, time of day included.
        JSpinner spnDate = new JSpinner(new SpinnerDateModel());
        spnDate.setName("spnDate");
        spnDate.setEditor(new JSpinner.DateEditor(spnDate, "yyyy-MM-dd"));
        // If the user does not confirm in BaseFrame.ask, nothing is reset.
        if(!BaseFrame.ask(baseFrame, "Reset Post Status", "Unpost the transactions from:", spnDate))
            return;
        try
        {
            ExportManager.resetTransactionsToDate((Date) spnDate.getValue(), eveManager);
            // The confirmation reuses the editor's formatted text, so the date appears as the user
            // saw it rather than in Date.toString form.
            JOptionPane.showMessageDialog(baseFrame, "The transactions from " + ((JSpinner.DateEditor) spnDate.getEditor()).getTextField().getText()
                                          + " on will be exported again.", "Reset Post Status", JOptionPane.INFORMATION_MESSAGE);
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(baseFrame, e.getMessage(), "Reset Post Status", JOptionPane.ERROR_MESSAGE);
        }
    }

    public static void markAllAsPosted(EVEManager eveManager, JFrame baseFrame)
    {
        // Any answer but Yes, including closing the dialog, cancels.
        if(JOptionPane.showConfirmDialog(baseFrame, "Mark all transactions as posted?", "Mark All As Posted", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return;
        try
        {
            ExportManager.markAllAsPosted(eveManager);
            JOptionPane.showMessageDialog(baseFrame, "All transactions are marked as posted.", "Mark All As Posted", JOptionPane.INFORMATION_MESSAGE);
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(baseFrame, e.getMessage(), "Mark All As Posted", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Runs the accounting system setup; on finish it imports what was checked, saves the default
     * accounts and shows them.
     */
    public static void setup(EVEManager eveManager, JFrame baseFrame)
    {
        // One SelectASManager instance goes to the file, accounts and import steps, and is used
        // again after the wizard for saving, for the error message and for the accounting type.
        SelectASManager selectASManager = new SelectASManager(eveManager);
        DefaultAccountsStep accounts = new DefaultAccountsStep(selectASManager, eveManager);
        ImportStep importStep = new ImportStep(selectASManager, eveManager, false);
        FBWizard wizard = new FBWizard(baseFrame, "Accounting Setup");
        wizard.append(new StartQuickbooks());
        wizard.append(new SelectAccountingFile(selectASManager));
        wizard.append(accounts);
        wizard.append(importStep);
        wizard.append(new FinalStep(false));
        // If showWizard returns false, the setup ends before anything is imported or saved.
        if(!wizard.showWizard())
            return;
        // The import runs before save, so it has already happened even when saving then fails.
        importStep.importIfNeeded();
        HashMap<String,String> saved = selectASManager.save(accounts.getCreateAccounts());
        // A null map marks a failed save. The message comes from the same manager.
        if(saved == null)
        {
            JOptionPane.showMessageDialog(baseFrame, selectASManager.getErrorMessage(), "Accounting Setup", JOptionPane.ERROR_MESSAGE);
            return;
        }
        StringBuilder text = new StringBuilder("<html>" + selectASManager.getAccountingType() + " default accounts:<br>");
        // Lists every AccountType constant in declaration order, each with the value saved under
        // its constant name. A type missing from the map prints as null.
        for(SelectASManager.AccountType type : SelectASManager.AccountType.values())
            text.append(type.name()).append(": ").append(saved.get(type.name())).append("<br>");
        JOptionPane.showMessageDialog(baseFrame, text + "</html>", "Accounting Setup", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Runs the Authorize.Net setup step, or the Intuit Merchant Services one, and shows what was
     * entered.
     */
    public static void cardProcessing(JFrame baseFrame, boolean authorizeNet)
    {
        FBWizard wizard = new FBWizard(baseFrame, "Card Processing Setup");
        // Both steps are built, but only one is appended. The flag picks which one the wizard
        // shows and which one's values are read afterwards.
        StpANMSConfig anms = new StpANMSConfig(ANMS_TICKET_URL, ANMS_SIGNUP_URL, true);
        StpQBMSConfig qbms = new StpQBMSConfig(QBMS_TICKET_URL, QBMS_SIGNUP_URL, true);
        wizard.append(authorizeNet ? anms : qbms);
        if(!wizard.showWizard())
            return;
        // An account type of 1 shows as Card Present, and any other value as Card NOT Present.
        String text = authorizeNet ? "Transaction Key: " + anms.getConnectionTicket() + "\nAPI Login ID: " + anms.getLoginID()
                                     + "\nAccount type: " + (anms.getAccountType() == 1 ? "Card Present" : "Card NOT Present")
                                   : "Connection Ticket: " + qbms.getConnectionTicket();
        JOptionPane.showMessageDialog(baseFrame, text, wizard.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
}
