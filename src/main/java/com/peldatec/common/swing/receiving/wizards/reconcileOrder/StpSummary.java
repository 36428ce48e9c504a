/*
 * Builds the summary step of the order reconciliation wizard. It lists the reconciled and newly
 * added receive items with their costs, totals the billed cost and lets the user pick a bill date.
 * The constructor builds the widgets in initComponents, then init sets up the table columns from
 * landedCostFlag and decides whether the bill-date controls are visible. Each time the step is
 * shown, onShow rebuilds both tables and the total from the two item lists. These lists are the
 * caller's own objects, so edits made in earlier steps show up there. isStepValid writes the
 * chosen date back into the receipt record.
 */
package com.peldatec.common.swing.receiving.wizards.reconcileOrder;

import com.peldatec.common.tables.receipt.ReceiptRecord;
import com.peldatec.ui.MoneyTableCellRenderer;
import com.peldatec.util.Money;
import com.dortevia.fbo.receiving.ReceiveItem;
import com.dortevia.sdk.constants.PartTypeConst;
import com.jdc.components.wizard.WizardStep;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JTable;

public class StpSummary extends WizardStep{
/**
 * Items from the order being reconciled; onShow prepends their rows, so they appear in reverse
 * list order.
 */
ArrayList<ReceiveItem> reconcileList;
/**
 * Items added elsewhere in the wizard; onShow appends their rows in list order after the
 * reconciled ones.
 */
ArrayList<ReceiveItem> newItemsList;
/**
 * Rebuilt on every onShow; each row holds five display values plus the item, so only the leading
 * entries match the four or five declared columns.
 */
ArrayList<Object[]> itemTableData;

//used items to determine landed cost;
ArrayList<Object[]> usedTableData;

/**
 * Its order type controls whether the bill date is shown, and isStepValid stores the chosen date
 * into it.
 */
ReceiptRecord receiptRecord;
/**
 * Selects the five-column layout and whether items with a zero landed total are moved into the
 * used-items table.
 */
boolean landedCostFlag;
 /** Creates new form StpSummary */
 public StpSummary(ReceiptRecord receiptRecord, ArrayList<ReceiveItem> reconcileList, ArrayList<ReceiveItem> newItemsList, boolean landedCostFlag) {
     // Must run before init, because init configures the tables and date controls that
     // initComponents creates.
     initComponents();
     this.receiptRecord = receiptRecord;
     this.reconcileList = reconcileList;
     this.landedCostFlag = landedCostFlag;
     this.newItemsList = newItemsList;
     // Called last because it reads landedCostFlag and receiptRecord, which must already be
     // assigned.
     init();
 }

 private void init(){ 
     // Without landed cost the used-items label and scroll pane are hidden and the summary drops
     // its Landed Cost column.
     if(!landedCostFlag){ //don't have landed cost
         //landed cost hidden components
         lblLandedCost.setVisible(false);
         scrUsedItems.setVisible(false);
         tblSummary.setColumnNames(new String[]{
             "Number", 
             "Description", 
             "Unit Cost", 
             "Billed Cost"
         });
         tblSummary.setColumnTypes(new Class[]{ 
             String.class, //number
             String.class, //description
             Money.class,
             Money.class
         }); 
         tblSummary.setTableColWidths(new int[]{
             150, 
             200, 
             110, 
             110
         });
         // The renderer indexes refer to positions in the column arrays above, so they must change
         // if columns are reordered.
         tblSummary.setColumnRenderer(2, new MoneyTableCellRenderer()); //unit cost
         tblSummary.setColumnRenderer(3, new MoneyTableCellRenderer()); //billed cost
     }else{
         tblSummary.setColumnNames(new String[]{
             "Number", 
             "Description", 
             "Unit Cost", 
             "Billed Cost",
             "Landed Cost"
         });
         tblSummary.setColumnTypes(new Class[]{ 
             String.class, //number
             String.class, //description
             Money.class,  //unit cost
             Money.class,  // billed cost
             Money.class   //landed cost
         }); 
         tblSummary.setTableColWidths(new int[]{
             150, 
             200, 
             110, 
             110,
             110
         });
         tblSummary.setColumnRenderer(2, new MoneyTableCellRenderer()); //unit cost
         tblSummary.setColumnRenderer(3, new MoneyTableCellRenderer()); //billed cost
         tblSummary.setColumnRenderer(4, new MoneyTableCellRenderer()); //landed cost
     }     
     // Applied in both branches, so the last column absorbs any extra width.
     tblSummary.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
     
     // The used-items table is configured even when hidden, so onShow can always give it data.
     tblUsedItems.setColumnNames(new String[]{
         "Number", 
         "Description", 
         "Unit Cost", 
         "Billed Cost"
     });
     tblUsedItems.setColumnTypes(new Class[]{ 
         String.class, //number
         String.class, //description
         Money.class,
         Money.class
     });
     tblUsedItems.setTableColWidths(new int[]{
         150, 
         200, 
         110, 
         110
     });
     tblUsedItems.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
     tblUsedItems.setColumnRenderer(2, new MoneyTableCellRenderer()); //unit cost
     tblUsedItems.setColumnRenderer(3, new MoneyTableCellRenderer()); //billed cost
     
     //bill date is only shown for order type 10
     boolean showBillDate = receiptRecord.getOrderTypeID()==10;
     // The label and the combo are hidden together, keeping the first grid row empty for other
     // order types.
     lblDateBilled.setVisible(showBillDate);
     calDateBilled.setVisible(showBillDate);
     if(showBillDate&&receiptRecord.getDateBilled()!=null){ //if already exists
         calDateBilled.setDate(receiptRecord.getDateBilled()); //set to existing value
     }else if(showBillDate){ //otherwise lets show today's date
         // Today's date is only a default; it reaches the receipt when isStepValid runs.
         calDateBilled.setDate(new Date());
     }
 }
 
