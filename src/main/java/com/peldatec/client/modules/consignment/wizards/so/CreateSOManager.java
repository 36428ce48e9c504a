/*
 * Builds a sales order from consignment table rows, saves it, and then finishes its pick, and
 * ships it too when auto-finish is on. createSO must run first: it creates the order, fills the
 * inactive and problem lists, and records serial tracking per tag. The wizard then sets customer,
 * address and date. saveSO must run before finishSO, because finishSO looks up the pick by the
 * saved order's ID. finishSO walks the same rows again, matches each one to a pick item by part
 * number and converted quantity, and reuses the tracking gathered in createSO.
 */
package com.peldatec.client.modules.consignment.wizards.so;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.so.SOModuleClient;
import com.peldatec.common.data.so.SO;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.common.tables.customer.CustomerRecord;
import com.peldatec.common.tables.location.LocationRecord;
import com.peldatec.common.tables.product.ProductRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.fb.util.FBException;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.FbiMsgUtil;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;
import com.dortevia.fbdata.accounts.Address;
import com.dortevia.fbo.FBObjectFactory;
import com.dortevia.fbo.Tag;
import com.dortevia.fbo.UOM;
import com.dortevia.fbo.UOMQuantity;
import com.dortevia.fbo.part.Part;
import com.dortevia.fbo.picking.Pick;
import com.dortevia.fbo.picking.PickItem;
import com.dortevia.fbo.tracking.Tracking;
import com.dortevia.util.FbiException;
import com.jdc.components.TableRowData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CreateSOManager
{
   private EVEManager eveManager = null;
   private SO so = null;
   /**
    * Rows passed to createSO, kept so finishSO can walk the same rows in the same order.
    */
   private List<TableRowData> tiList = new ArrayList<TableRowData>();
   /**
    * Read once in the constructor; it picks the pick status in finishSO and whether the order is
    * shipped.
    */
   private boolean autoFulfill = false;
   /**
    * Becomes true only when finishSO reaches its end without throwing.
    */
   private boolean success = false;
   /**
    * Tracking from rows that track something, keyed by the row's tag; finishSO puts it on the
    * matching pick item in place of the pick's own tracking.
    */
   private HashMap<Tag, com.dortevia.fbo.tracking.Tracking> snMap = new HashMap<Tag, Tracking>();
   /**
    * Part numbers of rows whose product ID is 0; createSO fills it and finishSO adds the same rows
    * again.
    */
   private ArrayList<String> problemList = new ArrayList<String>();
   /**
    * Part numbers of rows whose active flag in column 18 is false.
    */
   private ArrayList<String> inactiveList = new ArrayList<String>();
   
   /**
    * Boolean.valueOf is true only for "true" in any letter case, so an unset property or any other
    * text leaves auto-finish off.
    */
   public CreateSOManager(EVEManager eveManager)
   {
      this.eveManager = eveManager;
      String auto = System.getProperty("Auto Finish Consignment SO", "false");
      this.autoFulfill = Boolean.valueOf(auto);
   }
   
   /**
    * Refuses to save an order with no lines; the saved object returned by save replaces the field,
    * so getSOID and getSONumber then report the stored order.
    */
   public void saveSO() throws Exception
   {
      if (so.getSoItems().size() < 1)
      {
         throw new FBException("No valid products to sell.");
      }
      so = (SO) so.save(true, null, null, true);
   }
   
   /**
    * @return Returns the inactiveList.
    */
   public ArrayList<String> getInactiveList()
   {
      return inactiveList;
   }
   /**
    * Asks for the pick of the saved order; everything after that runs only when the reply has
    * message type 102.
    */
   public void finishSO() throws Exception
   {
      EVEvent request = eveManager.createRequest("Picking", "getPick");      
      request.add("OrderNum", so.getID());
      request.add("OrderType", 20);
      EVEvent response = eveManager.sendAndWait(request);
      if (response.getMessageType() == 102)
      {
         Pick pick = (Pick) response.getObject("Pick");
         ArrayList<PickItem> itemList = pick.getItemsList();
         ArrayList<PickItem> newItemList = new ArrayList<PickItem>();
         // Rows are handled in the same order and with the same skips as in createSO, so each row
         // that got an order line looks for its own pick item.
         for (TableRowData data : tiList)
         {
            //copy the existing pick items
            int productID = (Integer) data.getData()[10];            
            // Inactive rows and negative product IDs got no SO line in createSO, so no pick item.
            if (!(Boolean) data.getData()[18] || productID < 0)
            {
               continue;
            }
            // Rows with product ID 0 are reported rather than sent to the server; this adds them
            // to the problem list a second time.
            if (productID == 0)
            {
               problemList.add((String)data.getData()[2]);  
               continue;
            }
            //check product for uom
            EVEvent productRequest = eveManager.createRequest("Product", "getProductDetails");
            productRequest.add("ID", productID);
            EVEvent productResponse = eveManager.sendAndWait(productRequest);
            // Stays -1 when the product lookup fails, and that value is then passed on as the
            // target UOM.
            int productUOMID = -1;
            if (!productResponse.isMessageException())
            {
               ProductRecord product = new ProductRecord((RecordCore)productResponse.getObject("Product"));
              productUOMID = product.getUOMID();
            }
            //now lets get the quantity
            Quantity qty  = (Quantity) data.getData()[4];  
            UOM partUOM = (UOM) data.getData()[15];
            UOMQuantity partQuantity = FBObjectFactory.createUOMQuantity(qty, partUOM);
            Quantity convertQuantity;
            Part part = (Part) data.getData()[13];
            // The row quantity, paired with its UOM, is re-expressed in the part's UOM or in the
            // product's UOM, whichever the part picks in; the pick item must hold exactly this
            // quantity to match.
            if (part.isPickInUOMofPart())
            {
               convertQuantity = partQuantity.getQuantity(part.getUomID());
            }
            else
            {
               convertQuantity = partQuantity.getQuantity(productUOMID);
            }
            
            // Any row without a matching pick item stops the whole finish with an exception,
            // before the pick is saved.
            PickItem origItem = getPickItem((String)data.getData()[2], convertQuantity, itemList);
            if (origItem == null)
            {
               throw new Exception("Error with pick.  Not able to finish the order.");
            }
            // A new pick item is built from the matched item's XML, so the quantity, tag and
            // tracking set below do not touch the item taken from the server's list.
            PickItem pItem = FBObjectFactory.createPickItem(origItem.getXml());
            pItem.setQty(convertQuantity);
            Tag tag = (Tag) data.getData()[12];            
            pItem.setTag(tag);
            // Serial tracking recorded in createSO for this tag wins; otherwise the pick keeps the
            // tracking it already had.
            Tracking track = snMap.get(tag); 
            if (track != null)
               pItem.setTracking(track);
            else
               pItem.setTracking(origItem.getTracking());
            pItem.setUOM(origItem.getUOM());            
            newItemList.add(pItem);
         }
         //lets add the remaining items back for the pick.
         newItemList.addAll(itemList);
         // Unmatched pick items are still in itemList because getPickItem removed the matched
         // ones, so they are appended after the rebuilt items and the pick keeps every line.
         pick.setItemsList(newItemList);
         // Auto-finish saves the pick with status 40, otherwise with status 30; shipping follows
         // only in the auto case.
         if (autoFulfill)
         {
            pick.setStatusID(40);
         }
         else
         {
            pick.setStatusID(30);
         }
         //finish the order.
         EVEvent requestFinish = eveManager.createRequest("Picking", "savePick");
         try
         {
            requestFinish.addObject("Pick", pick);
            requestFinish.add("reloadPick", true);
            EVEvent responseFinish = eveManager.sendAndWait(requestFinish);
            // A reply of type 201 counts as failure; the server text is printed and a generic
            // message is thrown.
            if (responseFinish.getMessageType() == 201)
            {
               String error = responseFinish.getString(KeyConst.MESSAGE);
               System.out.println(error);
               throw new Exception("Error finishing pick. Double check your pick items");   
            }
         }
         catch (IOException e)
         {
            throw new Exception("Error finishing pick. Double check your pick items", e);
         }
         // Ships by order ID, with service items included; a 201 reply means the order was not
         // shipped.
         if (autoFulfill)
         {
            EVEvent requestShip = eveManager.createRequest("Shipping", "shipShipmentByOrder");
            requestShip.add("OrderID", so.getID());
            requestShip.add("OrderTypeID", 20);
            requestShip.add("Fulfill Service Items", true);
            EVEvent responseShip = eveManager.sendAndWait(requestShip);
            if (responseShip.getMessageType() == 201)
            {
               throw new Exception("Error Shipping. Your Order was not Shipped.");
            }   
         }          
      }
      this.success = true;
   }
 
   /**
    * @return Returns the problemList.
    */
   public ArrayList<String> getProblemList()
   {
      return problemList;
   }

   /**
    * Finds the first item whose part number and quantity both equal the given ones, and removes it
    * so it cannot match twice. For example, two rows of the same part at 5 each and two pick items
    * of 5 get one item each. Removing while iterating is harmless here because the method returns
    * at once.
    */
   private PickItem getPickItem(String partNum, Quantity qty, ArrayList<PickItem> itemList)
   {
      for (PickItem item:itemList)
      {
         if (item.getPart().getNum().equals(partNum) && item.getQty().equals(qty))
         {
            itemList.remove(item);
            return item;
         }
      }
      return null;
   }   
   /**
    * The location, customer, location group and class all come from the first row, so the list
    * must not be empty. Each active row with a positive product ID becomes one order line in the
    * product's UOM.
    */
   public void createSO(List<TableRowData> partList) throws FbiException
   {
      so = new SO(eveManager);
      tiList = partList;
      TableRowData trItem = partList.get(0);      
      LocationRecord loc = (LocationRecord) trItem.getData()[11];
      Object[] args = new Object[1];
      args[0] = loc.getName();      
      // A location with no default customer (ID below 1) stops creation with message 2603,
      // formatted with the location name.
      if (loc.getDefaultCustomerID() < 1)
      {
         throw new FbiException(2603, FbiMsgUtil.formatMessage(2603, args));
      }
      this.so.setCustomerID(loc.getDefaultCustomerID());      
      String defaultToSalesman = "false";
      try
      {
         // getProperty returns null when the property is unset, which is why the check below tests
         // for null before comparing.
         defaultToSalesman = System.getProperty("UseCustomerDefSalesman");
      }
      catch(Exception e){}
      if (defaultToSalesman != null && defaultToSalesman.equals("true"))
      {
         EVEvent getCustEvent = this.eveManager.createRequest("Customer",
                  "getCustomerDetails");
         getCustEvent.add("customer ID", this.so.getCustomerID());
         EVEvent getCustResponse = this.eveManager.sendAndWait(getCustEvent);
         // Any reply other than 201 is read as a customer; a default salesman of 0 or less leaves
         // the salesman unset.
         if (getCustResponse.getMessageType() != 201)
         {
            CustomerRecord cust = new CustomerRecord(
                     (RecordCore) getCustResponse.getObject("customer"));
            int salesId = cust.getDefaultSalesmanID();
            if (salesId > 0)
            {
               this.so.setSalesmanID(salesId);
            }
         }
      }      
      this.so.setLocationGroupID(loc.getLocationGroupID());
      int classID = (Integer) trItem.getData()[17];
      this.so.setQbClassID(classID);
      // Inactive rows go to inactiveList and product-ID-0 rows go to problemList. Negative product
      // IDs pass the serial checks but get no order line and are listed nowhere.
      for (TableRowData itemRow : partList)
      {
         boolean activeFlag = (Boolean) itemRow.getData()[18];
         if (!activeFlag)
         {
            inactiveList.add((String)itemRow.getData()[2]);
            continue;
         }
         int productID = (Integer) itemRow.getData()[10];            
         if (productID == 0)
         {
            problemList.add((String)itemRow.getData()[2]);  
            continue;
         }
         //check product for uom
         EVEvent request = eveManager.createRequest("Product", "getProductDetails");
         request.add("ID", productID);
         EVEvent response = eveManager.sendAndWait(request);
         int productUOMID = -1;
         if (!response.isMessageException())
         {
            ProductRecord product = new ProductRecord((RecordCore)response.getObject("Product"));
            productUOMID = product.getUOMID();
         }
         //now lets get the quantity
         Quantity qty  = (Quantity) itemRow.getData()[4];  
         UOM partUOM = (UOM) itemRow.getData()[15];
         UOMQuantity partQuantity = FBObjectFactory.createUOMQuantity(qty, partUOM);
         Tag tag = (Tag) itemRow.getData()[12];            
         Tracking track = (Tracking)itemRow.getData()[16];
         //verify tracking.
         if (!track.getSerialList().isEmpty())
         {
            EVEvent checkReq = eveManager.createRequest("Inventory", "checkForCommittedSerialNumber");
            try
            {
               checkReq.addObject("tracking", track);
               checkReq.addObject("Tag", tag);
            }
            catch (Exception e)
            {
               throw new FbiException(2206, FbiMsgUtil.formatMessage(2206, ""), e);
            }
            EVEvent checkResponse = eveManager.sendAndWait(checkReq);
            if (checkResponse.getMessageType() == 201)
            {
               throw new FbiException(2206, FbiMsgUtil.formatMessage(2206, ""));
            }            
         }

         // Only rows that track something are remembered for finishSO.
         if (track.isTrackingSomething())
         {
            snMap.put(tag, track);
         }
         if (productID > 0)
         {
            so.addItem(productID, partQuantity.getQuantity(productUOMID));
         }
      }
      // Sets status 20 on the new order once every row has been handled.
      so.setStatus(20);
   }
   
   public int getCustomerID()
   {
      return so.getCustomerID();
   }
   /**
    * Repeats the default-salesman lookup for the newly chosen customer; when that customer has no
    * default salesman, the salesman set earlier is kept.
    */
   public void setCustomerID(int customerID)
   {
      this.so.setCustomerID(customerID);
      String defaultToSalesman = "false";
      try
      {
         defaultToSalesman = System.getProperty("UseCustomerDefSalesman");
      }
      catch(Exception e)
      {
      }
      if (defaultToSalesman != null && defaultToSalesman.equals("true"))
      {
         EVEvent getCustEvent = this.eveManager.createRequest("Customer",
                  "getCustomerDetails");
         getCustEvent.add("customer ID", this.so.getCustomerID());
         EVEvent getCustResponse = this.eveManager.sendAndWait(getCustEvent);
         if (getCustResponse.getMessageType() != 201)
         {
            CustomerRecord cust = new CustomerRecord(
                     (RecordCore) getCustResponse.getObject("customer"));
            if (cust != null)
            {
               int salesId = cust.getDefaultSalesmanID();
               if (salesId > 0)
               {
                  this.so.setSalesmanID(salesId);
               }
            }
         }
      }        
   }
   public void setDateFulfilled(Date fulfillDate)
   {
      this.so.setDateFirstShip(fulfillDate);      
   }
   
   /**
    * One address serves as both the ship-to and the bill-to address.
    */
   public void setAddress(Address address)
   {
      so.setShipTo(address);
      so.setBillTo(address);
   }
   
   /**
    * Returns null and adds nothing when SOModuleClient rejects the line's quantity or UOM;
    * otherwise the line is added and returned.
    */
   public SOItem addItem(int id, Quantity qty)
   {
      SOItem soItem = this.so.createSOItem();
      soItem.setProductID(id, so.getCustomerID());
      soItem.setQuantity(qty);
      if (!SOModuleClient.checkSOItemQtyAndUOM(soItem, null))
      {
         return null;
      }
      this.so.addItem(soItem);      
      return soItem;
   }

   public int getNumItems()
   {
      return so.getNumItems();
   }
   
   public int getSOID()
   {
      return this.so.getID();
   }
   
   public String getSONumber()
   {
      return this.so.getNum();
   }

   public EVEManager getEveManager()
   {
      return eveManager;
   }

   public void setEveManager(EVEManager eveManager)
   {
      this.eveManager = eveManager;
   }

   public boolean isSuccess()
   {
      return success;
   }

}
