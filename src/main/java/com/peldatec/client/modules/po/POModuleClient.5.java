package com.peldatec.client.modules.po;
import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.modules.ClientModuleImpl;
import com.peldatec.client.modules.email.EmailClient;
import com.peldatec.client.modules.po.data.POItemRowData;
import com.peldatec.client.modules.po.dialogs.POItemDialog;
import com.peldatec.client.modules.receiving.ReceivingModuleClient;
import com.peldatec.common.data.po.PO;
import com.peldatec.common.data.poitem.POItem;
import com.peldatec.common.swing.po.ShowCostRules;
import com.peldatec.common.swing.po.combo.OrderItemTypeFilter;
import com.peldatec.common.swing.po.panels.POSearchPanel;
import com.peldatec.common.swing.ship.Filters.ShipTermsRowData;
import com.peldatec.common.swing.swingutil.AddressPanel;
import com.peldatec.common.swing.swingutil.FBEditableUrlLink;
import com.peldatec.common.swing.swingutil.InactiveItem;
import com.peldatec.common.swing.swingutil.LookupClient;
import com.peldatec.common.swing.swingutil.parampanels.PPStringPartNum;
import com.peldatec.common.swing.swingutil.parampanels.PPStringQBClassID;
import com.peldatec.common.swing.swingutil.parampanels.PPStringVendorID;
import com.peldatec.common.tables.po.PORecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.CarrierModule;
import com.peldatec.eve.modules.QBClassModule;
import com.peldatec.eve.modules.TermsModule;
import com.peldatec.eve.modules.UserModule;
import com.peldatec.ui.OptionMessage;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.ImageUtil;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;
import com.peldatec.util.Util;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.combobox.FBDateComboBox;
import com.dortevia.gui.misc.GUIProperties;
import com.dortevia.gui.table.FBTable;
import com.dortevia.gui.table.FBTableModel;
import com.dortevia.gui.table.cell.FBComboCell;
import com.dortevia.gui.textfield.FBTextArea;
import com.dortevia.sdk.constants.POStatusConst;
import com.dortevia.sdk.constants.POTypeConst;
import com.jdc.components.DefaultListItem;
import com.jdc.components.HyperLinkLabel;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Client module for editing purchase orders. The inactive* fields hold -1 when no inactive entry
 * has been added to their combo; any other value is whatever setData recorded so that preLoad can
 * remove the entry.
 */
public class POModuleClient extends ClientModuleImpl
{

    /**
     * Set by InactiveItem when the PO points at a record missing from the active list. preLoad
     * clears it before the next PO is loaded.
     */
    private int inactiveTerm = -1;
    /**
     * Unlike the other three, this holds a combo index, read after the list is re-sorted in
     * setData.
     */
    private int inactiveClass = -1;
    private int inactiveCarrier = -1;
    private int inactiveLocationGroup = -1;
    
    private boolean hasEditRights = false;
    private ShowCostRules showCostRulesAction;
    private FBTableModel<POItemRowData> mdlPoItems;

    /**
     * True only while setData fills the controls, so listeners can tell programmatic changes from
     * user edits.
     */
    private boolean loading = false;

    private PO po;
    private POSearchPanel poSearchPanel;
    private JLabel titleIdentificationLabel;
    private PPStringVendorID cboVendor;
    private JTextField txtPONumber;
    private JTextField txtStatus;
    private FBDateComboBox fulfillDateCalendarPicker;
    private JTextField txtCustomerSO;
    private JTextField txtVendorSO;
    private JLookupComboBox cboShipTo;
    private FBTable tblPoItems;
    private PPStringPartNum pnlPart;
    private QuantityFormattedTextField quantityFormattedTextField;
    private JButton editItemButton;
    private JButton deleteItemButton;
    private JLookupComboBox lgLookupComboBox;
    private PPStringQBClassID pnlQBClassID;
    private AddressPanel pnlVendorAddress;
    private AddressPanel pnlCompanyAddress;
    private JLabel dateCompletedLabel;
    private JLabel dateIssuedLabel;
    private JLookupComboBox paymentTermsLookupComboBox;
    private JLookupComboBox fobLookupComboBox;
    private JLabel revisionLabel;
    private JLabel usernameLabel;
    private FBDateComboBox confirmedCalendarPicker;
    private JLookupComboBox carrierLookupComboBox;
    private FBComboBox<ShipTermsRowData> shipTermsFBComboBox;
    private HyperLinkLabel vendorNameHyperLinkLabel;
    private FBEditableUrlLink urlLink;
    private JLabel txtType;
    private FBDateComboBox calDateCreated;
    private FBTextArea noteTextArea;
    private JMenuItem editItemMenuItem;
    private JMenuItem deleteItemMenuItem;
    private JMenuItem moveUpMenuItem;
    private JMenuItem moveDownMenuItem;


