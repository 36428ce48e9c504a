/*
 * Collects one contact name as a wizard step. setName fills the field only while it is blank, so a
 * name the user already typed is kept. getData turns a non-blank name into a one-element list
 * marked as the default contact, and clear empties the field. The step is always valid, so a blank
 * name is accepted and simply yields an empty list.
 */
package com.peldatec.common.swing.swingutil.wizards;

import com.dortevia.fbdata.accounts.AddressInformation;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Wizard step for the default contact of a new address.
 */
public class DefaultContact extends WizardStep
{
    private JTextField txtContact = new JTextField(20);

    public DefaultContact()
    {
        setLayout(new GridBagLayout());
        txtContact.setName("DefaultContactNametxt");
        add(new JLabel("Contact Name:"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        add(txtContact, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
    }

    /**
     * Pre-fills the contact name when none is entered yet.
     */
    public void setName(String name)
    {
        // Text of only whitespace counts as empty. So "  " is replaced, while text already typed,
        // such as "x", is kept.
        if(txtContact.getText().trim().isEmpty())
            txtContact.setText(name);
    }

    /**
     * The contact as the address's default contact; empty when no name is entered.
     */
    public ArrayList<AddressInformation> getData()
    {
        ArrayList<AddressInformation> contacts = new ArrayList<>();
        if(!txtContact.getText().trim().isEmpty())
            contacts.add(new AddressInformation(txtContact.getText().trim(), true));
        return contacts;
    }

    public void clear()
    {
        txtContact.setText("");
    }

    public String getStepContentTitle()
    {
        return "Default Contact";
    }

    public String getStepInstructions()
    {
        return "Enter the name of the default contact and press Next.";
    }

    public String getStepTitle()
    {
        return "Default Contact";
    }

    public boolean isStepValid()
    {
        // No check on the field: a blank name passes, and getData then returns an empty list.
        return true;
    }

    @Override
    public void onShow()
    {
        super.onShow();
        // Runs after the base onShow, so the field takes focus each time the step is shown.
        txtContact.requestFocus();
    }
}
