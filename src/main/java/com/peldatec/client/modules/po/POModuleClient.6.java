package com.peldatec.client.modules.po;

import com.peldatec.client.MemoPanel;
import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.modules.ClientModuleImpl;
import com.peldatec.common.data.po.PO;
import com.peldatec.common.data.poitem.POItem;
import com.peldatec.common.swing.po.panels.POSearchPanel;
import com.peldatec.common.swing.ship.Filters.ShipTermsFilter;
import com.peldatec.common.swing.ship.Filters.ShipTermsRowData;
import com.peldatec.common.swing.swingutil.AddressPanel;
import com.peldatec.common.swing.swingutil.CustomFieldPanel;
import com.peldatec.common.swing.swingutil.DlgConfirm;
import com.peldatec.common.swing.swingutil.FBEditableUrlLink;
import com.peldatec.common.swing.swingutil.parampanels.PPStringPartNum;
import com.peldatec.common.swing.swingutil.parampanels.PPStringQBClassID;
import com.peldatec.common.swing.swingutil.parampanels.PPStringVendorID;
import com.peldatec.common.tables.sysuser.SysUserRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.VendorModule;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.ui.OptionMessage;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.Quantity;
import com.dortevia.fbdata.purchases.VendorSearch;
import com.dortevia.gui.button.FBButtonMainToolbar;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.combobox.FBDateComboBox;
import com.dortevia.gui.textfield.FBTextArea;
import com.dortevia.sdk.constants.POItemStatusConst;
import com.dortevia.sdk.constants.POItemTypeConst;
import com.dortevia.sdk.constants.POStatusConst;
import com.dortevia.sdk.constants.POTypeConst;
import com.jdc.components.JLookupComboBox;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class POModuleClient extends ClientModuleImpl {

   private int inactiveClass = -1;
   
   private boolean hasEditRights = false;
   private boolean hasIssueRights = false;

   private ShipTermsFilter filter;
   private int lastQBClassID = 1;

   private PO po;
   private POSearchPanel poSearchPanel;
   private JLabel titleIdentificationLabel;
   private PPStringVendorID cboVendor;
   private JTextField txtPONumber;
   private FBDateComboBox fulfillDateCalendarPicker;
   private JTextField txtCustomerSO;
   private JTextField txtVendorSO;
   private JLookupComboBox cboShipTo;
   private PPStringPartNum pnlPart;
   private QuantityFormattedTextField quantityFormattedTextField;
   private JButton addButton;
   private JButton addPartItemButton;
   private JButton addMiscItemButton;
   private JButton editItemButton;
   private JButton deleteItemButton;
   private JButton fulfillItemButton;
   private JLabel lgLabel;
   private JLookupComboBox lgLookupComboBox;
   private JLabel classLabel;
   private PPStringQBClassID pnlQBClassID;
   private AddressPanel pnlVendorAddress;
   private AddressPanel pnlCompanyAddress;
   private JLookupComboBox paymentTermsLookupComboBox;
   private JLookupComboBox fobLookupComboBox;
   private FBDateComboBox confirmedCalendarPicker;
   private JLookupComboBox carrierLookupComboBox;
   private FBComboBox<ShipTermsRowData> shipTermsFBComboBox;
   private FBEditableUrlLink urlLink;
   private FBDateComboBox calDateCreated;
   private FBTextArea noteTextArea;
   private JButton printMemosButton;
   private MemoPanel memoPanel;
   private CustomFieldPanel customFieldPanel;
   private FBButtonMainToolbar issueButton;
   private FBButtonMainToolbar saveButton;
   private FBButtonMainToolbar btnReceive;
   private FBButtonMainToolbar copyButton;
   private JMenuItem insertItemMenuItem;
   private JMenuItem addItemMenuItem;
   private JMenuItem editItemMenuItem;
   private JMenuItem fulfillItemMenuItem;
   private JMenuItem deleteItemMenuItem;
   private JMenuItem moveUpMenuItem;
   private JMenuItem moveDownMenuItem;
   
   private boolean askedForThisPO = false;

   private boolean loadData(EVEvent event) {
      try {
         if (event.getMessageType() == 201)
            handleException(event);
         else {
            String handler = event.getDestination().getHandler();
            if (!handler.equals("Edit"))
               return false;

            // The PO object is reused between loads; setOrgPONumber(null) drops the value left
            // from the previous load before the new one is read.
            if (po == null)
               po = new PO(null);
            else
               po.setOrgPONumber(null);

            po.setEveManager(eveManager);
            po.load(event);
            memoPanel.load(event);
            ArrayList customFields = (ArrayList) event.getObject("customFields");

            customFieldPanel.setData(customFields);
            refreshControls();

            setupCostRulesStuff();
            // the vendor may have a minimum order amount
            VendorSearch vendor = (VendorSearch) eveManager.getCacheFBData().getData(VendorModule.LIST_VENDORS, po.getVendorID());
            if (vendor != null) {
               resetMinimumOrderInfo(vendor.getMinOrderAmount());
            }
         }
      }catch (Exception e) {
         e.printStackTrace();
      }

      // Set even after an error event or a caught exception, so once a PO has been loaded here the
      // "Acct Always prompt PO" class dialog in savePO is skipped for it.
      askedForThisPO = true;
      return true;
   }

   private boolean savePO(boolean issue) {

      // Marks the form modified so an issue always gets past the unmodified check below. If a
      // later check fails, the form stays flagged as unsaved, because saveData clears the flag
      // only after PO.save returns.
      if (issue)
         getController().setModified(true);

      if (!checkContents())
         return false;
      if (!memoPanel.checkContents())
         return false;
      if (!customFieldPanel.isPanelValid()) {
         JOptionPane.showMessageDialog(this,"Please specify a value for all required custom field(s).",
            "Empty custom field(s)",JOptionPane.ERROR_MESSAGE);
         return false;
      }

      // A plain save with nothing changed reports success without contacting the server.
      if (!getController().isModified()) {
         if (!issue)
            return true;
      }

      // warn before changing a closed purchase order
      boolean canStillSave = (po.getStatusID() == POStatusConst.CLOSED_SHORT.getId()
            || po.getStatusID() == POStatusConst.FULFILLED.getId() || po.getStatusID() == POStatusConst.VOID.getId())
            && (hasAccess("Sales Order-Can Always Change Custom Fields")
            || hasAccess("Sales Order-Can Always Change Memos")
            || hasAccess("Sales Order-Can Always Change Notes")
            || hasAccess("Sales Order-Can Always Change Details"));
      if (canStillSave) {
         String question = "Any changes made to this Purchase Order after it has been exported to QuickBooks will not update QuickBooks.\n\nDo you want to continue?";
         int result = DlgConfirm.showConfirmDialog(baseFrame, "PO: Will Not Update QuickBooks", question);
         switch (result) {
            case 1:
               break;
            default:
               // Only a dialog result of 1 goes on to save; any other answer returns true, so
               // callers see the declined save as completed.
               return true;
         }
      }

      {
         // Boolean.getBoolean reads JVM system properties, so these flags are true only when a
         // system property of that exact name is set to "true".
         boolean classTracking = Boolean.getBoolean("Acct TrackingClasses");
         boolean promptToAssignClasses = Boolean.getBoolean("Acct Prompt to assign classes");

         if (classTracking && promptToAssignClasses) {
            for (POItem item : po.getPoItems()) {
               // A class ID of 1 or lower counts as unassigned. One confirmation covers all items,
               // hence the break after YES.
               if (item.getQbClassID() <= 1) {
                  OptionMessage msg = new OptionMessage("One or more items have not been assigned a class.  Save anyway?");
                  int status = JOptionPane.showConfirmDialog(this, msg, "Items not assigned classes", JOptionPane.YES_NO_OPTION);
                  if (status != JOptionPane.YES_OPTION)
                     return false;
                  break;
               }
            }
         }

         boolean promptToAsk4Class = Boolean.getBoolean("Acct Always prompt PO");
         if (classTracking && promptToAsk4Class && !askedForThisPO) {
            // Set before the dialog is shown, so cancelling it does not bring the prompt back on
            // the next save.
            askedForThisPO = true;      // don't ask again
            JLookupComboBox myclassLookupComboBox = new JLookupComboBox();
            eveManager.registerLookupCombo("qbclassNameList".hashCode(),
                  myclassLookupComboBox);
            myclassLookupComboBox.setSelectedID(pnlQBClassID.getSelectedID());

            int result = JOptionPane.showOptionDialog(this, myclassLookupComboBox, "Specify Class for purchase order",
                  JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
                  null, null, null);

            if (result == JOptionPane.OK_OPTION) {
               pnlQBClassID.setSelectedID(myclassLookupComboBox.getSelectedID());
               // Only OK copies the chosen class to the header and its items; cancel keeps the
               // current class.
               updateItemsToClass();
            }
         }
      }

      // Copies the form into po. The vendor, buyer and save steps below read po.getPoRecord() and
      // depend on this running first.
      getData();

      if (po.getPoRecord().getVendorID() == 0) { // no vendor ID!
         JOptionPane.showMessageDialog(this, "Please select a vendor.", "No vendor selected", JOptionPane.ERROR_MESSAGE);
         cboVendor.requestFocus();
         return false;
      }

      int selectedLG = lgLookupComboBox.getSelectedID();
      if (selectedLG <= 0) {
         JOptionPane.showMessageDialog(this,  "A Location Group must be selected.", "PO Save Error", JOptionPane.ERROR_MESSAGE);
         lgLookupComboBox.requestFocus();
         return false;
      }
      // filter.getData returns null when the selected ID matches no shipping term.
      if (filter.getData(shipTermsFBComboBox.getSelectedID()) == null) {
         JOptionPane.showMessageDialog(this, "You must have a valid shipping term selected",
            "Shipping Term not correctly set", JOptionPane.ERROR_MESSAGE);
         shipTermsFBComboBox.requestFocusInWindow();
         return false;
      }
      // A negative ID means nothing is selected. ID 0 passes here, unlike the location group check
      // above, which rejects 0.
      if (paymentTermsLookupComboBox.getSelectedID() < 0) {
         JOptionPane.showMessageDialog(this, "Please select the Payment Terms.",
            "PO Save Error", JOptionPane.ERROR_MESSAGE);
         paymentTermsLookupComboBox.requestFocus();
         return false;
      }

      if(fobLookupComboBox.getSelectedID() < 0 ) {
         JOptionPane.showMessageDialog(this, "Please select the FOB.",
            "PO Save Error", JOptionPane.ERROR_MESSAGE);
         fobLookupComboBox.requestFocus();
         return false;
      }

      // The buyer defaults to the current user only when issuing or saving a new PO with a blank
      // buyer. If the reply is not type 102, the buyer stays blank and the save goes on.
      if((issue || po.getPoRecord().isNew()) && (po.getPoRecord().getBuyer() == null || po.getPoRecord().getBuyer().trim().isEmpty())){
         EVEvent request = eveManager.createRequest("User", "getUserDetails");
         request.add("User ID",
               eveManager.getUserCredentials().getUserID());

         EVEvent response = eveManager.sendAndWait(request);
         if(response.getMessageType() == 102){
            SysUserRecord userRecord = new SysUserRecord((RecordCore) response.getObject("User"));
            po.getPoRecord().setBuyer(userRecord.getUserName());
         }
      }

      // saveData shows its own error dialog and returns nothing, so the title label and search
      // below run and true is returned whether or not the save went through.
      saveData(issue);
      titleIdentificationLabel.setText(po.getNumber());
      executeSearch();
      return true;

   }

   private void saveData(boolean issue) {
      try {
         PO.save(po, issue, memoPanel,
                 customFieldPanel.getData(),
            eveManager);

         // lastQBClassID follows the saved header class only while inactiveClass is -1; otherwise
         // the previous value is written again.
         if (inactiveClass == -1)
            lastQBClassID = po.getPoRecord().getQbClassID();

         ClientProperties.setProperty("lastQBClassID",Integer.toString(lastQBClassID));
         ClientProperties.saveProperties();
         refreshControls();
         getController().setModified(false);
      }catch (Exception e) {
         JOptionPane.showMessageDialog(this,e.getMessage(),"PO Error",JOptionPane.ERROR_MESSAGE);
      }
   }

   private void unissue() {
      try {
         // check if purchase order saved
         if (getController().isModified() || !checkContents() || !memoPanel.checkContents()
                || !customFieldPanel.isPanelValid()) {
            JOptionPane.showMessageDialog(this,
                  "The Purchase Order must be saved before it can be Unissued.",
                  "Save Purchase Order", JOptionPane.ERROR_MESSAGE);
            return;
         }

         po = po.unissue();
         refreshControls();

         issueButton.setText("Issue");
         issueButton.setToolTipText("Issue Purchase Order");
         getController().setModified(false);
         setDeleteButton();
         // po now holds the unissue result and is checked for null before the drop-ship lock is
         // applied.
         if (po != null) {
            if (po.getType() == POTypeConst.DROP_SHIP.getId())
               disableForDropShip();
         }
      } catch (Exception e) {
         OptionMessage msg = new OptionMessage(e.getMessage(),30,5);
         JOptionPane.showMessageDialog(this, msg, "Purchase Order Error",
               JOptionPane.ERROR_MESSAGE);
      }
   }

   private void refreshControls() {
      setData();

      boolean editControls = false;

      // Statuses not listed here leave the edit mode as it was, and the controls disabled.
      switch (POStatusConst.getConstant(po.getStatusID())) {
         case BID_REQUEST:
         case ISSUED:
         case PICKING:
         case PARTIAL:
         case PICKED:
            setEditMode(10);
            editControls = true;
            break;
         case FULFILLED:
         case CLOSED_SHORT:
         case VOID:
            editControls = false;
            setEditMode(20);
            break;
      }

      //check if there is an in progress item
      theresAnInProgressItem = false;
      // Any item past ENTERED marks the PO as in progress. This must be computed before
      // enableControls, which uses it to lock the vendor and ship-to fields.
      for (POItem poItem : po.getPoItems()) {
         if (poItem.getStatusID() != POItemStatusConst.ENTERED.getId()) {
            theresAnInProgressItem = true;
            break;
         }
      }

      enableControls(editControls);

      // Runs after enableControls, so picking, partial and picked POs have Save tied to edit
      // rights whatever enableControls decided.
      switch (POStatusConst.getConstant(po.getStatusID())) {
         case PICKING:
         case PARTIAL:
            saveButton.setEnabled(hasEditRights);
            break;
         case PICKED:
            saveButton.setEnabled(hasEditRights);
            break;
      }
   }// refreshControls

    private void enableFulfillable() {
        boolean fulfillable = false;

        int lineItem = getSelectedPOItemLineNum();
        // A line number of 0 or less means no item row is selected.
        if (lineItem > 0) {
            fulfillable = po.isItemFulfillable(lineItem);
        }//if

        fulfillable = fulfillable && hasEditRights;

        fulfillItemButton.setEnabled(fulfillable);
        fulfillItemMenuItem.setEnabled(fulfillable);
    }//enableFulfillable

    private boolean theresAnInProgressItem = false;

    private void deleteData() {
        try {
            // Only a bid request is actually deleted. Issued and partial POs are voided or closed
            // short instead, and other statuses do nothing beyond the notice for fulfilled and
            // closed short.
            switch (POStatusConst.getConstant(po.getStatusID())) {
                case BID_REQUEST:
                    if (JOptionPane
                            .showConfirmDialog(this, "Are you sure that you want to delete ["
                                    + po.getNumber() + "]?", "Delete PO",
                                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        // delete the PO
                        EVEvent event = eveManager.createRequest("Purchase Order",
                                "deletePO", getModuleName(), "Delete");
                        event.addObject("po", po.getPoRecord().getCore());
                        handleEvent(eveManager.sendAndWait(event));
                        setEditMode(20);
                        enableControls(false);
                    }
                    break;
                case ISSUED:
                case PARTIAL:
                    voidData();
                    break;
                case FULFILLED:
                case CLOSED_SHORT:
                    // The YES/NO answer is ignored; this only tells the user why the delete was
                    // refused.
                    JOptionPane.showConfirmDialog(this, "PO [" + po.getNumber()
                            + "] can not be deleted because the PO is "
                            + POStatusConst.getConstant(po.getStatusID()), "Delete PO",
                            JOptionPane.YES_NO_OPTION);
                    break;

            }
        }catch (Exception e) {
            JOptionPane.showMessageDialog(baseFrame,"Unable to store data",
                   "ERROR", JOptionPane.ERROR_MESSAGE);
        }
    }





    private void voidData() {
        try {
            // Statuses not listed, such as picking and picked, fall through without action.
            switch (POStatusConst.getConstant(po.getStatusID())) {
                case BID_REQUEST:
                case FULFILLED:
                case CLOSED_SHORT:
                case VOID:
                    JOptionPane.showConfirmDialog(this, "PO [" + po.getNumber()
                            + "] can not be closed because the PO is "
                            + POStatusConst.getConstant(po.getStatusID()), "Delete PO",
                            JOptionPane.YES_NO_OPTION);
                    break;
                case ISSUED:
                    if (JOptionPane
                            .showConfirmDialog(this, "Are you sure that you want to void PO ["
                                    + po.getNumber() + "]?", "VOID PO",
                                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        // void the PO
                        EVEvent event = eveManager.createRequest("Purchase Order",
                                "voidPO", getModuleName(), "Edit");
                        event.addObject("po", po.getPoRecord().getCore());

                        handleEvent(eveManager.sendAndWait(event));
                        setEditMode(20);
                        enableControls(false);
                    }
                    break;
                case PARTIAL:
                    if (JOptionPane.showConfirmDialog(this, "Are you sure that you want to close short PO ["
                            + po.getNumber() + "]?", "Close Short PO", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        EVEvent event = eveManager
                                .createRequest("Purchase Order", "closeShort", getModuleName(), "Edit");
                        event.addObject("po", po.getPoRecord().getCore());
                        // Controls are locked only when handleEvent returns false, unlike the void
                        // branch above, which locks them after any reply.
                        if (!handleEvent(eveManager.sendAndWait(event))) {
                           setEditMode(20);
                           enableControls(false);
                        }
                    }// if yes
                    break;
            }// switch
        }catch (Exception e) {
            JOptionPane.showMessageDialog(baseFrame,"Unable to store data",
                  "ERROR", JOptionPane.ERROR_MESSAGE);
        }
    }

   private void clearData() {
      po.clearData();
      memoPanel.clearMemos();
      // Resets the entry line to a quantity of one with no part selected.
      quantityFormattedTextField.setQuantity(Quantity.quantityOne);
      pnlPart.setSelectedID( -1);
      setData();
      
      resetMinimumOrderInfo(null);
   }// clearData


   public void executeSearch() {
      poSearchPanel.executeSearch();
   }

   public void enableControls(boolean value) {
      pnlVendorAddress.setEnabledButtons(value);
      pnlCompanyAddress.setEnabledButtons(value);
      // Address panel buttons follow the caller's flag before edit rights are applied; every
      // control below also needs hasEditRights.
      value = value && hasEditRights;
      txtPONumber.setEnabled(value);
      txtVendorSO.setEnabled(value);
      txtCustomerSO.setEnabled(value);
      cboShipTo.setEnabled(value);
      cboVendor.setEnabled(value);
      calDateCreated.setEnabled(value);
      quantityFormattedTextField.setEnabled(value);
      pnlPart.setEnabled(value);
      addButton.setEnabled(value);

      // these details stay editable for users who may always change them
      boolean accessDetails = hasAccess("Purchase Order-Can Always Change Details");
      // Parsed as value || (accessDetails && po != null), so users with the details right keep
      // these fields editable on any loaded PO, even a closed one.
      fulfillDateCalendarPicker.setEnabled(value || accessDetails && po != null);
      carrierLookupComboBox.setEnabled(value || accessDetails && po != null);
      fobLookupComboBox.setEnabled(value || accessDetails && po != null);
      paymentTermsLookupComboBox.setEnabled(value || accessDetails && po != null);
      shipTermsFBComboBox.setEnabled(value || accessDetails && po != null);
      confirmedCalendarPicker.setEnabled(value || accessDetails && po != null);
      urlLink.setEnabled(value || accessDetails && po != null);

      boolean trackingClass = Boolean.getBoolean("Acct TrackingClasses");
      pnlQBClassID.setVisible(trackingClass);
      classLabel.setVisible(trackingClass);
      pnlQBClassID.setEnabled(value);
      lgLookupComboBox.setVisible(true);
      lgLabel.setVisible(true);
      lgLookupComboBox.setEnabled(value);

      addPartItemButton.setEnabled(value);
      addMiscItemButton.setEnabled(value);
      deleteItemButton.setEnabled(value);
      insertItemMenuItem.setEnabled(value);
      addItemMenuItem.setEnabled(value);
      editItemMenuItem.setEnabled(value);
      deleteItemMenuItem.setEnabled(value);
      moveDownMenuItem.setEnabled(value);
      moveUpMenuItem.setEnabled(value);
      deleteItemButton.setEnabled(value);
      editItemButton.setEnabled(value);
      enableFulfillable();

      noteTextArea.setEnabled(value || hasAccess("Purchase Order-Can Always Change Notes") && po != null);
      memoPanel.setEnabled(value || hasAccess("Purchase Order-Can Always Change Memos") && po != null);
      printMemosButton.setEnabled(value || hasAccess("Purchase Order-Can Always Change Memos") && po != null);
      customFieldPanel.setEnabled(value || hasAccess("Purchase Order-Can Always Change Custom Fields") && po != null);
      // Copy needs a saved PO (ID above 0) and edit rights.
      copyButton.setEnabled(po != null && po.getID() > 0 && hasEditRights);

      // Any status of ISSUED or higher shows Unissue. A status other than bid request but below
      // ISSUED leaves the label as it was.
      if (po != null && po.getStatusID() != POStatusConst.BID_REQUEST.getId()) {
         if (po != null && po.getStatusID() >= POStatusConst.ISSUED.getId()) {
            issueButton.setText("Unissue");
            issueButton.setToolTipText("Unissue Purchase Order");
         }
      } else {
         issueButton.setText("Issue");
         issueButton.setToolTipText("Issue Purchase Order");
      }

      switch (getEditMode()) {
         case 10:
            // In edit mode 10 the issue button is live only for bid requests and issued POs, and
            // only with issue rights.
            if (po.getStatusID() != POStatusConst.BID_REQUEST.getId()
                  && po.getStatusID() != POStatusConst.ISSUED.getId()) {
               issueButton.setEnabled(false);
               break;
            }
            issueButton.setEnabled(hasIssueRights);
            break;
         case 20:
            issueButton.setEnabled(false);
            break;
      }

      // Besides normal edit access, Save stays on for closed-short and fulfilled POs when the user
      // holds any of the always-change rights. Void POs are not included here.
      boolean canStillSave = value;
      if (po != null) {
         canStillSave = hasAccess("Purchase Order-Can Always Change Custom Fields")
               || hasAccess("Purchase Order-Can Always Change Memos")
               || hasAccess("Purchase Order-Can Always Change Notes")
               || hasAccess("Purchase Order-Can Always Change Details");
         canStillSave = canStillSave && (po.getStatusID() == POStatusConst.CLOSED_SHORT.getId()
               || po.getStatusID() == POStatusConst.FULFILLED.getId());
      }
      saveButton.setEnabled(value || canStillSave);

      btnReceive.setEnabled(false);
      if (po != null) {
         // Receiving needs a status other than bid request, void or 0, and at least one item that
         // is not a credit return or misc credit.
         if (po.getPoItems() != null && po.getStatus() != POStatusConst.BID_REQUEST.getId()
               && po.getStatus() != POStatusConst.VOID.getId() && po.getStatus() != 0) {
            // only credit items cannot be received
            boolean isReceivable = false;
            for (POItem poItem : po.getPoItems()) {
               if (poItem.getTypeID() != POItemTypeConst.CREDIT_RETURN.getId()
                     && poItem.getTypeID() != POItemTypeConst.MISC_CREDIT.getId()) {
                  isReceivable = true;
                  break;
               }
            }
            btnReceive.setEnabled(isReceivable && hasEditRights);
         }
         if (po.getVendorID() <= 0) {
            pnlVendorAddress.setEnabledEdit(false);
         }
      }

      setDeleteButton();
      // The drop-ship restrictions apply only when the form is otherwise editable.
      if (po != null && po.getType() == POTypeConst.DROP_SHIP.getId() && value) {
         disableForDropShip();
      }

      // Once an item is in progress, vendor, ship-to and both addresses are locked. The terms,
      // carrier and link stay editable only with the details right.
      if (theresAnInProgressItem && value) {
         cboVendor.setEnabled(false);
         pnlVendorAddress.setEnabledEdit(false);
         cboShipTo.setEnabled(false);
         pnlCompanyAddress.setEnabledEdit(false);
         if (!accessDetails) {
            shipTermsFBComboBox.setEnabled(false);
            paymentTermsLookupComboBox.setEnabled(false);
            fobLookupComboBox.setEnabled(false);
            carrierLookupComboBox.setEnabled(false);
            urlLink.setEnabled(false);
         }
      }
   }

}