    /**
     * Selection state is worked out before the null-PO check. A multi-row selection sets only
     * somethingsSelected, so edit and move stay off and delete stays on.
     */
    private void tblPoItemsMouseClicked(MouseEvent evt)
    {
        boolean onethingIsSelected = false;
        boolean somethingsSelected = false;

        if (mdlPoItems.getSelectedRowsData().size() > 1)
        {
            somethingsSelected = true;
        }
        else if (getSelectedPOItemLineNum() > 0)
        {
            onethingIsSelected = true;
            somethingsSelected = true;
        }

        // With no PO loaded, nothing below runs and the buttons keep their current state.
        if (po == null) return;

        if (evt.getClickCount() == 2)
        {
            if (onethingIsSelected)
            {
                editSelectedPOItem();
            }
        }
        else if (evt.getClickCount() == 1)
        {
            int column = tblPoItems.getColumnModel().getColumnIndexAtX(evt.getX());
            column = tblPoItems.convertColumnIndexToModel(column);

            // A left click on the Type column limits the combo editor's choices to ones allowed
            // for the selected item's type. instanceof is false for null, so the inner null check
            // always passes.
            if (evt.getButton() == MouseEvent.BUTTON1 && column == POItemRowData.columnType.getColIndex())
            {
                POItem selectedItem = po.getItem(getSelectedPOItemLineNum());

                TableCellEditor cellEditor = tblPoItems.getCellEditor();

                if (cellEditor instanceof FBComboCell.FBComboBoxCellEditor)
                {
                    FBComboCell.FBComboBoxCellEditor editor = (FBComboCell.FBComboBoxCellEditor) cellEditor;

                    if (editor != null)
                    {
                        OrderItemTypeFilter typeFilter = (OrderItemTypeFilter) editor.getFilter();
                        typeFilter.setFilter(selectedItem.getType());
                    }
                }
            }

            // If the server sends no thumbnail, or decoding throws IOException, no image is shown
            // and no error is reported.
            if (evt.getButton() == MouseEvent.BUTTON1 && evt.isAltDown() && mdlPoItems.getSelectedIDs().length > 0)
            {
                // Alt + click shows a picture of the part
                POItemRowData rowData = mdlPoItems.getSelectedRowData();

                try
                {
                    POItem poItem = rowData.getPoItem();

                    EVEvent event = eveManager.createRequest("Image", "getImage", "PartSearch", "GetImageFromServer");
                    event.add("tableName", "Part");
                    event.add("recordID", poItem.getPartID());
                    EVEvent response = eveManager.sendAndWait(event);

                    byte[] thumb = response.getEncodedBytes("thumbnail");

                    if (thumb != null) {
                        int width  = response.getInt("tWidth");
                        int height = response.getInt("tHeight");

                        ImageIcon image = new ImageIcon(ImageUtil.scaleImage(ImageUtil.decodeImage(thumb), width, height, false));
                        JOptionPane.showMessageDialog(this, image, "Part: " + poItem.getPartNum() + " - " + poItem.getDescription(), JOptionPane.PLAIN_MESSAGE);
                    }
                }
                catch (IOException ex)
                {
                }
            }

            enableFulfillable();
            // This relies on status IDs being ordered, so every status before FULFILLED counts as
            // still editable.
            boolean notFulfilled = (po.getStatusID() < POStatusConst.FULFILLED.getId());
            boolean oneSelectedAndNotFulfilled = onethingIsSelected && notFulfilled;
            editItemButton.setEnabled(oneSelectedAndNotFulfilled && hasEditRights);
            editItemMenuItem.setEnabled(oneSelectedAndNotFulfilled && hasEditRights);
            deleteItemButton.setEnabled(somethingsSelected && notFulfilled && hasEditRights);
            deleteItemMenuItem.setEnabled(somethingsSelected && notFulfilled && hasEditRights);
            // Moving lines needs only edit rights and a single selection, even on a fulfilled PO.
            moveDownMenuItem.setEnabled(onethingIsSelected && hasEditRights);
            moveUpMenuItem.setEnabled(onethingIsSelected && hasEditRights);
        }
        // This runs after the enabling above, so drop-ship restrictions win. It also runs on
        // double-clicks.
        if( po != null && po.getType() == POTypeConst.DROP_SHIP.getId() )
            disableForDropShip();
    }


