/*
 * Provides the wizard step where the user picks one of a location group's addresses from a
 * single-selection table. init must be called with the group before the step is shown; it fetches
 * the addresses from the server and preselects the first. The table shows name and type.
 * getAddress returns the Address object stored in the selected row, and isStepValid explains why
 * the step fails when nothing is selected.
 */
package com.peldatec.client.modules.consignment.wizards.to;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.dortevia.fbdata.accounts.Address;
import com.dortevia.fbo.LocationGroup;
import com.jdc.components.DefaultTableRowArray;
import com.jdc.components.JTable2;
import com.jdc.components.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class StpAddressSelect   extends WizardStep {
	
    /**
     * Only these two columns are shown; the rows also carry the Address object and its ID.
     */
    private String[] addressItemColumns = new String[]{"Name", "Type"};
	private EVEManager eveManager;
	
	private JScrollPane addressPane;
    private JTable2 addressListTable;

	public StpAddressSelect(EVEManager eveMan){
        this.eveManager = eveMan;

		initComponents();
	}
	
	/**
	 * Makes a blocking server request for the group's addresses and rebuilds the table, replacing
	 * any earlier rows.
	 */
	public void init(LocationGroup lg) {
        EVEvent request = eveManager.createRequest("Location Group", "getAddressByLocationGroup");
        request.add("locationGroupID", lg.getLocationGroupID());
        EVEvent response = eveManager.sendAndWait(request);

        addressListTable.setColumnNames(addressItemColumns);
        addressListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        ArrayList<Address> addresses = (ArrayList<Address>) response.getObject(KeyConst.ADDRESS_LIST);
        ArrayList<DefaultTableRowArray> rowData = new ArrayList<DefaultTableRowArray>();

        for (Address address : addresses) {
            Object[] objArray = new Object[4];
            objArray[0] = address.getName();
            objArray[1] = address.getType();
            // getAddress reads the Address object back from this position.
            objArray[2] = address;
            objArray[3] = address.getId();
            rowData.add(new DefaultTableRowArray(objArray, 3));
        }
        addressListTable.setTableData(rowData);

        // Preselecting the first row makes the step valid at once whenever the group has at least
        // one address.
        addressListTable.setSelectedRow(0);
    }
	
	public String getStepContentTitle() {
		return "Select Address";
	}

	public String getStepInstructions() {
		return "Select the shipping address for your company.";
	}

	public String getStepTitle() {
		return "Select Address";
	}
    
    /**
     * With nothing selected, the reason given depends on whether the table is empty or just
     * unselected.
     */
    public boolean isStepValid() {
        boolean valid = addressListTable.getSelectedRowIndex() > -1;

		if(!valid) {
			if(addressListTable.getTableData().size() == 0) {
				setInvalidStepReason("This Location Group has no address associated.");
			} else {
				setInvalidStepReason("An address must be selected.");
			}
		}
        return valid;
    }

	public Address getAddress() {
        // Returns the whole Address object from the selected row, not only its ID.
        return (Address)addressListTable.getSelectedRowData().getData()[2];
	}
	
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		addressPane = new JScrollPane();
		addressListTable = new JTable2();

		//======== this ========
		setName("this");
		setLayout(new GridBagLayout());
		((GridBagLayout)getLayout()).columnWidths = new int[] {0, 0};
		((GridBagLayout)getLayout()).rowHeights = new int[] {0, 0};
		((GridBagLayout)getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
		((GridBagLayout)getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

		//======== addressPane ========
		{
			addressPane.setName("addressPane");

			//---- addressListTable ----
			addressListTable.setFont(new Font("Dialog", Font.PLAIN, 11));
			addressListTable.setName("ConsignmentTOaddressListTable");
			addressPane.setViewportView(addressListTable);
		}
		addressPane.setPreferredSize(new Dimension(700, 700)); 
		add(addressPane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}
}
