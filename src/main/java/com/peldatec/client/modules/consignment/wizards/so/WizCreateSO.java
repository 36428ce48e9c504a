/*
 * Runs a four-step Swing wizard that turns consignment rows into a sales order. The constructor
 * builds a CreateSOManager and has it create the order at once, so a bad location or a committed
 * serial number fails construction with an FbiException. The steps then collect the customer, the
 * ship and bill address, the fulfillment date and the items. Leaving the customer step preloads
 * that customer's address into the address step. finish pushes all choices into the manager, then
 * saves and finishes the order.
 */
package com.peldatec.client.modules.consignment.wizards.so;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.consignment.wizards.StpCustomer;
import com.peldatec.eve.event.EVEvent;
import com.dortevia.factory.FactoryAccounts;
import com.dortevia.fbdata.accounts.Address;
import com.dortevia.fbo.Customer;
import com.dortevia.sdk.constants.accounts.AddressTypeConst;
import com.dortevia.util.FbiException;
import com.jdc.components.TableRowData;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class WizCreateSO extends WizardController
{
   private EVEManager eveManager;
   private CreateSOManager soManager;
   private StpAddItems stpItems;
   private StpCustomer stpCustomer;
   private SelectAddress selectAddress;
   private fulFillDateStp stpFulfill;
   private List<TableRowData> partList;

   public WizCreateSO(EVEManager eveManager, List<TableRowData> dataList) throws FbiException
   {
      this.eveManager = eveManager;
      this.partList = dataList;
      init();
   }

   /**
    * Parts skipped during creation are reported before any step is shown, with inactive parts and
    * unsellable parts in separate dialogs.
    */
   private void init() throws FbiException
   {
      soManager = new CreateSOManager(eveManager);
      soManager.createSO(partList);
      ArrayList<String> inactiveList = soManager.getInactiveList();
      if (inactiveList.size() > 0)
      {
         StringBuilder partString = new StringBuilder();
         for (String s : inactiveList)
         {
            partString.append(s).append(" ");
         }
         JOptionPane.showMessageDialog(getWizardDialog(), "The the following parts are inactive and not valid to sell: " + partString.toString(), "Sales Order", JOptionPane.INFORMATION_MESSAGE);
      }
      ArrayList<String> problemList = soManager.getProblemList();
      if (problemList.size() > 0)
      {
         StringBuilder partString = new StringBuilder();
         for (String s : problemList)
         {
            partString.append(s).append(" ");
         }
         JOptionPane.showMessageDialog(getWizardDialog(), "The the following parts are not valid to sell: " + partString.toString(), "Sales Order", JOptionPane.INFORMATION_MESSAGE);
      }
      selectAddress = new SelectAddress(eveManager);
      stpFulfill = new fulFillDateStp();
      // The customer step starts on the location's default customer chosen in createSO.
      stpCustomer = new StpCustomer(eveManager, soManager.getCustomerID());
      stpItems = new StpAddItems(eveManager, soManager);
      // Steps are added in the order the user sees them.
      this.addStep(stpCustomer);
      this.addStep(selectAddress);
      this.addStep(stpFulfill);
      this.addStep(stpItems);
   }

   /**
    * The order is saved before the pick is finished. Any exception from either call shows an error
    * dialog, and the wizard flow continues, so callers learn the outcome from isSuccessful.
    */
   @Override
   public void finish()
   {
      try
      {
         soManager.setCustomerID(stpCustomer.getCustomer());
         soManager.setAddress(selectAddress.getAddress());
         soManager.setDateFulfilled(stpFulfill.getDate());
         soManager.saveSO();
         soManager.finishSO();
         // finishSO adds product-ID-0 parts to the problem list again, so this dialog names them
         // after the order is finished.
         ArrayList<String> problemList = soManager.getProblemList();
         if (problemList.size() > 0)
         {
            StringBuilder partString = new StringBuilder();
            for (String s : problemList)
            {
               partString.append(s).append(" ");
            }
            JOptionPane.showMessageDialog(getWizardDialog(), "The the following parts are not valid to sell: " + partString.toString(), "Sales Order", JOptionPane.INFORMATION_MESSAGE);
         }         
      }
      catch (Exception e1)
      {
    	  e1.printStackTrace();
         JOptionPane.showMessageDialog(getWizardDialog(), "The sales order was not saved. " + e1.getMessage(), "Sales Order Error", JOptionPane.ERROR_MESSAGE);
      }
   }

   public int getSOID()
   {
      return soManager.getSOID();
   }
   
   public String getSONumber()
   {
      return soManager.getSONumber();
   }   
   /**
    * The address defaults to the customer's first shipping address, otherwise to its first
    * address, otherwise to a new empty one from FactoryAccounts.
    */
   @Override
   public void hidingStep(WizardStep step)
   {
      if (step instanceof StpCustomer)
      {
         EVEvent event = eveManager.createRequest("Customer", "getCustomerObject");
         event.add("customer ID", stpCustomer.getCustomer());         
         EVEvent response = eveManager.sendAndWait(event);
         Customer customer = (Customer) response.getObject("customer");
         ArrayList<Address> addList = customer.getAddresses();
         Address addr = FactoryAccounts.createAddress();
         if (addList.size() > 0)
         {
            addr = addList.get(0);
         }
         for (Address address : addList)
         {
            if (address.getType() == AddressTypeConst.SHIPPING)
            {
               addr = address;
               break;
            }
         }
         selectAddress.setAddress(addr);
      }
   }

   @Override
   public void showingStep(WizardStep step)
   {
  
      
   }

   @Override
   public String getWizardTitle()
   {     
      return "Create SO";         
   }
   
   @Override
   public void cancel()
   {
      
   }   
   /**
    * True only when finishSO ran to its end.
    */
   public boolean isSuccessful()
   {
      return soManager.isSuccess();
   }
}
