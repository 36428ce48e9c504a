/*
 * Wizard step with seven labelled text fields in a two-column grid, one row per LABELS entry.
 * onShow fills an empty first field with the vendor manager's vendor name, and isStepValid
 * requires the Street field. onHide builds a main-office Address from the trimmed fields and
 * stores it on the vendor manager. The fields are addressed by index into LABELS, so reordering
 * LABELS changes which text goes into which Address argument.
 */
package com.peldatec.common.swing.customer.wizards.newcustomer;

import com.peldatec.common.data.vendor.NewVendorManager;
import com.dortevia.fbdata.accounts.Address;
import com.dortevia.sdk.constants.accounts.AddressTypeConst;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Wizard step for the main office address. The address goes to the manager only in onHide.
 */
public class MainAddress extends WizardStep
{
    private static final String[] LABELS = {"Address Name:", "Attention:", "Street:", "City:", "State:", "Zip:", "Country:"};

    private NewVendorManager vendorManager;
    /**
     * Index i holds the field for LABELS[i]; the code relies on 0 for the name and 2 for the
     * street.
     */
    private JTextField[] fields = new JTextField[LABELS.length];

    /**
     * @param customerManager the customer wizard's manager; the vendor wizard passes null
     */
    public MainAddress(Object customerManager, NewVendorManager vendorManager)
    {
        this.vendorManager = vendorManager;
        setLayout(new GridBagLayout());
        for(int i = 0; i < LABELS.length; i++)
        {
            fields[i] = new JTextField(20);
            // Non-word characters are stripped from the label, so "Address Name:" gives the
            // component name MainAddressAddressNametxt.
            fields[i].setName("MainAddress" + LABELS[i].replaceAll("\\W", "") + "txt");
            // The first row gets a 10-pixel top inset and later rows get 2, which spaces the grid
            // away from the step's top edge.
            add(new JLabel(LABELS[i]), new GridBagConstraints(0, i, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(i == 0 ? 10 : 2, 10, 0, 0), 0, 0));
            add(fields[i], new GridBagConstraints(1, i, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(i == 0 ? 10 : 2, 10, 0, 10), 0, 0));
        }
        // An empty filler panel below the last row takes all spare space (weights 1 and 1, fill
        // BOTH), which keeps the fields packed at the top-left.
        add(new JPanel(), new GridBagConstraints(0, LABELS.length, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    public void clear()
    {
        for(JTextField field : fields)
            field.setText("");
    }

    public String getStepContentTitle()
    {
        return "Main Address";
    }

    public String getStepInstructions()
    {
        return "Enter the main address and press Next.";
    }

    public String getStepTitle()
    {
        return "Main Address";
    }

    public boolean isStepValid()
    {
        // Index 2 is Street in LABELS, and input made only of whitespace counts as empty.
        if(fields[2].getText().trim().isEmpty())
        {
            setInvalidStepReason("You must enter a Street.");
            return false;
        }
        return true;
    }

    /**
     * An empty address name takes the vendor's name.
     */
    @Override
    public void onShow()
    {
        super.onShow();
        // Only an empty name is replaced, so text the user typed survives later visits to the
        // step. Only vendorManager is read here, so it must not be null.
        if(fields[0].getText().trim().isEmpty())
            fields[0].setText(vendorManager.getVendor().getName());
        fields[0].requestFocus();
    }

    /**
     * The contacts entered on the address are kept.
     */
    public void onHide()
    {
        // The Address is built with id 0 and the trimmed fields in LABELS order, then typed as the
        // main office.
        Address address = new Address(0, fields[0].getText().trim(), fields[1].getText().trim(), fields[2].getText().trim(), fields[3].getText().trim(),
                                       fields[4].getText().trim(), fields[5].getText().trim(), fields[6].getText().trim(), AddressTypeConst.MAIN_OFFICE);
        // vendorManager.getAddress() must already return an address when the step hides, or this
        // line fails.
        address.setAddressInformationList(vendorManager.getAddress().getAddressInformationList());
        vendorManager.setAddress(address);
    }
}