    /**
     * Returns the selected line number, which is 0 or less when nothing is selected. The
     * cost-rules action stays disabled unless a single line resolves to an item.
     */
    private int setupCostRulesStuff()
    {
        int lineNumber = getSelectedPOItemLineNum();
        boolean oneThingIsSelected = lineNumber > 0;
        showCostRulesAction.setEnabled(oneThingIsSelected);

        if (oneThingIsSelected)
        {
            POItem selectedItem = po.getItem(lineNumber);
            if (selectedItem != null)
            {
                POItemDialog.setupShowCostRulesAction(po, selectedItem, showCostRulesAction);
                showCostRulesAction.setData(po, selectedItem, this);
            }
            else
            {
                showCostRulesAction.setEnabled(false);
            }
        }
        return lineNumber;
    }


    private void deleteItemButtonActionPerformed()
    {
        if (mdlPoItems.getSelectedRowsData().size() <= 0) 
        {
            JOptionPane.showMessageDialog(this, "Please Select an Item", "No Item Selected", JOptionPane.ERROR_MESSAGE);
            return;
        }
        removeItemFromPO();
    }

    private void editItemButtonActionPerformed()
    {
        editSelectedPOItem();
    }

    private void addPartItemButtonActionPerformed()
    {
        doPartSearch(true);
    }

    private void editButtonActionPerformed()
    {
        loadSelectedPO();
    }


    @Override
    public boolean deactivateModule()
    {
        // Component layout is saved before any early return, so it is kept even when no PO is
        // open.
        GUIProperties.saveComponents(this.getModuleName());

        if (eveManager.isConnected() && isInitialized())
        {
            // Returning here skips setModified(false) below.
            if (po == null)
            {
                return true;
            }

            clearData();
            enableControls(false);
        }

        getController().setModified(false);

        return true;
    }


