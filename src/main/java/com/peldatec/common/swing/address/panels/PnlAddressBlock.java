/*
 * Lays out one address's seven fields in a two-column grid. init copies an address's parts into
 * the fields and keeps that address. getAddress builds a new Address from the field texts with the
 * kept address's id and type. The kept address is never changed, so edits reach the caller only
 * through getAddress.
 */
package com.peldatec.common.swing.address.panels;

import com.peldatec.client.common.EVEManager;
import com.dortevia.fbdata.accounts.Address;
import com.dortevia.gui.textfield.FBTextArea;
import com.dortevia.gui.textfield.FBTextField;
import com.jdc.util.ComponentController;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

/**
 * The fields of one address for editing: name, attention, street, city, state, zip and country.
 * getAddress builds the address from the fields, keeping the loaded address's id and type.
 */
public class PnlAddressBlock extends JPanel
{
    public enum BlockType
    {
        Normal
    }

    /**
     * Holds the address last passed to init; it is null before init runs and after init is called
     * with null.
     */
    private Address address;
    private FBTextField txtAddressName = new FBTextField(20);
    private FBTextField txtAttn = new FBTextField(20);
    private FBTextArea txtStreet = new FBTextArea();
    private FBTextField txtCity = new FBTextField(12);
    private FBTextField txtState = new FBTextField(4);
    private FBTextField txtZip = new FBTextField(8);
    private FBTextField txtCountry = new FBTextField(12);

    public PnlAddressBlock()
    {
        super(new GridBagLayout());
        txtStreet.setRows(2);
        String[] labels = {"Name:", "Attention:", "Street:", "City:", "State:", "Zip:", "Country:"};
        // The labels, fields and names arrays line up by index, and index i is also grid row i, so
        // a new field needs an entry at the same place in all three arrays.
        JTextComponent[] fields = {txtAddressName, txtAttn, txtStreet, txtCity, txtState, txtZip, txtCountry};
        String[] names = {"txtAddressName", "txtAttn", "txtStreet", "txtCity", "txtState", "txtZip", "txtCountry"};
        for(int i = 0; i < fields.length; i++)
        {
            fields[i].setName(names[i]);
            // NORTHEAST keeps each label at the top of its row, beside the first line of the
            // taller street area.
            add(new JLabel(labels[i]), new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
                                                              GridBagConstraints.NONE, new Insets(3, 6, 0, 3), 0, 0));
            // Only the street area sits in a scroll pane. The weight of 1.0 gives this column the
            // extra width while the labels keep their own.
            add(fields[i] == txtStreet ? new JScrollPane(txtStreet) : fields[i],
                new GridBagConstraints(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                       new Insets(3, 0, 0, 6), 0, 0));
        }
    }

    /**
     * Shows the address in the fields; null empties them.
     */
    public void init(Address address, EVEManager eveManager, ComponentController cc, BlockType type)
    {
        this.address = address;
        txtAddressName.setText(address == null ? "" : address.getName());
        txtAttn.setText(address == null ? "" : address.getAttn());
        txtStreet.setText(address == null ? "" : address.getStreet());
        txtCity.setText(address == null ? "" : address.getCity());
        txtState.setText(address == null ? "" : address.getState());
        txtZip.setText(address == null ? "" : address.getZip());
        txtCountry.setText(address == null ? "" : address.getCountry());
    }

    /**
     * The address as edited: a new address (id 0) when none was loaded.
     */
    public Address getAddress()
    {
        // A loaded address with id 42 and a changed city gives a new Address with id 42, the
        // loaded type and the new city. With nothing loaded, it gets id 0 and a null type.
        return new Address(address == null ? 0 : address.getId(), txtAddressName.getText(), txtAttn.getText(),
                           txtStreet.getText(), txtCity.getText(), txtState.getText(), txtZip.getText(),
                           txtCountry.getText(), address == null ? null : address.getType());
    }

    public Component getTxtAddressName()
    {
        return txtAddressName;
    }
}
