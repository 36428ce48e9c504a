package com.peldatec.client.modules.po;
import com.peldatec.client.modules.ClientModuleImpl;
import com.peldatec.client.modules.po.data.POItemRowData;
import com.peldatec.client.modules.vendor.VendorModuleClient;
import com.peldatec.client.modules.vendor.data.VendorSearchRowData;
import com.peldatec.common.data.locationgroup.LGListItem;
import com.peldatec.common.data.po.PO;
import com.peldatec.common.data.poitem.POItem;
import com.peldatec.common.swing.part.dialogs.PartSearchDialog;
import com.peldatec.common.swing.po.dialogs.DlgVendorCostRule;
import com.peldatec.common.swing.po.panels.POSearchPanel;
import com.peldatec.common.swing.po.wizards.autopo.AutoPOWizard;
import com.peldatec.common.swing.swingutil.AddressPanel;
import com.peldatec.common.swing.swingutil.DlgConfirm;
import com.peldatec.common.swing.swingutil.parampanels.PPStringPartNum;
import com.peldatec.common.swing.swingutil.parampanels.PPStringQBClassID;
import com.peldatec.common.swing.swingutil.parampanels.PPStringVendorID;
import com.peldatec.common.tables.poitem.POItemRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.POModule;
import com.peldatec.ui.OptionMessage;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;
import com.dortevia.fbdata.accounts.Address;
import com.dortevia.fbdata.purchases.VendorSearch;
import com.dortevia.gui.combobox.FBDateComboBox;
import com.dortevia.gui.table.FBTable;
import com.dortevia.gui.table.FBTableModel;
import com.dortevia.gui.wizard.FBWizard;
import com.dortevia.sdk.constants.POItemStatusConst;
import com.dortevia.sdk.constants.POStatusConst;
import com.dortevia.sdk.constants.POTypeConst;
import com.dortevia.sdk.constants.accounts.AddressTypeConst;
import com.jdc.components.DefaultListItem;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.wizard.WizardDialog;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class POModuleClient extends ClientModuleImpl {

    private JLookupComboBox lgLookupComboBox;

    private AddressPanel pnlCompanyAddress;

    private FBDateComboBox calDateCreated;

    private FBDateComboBox confirmedCalendarPicker;

    private FBDateComboBox fulfillDateCalendarPicker;
    
    private PPStringVendorID cboVendor;

    private FBTable tblPoItems;

    private JPopupMenu lineItemsPopupMenu;

    private PartSearchDialog partSearchDialog = null;

    private PPStringPartNum pnlPart;

    private PPStringQBClassID pnlQBClassID;

    private POSearchPanel poSearchPanel;

    private FBTableModel<POItemRowData> mdlPoItems;

    private JPanel poDetailsPanel;

    private JMenuItem insertItemMenuItem;

    private QuantityFormattedTextField quantityFormattedTextField;
    
    /**
     * True while the form is being filled; listeners that check it return early.
     */
    private boolean loading = false;
    /**
     * Null until a PO is loaded. Only the copy and vendor-link handlers check for that; the others
     * assume a PO is loaded.
     */
    private PO po;

    private void addButtonKeyReleased() {

        addButtonActionPerformed();
    }

    private void vendorNameHyperLinkLabelMouseClicked() {

        if (!eveManager.isAuthorized("Vendor-View") || po == null || po.getVendorID() <= 0) {
            return;
        }

        VendorModuleClient linkedToModule = (VendorModuleClient) getModule("Vendor");
        showModule("Vendor");
        linkedToModule.loadVendor(po.getVendorID());
    }

    private void copyButtonActionPerformed() {

        if (po == null) {
            JOptionPane.showMessageDialog(this, "A Purchase Order must be loaded before a Purchase Order can be Duplicated.", "Duplicate Issue",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        if (po.getType() == POTypeConst.DROP_SHIP.getId()) {
            JOptionPane.showMessageDialog(this, "A Purchase Order for Drop Shipping cannot be Duplicated.", "Duplicate Issue",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // Ask to save if changes
        if (!checkSave()) {
            return;
        }

        int answer = DlgConfirm.showConfirmDialog(baseFrame, "Duplicate Purchase Order", "Are you sure you want to duplicate this Purchase Order?");
        // A result of 0 cancels; any other answer goes ahead with the duplicate.
        if (answer == 0) {
            return;
        }

        EVEvent request = eveManager.createRequest("Purchase Order", "clone");
        request.add("po ID", po.getID());
        EVEvent response = eveManager.sendAndWait(request);
        // A 201 reply goes to handleException and then still reaches the failure message below,
        // because only 102 counts as success. A null reply also ends there.
        if (response != null && response.getMessageType() == 201) {
            handleException(response);
        }
        if (response != null && response.getMessageType() == 102) {
            String poNum = response.getString("num");

            // A success reply with no number means the server created no PO.
            if (poNum == null) {
                JOptionPane.showMessageDialog(this,
                        "No Purchase Order was created.  There were not any items which could be placed on a purchase order.",
                        "Purchase Order Created", JOptionPane.INFORMATION_MESSAGE);

            } else {
                JOptionPane.showMessageDialog(this, "The following purchase order was created: " + poNum, "Purchase Order Created",
                        JOptionPane.INFORMATION_MESSAGE);
                loadData(poNum);
                // After a new PO exists, the cached "Auto PO Number" system property is refreshed.
                System.setProperty("Auto PO Number", com.peldatec.fb.util.Util.getNextOrderNumber(eveManager, "Auto PO Number", false));
                executeSearch();
                poSearchPanel.setSelectedID(po.getID());
            }
        } else {
            JOptionPane.showMessageDialog(this, "Duplicating the purchase order(s) failed.", "Unable to duplicate purchase order", JOptionPane.ERROR_MESSAGE);

        }

    }

    private void cboShipToItemStateChanged(ItemEvent evt) {
        // Selection events fired while the form is being filled are ignored. Otherwise they would
        // rewrite the address and mark the PO modified.
        if (loading) {
            return;
        }

        // A change fires both DESELECTED for the old item and SELECTED for the new one; only the
        // new one is handled, so the address is fetched once.
        if (evt.getStateChange() != ItemEvent.SELECTED) {
            return;
        }

        Object o = evt.getItem();
        // A plain String item carries no address ID to look up.
        if (o instanceof String) {
            return;
        }

        if (o instanceof DefaultListItem) {
            DefaultListItem dli = (DefaultListItem) o;
            int id = dli.getID();
            EVEvent request = eveManager.createRequest("Util Module", "getAddress");
            request.add("addressID", id);
            EVEvent response = eveManager.sendAndWait(request);

            if (response.getMessageType() != 102) {
                OptionMessage msg = new OptionMessage("Unable to find address for: " + dli.toString());
                JOptionPane.showMessageDialog(this, msg, "Unknown Address", JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            Address address = (Address) response.getObject(KeyConst.ADDRESS);
            // Whatever type the stored address had, it is held on the PO as a shipping address.
            address.setType(AddressTypeConst.SHIPPING);

            po.setCustomerAddress(address, po.getBuyer());
            pnlCompanyAddress.setAddress(address, po.getBuyer());
            getController().setModified(true);
            return;
        }

    }

    private void confirmedCalendarPickerActionPerformed() {
        // The PO is marked modified only if the picked date differs from the stored one or none is
        // stored, so picking the same date again changes nothing.
        if (po.getPoRecord().getDateConfirmed() == null
                || confirmedCalendarPicker.getDate().compareTo(po.getPoRecord().getDateConfirmed()) != 0) {
            getController().setModified(true);
        }
    }

    private void calDateActionPerformed() {
        if (po.getPoRecord().getDateCreated() == null || calDateCreated.getDate().compareTo(po.getPoRecord().getDateCreated()) != 0) {
            getController().setModified(true);
        }
    }

    private void printMemosButtonActionPerformed() {
        boolean success = false;
        try {
            // The cursor is restored in finally even if loading the report throws, and the viewer
            // opens only afterwards.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put(KeyConst.TableName.toString(), "PO");
            params.put(KeyConst.RecordID.toString(), po.getID());
            params.put(KeyConst.Subtitle.toString(), "Purchase Order: " + po.getNumber());
            success = reportViewer.loadReport("Memo", params, null);
        } finally {
            this.setCursor(Cursor.getDefaultCursor());
        }
        if (success) {
            reportViewer.viewDialog();
        }
    }

    private void autoPOButtonActionPerformed() {
        AutoPOWizard autoPOWizard = new AutoPOWizard(eveManager);

        // The dialog is modal, so setVisible blocks until the wizard closes. Cleanup and the
        // refreshed search follow it.
        WizardDialog wd = new WizardDialog(baseFrame, true, autoPOWizard);
        wd.setStepsBackgroundImage(FBWizard.getBackgroundImage(getClass()));
        wd.setLocationRelativeTo(baseFrame);
        wd.setVisible(true);
        WizardDialog.cleanupWizard(wd);
        executeSearch();
    }

    private void lgLookupComboBoxPopupMenuWillBecomeInvisible() {
        LGListItem lgListItem = (LGListItem) lgLookupComboBox.getSelectedItem();
        // The class must be set before updateItemsToClass, because that method reads the panel's
        // selection.
        if (lgListItem != null) {
            pnlQBClassID.setSelectedID(lgListItem.getQbClassID());
            selectCompanyAddressFromLG();
            updateItemsToClass();

        }
    }

    private void selectCompanyAddressFromLG() {
        EVEvent event = eveManager.createRequest("Company", "getCompanyLGAddress");
        int lgID = lgLookupComboBox.getSelectedID();
        event.add("id", lgID);

        event.add("addressType", AddressTypeConst.SHIPPING.getId());
        EVEvent results = eveManager.sendAndWait(event);
        // If the location group has no shipping address, the PO address is left as it was.
        if (results.contains(KeyConst.ADDRESS)) {
            Address address = (Address) results.getObject(KeyConst.ADDRESS);
            address.setType(AddressTypeConst.SHIPPING);
            po.setCustomerAddress(address, eveManager.getUserCredentials().getUsername());
            pnlCompanyAddress.setAddress(address, po.getBuyer());
        }

    }

    private void updateItemsToClass() {
        int selectedID = pnlQBClassID.getSelectedID();
        // With no class selected, the panel falls back to class ID 1, so the comparison below
        // always sees a positive ID.
        if (selectedID <= 0) {
            // means we have no class
            pnlQBClassID.setSelectedID(1);
        }

        // The PO class is updated even when there are no items. The items question is asked only
        // when the class actually changed and items exist.
        if (po.getPoRecord().getQbClassID() == pnlQBClassID.getSelectedID()) {
            return;
        } else {
            po.setQbClassID(pnlQBClassID.getSelectedID());
        }

        if (po.getNumItems() <= 0) {
            return;
        }

        // The class question runs on its own thread after a 200 ms pause, so this method returns
        // at once and the popup event that called it finishes before the dialog opens. The dialog
        // and the item updates therefore run off the Swing event thread.
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(200);

                    OptionMessage msg = new OptionMessage("Would you like the current items to be updated to the new Class?");
                    // OK_OPTION and YES_OPTION share the value 0, so this tests for Yes.
                    if (JOptionPane.showConfirmDialog(poDetailsPanel, msg, "Update Items", JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
                        Collection<POItem> poItems = po.getPoItems();
                        // The class is read again when the user answers, not taken from the
                        // earlier set, so any later change is the one applied. Answering No leaves
                        // the items on their old class while the PO keeps the new one.
                        int qbClassID = po.getPoRecord().getQbClassID();
                        for (POItem poItem : poItems) {
                            poItem.setQbClassID(qbClassID);
                        }

                    }
                } catch (InterruptedException e) {
                    // An interrupted pause skips the question and leaves the items unchanged.
                    e.printStackTrace();
                }
            }
        }, "POModuleClient-updateItemsToClass");
        t.start();

    }

    private void classLookupComboBoxPopupMenuWillBecomeInvisible() {
        if (this.loading) {
            return;
        }

        updateItemsToClass();
    }

    private void fulfillDateCalendarPickerActionPerformed() {
        // The XOR marks the PO modified when exactly one of the two dates is null. The second
        // clause compares them only when both are present. Both null counts as unchanged.
        if ((fulfillDateCalendarPicker.getDate() == null) ^ (po.getPoRecord().getDateFirstShip() == null)
                || (fulfillDateCalendarPicker.getDate() != null && po.getPoRecord().getDateFirstShip() != null && fulfillDateCalendarPicker.getDate()
                .compareTo(po.getPoRecord().getDateFirstShip()) != 0)) {
            getController().setModified(true);
        }

        verifyReqShipDate();
    }

    private void tblPoItemsMousePressed(MouseEvent evt) {
        // leave multi-selection with shift or ctrl to the table itself
        int mask = MouseEvent.SHIFT_DOWN_MASK | MouseEvent.CTRL_DOWN_MASK;
        if ((evt.getModifiersEx() & mask) > 0) {
            return;
        }

        // With at most one row selected, a press moves the selection to the clicked row. A larger
        // selection is kept so the popup acts on all of it.
        if (mdlPoItems.getSelectedRowsData().size() <= 1) {
            int row = tblPoItems.rowAtPoint(evt.getPoint());
            tblPoItems.changeSelection(row, 0, false, false);
            tblPoItemsMouseClicked(evt);

        }

        setupCostRulesStuff();

        if (evt.isPopupTrigger()) {
            // A pending cell edit is committed before a menu action works on the row.
            mdlPoItems.stopEditing();
            lineItemsPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }

        // Drop-ship restrictions run last, after the selection and popup setup above.
        if (po != null && po.getType() == POTypeConst.DROP_SHIP.getId()) {
            disableForDropShip();
        }

    }

    public ArrayList<String> getModuleRights() {
        // A new list is built on every call.
        ArrayList<String> rights = new ArrayList<String>();

        rights.addAll(Arrays.asList(POModule.ACCESS_KEY_LIST));

        return rights;
    }

    private void moveDownMenuItemActionPerformed() {
        // Lines cannot be reordered once the status ID reaches FULFILLED's.
        if (po.getStatusID() >= POStatusConst.FULFILLED.getId()) {
            return;
        }

        int selectedRow = mdlPoItems.getSelectedRowIndex();
        if (selectedRow < 0) {
            return;
        }

        POItemRowData rowData = mdlPoItems.getSelectedRowData();
        if (rowData == null) {
            return;
        }

        int curSelectedLineItemNumber = rowData.getPoItem().getPOLineItem();
        // The last line cannot move down. Moving the selection one row down keeps the moved item
        // selected after the table is rebuilt.
        if (curSelectedLineItemNumber < po.getNumItems()) {
            po.moveLineItem(curSelectedLineItemNumber, curSelectedLineItemNumber + 1);
            populateItemsTable();

            mdlPoItems.setSelectedRowIndex(selectedRow + 1);
        }
    }

    private void moveUpMenuItemActionPerformed() {
        if (po.getStatusID() >= POStatusConst.FULFILLED.getId()) {
            return;
        }

        int selectedRow = mdlPoItems.getSelectedRowIndex();
        if (selectedRow < 0) {
            return;
        }

        POItemRowData rowData = mdlPoItems.getSelectedRowData();
        if (rowData == null) {
            return;
        }

        int curSelectedLineItemNumber = rowData.getPoItem().getPOLineItem();
        // Line 1 cannot move up.
        if (curSelectedLineItemNumber > 1) {
            po.moveLineItem(curSelectedLineItemNumber, curSelectedLineItemNumber - 1);
            populateItemsTable(curSelectedLineItemNumber - 1);
        }
    }

    private void deleteItemMenuItemActionPerformed() {
        deleteItemButtonActionPerformed();
    }

    private void fulfillItemMenuItemActionPerformed() {
        fulfillItemButtonActionPerformed();
    }

    private void editItemMenuItemActionPerformed() {
        editItemButtonActionPerformed();
    }

    private void addItemMenuItemActionPerformed() {
        addPartItemButtonActionPerformed();
    }

    private void insertItemMenuItemActionPerformed() {
        // Does nothing while the menu item is disabled, however the handler is reached.
        if (!insertItemMenuItem.isEnabled()) {
            return;
        }

        int numOfItems = po.getNumItems();
        // The selection is read before adding, because the add rebuilds the table.
        POItemRowData rowData = mdlPoItems.getSelectedRowData();
        addPartItemButtonActionPerformed();

        // if no selected row
        if (rowData == null) {
            return;
        }

        int curSelectedLineItemNumber = rowData.getPoItem().getPOLineItem();
        int newlyAddedLineItemNumber = po.getNumItems();

        // Line numbers start at 1 and a new item is appended as the last line. The counts differ
        // only if the add succeeded. Example: 5 items with line 3 selected; the new item becomes
        // line 6 and then moves to line 3, pushing the old lines 3–5 down.
        if (numOfItems < newlyAddedLineItemNumber) {
            po.moveLineItem(newlyAddedLineItemNumber, curSelectedLineItemNumber);
            populateItemsTable(curSelectedLineItemNumber);
        }
    }

    private void addButtonActionPerformed() {

        // Check to make sure a vendor is selected
        if (po.getVendorID() <= 0) {
            OptionMessage msg = new OptionMessage("Please select a Vendor first.");
            JOptionPane.showMessageDialog(this, msg, "Select Vendor First", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        Quantity quantity = quantityFormattedTextField.getQuantity();
        if (pnlPart.getSelectedID() < 1) {
            pnlPart.getComboBox().setSelected();
        }

        int selectedPartID = pnlPart.getSelectedID();

        // A positive part ID and a quantity above zero are both required.
        if (selectedPartID > 0 && quantity.greaterThan(0)) {
            POItem poItem = po.createPOItem(selectedPartID, eveManager);
            // A null item is the labor or overhead case reported below; nothing is added.
            if (poItem == null) {
                JOptionPane.showMessageDialog(this, "Labor parts and overhead parts cannot be added to a purchase order.", "Cannot Add Part", JOptionPane.ERROR_MESSAGE);
                return;
            }

            // A rejected quantity shows the message, returns focus to the field and adds nothing.
            try {
                poItem.setQuantity(quantity);
            } catch (IllegalArgumentException e) {
                OptionMessage msg = new OptionMessage(e.getMessage());
                JOptionPane.showMessageDialog(this, msg, "so Item Error", JOptionPane.ERROR_MESSAGE);
                quantityFormattedTextField.requestFocus();
                return;
            }

            // Boolean.getBoolean is true only when that system property equals "true", ignoring
            // case. The dialog runs before addItem.
            if (Boolean.getBoolean("Vendor Cost Next Best Rule")) {
                DlgVendorCostRule dlgCostRule = new DlgVendorCostRule(baseFrame);
                dlgCostRule.setData(poItem, po.getVendorCostRules(), this, false);
            }

            po.addItem(poItem);

            getController().setModified(true);
            populateItemsTable();
            pnlPart.setSelectedID(-1);

        } else {
            if (!pnlPart.getFilter().allowNew()) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, "Unknown Part and/or Quantity must be greater than zero.", "No Part", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        // The quantity resets to one after every attempt that reaches here, including an unknown
        // part, but not after the early returns above.
        quantityFormattedTextField.setQuantity(Quantity.quantityOne);
        quantityFormattedTextField.requestFocus();
    }

    private void doPartSearch(boolean autoAdd) {
        try {
            // The typed quantity is committed before an automatic add reads it. A parse error
            // keeps the field's previous value.
            quantityFormattedTextField.commitEdit();
        } catch (Exception e) {
            // ignore errors
        }

        // The search dialog is built once and reused.
        if (partSearchDialog == null) {
            partSearchDialog = new PartSearchDialog(baseFrame, eveManager);
            partSearchDialog.setLocationRelativeTo(baseFrame);
            partSearchDialog.filterActive(true);
        }

        if (partSearchDialog.execute() == JOptionPane.OK_OPTION) {
            int partID = partSearchDialog.getSelectedPartID();
            if (partID > 0) {
                pnlPart.setSelectedID(partID);
            }

            // The add runs even if no part was chosen; addButtonActionPerformed then reports the
            // missing part.
            if (autoAdd) {
                addButtonActionPerformed();
            }
        }
    }

    private void fulfillItemButtonActionPerformed() {
        int lineNum = getSelectedPOItemLineNum();

        if (lineNum <= 0) {
            JOptionPane.showMessageDialog(this, "Please Select a Service or Misc. Item.", "No Item Selected", JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (po.isItemFulfillable(lineNum)) {
            // Are you sure
            OptionMessage msg = new OptionMessage("Are you sure you want to set this item to fulfilled?");
            if (JOptionPane.showConfirmDialog(this, msg, "Set Status to Fulfilled", JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
                POItemRecord poItemRec = po.getItem(lineNum);
                // Fulfilling sets the fulfilled quantity to the quantity still to fulfill and
                // stamps the current date. An item already fulfilled is refused.
                if (poItemRec.getStatusID() != POItemStatusConst.FULFILLED.getId()) {
                    poItemRec.setDateLastFulfillment(new Date());
                    poItemRec.setStatusID(POItemStatusConst.FULFILLED.getId());
                    poItemRec.setQtyFulfilled(poItemRec.getQtyToFulfill());
                    populateItemsTable();
                    getController().setModified(true);
                } else {
                    JOptionPane.showMessageDialog(this, "Item has already been fulfilled.", "Already Fulfilled", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else {
            OptionMessage msg = new OptionMessage("This is not a Service or Misc. Item credit return. Only Service and Misc. Items can be fulfilled here.");
            JOptionPane.showMessageDialog(this, msg, "Non Service Item", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void addMiscItemButtonActionPerformed() {
        // Check to make sure a vendor is selected
        if (po.getVendorID() <= 0) {
            OptionMessage msg = new OptionMessage("Please select a Vendor first.");
            JOptionPane.showMessageDialog(this, msg, "Select Vendor First", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        addMiscItemPO();
    }

    private void issueButtonActionPerformed() {

        // Any cell being edited is committed before the item count and total cost are read.
        mdlPoItems.stopEditing();

        if (po.getPoItemCount() <= 0) {
            JOptionPane.showMessageDialog(this, "Add items to the PO before issuing it.", "No Items Added", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // A PO with status 20 is unissued by this same button instead of being issued.
        if (po.getStatusID() == 20) {
            unissue();
            return;
        }

        VendorSearchRowData vendorData = cboVendor.getSelectedData();
        if (vendorData != null) {
            VendorSearch vendor = vendorData.getVendor();
            // The vendor minimum is enforced only for a positive total, so a zero-cost PO skips
            // it. Users with the override right may confirm past it.
            if (vendor.getMinOrderAmount().greaterThan(po.getTotalCost()) && po.getTotalCost().greaterThan(0)) {
                if (!eveManager.getUserCredentials().hasRight("Vendor-Override Minimum Order Amount")) {
                    JOptionPane.showMessageDialog(this,
                            "Unable to issue Purchase Order. " + "Vendor Minimum Order Amount (" + vendor.getMinOrderAmount() + ") has not been met.",
                            "Vendor Order Status", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                if (JOptionPane.showConfirmDialog(this,
                        "Vendor Minimum Order Amount (" + vendor.getMinOrderAmount() + ") has not been met. " + "Issue Purchase Order anyway?",
                        "Vendor Order Status", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) != JOptionPane.YES_OPTION) {
                    return;
                }
            }
        }

        // The email is sent only after the save.
        savePO(true);
        sendEmail();
    }
}
