/*
 * Lets the user add items that were billed but not on the order. The user picks a part and enters
 * a quantity and unit cost; Add then fetches the part from the server and appends a ReceiveItem to
 * newItemsList, a list shared with the wizard. Remove deletes the selected row from that list. The
 * table is rebuilt from the list after every change, so model rows and list entries stay in the
 * same order. All checks happen when adding; the step itself is always valid.
 */
package com.peldatec.common.swing.receiving.wizards.reconcileOrder;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.swingutil.parampanels.PPStringPartNum;
import com.peldatec.common.tables.receipt.ReceiptRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.ui.MoneyTableCellRenderer;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.part.Part;
import com.dortevia.fbo.receiving.ReceiveItem;
import com.jdc.components.JTable2;
import com.jdc.components.wizard.WizardStep;
import com.jdc.util.ComponentController;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Second wizard step. Adds the items the vendor billed that were not on the order, such as
 * freight, as received-only items. They go to the list the wizard shares with the summary.
 */
public class StpAddItems extends WizardStep{
EVEManager eveManager;
/**
 * This step adds to and removes from the shared list but never replaces it, so other holders of
 * the list see the changes.
 */
ArrayList<ReceiveItem> newItemsList;
/**
 * Its ID becomes the receipt ID of each added item.
 */
ReceiptRecord receiptRecord;
/**
 * Passed unchanged into each new ReceiveItem.
 */
int orderTypeID;

 /** Creates new form StpAddItems */
 public StpAddItems(EVEManager eveManager, ComponentController controller, ArrayList<ReceiveItem> newItemsList, ReceiptRecord receiptRecord, int orderTypeID) {
     this.eveManager = eveManager;
     this.newItemsList = newItemsList;
     this.receiptRecord = receiptRecord;
     this.orderTypeID = orderTypeID;
     // initComponents must run first, because it creates pnlPart, txtQty, txtCost and tblItems,
     // which are used below.
     initComponents();
     pnlPart.init(eveManager.getbaseFrame(), eveManager, false, false, PPStringPartNum.getPOTypes());
     controller.registerComponent(pnlPart.getComboBox(), true);
     controller.registerComponent(txtQty, true, true);
     controller.registerComponent(txtCost, true, true);

     // The column order must match the Object[] built in refreshTable.
     tblItems.setColumnNames(new String[]{"Number", "Description", "Qty", "Unit Cost"});
     tblItems.setColumnTypes(new Class[]{String.class, String.class, Quantity.class, Money.class});
     tblItems.setTableColWidths(new int[]{150, 200, 60, 110});
     // Column 3 is Unit Cost and is rendered as money.
     tblItems.setColumnRenderer(3, new MoneyTableCellRenderer()); //unit cost
 }

 public String getStepContentTitle(){
     return "Add Items";
 }
 public String getStepTitle(){
     return "Add Items";
 }
 public String getStepInstructions(){
     return "Add the items that were billed but not on the order, such as freight.";
 }
 public boolean isStepValid(){
     // Added items are optional, so an empty list is accepted.
     return true;
 }

 private void refreshTable(){
     // Rows follow newItemsList one for one, so a model row index equals a list index, which
     // btnRemoveActionPerformed relies on.
     ArrayList<Object[]> tableData = new ArrayList<Object[]>();
     for(ReceiveItem item : newItemsList){
         tableData.add(new Object[]{item.getItemNum(), item.getDescription(), item.getQty(), item.getBilledUnitCost()});
     }
     tblItems.setTableData(tableData);
 }

