package com.peldatec.common.swing.receiving.wizards.reconcileOrder;

import com.peldatec.client.common.EVEManager;
import com.peldatec.ui.MoneyTableCellRenderer;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.receiving.ReceiveItem;
import com.jdc.components.JTable2;
import com.jdc.components.wizard.WizardStep;

import java.util.ArrayList;

import javax.swing.JScrollPane;

/**
 * One step per landable item, such as freight. Spreads the item's billed total over the
 * non-landable items of the order as their landed cost: by their quantities when the landed cost
 * method is "Quantity", otherwise by their billed totals. The landable item's own landed total
 * becomes zero.
 */
public class StpLandedCost extends WizardStep{
ReceiveItem item;
ArrayList<ReceiveItem> partList;
String landedCostType;
WizReconcileOrder wiz;
/** The share of each item of partList, in its order; null until the step is valid. */
ArrayList<Money> shares;

 /** Creates new form StpLandedCost */
 public StpLandedCost(EVEManager eveManager, ReceiveItem item, ArrayList<ReceiveItem> partList, String landedCostType, WizReconcileOrder wiz) {
     this.item = item;
     this.partList = partList;
     this.landedCostType = landedCostType;
     this.wiz = wiz;
     initComponents();
     tblLandedCost.setColumnNames(new String[]{"Number", "Description", "Qty", "Billed Cost", "Landed Share"});
     tblLandedCost.setColumnTypes(new Class[]{String.class, String.class, Quantity.class, Money.class, Money.class});
     tblLandedCost.setTableColWidths(new int[]{150, 200, 60, 110, 110});
     tblLandedCost.setColumnRenderer(3, new MoneyTableCellRenderer()); //billed cost
     tblLandedCost.setColumnRenderer(4, new MoneyTableCellRenderer()); //landed share
 }

 public String getStepContentTitle(){
     return "Landed Cost - " + item.getItemNum();
 }
 public String getStepTitle(){
     return "Landed Cost - " + item.getItemNum();
 }
 public String getStepInstructions(){
     return "The " + item.getBilledTotalCost().toFullString() + " of " + item.getItemNum() + " is spread over the items below by their "
            + (landedCostType.equals("Quantity") ? "quantities." : "billed costs.");
 }

 /**
  * Each item's share of the billed total, in proportion to its quantity or billed total. The last
  * item takes what is left, so the shares add up to the total. Null when there is nothing to
  * spread over.
  */
 private ArrayList<Money> computeShares(){
     double basisTotal = 0;
     for(ReceiveItem part : partList){
         basisTotal += basis(part);
     }
     if(basisTotal <= 0){
         return null;
     }
     ArrayList<Money> list = new ArrayList<Money>();
     Money left = item.getBilledTotalCost();
     for(int i = 0; i < partList.size(); i++){
         Money share = i == partList.size() - 1 ? left : item.getBilledTotalCost().multiply(basis(partList.get(i)) / basisTotal);
         list.add(share);
         left = left.subtract(share);
     }
     return list;
 }

 private double basis(ReceiveItem part){
     return landedCostType.equals("Quantity") ? part.getQty().doubleValue() : part.getBilledTotalCost().doubleValue();
 }

 public void onShow(){
     ArrayList<Money> list = computeShares();
     ArrayList<Object[]> tableData = new ArrayList<Object[]>();
     for(int i = 0; i < partList.size(); i++){
         ReceiveItem part = partList.get(i);
         tableData.add(new Object[]{part.getItemNum(), part.getDescription(), part.getQty(), part.getBilledTotalCost(), list == null ? null : list.get(i)});
     }
     tblLandedCost.setTableData(tableData);
 }

 /**
  * Keeps this step's shares, then lands again the costs of every landed cost step the wizard
  * holds, starting from the billed totals, so coming back to a step does not add its cost twice.
  */
 public boolean isStepValid(){
     shares = computeShares();
     if(shares == null){
         setInvalidStepReason("There are no items to spread the cost of " + item.getItemNum() + " over.");
         return false;
     }
     for(ReceiveItem part : partList){
         part.setLandedTotalCost(part.getBilledTotalCost());
     }
     for(WizardStep step : wiz.getSteps()){
         if(step instanceof StpLandedCost && ((StpLandedCost)step).shares != null){
             ((StpLandedCost)step).land();
         }
     }
     return true;
 }

 private void land(){
     item.setLandedTotalCost(Money.moneyZero);
     for(int i = 0; i < partList.size(); i++){
         partList.get(i).setLandedTotalCost(partList.get(i).getLandedTotalCost().add(shares.get(i)));
     }
 }

 private void initComponents() {
        JScrollPane scrLandedCost = new JScrollPane();
        tblLandedCost = new JTable2();

        setName("this");
        setLayout(new java.awt.GridBagLayout());

        tblLandedCost.setName("RecievingReconcileLandedSharetbl");
        scrLandedCost.setViewportView(tblLandedCost);
        add(scrLandedCost, new java.awt.GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(10, 0, 0, 0), 0, 0));
    }

 private JTable2 tblLandedCost;
}
