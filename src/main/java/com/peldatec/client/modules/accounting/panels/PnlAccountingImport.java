/*
 * Lets the user tick which kinds of accounting data to import and pick a location for imported
 * inventory, then sends one importData request to the server and reports the reply. init must run
 * before the panel is used: it stores the EVEManager that the Import handler later sends through,
 * and it fills the location list. isPanelValid is a separate check that a caller can make before
 * importing. btnImportActionPerformed does not call it itself, so a click outside a wizard imports
 * whatever is ticked.
 */
package com.peldatec.client.modules.accounting.panels;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.ErrorHandler;
import com.peldatec.common.swing.swingutil.ValidPanel;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;
import com.jdc.util.ComponentController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Chooses what to import from the accounting system (customers, vendors, inventory items) and the
 * location the imported inventory goes to, and imports it through the server.
 */
public class PnlAccountingImport extends ValidPanel
{
    /**
     * Set only by init; btnImportActionPerformed dereferences it, so init must come before any
     * click on Import.
     */
    private EVEManager eveManager;
    private JCheckBox chkCustomers = new JCheckBox("Customers");
    private JCheckBox chkVendors = new JCheckBox("Vendors");
    private JCheckBox chkItems = new JCheckBox("Inventory items");
    private JLookupComboBox cboLocation = new JLookupComboBox();
    private JButton btnImport = new JButton("Import");

    public PnlAccountingImport()
    {
        super();
        setLayout(new GridBagLayout());
        chkCustomers.setName("chkCustomers");
        chkVendors.setName("chkVendors");
        chkItems.setName("chkItems");
        cboLocation.setName("cboLocation");
        cboLocation.setUseDefaultItem(true);
        btnImport.setName("btnImport");
        btnImport.addActionListener(e -> btnImportActionPerformed());
        Insets insets = new Insets(2, 4, 2, 4);
        // Rows 0 to 2 hold the three check boxes across both columns. On row 3 the combo's weightx
        // of 1.0 takes the spare width beside its label. The button's weighty of 1.0 on row 4
        // takes the spare height, and NORTHEAST pins it to the top right of that row.
        add(chkCustomers, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        add(chkVendors, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        add(chkItems, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        add(new JLabel("Location for imported inventory:"), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        add(cboLocation, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        add(btnImport, new GridBagConstraints(0, 4, 2, 1, 0.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, insets, 0, 0));
    }

    /**
     * Loads the locations. In a wizard the wizard imports, so the Import button hides; checkAll
     * checks every kind of data, as for a first import.
     */
    public void init(ComponentController cc, EVEManager eveManager, boolean wizard, boolean checkAll)
    {
        this.eveManager = eveManager;
        // sendAndWait waits for the server's answer, so init costs a round trip before the panel
        // can show its locations.
        EVEvent request = eveManager.createRequest("Location", "getLocationList");
        request.add("typeID", 0);
        cboLocation.setRefillData((ArrayList<ListItem>) eveManager.sendAndWait(request).getObject(KeyConst.LIST));
        // Selecting -1 leaves no location chosen, so with items checked isPanelValid stays false
        // until the user picks one.
        cboLocation.setSelectedID(-1);
        btnImport.setVisible(!wizard);
        // All three boxes take the same value, so checkAll false clears any earlier ticks when
        // init is called again.
        chkCustomers.setSelected(checkAll);
        chkVendors.setSelected(checkAll);
        chkItems.setSelected(checkAll);
    }

    /**
     * Imported inventory needs a location.
     */
    public boolean isPanelValid()
    {
        // Valid when items are unchecked, or when a location with an id above 0 is chosen. For
        // example, items checked and selected id -1 right after init gives false.
        return !chkItems.isSelected() || cboLocation.getSelectedID() > 0;
    }

    /**
     * Imports the checked data and shows what was imported.
     */
    public void btnImportActionPerformed()
    {
        // With nothing checked the click does nothing and no request is sent.
        if(!chkCustomers.isSelected() && !chkVendors.isSelected() && !chkItems.isSelected())
            return;
        EVEvent request = eveManager.createRequest("Accounting", "importData");
        request.add("customers", chkCustomers.isSelected());
        request.add("vendors", chkVendors.isSelected());
        request.add("items", chkItems.isSelected());
        // locationID is sent even when items are unchecked, and then it may still be the -1 set by
        // init.
        request.add("locationID", cboLocation.getSelectedID());
        EVEvent response = eveManager.sendAndWait(request);
        // Only message type 102 is treated as success and shows the server's "imported" text; any
        // other reply goes through ErrorHandler for its message.
        if(response.getMessageType() == 102)
            JOptionPane.showMessageDialog(this, response.getString("imported"), "Import", JOptionPane.INFORMATION_MESSAGE);
        else
            JOptionPane.showMessageDialog(this, ErrorHandler.getErrorMessage(response), "Import", JOptionPane.ERROR_MESSAGE);
    }
}
