/*
 * Wizard step that loads customers or vendors, depending on the export string given to init, into
 * a list where several entries can be selected. Two part checkboxes are shown only for vendors.
 * init must run before the step is shown, since it fills the list and sets the titles. getVendors,
 * includeAllParts and includeInactiveParts report the choices, and the step itself always
 * validates.
 */
package com.peldatec.common.swing.part.wizards.export;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.dortevia.fbdata.purchases.VendorSearch;
import com.jdc.components.DefaultListItem;
import com.jdc.components.ListItem;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Wizard step for choosing the vendors (the customers, for the customer export) to export, and
 * which parts go with them.
 */
public class VendorsStep extends WizardStep {
    private EVEManager eveManager = null;
    /**
     * Empty until init runs, so the titles read as vendors before then.
     */
    private String exportString = "";
    private DefaultListModel vendorModel = new DefaultListModel();
    private JList vendorList = new JList(vendorModel);
    private JCheckBox allPartsChk = new JCheckBox("Include all parts");
    private JCheckBox inactivePartsChk = new JCheckBox("Include inactive parts");

    /**
     * Creates the step.
     * @param eveManager the manager the vendors are loaded through.
     */
    public VendorsStep(EVEManager eveManager) {
        this.eveManager = eveManager;
        vendorList.setName("vendorList");
        allPartsChk.setName("allPartsChk");
        inactivePartsChk.setName("inactivePartsChk");
        this.setLayout(new GridBagLayout());
        this.add(new JScrollPane(vendorList), new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
        this.add(allPartsChk, new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
        this.add(inactivePartsChk, new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
    }

    /**
     * Lists the customers for the customer export and the vendors for the others.
     */
    public void init(String exportString) {
        this.exportString = exportString;
        // Only the exact string ExportCustomers switches to customers; every other export string
        // lists vendors.
        boolean customers = exportString.equals("ExportCustomers");
        EVEvent response = eveManager.sendAndWait(customers ? eveManager.createRequest("Customer", "getCustomerList")
                                                            : eveManager.createRequest("Vendor", "getVendorList"));
        // The list is cleared before the reply is checked, so a reply of any type other than 102
        // leaves the list empty.
        vendorModel.clear();
        // Returning here skips the checkbox visibility below, so the checkboxes keep their
        // previous state.
        if (response.getMessageType() != 102)
            return;
        for (Object item : (List<?>) response.getObject(KeyConst.LIST)) {
            // VendorSearch entries are wrapped as list items of id and name; any other entry is
            // added as it is, and getVendors can read its ID only if it is already a ListItem.
            if (item instanceof VendorSearch)
                vendorModel.addElement(new DefaultListItem(((VendorSearch) item).getId(), ((VendorSearch) item).getName()));
            else
                vendorModel.addElement(item);
        }
        // Customer exports hide the part checkboxes.
        allPartsChk.setVisible(!customers);
        inactivePartsChk.setVisible(!customers);
    }

    public String getStepContentTitle() {
        return exportString.equals("ExportCustomers") ? "Select Customers" : "Select Vendors";
    }

    public String getStepTitle() {
        return getStepContentTitle();
    }

    public String getStepInstructions() {
        return "Select the ones to export; none selected exports all.";
    }

    public boolean isStepValid() {
        return true;
    }

    public boolean includeAllParts() {
        return allPartsChk.isSelected();
    }

    public boolean includeInactiveParts() {
        return inactivePartsChk.isSelected();
    }

    /**
     * The ids of the selected vendors; none for all.
     */
    public int[] getVendors() {
        // The selected entries come in ascending list order.
        List<Object> selected = vendorList.getSelectedValuesList();
        int[] ids = new int[selected.size()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = ((ListItem) selected.get(i)).getID();
        return ids;
    }
}
