/*
 * Computes the payments' total once, while the step is built, from the transaction's records, and
 * shows it beside the payment count. Changes made to the transaction later are not reflected. The
 * ship date spinner and three print-choice combo boxes are read back through the getters. Pick
 * ticket and packing list are disabled when no pick is given. Validation never refuses.
 */
package com.peldatec.client.modules.so.wizards.quickship;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.postransaction.POSTransaction;
import com.peldatec.common.tables.postransaction.POSTransactionRecord;
import com.peldatec.util.Money;
import com.dortevia.fbo.picking.Pick;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * The last step: the payments' total, the ship date and what is printed afterwards.
 */
public class StpQuickShipSummary extends WizardStep {

    /**
     * The getters return the selected index, so this order maps none to 0, preview to 1 and print
     * to 2. Reordering the array changes the values handed out.
     */
    private static final String[] PRINT_OPTIONS = { "None", "Preview", "Print" };

    /**
     * A SpinnerDateModel built with no arguments starts at the current date and time.
     */
    private JSpinner spnShipDate = new JSpinner(new SpinnerDateModel());
    private JComboBox<String> cboPaymentReceipt = new JComboBox<String>(PRINT_OPTIONS);
    private JComboBox<String> cboPickTicket = new JComboBox<String>(PRINT_OPTIONS);
    private JComboBox<String> cboPackingList = new JComboBox<String>(PRINT_OPTIONS);

    public StpQuickShipSummary(POSTransaction posTransaction, Pick pick, EVEManager eveManager) {
        // The total starts at Money.moneyZero, so a transaction with no records shows zero. Each
        // add returns the new sum, which is assigned back to total.
        Money total = Money.moneyZero;
        for (POSTransactionRecord transaction : posTransaction.getTransactions())
            total = total.add(transaction.getAmount());
        cboPaymentReceipt.setName("cboPaymentReceipt");
        cboPickTicket.setName("cboPickTicket");
        cboPackingList.setName("cboPackingList");
        // Without a pick, both boxes are disabled and stay at index 0, so their getters report
        // none.
        cboPickTicket.setEnabled(pick != null);
        cboPackingList.setEnabled(pick != null);
        JPanel pnlFields = new JPanel(new GridLayout(0, 2, 6, 6));
        pnlFields.add(new JLabel("Payments:"));
        pnlFields.add(new JLabel(posTransaction.getItemCount() + ", totalling " + total));
        pnlFields.add(new JLabel("Ship Date:"));
        pnlFields.add(spnShipDate);
        pnlFields.add(new JLabel("Payment Receipt:"));
        pnlFields.add(cboPaymentReceipt);
        pnlFields.add(new JLabel("Pick Ticket:"));
        pnlFields.add(cboPickTicket);
        pnlFields.add(new JLabel("Packing List:"));
        pnlFields.add(cboPackingList);
        setLayout(new BorderLayout());
        add(pnlFields, BorderLayout.NORTH);
    }

    public String getStepTitle() {
        return "Summary";
    }

    public String getStepContentTitle() {
        return "Summary";
    }

    public String getStepInstructions() {
        return "Choose the ship date and what to print, and press Finish to ship the order.";
    }

    public boolean isStepValid() {
        return true;
    }

    /**
     * WizQuickShip.PRINT_OPTION_NONE, _PREVIEW or _PRINT.
     */
    public int getPrintOptionPaymentReceipt() {
        return cboPaymentReceipt.getSelectedIndex();
    }

    public int getPrintOptionPickTicket() {
        return cboPickTicket.getSelectedIndex();
    }

    public int getPrintOptionPackingList() {
        return cboPackingList.getSelectedIndex();
    }

    public Date getQuickShipDate() {
        // Under a SpinnerDateModel the spinner's value is a Date, so this cast holds.
        return (Date) spnShipDate.getValue();
    }
}