 public void onShow(){
     // New lists on each showing mean that returning to this step after going back does not
     // duplicate rows.
     itemTableData = new ArrayList<Object[]>();
     usedTableData = new ArrayList<Object[]>();
     // Every item in both lists adds its billed total cost, whichever table its row lands in.
     Money billedTotal = Money.moneyZero;
     
     ReceiveItem item;
     Object[] row;
     for(Iterator<ReceiveItem> iter = reconcileList.iterator(); iter.hasNext();){
         item = iter.next();
         row = new Object[]{
             item.getItemNum(),
             item.getDescription(),
             item.getOriginalUnitCost(),
             item.getBilledUnitCost(),
             item.getLandedUnitCost(),
             item //keep this hidden at end
         };
         //items without a landed total cost go to the used items table
         if(landedCostFlag && item.getLandedTotalCost().equals(0) 
                 && (item.getOrderType()!=40 || 
                     (item.getOrderType()==40 && (item.getPartType()!=PartTypeConst.INVENTORY && item.getPartType()!=PartTypeConst.MISC)))){
             // Reached when landed cost is on and the landed total equals 0, unless the item is
             // order type 40 with an INVENTORY or MISC part. For example, a type 40 INVENTORY item
             // with a zero landed total stays in the summary table.
             usedTableData.add(0, row);
         }else{
             itemTableData.add(0, row);
         }
         billedTotal = billedTotal.add(item.getBilledTotalCost());
     }
     for(Iterator<ReceiveItem> iter = newItemsList.iterator(); iter.hasNext();){
         item = iter.next();
         row = new Object[]{
             item.getItemNum(),
             item.getDescription(),
             item.getOriginalUnitCost(),
             item.getBilledUnitCost(),
             item.getLandedUnitCost(),
             item //keep this hidden at end
         };
         // New items use a simpler test with no order-type or part-type exception, so any new item
         // with a zero landed total goes to the used table when landed cost is on.
         if(landedCostFlag && item.getLandedTotalCost().equals(0)){
             usedTableData.add(row);
         }else{
             itemTableData.add(row);
         }
         billedTotal = billedTotal.add(item.getBilledTotalCost());
     }
     
     // Both tables are refreshed from the lists built above, replacing whatever an earlier showing
     // put there.
     tblSummary.setTableData(itemTableData);
     tblUsedItems.setTableData(usedTableData);
     
     // The label shows the sum of both lists' billed totals, not just the rows in the summary
     // table.
     lblBilledTotal.setText(billedTotal.toFullString());
 }

 public String getStepContentTitle(){
     return "Summary";
 }
 public String getStepTitle(){
     return "Summary";
 }
 public String getStepInstructions(){
     return "Summary of reconciled items.";
 }
 public boolean isStepValid(){
     // Copies the combo's date on every validation, including when the date controls are hidden,
     // and never blocks the step.
     receiptRecord.setDateBilled(calDateBilled.getDate());
     return true;
 }
 
