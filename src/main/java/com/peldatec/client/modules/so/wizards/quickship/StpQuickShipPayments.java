/*
 * Collects payments in a two-column table model, one row per method and Money amount. Rows are
 * added through the entry fields and cleared all at once with Remove All. Validation rebuilds the
 * transaction's payment list from the table, so the transaction ends up matching the table however
 * often the step is passed.
 */
package com.peldatec.client.modules.so.wizards.quickship;

import com.peldatec.common.data.postransaction.POSTransaction;
import com.peldatec.util.Money;
import com.dortevia.sdk.constants.PaymentMethodConst;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * The payments taken for the order: a method and an amount each. Leaving the step puts them on
 * the transaction; the wizard then adds a tender step for each.
 */
public class StpQuickShipPayments extends WizardStep {

    private POSTransaction posTransaction;
    private boolean selectionChanged = false;
    private JComboBox<PaymentMethodConst> cboMethod = new JComboBox<PaymentMethodConst>(PaymentMethodConst.values());
    private JTextField txtAmount = new JTextField(8);
    /**
     * Column 0 holds the PaymentMethodConst and column 1 the Money. isStepValid casts the cells
     * back by these positions, so the column order must stay as it is.
     */
    private DefaultTableModel payments = new DefaultTableModel(new Object[] { "Method", "Amount" }, 0);

    public StpQuickShipPayments(POSTransaction posTransaction) {
        this.posTransaction = posTransaction;
        cboMethod.setName("cboMethod");
        txtAmount.setName("txtAmount");
        JButton btnAdd = new JButton("Add");
        btnAdd.setName("btnAdd");
        btnAdd.addActionListener(e -> addPayment());
        JButton btnRemove = new JButton("Remove All");
        // This only empties the table. The transaction keeps its old payments until the step is
        // validated again.
        btnRemove.addActionListener(e -> payments.setRowCount(0));
        JPanel pnlEntry = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlEntry.add(cboMethod);
        pnlEntry.add(new JLabel("Amount:"));
        pnlEntry.add(txtAmount);
        pnlEntry.add(btnAdd);
        pnlEntry.add(btnRemove);
        setLayout(new BorderLayout());
        add(pnlEntry, BorderLayout.NORTH);
        add(new JScrollPane(new JTable(payments)), BorderLayout.CENTER);
    }

    private void addPayment() {
        try {
            // Money parses the text as typed. When it throws NumberFormatException, no row is
            // added and the field keeps its text so it can be corrected.
            payments.addRow(new Object[] { cboMethod.getSelectedItem(), new Money(txtAmount.getText()) });
            txtAmount.setText("");
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Enter the amount as a number.", "Payments", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void setSelectionChanged(boolean selectionChanged) {
        this.selectionChanged = selectionChanged;
    }

    public String getStepTitle() {
        return "Payments";
    }

    public String getStepContentTitle() {
        return "Payments";
    }

    public String getStepInstructions() {
        return "Add the payments taken for the order, if any.";
    }

    /**
     * Puts the listed payments on the transaction, in place of any put there before.
     */
    public boolean isStepValid() {
        // Clearing first keeps repeated validation from piling up payments. For example, two table
        // rows validated twice still leave two payments, not four.
        posTransaction.removeTransactions();
        for (int i = 0; i < payments.getRowCount(); i++)
            posTransaction.addTransaction(((PaymentMethodConst) payments.getValueAt(i, 0)).getId(), (Money) payments.getValueAt(i, 1));
        return true;
    }
}
