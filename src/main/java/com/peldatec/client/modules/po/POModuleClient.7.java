package com.peldatec.client.modules.po;

import com.peldatec.client.MemoPanel;
import com.peldatec.client.modules.ClientModuleImpl;
import com.peldatec.client.modules.locationgroup.LocationGroupModuleClient;
import com.peldatec.client.modules.po.data.POItemRowData;
import com.peldatec.client.modules.po.dialogs.OptionsDialog;
import com.peldatec.client.modules.po.dialogs.POItemDialog;
import com.peldatec.common.data.po.PO;
import com.peldatec.common.data.poitem.POItem;
import com.peldatec.common.data.vendor.VendorStatus;
import com.peldatec.common.exceptions.po.POItemException;
import com.peldatec.common.swing.ship.Filters.ShipTermsRowData;
import com.peldatec.common.swing.swingutil.AddressPanel;
import com.peldatec.common.swing.swingutil.CustomFieldPanel;
import com.peldatec.common.swing.swingutil.parampanels.PPStringPartNum;
import com.peldatec.common.swing.swingutil.parampanels.PPStringQBClassID;
import com.peldatec.common.swing.swingutil.parampanels.PPStringVendorID;
import com.peldatec.common.tables.vendor.VendorRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.VendorModule;
import com.peldatec.fb.util.FBException;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.ui.OptionMessage;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.peldatec.util.Util;
import com.dortevia.fbdata.accounts.Address;
import com.dortevia.fbdata.accounts.AddressInformation;
import com.dortevia.fbdata.purchases.VendorSearch;
import com.dortevia.fbdata.setup.LocationGroup;
import com.dortevia.fbo.VendorCostRule;
import com.dortevia.gui.button.FBButtonMainToolbar;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.combobox.FBDateComboBox;
import com.dortevia.gui.table.FBTableModel;
import com.dortevia.gui.textfield.FBTextArea;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.sdk.UOMUtil;
import com.dortevia.sdk.constants.OpenModuleActionTypeConst;
import com.dortevia.sdk.constants.POItemStatusConst;
import com.dortevia.sdk.constants.POItemTypeConst;
import com.dortevia.sdk.constants.POStatusConst;
import com.dortevia.sdk.constants.POTypeConst;
import com.dortevia.sdk.constants.PartTypeConst;
import com.dortevia.sdk.constants.accounts.AddressTypeConst;
import com.jdc.components.HyperLinkLabel;
import com.jdc.components.JLookupComboBox;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class POModuleClient extends ClientModuleImpl {

	private int menuItemPreferredLocation = 100;
	private boolean hasEditRights = false;
	private boolean hasVoidRights = false;
	private boolean hasDeleteRights = false;
	private FBTableModel<POItemRowData> mdlPoItems;
	private POItemDialog poItemDialog = null;

	private int lastQBClassID = 1;
	private boolean loading = false;
	private boolean askedForThisPO = false;

	private PO po;
	private JTabbedPane mainTabbedPane;
	private PPStringVendorID cboVendor;
	private JTextField txtPONumber;
	private FBDateComboBox fulfillDateCalendarPicker;
	private JLookupComboBox cboShipTo;
	private PPStringPartNum pnlPart;
	private QuantityFormattedTextField quantityFormattedTextField;
	private JButton addButton;
	private JButton addPartItemButton;
	private JButton addMiscItemButton;
	private JButton deleteItemButton;
	private JButton fulfillItemButton;
	private JLookupComboBox lgLookupComboBox;

	private JTextField totalTextField;
	private PPStringQBClassID pnlQBClassID;

	private JLabel lblVendorMinimum;
	private JTextField txtVendorMinimum;
	private AddressPanel pnlVendorAddress;
	private AddressPanel pnlCompanyAddress;
	private JLookupComboBox paymentTermsLookupComboBox;
	private JLookupComboBox carrierLookupComboBox;
	private FBComboBox<ShipTermsRowData> shipTermsFBComboBox;
	private JLabel totalWeightLabel;
	private HyperLinkLabel vendorNameHyperLinkLabel;
	private FBDateComboBox calDateCreated;
	private FBTextArea noteTextArea;
	private MemoPanel memoPanel;
	private CustomFieldPanel customFieldPanel;
	private JToolBar mainToolBar;
	private FBButtonMainToolbar deleteButton;

	private JMenuItem insertItemMenuItem;
	private JMenuItem addItemMenuItem;
	private JMenuItem fulfillItemMenuItem;
	private JMenuItem deleteItemMenuItem;

	private boolean theresAnInProgressItem = false;

	private void setDeleteButton() {
		if (po != null) {
			switch (POStatusConst.getConstant(po.getStatusID())) {
				case BID_REQUEST:
					deleteButton.setText("Delete");
					deleteButton.setToolTipText("Delete Purchase Order");
					// A bid request can be deleted only once saved, meaning its record ID is above
					// 0.
					deleteButton.setEnabled(po.getPoRecord().getID() > 0 && hasDeleteRights);
					break;
				case ISSUED:
					deleteButton.setText("Void PO");
					deleteButton.setToolTipText("Void Purchase Order");
					deleteButton.setEnabled(hasVoidRights);
					break;
				// A partial PO also locks its header fields. Nothing here re-enables them for
				// other statuses.
				case PARTIAL:
					deleteButton.setText("Close Short");
					deleteButton.setToolTipText("Close Short Purchase Order");
					deleteButton.setEnabled(hasDeleteRights);
					txtPONumber.setEnabled(false);
					calDateCreated.setEnabled(false);
					lgLookupComboBox.setEnabled(false);
					pnlQBClassID.setEnabled(false);
					break;
				default:
					deleteButton.setText("Delete");
					deleteButton.setToolTipText("Delete Purchase Order");
					deleteButton.setEnabled(false);
					break;
			}
		} else {
			deleteButton.setEnabled(false);
		}
	}

	/**
	 * This only disables controls. Re-enabling is left to other code.
	 */
	private void disableForDropShip() {
		if (po != null && po.getType() == POTypeConst.DROP_SHIP.getId()) {

			addPartItemButton.setEnabled(false);
			addMiscItemButton.setEnabled(false);
			deleteItemButton.setEnabled(false);
			fulfillItemButton.setEnabled(false);
			quantityFormattedTextField.setEnabled(false);
			pnlPart.setEnabled(false);
			addButton.setEnabled(false);

			insertItemMenuItem.setEnabled(false);
			addItemMenuItem.setEnabled(false);
			fulfillItemMenuItem.setEnabled(false);
			deleteItemMenuItem.setEnabled(false);
		}
	}

	/**
	 * Returns this module's name.
	 *
	 * @return String -
	 */
	public String getModuleName() {
		return "Purchase Order";
	}

	/**
	 * Returns this module's title, which will appear in the quick accesses bar.
	 *
	 * @return String
	 */
	public String getModuleTitle() {
		return "<html><center>Purchase<br>Order</center></html>";
	}

	/**
	 * Returns the menu group the module will be placed under in the nav bar.
	 *
	 * @return String
	 */
	public String getMenuGroup() {
		return "Purchasing";
	}

	/**
	 * Returns icon for the module in the nav bar.
	 *
	 * @return javax.swing.ImageIcon
	 */
	public ImageIcon getMenuIcon() {
		return new ImageIcon(getClass().getResource(getModuleIconName()));
	}

	/**
	 * Returns icon for the module in the module title bar.
	 *
	 * @return String
	 */
	public String getModuleIconName() {
		return "/module/purchaseorder48.png";
	}

	/**
	 * Tells the preferred order of the display of this module in the menu group, a lower number means closer to the top of the list.
	 *
	 * @return int
	 */
	public int getMenuItemPreferredLocation() {
		return menuItemPreferredLocation;
	}

	/**
	 * Tells the preferred order of the display of this menu group relative to others, a lower number means closer to the top of the list.
	 *
	 * @return int
	 */
	public int getMenuGroupPreferredLocation() {
		return 400;
	}

	/**
	 * Creates a new PO and resets the form for editing it.
	 */
	public void createPO() {
		theresAnInProgressItem = false;
		po = new PO(eveManager);
		// The last class ID is used unless a default location group exists, whose class then
		// replaces it.
		po.setQbClassID(lastQBClassID);

		LocationGroup lgListItem = LocationGroupModuleClient.getDefaultLocationGroup(eveManager);
		if (lgListItem != null) {
			po.getPoRecord().setLocationGroupID(lgListItem.getId());
			po.setQbClassID(lgListItem.getQBClass());
		}

		mainTabbedPane.setSelectedIndex(0);
		setEditMode(10);
		quantityFormattedTextField.setQuantity(Quantity.quantityOne);
		pnlPart.setSelectedID(-1);
		memoPanel.clearMemos();


		// loading is true only across these two resets and is false again before setData runs.
		loading = true;
		cboVendor.setSelectedID(-1);
		cboShipTo.setSelectedID(-1);
		loading = false;

		setData();
		resetMinimumOrderInfo(null);
		customFieldPanel.clearData();
		enableControls(true);

		// focus on vendor combo box so the user can type vendor name
		cboVendor.requestFocus();

		// select default Company address by default location group
		selectCompanyAddressFromLG();

		// show the PO's company address and buyer
		pnlCompanyAddress.setAddress(po.getCustomerAddress(), po.getBuyer());
		askedForThisPO = false;
	}

	/*
	 * Loads the vendor's details and applies them to the PO.
	 */
	private void requestVendor(int vendorID) {
		// IDs below 1 are ignored, so clearing the vendor sends no request.
		if (vendorID < 1) {
			return;
		}

		// Request the vendor's details
		EVEvent event = eveManager.createRequest("Vendor", "getVendorDetails");
		event.add("vendor ID", vendorID);
		event = eveManager.sendAndWait(event);

		addVendorToPO(event);
	}

	private void addVendorToPO(EVEvent event) {
		boolean updateLineItems = true;
		try {
			VendorRecord vendor = new VendorRecord((RecordCore) event.getObject("vendor"));

			if (vendor.getNote().length() > 0) {
				String newNote = UtilGui.showAlertNotesDialog(this, "Vendor Info", vendor.getNote(), "Add this alert to PO Notes.", noteTextArea.getText());

				noteTextArea.setText(newNote);
			}

			// Store the Vendor Cost Rules
			po.setVendorCostRules((ArrayList) event.getList("vendorCostRules", VendorCostRule.class));

			int status = vendor.getStatusID();
			// Only these three status IDs ask for confirmation. Any other status goes on without a
			// prompt.
			if (status == 30 || status == 40 || status == 50) {
				String msg = "The vendor has a status that you should be aware of. \n\n" + "Vendor Status = " + VendorStatus.getConstant(status) + "\n\n" + "Do you want to proceed anyway?";

				OptionMessage om = new OptionMessage(msg, 40, 6);
				if (JOptionPane.showConfirmDialog(this, om, "Vendor Alert", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
					cboVendor.setSelectedID(-1);
					cboVendor.requestFocus();
					vendorNameHyperLinkLabel.setText("");
					return;
				} else {
					calDateCreated.requestFocus();
				}
			}

			cboVendor.setSelectedID(vendor.getID());
			// if cboOnlyShowVendorParts, then list all parts connected to this vendor
			if (Boolean.getBoolean("cboOnlyShowVendorParts")) {
				pnlPart.setVendorID(vendor.getID());
			} else {
				pnlPart.setVendorID(-1);
			}
			po.setVendorName(vendor.getName());
			po.getPoRecord().setVendorID(vendor.getID());

			// use the vendor's default carrier if none is set
			if (po.getPoRecord().getCarrierID() == 0) {
				carrierLookupComboBox.setSelectedID(vendor.getDefaultCarrierID());
			}

			// Get Vendor's Addresses
			List<Address> vendorAddresses = event.getList(KeyConst.ADDRESS, Address.class);
			// Falls back to the main office address when there is no remit address. The type is
			// then forced to REMIT, so a fallback address is stored as remit too.
			Address remitAddr = com.dortevia.fblogic.accounts.LogicAddress.getDefaultAddressesByType(vendorAddresses, AddressTypeConst.REMIT, AddressTypeConst.MAIN_OFFICE);

			remitAddr.setType(AddressTypeConst.REMIT);

			// Get Vendor's Contact
			AddressInformation info = com.dortevia.fblogic.accounts.LogicAddress.getContact(remitAddr.getAddressInformationList());

			String addressContactName;
			// With no contact on the address, the vendor's name is used as the contact.
			if (info == null) {
				addressContactName = vendor.getName();
			} else {
				addressContactName = info.getName();
			}

			po.setVendorAddress(remitAddr, addressContactName);
			paymentTermsLookupComboBox.setSelectedID(vendor.getDefaultPaymentTermsID());
			shipTermsFBComboBox.setSelectedID(vendor.getDefaultShipTermsID());

			Money minOrderAmount = vendor.getMinOrderAmount();
			resetMinimumOrderInfo(minOrderAmount);

			// The prompt appears only when items exist. With no items, updateItems always runs.
			if (po.getPoItemCount() > 0) {
				String msg = "Do you want the costs and uom's of existing line items to be updated based on the new vendor?";
				OptionMessage om = new OptionMessage(msg, 50, 5);
				if (JOptionPane.showConfirmDialog(this, om, "Vendor Changed", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
					updateLineItems = false;
				}
			}

			if (updateLineItems) {
				po.updateItems();
			}

			pnlVendorAddress.setAddress(po.getVendorAddress(), po.getVendorContact());
			pnlVendorAddress.setID(po.getVendorID());
			populateItemsTable();
			if (po.getVendorName() != null) {
				vendorNameHyperLinkLabel.setText(po.getVendorName());
			} else {
				vendorNameHyperLinkLabel.setText("");
			}

			pnlVendorAddress.setEnabledEdit(true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void resetMinimumOrderInfo(Money minOrderAmount) {
		// Handle minimum order information for the selected vendor
		if (minOrderAmount == null || minOrderAmount.isZero() || minOrderAmount.isNegative()) {
			lblVendorMinimum.setVisible(false);
			txtVendorMinimum.setVisible(false);
		} else {
			lblVendorMinimum.setVisible(true);
			txtVendorMinimum.setVisible(true);
			txtVendorMinimum.setText(minOrderAmount.toString());
		}
	}

	/**
	 * Adds a new Miscellaneous line item to the PO being edited.
	 */
	private void addMiscItemPO() {
		try {
			mainTabbedPane.setSelectedIndex(0);
			// addItem returns -1 when no line was added; nothing is refreshed or marked modified
			// then.
			int lineNumber = po.addItem();
			if (lineNumber != -1) {

				populateItemsTable();
				showPOItem(lineNumber, 10);
				getController().setModified(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void removeItemFromPO() {

		// The first selected line number is captured before deletion so the table reselects the
		// same position afterwards. For example, deleting line 5 of 5 asks for row index 4, which
		// is clamped to the new last row, index 3.
		POItemRowData firstSelectedRowData = mdlPoItems.getSelectedRowData();
		int firstSelectedLineItem = firstSelectedRowData.getPoItem().getPOLineItem();

		if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete the selected item(s)?", "Delete Item(s)", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

			ArrayList<Integer> lineNums = new ArrayList<>();
			for (POItemRowData rowData : mdlPoItems.getSelectedRowsData()) {
				lineNums.add(rowData.getPoItem().getPOLineItem());
			}

			try {
				po.removeItems(lineNums);
			} catch (POItemException e) {
				JOptionPane.showMessageDialog(this, e.getMessage(), "Delete Item(s) Failure", JOptionPane.ERROR_MESSAGE);
			}
			// The PO is marked modified even when removeItems throws.
			getController().setModified(true);

			populateItemsTable(firstSelectedLineItem);
		}
	}

	private void populateItemsTable() {
		// Passing the item count selects the last row. With 3 items that is row index 2.
		populateItemsTable(po.getNumItems());
	}

	private void populateItemsTable(int lineNum) {
		if (po == null) {
			return;
		}
		// A lineNum of 0 or less keeps the current selection. Otherwise line N maps to row N-1, so
		// line 3 selects row index 2.
		int selectedRow = lineNum <= 0 ? mdlPoItems.getSelectedRowIndex() : lineNum - 1;
		if (selectedRow < 0) {
			selectedRow = 0; // default to first row since nothing was previously selected
		}

		ArrayList<POItemRowData> rowDataList = new ArrayList<>();
		for (POItem poItem : po.getPoItems()) {
			// Each item gets the manager before it is wrapped for the table.
			poItem.setEveManager(eveManager);
			rowDataList.add(new POItemRowData(poItem, eveManager, getController()));
		}

		mdlPoItems.setTableData(rowDataList);

		// enable/disable remove button
		boolean b = false;
		if (mdlPoItems.getRowCount() > 0) {
			b = true;
		}
		// Delete is enabled only with at least one row and edit rights.
		deleteItemButton.setEnabled(b && hasEditRights);

		refreshTotals();

		// Set selected row
		if (selectedRow >= mdlPoItems.getRowCount()) {
			selectedRow = mdlPoItems.getRowCount() - 1;
		}

		mdlPoItems.setSelectedRowIndex(selectedRow);
		enableFulfillable();

		// Set weight label
		String weightStr;
		try {
			Quantity weight = po.getTotalWeight();
			weightStr = po.getTotalWeight().toString() + " " + UOMUtil.getUOMCode(eveManager, weight.getUOMID());
		} catch (FBException e) {
			// If the weight cannot be built, the exception message is shown in the label instead.
			weightStr = e.getMessage();
		}
		totalWeightLabel.setText(weightStr);
	}

	private void refreshTotals() {
		// Set total cost field
		totalTextField.setText(po.getTotalCost().toString());

		// Check total cost against minimum order amount
		VendorSearch vendor = (VendorSearch) eveManager.getCacheFBData().getData(VendorModule.LIST_VENDORS, po.getVendorID());
		// A vendor missing from the cache leaves the total black. Example: with a minimum of 500
		// and a total of 320, the tooltip asks for 180 more.
		if (vendor != null && vendor.getMinOrderAmount().greaterThan(po.getTotalCost())) {
			totalTextField.setForeground(Color.RED);
			totalTextField.setToolTipText("You need to order " + vendor.getMinOrderAmount().subtract(po.getTotalCost()) + " more to issue this order.");
		} else {
			totalTextField.setForeground(Color.BLACK);
			totalTextField.setToolTipText("");
		}
	}

	/**
	 * Reports that this module has an options window
	 *
	 * @return boolean
	 */
	public boolean hasOptions() {
		return true;
	}

	/**
	 * Opens the options dialog.
	 */
	public void showOptions() {
		OptionsDialog optionsDialog = new OptionsDialog(baseFrame, true, eveManager);
		optionsDialog.setLocationRelativeTo(this);
		// The dialog is built before the rights check but shown only with access.
		if (hasAccess("Purchase Order-Options")) {
			optionsDialog.show();
		} else {
			JOptionPane.showMessageDialog(this, "You need access rights to set these options", "Insufficient Rights", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Gets a reference to the main toolbar for this module.
	 *
	 * @return JToolbar
	 */
	public JToolBar getToolBar() {
		return mainToolBar;
	}

	/**
	 * Creates a new PO or loads the specified PO.
	 *
	 * @param params HashMap - holds the PO number under "Number"
	 * @return boolean
	 */
	public boolean showModule(String moduleName, String action, HashMap params) {

		// bring the module to front
		showModule("Purchase Order");
		int act = OpenModuleActionTypeConst.getConstant(action);

		// Only codes 10 (create) and 20 (load) change the PO. Any other code just brings the
		// module forward and returns true. An unconfirmed save aborts before the PO changes.
		switch (act) {
			case 10:
				if (!checkSave()) {
					return false;
				}
				createPO();
				break;
			case 20:
				if (!checkSave()) {
					return false;
				}
				loadPO((String) params.get("Number"));
				break;
		}
		return true;
	}

	/**
	 * Handle an event that has been received..
	 *
	 * @param event EVEvent
	 * @return boolean - Whether the event was handled by this module
	 */
	public boolean handleEvent(EVEvent event) {
		boolean success = false;

		if (event.getMessageType() == 102) {
			String handler = event.getDestination().getHandler();
			// "Edit" loads the data but leaves success false.
			if (handler.equals("Edit")) {
				loadData(event);
				getController().setModified(false);
			} else if (handler.equals("Delete")) {
				clearData();
				success = true;
				mainTabbedPane.setSelectedIndex(0);
				getController().setModified(false);
			} else if (handler.equals("AddVendor")) {
				success = true;
				addVendorToPO(event);
			}
		} else if (event.getMessageType() == 101) {
			success = false;
		} else if (event.getMessageType() == 201) {
			success = true;
			handleException(event);
		}

		return success;
	}

	private int getSelectedPOItemLineNum() {
		POItemRowData rowData = mdlPoItems.getSelectedRowData();
		if (rowData != null) {
			return rowData.getPoItem().getPOLineItem();
		}
		return -1;
	}

	private void editSelectedPOItem() {
		int lineNumber = getSelectedPOItemLineNum();
		// Returns until showPOItem has created a dialog at least once, because this field is
		// assigned nowhere else.
		if (poItemDialog == null) {
			return;
		} else if (!hasEditRights) {
			showPOItem(lineNumber, 40);
			return;
		}

		switch (getEditMode()) {
			case 20:
				showPOItem(lineNumber, 40);
				break;
			default:
				// Drop-ship items open in mode 30, and the item controls are then disabled.
				if (po != null && po.getType() == POTypeConst.DROP_SHIP.getId()) {
					showPOItem(lineNumber, 30);
					disableForDropShip();
				} else {
					showPOItem(lineNumber, 20);
				}
		}
	}

	/*
	 * Show the POItemDialog corresponding to this lineNumber
	 *
	 * @param lineNumber - the POItem line number
	 */

	private void showPOItem(int lineNumber, int poItemEditMode) {

		if (lineNumber > 0) {
			// edit the selected Item
			POItem poItem = po.getItem(lineNumber);

			// Mode 40 is raised to 20 for an ENTERED item that is a misc purchase or a service
			// part. The check at 644 runs afterwards and only lowers 20 to 40 for items not
			// ENTERED, so an item raised here is never lowered again.
			if (poItemEditMode == 40 && poItem.getStatusID() == POItemStatusConst.ENTERED.getId() && (poItem.getTypeID() == POItemTypeConst.MISC_PURCHASE.getId() || (po.getItemPartType(lineNumber) == PartTypeConst.SERVICE.getId()))) {
				poItemEditMode = 20;
			}
			if (poItemEditMode == 20 && poItem.getStatusID() != POItemStatusConst.ENTERED.getId()) {
				poItemEditMode = 40;
			}

			// Vendor parts are loaded only when the item has none and refers to a real part. Misc
			// items with part ID 0 or less are skipped.
			if (poItem.getVendorPartList() == null || poItem.getVendorPartList().size() <= 0) {
				// Get the cost of at least one CVendorPart to set the cost with an appropriate default value
				int partID = poItem.getPartID();
				if (partID > 0) {
					poItem.setEveManager(eveManager);
					poItem.setVendorPartList(partID, null);
				}
			}
			// A new dialog is built for every item shown.
			poItemDialog = new POItemDialog(baseFrame, true, eveManager, this);
			poItemDialog.setData(po, poItem, poItemEditMode);
			poItemDialog.setLocationRelativeTo(this);
			poItemDialog.setModal(true);
			poItemDialog.showDialog();

			if (poItemDialog.isModified()) {
				// Both dates are trimmed to the day, so only an item scheduled on an earlier
				// calendar day triggers the prompt.
				Date itemDate = Util.trimHoursMinutes(poItem.getDateScheduledFulfillment());
				Date date = Util.trimHoursMinutes(po.getPoRecord().getDateFirstShip());
				if (date != null && itemDate.before(date)) {
					int result = JOptionPane.showConfirmDialog(baseFrame,
							"This item is now scheduled to ship before the order's fulfillment date.  \n" +
									"Would you like to update the order's fulfillment date to match it?", "Fulfillment date of item changed", JOptionPane.YES_NO_OPTION);
					switch (result) {
						// YES falls through into the empty NO case. It only moves the fulfillment
						// picker; the PO record is not changed here.
						case JOptionPane.YES_OPTION:
							fulfillDateCalendarPicker.setDate(poItem.getDateScheduledFulfillment());
						case JOptionPane.NO_OPTION:
						default:
							break;
					}
				}
				getController().setModified(true);
			}
			// The table is rebuilt and the edited line reselected even when the dialog made no
			// changes.
			populateItemsTable(lineNumber);
		} else {
			JOptionPane.showMessageDialog(baseFrame, "No item selected to edit", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Returns the message to show for an error reply.
	 *
	 */
	@Override
	protected String getErrorMessage(EVEvent event) {
		String message;

		int errorCode = event.getInt("errorCode");
		// Only codes 11 and 2560 have PO-specific text; all others go to the superclass.
		switch (errorCode) {
			case 11:
				message = "The specified PO Number already exists.";
				break;
			case 2560:
				message = "One or more POItems could not be deleted, perhaps the items have already been received.";
				break;
			default:
				message = super.getErrorMessage(event);
		}

		return message;
	}
}
