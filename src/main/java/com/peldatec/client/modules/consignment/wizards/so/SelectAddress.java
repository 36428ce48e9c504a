/*
 * Read-only wizard step that shows a customer address handed in through setAddress, with the name
 * on the first line and the address lines below. It keeps the wizard from moving on until an
 * address with a positive id has been set.
 */
package com.peldatec.client.modules.consignment.wizards.so;

import com.peldatec.client.common.EVEManager;
import com.dortevia.fbdata.accounts.Address;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

/**
 * Shows the address the order ships to and is billed at: the customer's shipping address, or
 * its first one.
 */
public class SelectAddress extends WizardStep
{
    private Address address;
    private JTextArea txtAddress = new JTextArea(6, 30);

    public SelectAddress(EVEManager eveManager)
    {
        txtAddress.setName("txtAddress");
        txtAddress.setEditable(false);
        txtAddress.setBorder(BorderFactory.createEtchedBorder());
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        add(txtAddress, BorderLayout.NORTH);
    }

    public void setAddress(Address address)
    {
        this.address = address;
        // Calls getName on the argument, so a null address throws here instead of clearing the
        // step.
        txtAddress.setText(address.getName() + "\n" + address.toStringAddressOnly());
    }

    public Address getAddress()
    {
        return address;
    }

    public String getStepTitle()
    {
        return "Address";
    }

    public String getStepContentTitle()
    {
        return "Ship To Address";
    }

    public String getStepInstructions()
    {
        return "The order ships to and is billed at this address of the customer.";
    }

    public boolean isStepValid()
    {
        // Covers both an address that was never set and one whose id is 0 or less.
        if(address == null || address.getId() <= 0)
        {
            setInvalidStepReason("The customer has no address to ship to.");
            return false;
        }
        return true;
    }
}