 /**
  * The part is read from the server for its number, description and type. The quantity must be
  * above zero and the cost a number.
  */
 private void btnAddActionPerformed() {
     // All three checks run, and each later failure overwrites reason, so only one message is
     // shown. A missing part outranks a bad quantity, which outranks a bad cost.
     String reason = null;
     Money cost = null;
     try{
         // If parsing fails, cost stays null, but reason is set too, so the method returns before
         // cost is used.
         cost = new Money(txtCost.getText().trim());
     }catch(NumberFormatException e){
         reason = "Enter the unit cost billed.";
     }
     // A zero or negative quantity is rejected: 0 fails and 1 passes.
     if(txtQty.getQuantity().lessThanOrEqualTo(0)){
         reason = "The quantity must be greater than zero.";
     }
     // An ID below 1 is treated as no part selected.
     if(pnlPart.getSelectedID() < 1){
         reason = "Select a part.";
     }
     if(reason != null){
         JOptionPane.showMessageDialog(this, reason, "Add Items", JOptionPane.WARNING_MESSAGE);
         return;
     }
     EVEvent request = eveManager.createRequest("Part", "getPart");
     request.add("part ID", pnlPart.getSelectedID());
     // The response is used straight away, so the button handler waits for the server's answer.
     EVEvent response = eveManager.sendAndWait(request);
     // A message type of 201 is handled as an error: the server's message is shown and nothing is
     // added.
     if(response.getMessageType() == 201){
         JOptionPane.showMessageDialog(this, response.getString(KeyConst.MESSAGE), "Add Items", JOptionPane.ERROR_MESSAGE);
         return;
     }
     Part part = (Part)response.getObject("part");
     // The number, description and type come from the fetched part. The quantity is read from
     // txtQty again at this point.
     newItemsList.add(new ReceiveItem(receiptRecord.getID(), orderTypeID, part.getID(), part.getNum(), part.getDescription(), part.getType(), txtQty.getQuantity(), cost));
     refreshTable();
 }

 private void btnRemoveActionPerformed() {
     // The selected row is a view index; converting it to the model index removes the right list
     // entry even when the table is sorted.
     int row = tblItems.getSelectedRow();
     // A value of -1 means no row is selected, and then nothing happens.
     if(row >= 0){
         newItemsList.remove(tblItems.convertRowIndexToModel(row));
         refreshTable();
     }
 }

 /**
  * Builds a GridBag form: the part on row 0, quantity and cost on row 1, the buttons on row 2, and
  * on row 3 the table, which spans four columns and takes all spare space.
  */
 private void initComponents() {
        JLabel lblPart = new JLabel("Part:");
        pnlPart = new PPStringPartNum();
        JLabel lblQty = new JLabel("Qty:");
        txtQty = new QuantityFormattedTextField();
        JLabel lblCost = new JLabel("Unit Cost:");
        txtCost = new JTextField();
        JButton btnAdd = new JButton("Add");
        JButton btnRemove = new JButton("Remove");
        JScrollPane scrItems = new JScrollPane();
        tblItems = new JTable2();

        setName("this");
        setLayout(new java.awt.GridBagLayout());

        add(lblPart, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(10, 10, 0, 0), 0, 0));
        pnlPart.setName("pnlPart");
        add(pnlPart, new java.awt.GridBagConstraints(1, 0, 3, 1, 1.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(10, 6, 0, 10), 0, 0));
        add(lblQty, new java.awt.GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 10, 0, 0), 0, 0));
        // The quantity starts at 1, so the greater-than-zero check passes unless the user changes
        // it.
        txtQty.setText("1");
        txtQty.setName("txtQty");
        txtQty.setPreferredSize(new java.awt.Dimension(60, 21));
        txtQty.setMinimumSize(new java.awt.Dimension(60, 21));
        add(txtQty, new java.awt.GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 6, 0, 0), 0, 0));
        add(lblCost, new java.awt.GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.EAST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 10, 0, 0), 0, 0));
        txtCost.setName("txtCost");
        txtCost.setPreferredSize(new java.awt.Dimension(90, 21));
        txtCost.setMinimumSize(new java.awt.Dimension(90, 21));
        add(txtCost, new java.awt.GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 6, 0, 10), 0, 0));
        btnAdd.setName("btnAdd");
        btnAdd.addActionListener(e -> btnAddActionPerformed());
        add(btnAdd, new java.awt.GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 6, 0, 0), 0, 0));
        btnRemove.setName("btnRemove");
        btnRemove.addActionListener(e -> btnRemoveActionPerformed());
        add(btnRemove, new java.awt.GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 10, 0, 0), 0, 0));
        tblItems.setName("RecievingReconcileAddItemstbl");
        scrItems.setViewportView(tblItems);
        add(scrItems, new java.awt.GridBagConstraints(0, 3, 4, 1, 1.0, 1.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(10, 0, 0, 0), 0, 0));
    }

 /**
  * These fields are assigned in initComponents, not where they are declared, so they are null
  * until the constructor calls it.
  */
 private PPStringPartNum pnlPart;
 private QuantityFormattedTextField txtQty;
 private JTextField txtCost;
 private JTable2 tblItems;
}
