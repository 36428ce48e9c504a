package com.peldatec.common.swing.receiving.wizards.reconcileOrder;

import com.peldatec.ui.MoneyTableCellRenderer;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.receiving.ReceiveItem;
import com.jdc.components.JTable2;
import com.jdc.components.TableRowData;
import com.jdc.components.wizard.WizardStep;

import java.util.ArrayList;

import javax.swing.JScrollPane;

/**
 * First wizard step. Lists the received items with their cost on the order and takes the unit
 * cost the vendor billed for each.
 */
public class StpReconcile extends WizardStep{
ArrayList<ReceiveItem> reconcileList;

 /** Creates new form StpReconcile */
 public StpReconcile(ArrayList<ReceiveItem> reconcileList) {
     initComponents();
     this.reconcileList = reconcileList;
     tblReconcile.setColumnNames(new String[]{
         "Number", 
         "Description", 
         "Qty", 
         "Unit Cost",
         "Billed Cost"
     });
     tblReconcile.setColumnTypes(new Class[]{ 
         String.class, //number
         String.class, //description
         Quantity.class,
         Money.class,
         Money.class
     }); 
     tblReconcile.setTableColWidths(new int[]{150, 200, 60, 110, 110});
     tblReconcile.setColumnRenderer(3, new MoneyTableCellRenderer()); //unit cost
     tblReconcile.setColumnRenderer(4, new MoneyTableCellRenderer()); //billed cost
     //only the billed cost is edited
     tblReconcile.setEditableColumns(new int[]{4});
 }

 /**
  * Rebuilds the table from the items each time, so it shows the billed costs last taken.
  */
 public void onShow(){
     ArrayList<Object[]> tableData = new ArrayList<Object[]>();
     for(ReceiveItem item : reconcileList){
         tableData.add(new Object[]{
             item.getItemNum(),
             item.getDescription(),
             item.getQty(),
             item.getOriginalUnitCost(),
             item.getBilledUnitCost(),
             item //keep this hidden at end
         });
     }
     tblReconcile.setTableData(tableData);
 }

 public String getStepContentTitle(){
     return "Reconcile Items";
 }
 public String getStepTitle(){
     return "Reconcile Items";
 }
 public String getStepInstructions(){
     return "Enter the unit cost billed for each item received.";
 }

 /**
  * Takes the billed costs into the items. The landed cost starts again from the billed total,
  * and the landed cost steps spread their costs onto it afterwards.
  */
 public boolean isStepValid(){
     tblReconcile.stopEditing();
     for(TableRowData row : tblReconcile.getTableData()){
         Object[] data = row.getData();
         ReceiveItem item = (ReceiveItem)data[5];
         item.setBilledUnitCost((Money)data[4]);
         item.setLandedTotalCost(item.getBilledTotalCost());
     }
     return true;
 }

 private void initComponents() {
        JScrollPane scrReconcile = new JScrollPane();
        tblReconcile = new JTable2();

        setName("this");
        setLayout(new java.awt.GridBagLayout());

        tblReconcile.setName("RecievingReconcileItemstbl");
        scrReconcile.setViewportView(tblReconcile);
        add(scrReconcile, new java.awt.GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(10, 0, 0, 0), 0, 0));
    }

 private JTable2 tblReconcile;
}
