/*
 * Shows a list of addresses beside an editor for one address, letting the user fill the list from
 * one of four sources and load a row into the editor. Rows come from the list given to execute
 * (Location Group), from a server request for company addresses, or from requests for the customer
 * or vendor chosen in a lookup. A mouse release on a row hands that row's Address to
 * PnlAddressBlock. init must run before execute or any type change, since those pass or use
 * eveManager and cc.
 */
package com.peldatec.common.swing.swingutil;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.address.panels.PnlAddressBlock;
import com.peldatec.common.swing.swingutil.parampanels.PPStringCustomerID;
import com.peldatec.common.swing.swingutil.parampanels.PPStringVendorID;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.dortevia.fbdata.accounts.Address;
import com.jdc.components.DefaultListItem;
import com.jdc.components.DefaultTableRowArray;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.JTable2;
import com.jdc.components.ListItem;
import com.jdc.components.TableRowData;
import com.jdc.util.ComponentController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AddressEditPanel extends JPanel{
	 
	private ComponentController cc = null;
	private EVEManager eveManager;
	/**
	 * The list last given to execute; shown again whenever the type with ID 0 is chosen.
	 */
	private ArrayList<Address> lgList;
	/**
	 * IDs 0 to 3 here match the branches of typeComboBoxItemStateChanged; ID 0 is the Location
	 * Group entry that removeLGOption may drop.
	 */
	private ArrayList<ListItem> typeList = new ArrayList<>();
	private JPanel pnlSelectAddress;
	private JScrollPane scrSelectAddress;
	private JTable2 tblAddresses;
	private PPStringCustomerID cboCustomer;
	private PPStringVendorID cboVendor;
	private JLookupComboBox typeComboBox;
	private JPanel panel1;
	private PnlAddressBlock pnlAddressBlock;
	private JCheckBox chkMappable;
	/**
	 * Leaves eveManager and cc null, so the caller must call init and then execute before the
	 * panel is used.
	 */
	public AddressEditPanel() {
		initComponents();
	}
	/**
	 * Starts with an empty table and passes a null Address to the address block.
	 */
	public AddressEditPanel(EVEManager em) {
		initComponents();
		init(em, new ComponentController());
		execute(new ArrayList<>(), null);
	}
	
	public void init(EVEManager eveManager, ComponentController cc){
		this.eveManager = eveManager;
		tblAddresses.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tblAddresses.setColumnNames(new String[]{"Name", "Address"});
		this.cc=cc;
		cboCustomer.init("", "", false, eveManager.getbaseFrame(), eveManager);
		// Only a positive ID sends a request, so a cleared lookup (ID -1 or 0) leaves the table
		// alone.
		cboCustomer.getComboBox().addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				int id=cboCustomer.getSelectedID();
				if(id>0)setCustomerAddress(id);
			}		
		});
		cboVendor.init(eveManager);
		cboVendor.getComboBox().addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				int id=cboVendor.getSelectedID();
				if(id>0)setVendorAddress(id);
			}		
		});
		typeList = new ArrayList<>();
		typeList.add(new DefaultListItem(0,"Location Group"));
		typeList.add(new DefaultListItem(1,"Company"));
		typeList.add(new DefaultListItem(2,"Customer"));
		typeList.add(new DefaultListItem(3,"Vendor"));
		
		 // Replaces the four plain strings set in initComponents with items that carry the IDs the
		 // type handler tests.
		 typeComboBox.setRefillData(typeList);
	}
	
	/**
	 * Fixed at 675 by 280, whatever the contents.
	 */
	public Dimension getPreferredSize() {
        return new Dimension(675, 280);
    }
	
	/**
	 * Each row holds name, street, list index and the Address itself; only two column names are
	 * set, and tblAddressesMouseReleased reads the Address from element 3.
	 */
	public void execute( ArrayList<Address> addresses, Address current) {
		lgList=addresses;
		ArrayList<TableRowData> data=new ArrayList<>();
		for(int i=0; i< addresses.size(); i++){
			Address a=addresses.get(i);
			data.add(new DefaultTableRowArray(new Object[]{a.getName(), a.getStreet(), i, a}));
		}
		tblAddresses.setTableData(data);
		// Puts the lookups in the Location Group layout: customer lookup shown but disabled,
		// vendor lookup hidden, since both share one grid cell.
		cboCustomer.setEnabled(false);
		cboCustomer.setVisible(true);
		cboVendor.setEnabled(false);
		cboVendor.setVisible(false);
		 loadAddress(current);
		 typeComboBox.setSelectedToFirstItem();
	}
	
	/**
	 * Removes the first item only when its ID is 0, so a second call does nothing; afterwards
	 * Company is first and gets selected.
	 */
	public void removeLGOption(){
		if(typeList.get(0).getID()==0){
			typeList.remove(0);
			 typeComboBox.setRefillData(typeList);
			 typeComboBox.setSelectedToFirstItem();
		 }
	}
	
	public Component getNameComponent(){
		return pnlAddressBlock.getTxtAddressName();
	}
	
	public void setMappableVisible(boolean visible){
		 chkMappable.setVisible(visible);
	}
	 
	public boolean isMappable(){return chkMappable.isSelected();}
	 
	public void loadMappable(boolean mappable){
		 chkMappable.setSelected(mappable);
	}
	
	public void loadAddress(Address toLoad){
	 	pnlAddressBlock.init(toLoad, eveManager, cc, PnlAddressBlock.BlockType.Normal);
	}
	
	public Address getFPOAddress() {
	 	return pnlAddressBlock.getAddress();
	}
	
	 private void typeComboBoxItemStateChanged(ItemEvent evt) {
	 	// A combo box fires DESELECTED for the old item and SELECTED for the new one; only the
	 	// latter is handled, so each change runs one branch.
	 	if(evt.getStateChange()!=ItemEvent.SELECTED)return;
	 	// Company addresses are fetched with no ID; on any message type other than 102 the table
	 	// keeps its previous rows.
	 	if(typeComboBox.getSelectedID()==1){
	 		cboCustomer.setSelectedID(-1);
	 		cboCustomer.setEnabled(false);
	 		cboCustomer.setVisible(true);
	 		cboVendor.setSelectedID(-1);
	 		cboVendor.setEnabled(false);
	 		cboVendor.setVisible(false);
	 		EVEvent companyEvent = eveManager.createRequest("Company", "getCompanyAddressesObjects");
	 		EVEvent companyResp = eveManager.sendAndWait(companyEvent);
	 		if(companyResp.getMessageType()==102){
	 			setAddress((ArrayList<Address>)companyResp.getObject(KeyConst.ADDRESS_LIST));
	 		}
	 	}else if(typeComboBox.getSelectedID()==2){
	 		cboCustomer.setSelectedID(-1);
	 		cboCustomer.setEnabled(true);
	 		cboCustomer.setVisible(true);
	 		cboVendor.setSelectedID(-1);
	 		cboVendor.setEnabled(false);
	 		cboVendor.setVisible(false);
	 		tblAddresses.clearData();
	 	}else if(typeComboBox.getSelectedID()==3){
	 		cboCustomer.setSelectedID(-1);
	 		cboCustomer.setEnabled(false);
	 		cboCustomer.setVisible(false);
	 		cboVendor.setSelectedID(-1);
	 		cboVendor.setEnabled(true);
	 		cboVendor.setVisible(true);
	 		tblAddresses.clearData();
	 	}else{
	 		cboCustomer.setSelectedID(-1);
	 		cboCustomer.setEnabled(false);
	 		cboCustomer.setVisible(true);
	 		cboVendor.setSelectedID(-1);
	 		cboVendor.setEnabled(false);
	 		cboVendor.setVisible(false);
	 		setAddress(lgList);
	 	}
	}
	
	/**
	 * On a message type other than 102 the table is not touched, so the rows of the previously
	 * chosen customer stay.
	 */
	private void setCustomerAddress(int custID){
		EVEvent custEvent = eveManager.createRequest("Customer", "getCustomerAddressesObjects");
		custEvent.add("customer ID", custID);
		EVEvent custResp = eveManager.sendAndWait(custEvent);
		if(custResp.getMessageType()==102){
			setAddress((ArrayList<Address>)custResp.getObject(KeyConst.ADDRESS_LIST));
		}
	}
	
	private void setVendorAddress(int vendorID){
		EVEvent vendEvent = eveManager.createRequest("Vendor", "getVendorAddressesObjects");
		vendEvent.add("vendor ID", vendorID);
		EVEvent vendResp = eveManager.sendAndWait(vendEvent);
		if(vendResp.getMessageType()==102){
			setAddress((ArrayList<Address>)vendResp.getObject(KeyConst.ADDRESS_LIST));
		}
	}

	 /**
	  * Builds rows in the same layout as execute; the index is the position in this list, not in
	  * lgList.
	  */
	 private void setAddress(ArrayList<Address> addresses){
	 	tblAddresses.clearData();
	 	ArrayList<TableRowData> data=new ArrayList<>();
	 	for(int i=0; i< addresses.size(); i++){
	 		Address a=addresses.get(i);
	 		data.add(new DefaultTableRowArray(new Object[]{a.getName(), a.getStreet(), i, a}));
	 	}
	 	tblAddresses.setTableData(data);
	 }
	
	/**
	 * Does nothing when no row is selected; element 3 of the row array is the Address stored by
	 * setAddress or execute.
	 */
	private void tblAddressesMouseReleased() {
		DefaultTableRowArray selected=(DefaultTableRowArray)tblAddresses.getSelectedRowData();
		if(selected!=null){
			loadAddress((Address)selected.getData()[3]);
		}
	}
	
	

	public void validateAddress() {
		pnlAddressBlock.getAddress();
	}

	private void initComponents() {

		pnlSelectAddress = new JPanel();
		scrSelectAddress = new JScrollPane();
		tblAddresses = new JTable2();
		cboCustomer = new PPStringCustomerID();
		cboVendor = new PPStringVendorID();
		typeComboBox = new JLookupComboBox();
		panel1 = new JPanel();
		pnlAddressBlock = new PnlAddressBlock();
		chkMappable = new JCheckBox();

		//======== this ========
		setName("this");
		setLayout(new BorderLayout());

		//======== pnlSelectAddress ========
		{
			pnlSelectAddress.setBorder(new EtchedBorder());
			pnlSelectAddress.setMinimumSize(new Dimension(200, 10));
			pnlSelectAddress.setName("pnlSelectAddress");
			pnlSelectAddress.setPreferredSize(new Dimension(200, 10));
			pnlSelectAddress.setLayout(new GridBagLayout());

			//======== scrSelectAddress ========
			{
				scrSelectAddress.setName("SelectAddressScrPane");

				//---- tblAddresses ----
				tblAddresses.setName("AddressEditDlgTbl");
				tblAddresses.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseReleased(MouseEvent e) {
						tblAddressesMouseReleased();
					}
				});
				scrSelectAddress.setViewportView(tblAddresses);
			}
			// Rows in this panel: type combo at 0, lookup at 1, table at 2 taking all spare space.
			pnlSelectAddress.add(scrSelectAddress, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//---- cboCustomer ----
			cboCustomer.setName("jinCustomer");
			pnlSelectAddress.add(cboCustomer, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(6, 3, 0, 0), 0, 0));

			//---- cboVendor ----
			cboVendor.setName("jinVendor");
			// Uses the same cell (0,1) as cboCustomer; the type handler keeps just one of the two
			// visible.
			pnlSelectAddress.add(cboVendor, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(6, 3, 0, 0), 0, 0));

			//---- typeComboBox ----
			typeComboBox.setModel(new DefaultComboBoxModel<>(new String[] {
				"Location Group",
				"Company",
				"Customer",
				"Vendor"
			}));
			typeComboBox.setName("typeComboBox");
			typeComboBox.setToolTipText("Select addresses from Location Group, Company, Customers, or Vendors");
			typeComboBox.setSelectedValue(null);
			// Added after the model and selection are set, so those earlier changes never reach
			// typeComboBoxItemStateChanged.
			typeComboBox.addItemListener(e -> typeComboBoxItemStateChanged(e));
			pnlSelectAddress.add(typeComboBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 3, 0, 0), 0, 0));
		}
		add(pnlSelectAddress, BorderLayout.WEST);

		//======== panel1 ========
		{
			panel1.setName("panel1");
			panel1.setLayout(new GridBagLayout());
			((GridBagLayout)panel1.getLayout()).columnWidths = new int[] {0, 0};
			((GridBagLayout)panel1.getLayout()).rowHeights = new int[] {0, 0, 0};
			((GridBagLayout)panel1.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
			((GridBagLayout)panel1.getLayout()).rowWeights = new double[] {1.0, 0.0, 1.0E-4};

			//---- pnlAddressBlock ----
			pnlAddressBlock.setName("pnlAddressBlock");
			panel1.add(pnlAddressBlock, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

			//---- chkMappable ----
			chkMappable.setText("Address is mappable.");
			chkMappable.setSelected(true);
			chkMappable.setAlignmentY(1.0F);
			chkMappable.setName("chkMappable");
			panel1.add(chkMappable, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 105, 0, 0), 0, 0));
		}
		add(panel1, BorderLayout.CENTER);
	}
}
