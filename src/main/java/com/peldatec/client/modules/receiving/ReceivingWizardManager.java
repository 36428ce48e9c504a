/*
 * Two static entry points each prompt through BaseFrame.ask, run a wizard over data fetched by
 * EVEManager, and report the outcome in a message dialog. reconcileOrder fetches the receipt list,
 * the chosen receipt and its items, and hands that list to WizReconcileOrder. It then sends the
 * same receipt core and list back in a "reconcile" request. newRMA gathers a customer and location
 * group and leaves the work to WizNewRMA, reading its error message or RMA afterwards. Cancelling
 * at any prompt returns without a message.
 */
package com.peldatec.client.modules.receiving;

import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.receiving.wizards.reconcileOrder.WizReconcileOrder;
import com.peldatec.common.swing.rma.wizards.newRMA.WizNewRMA;
import com.peldatec.common.swing.swingutil.parampanels.PPStringCustomerID;
import com.peldatec.common.swing.swingutil.parampanels.PPStringLocationGroupID;
import com.peldatec.common.tables.receipt.ReceiptRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Money;
import com.dortevia.fbo.receiving.ReceiveItem;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;
import com.jdc.util.ComponentController;

import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Runs the receiving and returns wizards from the main window and saves what they hand on.
 */
public class ReceivingWizardManager
{
    /**
     * Asks for the receipt of a received order, reconciles its costs with the wizard and saves
     * them with the bill's date.
     */
    public static void reconcileOrder(EVEManager eveManager, JFrame baseFrame)
    {
        JLookupComboBox cboReceipt = new JLookupComboBox();
        cboReceipt.setName("cboReceipt");
        // The receipt list is requested on every call, so the combo shows the receipts as they are
        // now.
        cboReceipt.setRefillData((ArrayList<ListItem>) eveManager.sendAndWait(eveManager.createRequest("Receiving", "getReceiptList")).getObject(KeyConst.LIST));
        // A cancelled prompt, or a selected ID of zero or less, ends here before any receipt is
        // requested.
        if(!BaseFrame.ask(baseFrame, "Reconcile Order", "Receipt:", cboReceipt) || cboReceipt.getSelectedID() <= 0)
            return;
        EVEvent request = eveManager.createRequest("Receiving", "getReceipt");
        request.add("receiptID", cboReceipt.getSelectedID());
        EVEvent response = eveManager.sendAndWait(request);
        ReceiptRecord receiptRecord = new ReceiptRecord((RecordCore) response.getObject("receipt"));
        ArrayList<ReceiveItem> reconcileList = (ArrayList<ReceiveItem>) response.getObject("itemList");
        // This is a one-element array so the anonymous wizard subclass can set it; a captured
        // local must be effectively final.
        boolean[] finished = {false};
        BaseFrame.runWizard(new WizReconcileOrder(eveManager, new ComponentController(), reconcileList, receiptRecord)
        {
            public void finish()
            {
                // The wizard's own finish work runs before the flag is set.
                super.finish();
                finished[0] = true;
            }
        }, baseFrame);
        // The flag is read after runWizard returns. Leaving the wizard any way other than finish
        // keeps it false, and nothing is sent.
        if(!finished[0])
            return;
        request = eveManager.createRequest("Receiving", "reconcile");
        // The receipt record and item list passed to the wizard are the ones sent here, so what
        // the wizard changed on them is what gets saved.
        request.addObject("receipt", receiptRecord.getCore());
        request.addObject("itemList", reconcileList);
        response = eveManager.sendAndWait(request);
        // On any message type other than 102 the server's message is shown, and no summary
        // follows.
        if(response.getMessageType() != 102)
        {
            JOptionPane.showMessageDialog(baseFrame, response.getString(KeyConst.MESSAGE), "Reconcile Order", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Billed totals are summed from zero: items billed 10.00 and 2.50 give 12.50, and an empty
        // list gives zero.
        Money billed = Money.moneyZero;
        for(ReceiveItem item : reconcileList)
            billed = billed.add(item.getBilledTotalCost());
        JOptionPane.showMessageDialog(baseFrame, "Receipt " + receiptRecord.getID() + " reconciled: " + reconcileList.size() + " item(s) billed "
                                                 + billed.toFullString() + ".", "Reconcile Order", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Asks for the customer and location group, adds an item to a new or open RMA of the
     * customer with the wizard, and tells the RMA saved.
     */
    public static void newRMA(EVEManager eveManager, JFrame baseFrame)
    {
        PPStringCustomerID pnlCustomer = new PPStringCustomerID();
        pnlCustomer.init("", "", false, baseFrame, eveManager);
        PPStringLocationGroupID pnlGroup = new PPStringLocationGroupID();
        pnlGroup.init(eveManager);
        // A cancelled prompt, or no customer chosen (ID zero or less), ends here.
        if(!BaseFrame.ask(baseFrame, "New RMA", "Customer:", pnlCustomer, "Location Group:", pnlGroup) || pnlCustomer.getSelectedCustomerID() <= 0)
            return;
        // With no location group selected, the wizard gets null for it.
        String locGroup = pnlGroup.getCombo().getSelectedData() == null ? null : pnlGroup.getCombo().getSelectedData().getValue();
        WizNewRMA wizard = new WizNewRMA(eveManager, pnlCustomer.getSelectedCustomerID(), locGroup);
        BaseFrame.runWizard(wizard, baseFrame);
        // An error message takes precedence over an RMA. If the wizard leaves neither, no message
        // is shown.
        if(wizard.getErrorMessage() != null)
            JOptionPane.showMessageDialog(baseFrame, wizard.getErrorMessage(), "New RMA", JOptionPane.ERROR_MESSAGE);
        else if(wizard.getRMA() != null)
            JOptionPane.showMessageDialog(baseFrame, "RMA " + wizard.getRMA().getNumber() + " saved with " + wizard.getRMA().getItems().size() + " item(s).",
                                          "New RMA", JOptionPane.INFORMATION_MESSAGE);
    }
}
