package com.peldatec.client.modules.consignment.wizards.to;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.dortevia.fbdata.accounts.Address;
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

/**
 * Provides the wizard step where the user picks one of a customer's addresses. Unlike the
 * location-group step, it loads the addresses in its constructor through a blocking server
 * request, so building the step already needs the customer ID. Each row shows the attention line
 * and the address type's name. getAddress returns the selected row's ID rather than an Address
 * object.
 */
public class StpCustomerAddressSelect extends WizardStep {

    private String[] addressItemColumns = new String[]{"Name", "Type"};
    private EVEManager eveManager;

    /**
     * Holds the full address list from the server; the table rows carry only attention, type name
     * and ID.
     */
    private ArrayList<Address> addresses;

    private JScrollPane addressPane;
    private JTable2 addressListTable;

    /**
     * initComponents must run first, because the table is filled right after it.
     */
    public StpCustomerAddressSelect(EVEManager eveMan, int customerID) {
        eveManager = eveMan;

        initComponents();

        EVEvent request = eveManager.createRequest("Customer", "getCustomerAddressesObjects");
        request.add("customer ID", customerID);
        EVEvent response = eveManager.sendAndWait(request);

        addressListTable.setColumnNames(addressItemColumns);
        addressListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        addresses = (ArrayList<Address>) response.getObject(KeyConst.ADDRESS_LIST);
        ArrayList<DefaultTableRowArray> rowData = new ArrayList<DefaultTableRowArray>();

        for (Address address : addresses) {
            // Entries 0 and 1 match the two column names; entry 2 holds the address ID.
            Object[] objArray = new Object[3];
            objArray[0] = address.getAttn();
            objArray[1] = address.getType().getName();
            objArray[2] = address.getId();
            rowData.add(new DefaultTableRowArray(objArray, 2));
        }
        addressListTable.setTableData(rowData);

        // Preselects the first address so the step starts out valid when the customer has any
        // address.
        addressListTable.setSelectedRow(0);
    }

    public String getStepContentTitle() {
        return "Select Customer Address";
    }

    public String getStepInstructions() {
        return "Select the shipping address of the customer.";
    }

    public String getStepTitle() {
        return "Select Address";
    }

    /**
     * Fails only when no row is selected; an empty list gets the same reason text.
     */
    public boolean isStepValid() {
        boolean valid = addressListTable.getSelectedRow() > -1;

        if (!valid) {
            setInvalidStepReason("An address must be selected.");
        }
        return valid;
    }

    /**
     * Returns the selected address's ID, the value getSelectedID reads from the row.
     */
    public int getAddress() {
        return addressListTable.getSelectedID();
    }

    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        addressPane = new JScrollPane();
        addressListTable = new JTable2();

        //======== this ========
        setName("this");
        setLayout(new GridBagLayout());
        ((GridBagLayout) getLayout()).columnWeights = new double[]{1.0};
        ((GridBagLayout) getLayout()).rowWeights = new double[]{1.0};

        //======== addressPane ========
        {
            addressPane.setName("addressPane");

            //---- addressListTable ----
            addressListTable.setFont(new Font("Dialog", Font.PLAIN, 11));
            addressListTable.setName("ConsignmentTOCustomeraddressListTable");
            addressPane.setViewportView(addressListTable);
        }
        // A large preferred size, together with the BOTH fill, lets the list take as much of the
        // step's area as the layout gives it.
        addressPane.setPreferredSize(new Dimension(1000, 1000));
        add(addressPane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }
}