 /**
  * Grid rows run top to bottom: bill date, caption, summary table, landed-cost caption, used-items
  * table, then the billed total.
  */
 private void initComponents() {//GEN-BEGIN:initComponents
        lblDateBilled = new javax.swing.JLabel();
        calDateBilled = new com.dortevia.gui.combobox.FBDateComboBox();
        lblCostDistribution = new javax.swing.JLabel();
        scrSummary = new javax.swing.JScrollPane();
        tblSummary = new com.jdc.components.JTable2();
        lblLandedCost = new javax.swing.JLabel();
        scrUsedItems = new javax.swing.JScrollPane();
        tblUsedItems = new com.jdc.components.JTable2();
        lblTotal = new javax.swing.JLabel();
        lblBilledTotal = new javax.swing.JLabel();

        setName("this");
        setLayout(new java.awt.GridBagLayout());

        ((java.awt.GridBagLayout)getLayout()).columnWidths = new int[] {0, 96, 0, 0};
        lblDateBilled.setText("Bill Date:");
        lblDateBilled.setName("lblDateBilled");
        add(lblDateBilled, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(10, 10, 0, 0), 0, 0));

        calDateBilled.setPreferredSize(new java.awt.Dimension(150, 21));
        calDateBilled.setMinimumSize(new java.awt.Dimension(150, 21));
        calDateBilled.setName("calDateBilled");
        add(calDateBilled, new java.awt.GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.VERTICAL, new java.awt.Insets(10, 6, 0, 10), 0, 0));

        lblCostDistribution.setText("Item cost summary.");
        lblCostDistribution.setName("lblCostDistribution");
        add(lblCostDistribution, new java.awt.GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(10, 10, 0, 0), 0, 0));

        scrSummary.setName("scrSummary");
        tblSummary.setName("RecievingReconcileSummaryItemCosttbl");
        tblSummary.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblSummaryMouseClicked();
            }
        });

        scrSummary.setViewportView(tblSummary);

        // Spans all four columns with weight 1.0 both ways, so the summary table grows with the
        // panel.
        add(scrSummary, new java.awt.GridBagConstraints(0, 2, 4, 1, 1.0, 1.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(10, 0, 0, 0), 0, 0));

        lblLandedCost.setText("Items used to calculate the landed cost.");
        lblLandedCost.setName("lblLandedCost");
        add(lblLandedCost, new java.awt.GridBagConstraints(0, 3, 3, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(10, 10, 0, 0), 0, 0));

        scrUsedItems.setName("scrUsedItems");
        tblUsedItems.setName("RecievingReconcileLandedCosttbl");
        tblUsedItems.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblUsedItemsMouseClicked();
            }
        });

        scrUsedItems.setViewportView(tblUsedItems);

        // Also weighted 1.0 vertically, so the two tables split the extra height when both are
        // visible.
        add(scrUsedItems, new java.awt.GridBagConstraints(0, 4, 4, 1, 1.0, 1.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(10, 0, 0, 0), 0, 0));

        lblTotal.setText("Billed Total:");
        lblTotal.setName("lblTotal");
        // Horizontal weight 1.0 on the caption pushes it and the total amount to the right edge.
        add(lblTotal, new java.awt.GridBagConstraints(2, 5, 1, 1, 1.0, 0.0, java.awt.GridBagConstraints.NORTHEAST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 6, 6, 6), 0, 0));

        lblBilledTotal.setName("RecievingReconcileSummaryBilledTotallbl");
        add(lblBilledTotal, new java.awt.GridBagConstraints(3, 5, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHEAST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 0, 6, 6), 0, 0));

    }//GEN-END:initComponents

private void tblUsedItemsMouseClicked() {//GEN-FIRST:event_tblUsedItemsMouseClicked
}//GEN-LAST:event_tblUsedItemsMouseClicked

private void tblSummaryMouseClicked() {//GEN-FIRST:event_tblSummaryMouseClicked
}//GEN-LAST:event_tblSummaryMouseClicked


 // Variables declaration - do not modify//GEN-BEGIN:variables
 private javax.swing.JLabel lblDateBilled;
 private com.dortevia.gui.combobox.FBDateComboBox calDateBilled;
 private javax.swing.JLabel lblCostDistribution;
 private javax.swing.JScrollPane scrSummary;
 private com.jdc.components.JTable2 tblSummary;
 private javax.swing.JLabel lblLandedCost;
 private javax.swing.JScrollPane scrUsedItems;
 private com.jdc.components.JTable2 tblUsedItems;
 private javax.swing.JLabel lblTotal;
 private javax.swing.JLabel lblBilledTotal;
 // End of variables declaration//GEN-END:variables
 
}
