/*
 * A dialog that lists addresses, with a detail area and a contact field. setData fills the list
 * and the contact field, selecting an address fills the area, and execute shows the dialog and
 * reports whether OK closed it with an address selected. OK and Cancel only hide the dialog, so
 * after execute the caller reads getAddress and getContact from components that still hold their
 * state.
 */
package com.peldatec.common.swing.address.dialogs;

import com.peldatec.client.common.EVEManager;
import com.dortevia.fbdata.accounts.Address;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Picks one of an entity's addresses, with the contact to use on it.
 */
public class AddressDetailsDialog extends JDialog
{
    private JList<Address> lstAddresses = new JList<>();
    private JTextArea txtAddress = new JTextArea(4, 30);
    private JLabel lblContact = new JLabel("Contact:");
    private JTextField txtContact = new JTextField(20);
    private JPanel pnlContact = new JPanel(new BorderLayout());
    /**
     * 1 means no choice was made and 0 means OK was pressed; only the OK button sets 0.
     */
    private int result = 1;

    public AddressDetailsDialog(JFrame owner, boolean modal, EVEManager eveManager)
    {
        super(owner, "Address", modal);
        lstAddresses.setName("lstAddresses");
        txtContact.setName("txtContact");
        lstAddresses.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstAddresses.setCellRenderer(new DefaultListCellRenderer()
        {
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                Address address = (Address) value;
                // Newlines become spaces so each address fits on one list row: an address "1 Elm
                // St\nSpringfield" named "Main" shows as "Main - 1 Elm St Springfield".
                return super.getListCellRendererComponent(list, address.getName() + " - " + address.toStringAddressOnly().replace('\n', ' '),
                                                          index, isSelected, cellHasFocus);
            }
        });
        lstAddresses.addListSelectionListener(e ->
        {
            Address address = lstAddresses.getSelectedValue();
            // A null selection empties the area instead of failing.
            txtAddress.setText(address == null ? "" : address.toStringAddressOnly());
        });
        txtAddress.setEditable(false);

        JButton btnOK = new JButton("OK");
        btnOK.setName("btnOK");
        btnOK.addActionListener(e ->
        {
            result = 0;
            // Hiding instead of disposing keeps the selection and the contact readable after
            // execute returns, and lets the dialog be shown again.
            setVisible(false);
        });
        JButton btnCancel = new JButton("Cancel");
        btnCancel.setName("btnCancel");
        btnCancel.addActionListener(e -> setVisible(false));
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnOK);
        pnlButtons.add(btnCancel);

        pnlContact.add(lblContact, BorderLayout.WEST);
        pnlContact.add(txtContact, BorderLayout.CENTER);
        JPanel pnlSouth = new JPanel(new BorderLayout());
        pnlSouth.add(new JScrollPane(txtAddress), BorderLayout.CENTER);
        pnlSouth.add(pnlContact, BorderLayout.SOUTH);
        JPanel pnlMain = new JPanel(new BorderLayout());
        pnlMain.add(new JScrollPane(lstAddresses), BorderLayout.CENTER);
        pnlMain.add(pnlSouth, BorderLayout.SOUTH);
        getContentPane().add(pnlMain, BorderLayout.CENTER);
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        setSize(480, 360);
    }

    public void setContactLabel(String text)
    {
        lblContact.setText(text);
    }

    public void setShowContact(boolean showContact)
    {
        pnlContact.setVisible(showContact);
    }

    /**
     * Offers the addresses, with the current one selected when it is among them.
     */
    public void setData(ArrayList<Address> addresses, Address current, String contact, boolean showResidential)
    {
        lstAddresses.setListData(addresses == null ? new Address[0] : addresses.toArray(new Address[0]));
        // Addresses match by id, not by object, so a current address loaded separately still
        // matches. If several addresses share the id, the last one is selected.
        for(int i = 0; addresses != null && current != null && i < addresses.size(); i++)
        {
            if(addresses.get(i).getId() == current.getId())
                lstAddresses.setSelectedIndex(i);
        }
        txtContact.setText(contact);
    }

    /**
     * Shows the dialog until it is closed; 0 when the user chose an address with OK.
     */
    public int execute()
    {
        // The reset keeps an earlier OK from carrying over to this showing, and any way of closing
        // other than OK keeps 1.
        result = 1;
        // Only a modal dialog waits here. Shown modeless, setVisible returns at once and execute
        // gives 1.
        setVisible(true);
        // Pressing OK with no address selected still gives 1.
        return result == 0 && lstAddresses.getSelectedValue() != null ? 0 : 1;
    }

    public Address getAddress()
    {
        return lstAddresses.getSelectedValue();
    }

    public String getContact()
    {
        return txtContact.getText();
    }
}