    /**
     * YES saves and returns the save result. CANCEL returns false to block the caller. Any other
     * answer continues without saving. Users without edit rights are never asked.
     */
    @Override
    public boolean checkForSave()
    {
        if (po != null && hasEditRights)
        {
            switch (checkForSave("Purchase Order #" + po.getNumber()))
            {
                case JOptionPane.YES_OPTION:
                    return savePO(false);
                case JOptionPane.CANCEL_OPTION:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }


    /**
     * Sends nothing unless an SMTP server is set as a system property or a client property.
     */
    private void sendEmail()
    {
        String systemSMTP = System.getProperty("smtpServer");
        String clientSMTP = ClientProperties.getProperty("smtpServer");
        // "never" skips sending, "prompt" (the default) asks first, and any other value sends
        // without asking.
        String sendEmail = ClientProperties.getProperty("EmailPO", "prompt");

        if ((systemSMTP == null || systemSMTP.length() == 0) && (clientSMTP == null || clientSMTP.length() == 0))
        {
            return;
        }

        if (sendEmail.compareTo("never") == 0)
        {
            return;
        }

        if (sendEmail.compareTo("prompt") == 0 && JOptionPane.showConfirmDialog(this, "Send email?", "Email Report", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        {
            return;
        }

        if (!loadModuleReport())
        {
            JOptionPane.showMessageDialog(this, "There is no default Purchase Order report.", "Report Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        try
        {
            // The PDF is written to a temp file so EmailClient can attach it by path. deleteOnExit
            // keeps it on disk until the JVM exits, not until the email is sent.
            File tempFile = File.createTempFile("rep", ".pdf");
            reportViewer.save(tempFile.getAbsolutePath(), "pdf");
            tempFile.deleteOnExit();
            new EmailClient(this, getEVEManager(), tempFile.getAbsolutePath(), tempFile.getName(), po.getNumber(), 30, false);
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(this, "Cannot create the report.", "Report Error", JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * Loads nothing if the user cancels the save prompt or the save fails.
     */
    public void loadPO(int poID)
    {
        if (!checkSave())
        {
            return;
        }
        loadData(poID);
    }


    public void loadPO(String poNum)
    {
        if (!checkSave())
        {
            return;
        }
        loadData(poNum);
    }


    @Override
    public void handleHyperLink(String linkText)
    {
        // linkText is looked up as a PO. If no record matches, nothing is loaded, but the current
        // PO may already have been saved.
        if (!checkSave())
        {
            return;
        }

        PORecord record = LookupClient.getPORecord(eveManager, linkText);
        if (record != null)
        {
            loadData(record.getID());
        }
    }


    /**
     * Same prompt as checkForSave, but it is shown without checking edit rights.
     */
    private boolean checkSave()
    {
        if (po == null)
        {
            return true;
        }

        switch (checkForSave("Purchase Order #" + po.getNumber()))
        {
            case JOptionPane.YES_OPTION:
                return (savePO(false)); // Save PO first before loading requested PO
            case JOptionPane.CANCEL_OPTION:
                return false;
           default:
                return true;
        }
    }


    private void loadSelectedPO()
    {
        int selectedID = poSearchPanel.getSelectedID();
        // The search panel returns -1 when no row is selected. This is checked before the save
        // prompt, so the user is not asked for nothing.
        if (selectedID == -1)
        {
            JOptionPane.showMessageDialog(this, "Select an item to be edited.", "No Item Selected", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if ( !checkSave() )
            return;

        loadData(selectedID);
    }


    private void helpButtonActionPerformed()
    {
        getHelpManager().showHelpID("pomod");
    }


    private void printButtonActionPerformed()
    {
        if (loadModuleReport())
        {
            reportViewer.print();
        }
    }


    private void deleteButtonActionPerformed()
    {
        deleteData();
        // Refreshes the search results so the deleted PO is no longer listed.
        executeSearch();
    }


    private void saveButtonActionPerformed()
    {
        // Commits a cell edit still in progress so its value reaches the item model before saving.
        mdlPoItems.stopEditing();
        savePO(false);
    }


    private void newButtonActionPerformed()
    {
        if (!checkSave())
            return;
        createPO();
    }


    private void btnReceiveActionPerformed()
    {
        if (eveManager.isAuthorized("Receiving"))
        {
            // The cast assumes a module named "Receiving" exists when the user is authorized for
            // it. The module is shown even when there is no PO to load.
            ReceivingModuleClient receivingModuleClient = (ReceivingModuleClient) getModule("Receiving");
            receivingModuleClient.showModule("Receiving");
            if (po != null)
            {
                // A bid request has not been issued, so there is no receipt to open.
                if (po.getStatusID() == POStatusConst.BID_REQUEST.getId())
                {
                    OptionMessage om = new OptionMessage("Purchase Order number " + po.getNumber() + " is not issued and has no entries in Receiving.");
                    JOptionPane.showMessageDialog(this, om, "Receiving Info", JOptionPane.INFORMATION_MESSAGE);
                }
                else
                {
                    receivingModuleClient.loadReceiptForPO(po.getID());
                }
            }
        }
    }


    private void setData()
    {
        // This is reset only at the end, so every control change below happens while loading is
        // true.
        loading = true;

        PORecord poRecord = po.getPoRecord();

        setupShipTermsFBComboBox();

        titleIdentificationLabel.setText(poRecord.getNum());
        txtPONumber.setText(poRecord.getNum());
        txtType.setText(po.getTypeString());
        txtStatus.setText(po.getStatusString());
        txtVendorSO.setText(poRecord.getVendorSO());
        txtCustomerSO.setText(poRecord.getCustomerSO());
        noteTextArea.setText(poRecord.getNote());
        calDateCreated.setDate(poRecord.getDateCreated());

        carrierLookupComboBox.setSelectedID(poRecord.getCarrierID());
        // If the combo cannot select a nonzero ID, the record is inactive. It is added temporarily
        // so the PO still shows its own carrier.
        if (carrierLookupComboBox.getSelectedID() <= 0 && poRecord.getCarrierID() != 0)
        {
            inactiveCarrier = InactiveItem.addInactiveCarrier(poRecord.getCarrierID(), CarrierModule.SOURCE_ITEM_LIST, carrierLookupComboBox, eveManager);
        }

        fobLookupComboBox.setSelectedID(poRecord.getFOBPointID());

        paymentTermsLookupComboBox.setSelectedID(poRecord.getPaymentTermsID());
        if (paymentTermsLookupComboBox.getSelectedID() <= 0 && poRecord.getPaymentTermsID() != 0)
        {
            inactiveTerm = InactiveItem.addInactiveTerm(poRecord.getPaymentTermsID(), TermsModule.SOURCE_ITEM_LIST, paymentTermsLookupComboBox, eveManager);
        }

        confirmedCalendarPicker.setDate(poRecord.getDateConfirmed());

        pnlQBClassID.setSelectedID(poRecord.getQbClassID());
        // There is no nonzero check here, unlike carrier and terms. If the server knows no class
        // by that ID, the selection falls back to ID 1.
        if (pnlQBClassID.getSelectedID() <= 0)
        {
            //has been inactivated

            ArrayList<ListItem> list = eveManager.getLists().getFullList(QBClassModule.SOURCE_ACTIVE_LIST);

            EVEvent event = eveManager.createRequest("Class", "getQBClass");
            event.add("qbclassRecordID", poRecord.getQbClassID());
            EVEvent response = eveManager.sendAndWait(event);

            String className = response.getString("qbclassFullName");

            if (className == null)
            {
                pnlQBClassID.setSelectedID(1);
            }
            else
            {
                //has been inactivated
                DefaultListItem classItem = new DefaultListItem(poRecord.getQbClassID(), className);

                // The inactive class is inserted and then sorted with the rest. Its index is
                // therefore read only after it has been selected.
                list.add(0, classItem);
                Collections.sort(list, new QBClassModule.DefaultListItemComparator());
                pnlQBClassID.getComboBox().setRefillData(list);
                pnlQBClassID.setSelectedID(poRecord.getQbClassID());
                inactiveClass = pnlQBClassID.getComboBox().getSelectedIndex();
            }
        }

        if (po.getVendorName() != null)
        {
            vendorNameHyperLinkLabel.setText(po.getVendorName());
        }
        else
        {
            vendorNameHyperLinkLabel.setText("");
        }

        fulfillDateCalendarPicker.setDate(po.getPoRecord().getDateFirstShip());
        dateIssuedLabel.setText(Util.format(poRecord.getDateIssued()));
        dateCompletedLabel.setText(Util.format(poRecord.getDateCompleted()));
        revisionLabel.setText(po.getRevisionString());
        usernameLabel.setText(poRecord.getUsername());

        populateItemsTable(1);

        shipTermsFBComboBox.setSelectedID(poRecord.getShipTermsID());
        lgLookupComboBox.setSelectedID(poRecord.getLocationGroupID());
        // Uses < 0 where carrier and terms use <= 0.
        if (lgLookupComboBox.getSelectedID() < 0 && poRecord.getLocationGroupID() != 0)
        {
            inactiveLocationGroup = InactiveItem.addInactiveLocationGroup(poRecord.getLocationGroupID(), UserModule.LOCATION_GROUP_LIST, lgLookupComboBox, eveManager);
        }

        //fill vendor address
        cboVendor.setSelectedID(po.getVendorID());
        pnlVendorAddress.setAddress(po.getVendorAddress(), po.getVendorContact());
        pnlVendorAddress.setID(po.getVendorID());

        // Boolean.getBoolean reads a system property and is true only when it equals "true". -1
        // means the part search is not limited to this vendor.
        if (Boolean.getBoolean("cboOnlyShowVendorParts"))
        {
            pnlPart.setVendorID(po.getVendorID());
        }
        else
        {
            pnlPart.setVendorID(-1);
        }

        //fill customer address
        if( po.getType() == POTypeConst.DROP_SHIP.getId())
        {        	
        	pnlCompanyAddress.init("Customer", "getCustomerAddresses", "customer ID", eveManager, baseFrame, getController());
            EVEvent request = eveManager.createRequest( "Purchase Order", "getCustomerFromDropShip" );
            request.add( KeyConst.PO_ID, po.getID() );
            EVEvent	response = eveManager.sendAndWait( request );
            if( response.isMessageException() )
            {
            	pnlCompanyAddress.setID(0);
            }
            else
            {
                pnlCompanyAddress.setID(response.getInt( KeyConst.CUSTOMER_ID));
            }

        }
        else
        {
            pnlCompanyAddress.init("Company", "getCompanyAddresses2", null, eveManager, baseFrame, getController());
        }
        // The ship-to selection is cleared so that the PO's stored customer address is shown, not
        // an address from the list.
        cboShipTo.setSelectedID(-1);
        pnlCompanyAddress.setAddress(po.getCustomerAddress(), po.getBuyer());

        urlLink.init(poRecord.getURL(), getController());

        loading = false;
    }


    /**
     * Copies the controls back into the PO. The username is always overwritten with the current
     * user. The QB class is set through po, not poRecord.
     */
    private void getData()
    {
        // do this to pick up any changes which have been made but not yet committed
        mdlPoItems.stopEditing();

        PORecord poRecord = po.getPoRecord();

        poRecord.setNum(txtPONumber.getText());
        poRecord.setVendorSO(txtVendorSO.getText());
        poRecord.setCustomerSO(txtCustomerSO.getText());
        poRecord.setDateCreated(calDateCreated.getDate());
        poRecord.setLocationGroupID(lgLookupComboBox.getSelectedID());

        po.setCustomerAddress(pnlCompanyAddress.getAddress(), pnlCompanyAddress.getContact());
        po.setVendorAddress(pnlVendorAddress.getAddress(), pnlVendorAddress.getContact());
        po.setQbClassID(pnlQBClassID.getSelectedID());

        poRecord.setCarrierID(carrierLookupComboBox.getSelectedID());
        poRecord.setFOBPointID(fobLookupComboBox.getSelectedID());
        poRecord.setPaymentTermsID(paymentTermsLookupComboBox.getSelectedID());

        poRecord.setDateConfirmed(confirmedCalendarPicker.getDate());
        poRecord.setUsername(eveManager.getUserCredentials().getUsername());
        poRecord.setDateFirstShip(fulfillDateCalendarPicker.getDate());
        poRecord.setShipTermsID(shipTermsFBComboBox.getSelectedID());
        poRecord.setNote(noteTextArea.getText());
        poRecord.setURL(urlLink.getUrl());
    }


    /**
     * Removes the inactive entries added for the previous PO so they do not carry over to the next
     * one. It also resets the quantity to one and clears the part selection.
     */
    private void preLoad()
    {
        if (inactiveLocationGroup != -1)
        {
            inactiveLocationGroup = InactiveItem.removeInactiveItem(inactiveLocationGroup, UserModule.LOCATION_GROUP_LIST, lgLookupComboBox, eveManager);
        }

        if (inactiveCarrier != -1)
        {
            inactiveCarrier = InactiveItem.removeInactiveItem(inactiveCarrier, CarrierModule.SOURCE_ITEM_LIST, carrierLookupComboBox, eveManager);
        }

        if (inactiveTerm != -1)
        {
            inactiveTerm = InactiveItem.removeInactiveItem(inactiveTerm, TermsModule.SOURCE_ITEM_LIST, paymentTermsLookupComboBox, eveManager);
        }

        if (inactiveClass != -1)
        {
            ArrayList<ListItem> list = eveManager.getLists().getFullList(QBClassModule.SOURCE_ACTIVE_LIST);

            // Removes by the index recorded in setData from a freshly fetched active list, then
            // sets inactiveClass back to -1.
            list.remove(inactiveClass);

            pnlQBClassID.getComboBox().setRefillData(list);

            inactiveClass = -1;
        }

        quantityFormattedTextField.setQuantity(Quantity.quantityOne);
        pnlPart.setSelectedID(-1);
    }


    /**
     * Looks up the PO by number and passes the response to handleEvent. preLoad runs first, even
     * if the request fails.
     */
    private void loadData(String poNum)
    {
        preLoad();

        EVEvent event = eveManager.createRequest("Purchase Order", "getPODetails", getModuleName(), "Edit");
        event.add("num", poNum);
        handleEvent(eveManager.sendAndWait(event));

    }


    private void loadData(int poID)
    {
        preLoad();

        EVEvent event = eveManager.createRequest("Purchase Order", "getPODetails", getModuleName(), "Edit");
        // Same as the number lookup, but keyed by "po ID".
        event.add("po ID", poID);
        handleEvent(eveManager.sendAndWait(event));
    }

}
