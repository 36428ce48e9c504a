/*
 * Wraps a lookup combo of customers in a panel that fills it. init sends one request for the
 * customer list and hands the returned list to the combo. The two pairs of ID accessors do the
 * same thing: getSelectedID and setSelectedID call the customer-named methods, and those read or
 * set the selection on the one combo.
 */
package com.peldatec.common.swing.swingutil.parampanels;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Picks a customer from the server's active customers.
 */
public class PPStringCustomerID extends JPanel
{
    private JLookupComboBox cboCustomer = new JLookupComboBox();

    public PPStringCustomerID()
    {
        super(new BorderLayout());
        cboCustomer.setName("cboCustomer");
        add(cboCustomer, BorderLayout.CENTER);
    }

    /**
     * Loads the customers. The label, tool tip, new-customer and parent arguments of the panels
     * that show them are not used by this picker.
     */
    public void init(String labelName, String toolTip, boolean allowNew, Component parent, EVEManager eveManager)
    {
        // The response is read on the next line, so this call returns only once the server's
        // answer is in hand, and init waits for that round trip.
        EVEvent response = eveManager.sendAndWait(eveManager.createRequest("Customer", "getCustomerList"));
        // Only a response of message type 102 refills the combo. With any other type, the combo
        // keeps whatever data it already had.
        if(response.getMessageType() == 102)
            cboCustomer.setRefillData((ArrayList<ListItem>) response.getObject(KeyConst.LIST));
    }

    public JLookupComboBox getComboBox()
    {
        return cboCustomer;
    }

    /**
     * Same result as getSelectedCustomerID, which reads the combo's selected id.
     */
    public int getSelectedID()
    {
        return getSelectedCustomerID();
    }

    public void setSelectedID(int customerID)
    {
        setSelectedCustomerID(customerID);
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        cboCustomer.setEnabled(enabled);
    }

    public int getSelectedCustomerID()
    {
        return cboCustomer.getSelectedID();
    }

    public void setSelectedCustomerID(int customerID)
    {
        cboCustomer.setSelectedID(customerID);
    }
}
