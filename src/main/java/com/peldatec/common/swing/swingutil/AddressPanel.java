/*
 * Shows one Address as read-only text under a grey title bar that has a map button and an edit
 * button. Callers set it up through init, setID and the show flags, then hand it a value through
 * setAddress, which rebuilds the text. The edit button requests a list of addresses from
 * eveManager using the configured module, method and optional id key. It passes that list to a
 * lazily created AddressDetailsDialog, and when the dialog is confirmed it adopts the chosen
 * address and contact, flags the controller as modified and redraws. The map button opens the
 * address's map URL in a browser and is enabled only while the address has a street.
 */
package com.peldatec.common.swing.swingutil;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.address.dialogs.AddressDetailsDialog;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.dortevia.fbdata.accounts.Address;
import com.dortevia.gui.misc.BrowserLauncher;
import com.dortevia.gui.textfield.FBTextArea;
import com.jdc.util.ComponentController;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class AddressPanel extends JPanel {

    private String module;
    /**
     * Method name used with module to build the request that loads the address list for the edit
     * dialog.
     */
    private String addressListMethod;
    private EVEManager eveManager;
    private JFrame baseFrame;
    private ComponentController controller;
    /**
     * Key under which id is added to that request; when null or empty, no id is sent.
     */
    private String idKey;
    private int id;
    /**
     * Passed to the dialog's setData on every edit, so changing it affects the next edit only.
     */
    private boolean showResidential = false;
    private AddressDetailsDialog dlgAddress;
    private Address address;
    private String contact;
    private boolean showContact = false;

    public AddressPanel() {
        initComponents();
    }

    public void setShowContact(boolean showContact) {
        this.showContact = showContact;
    }

    /**
     * Must run before the first edit or contact-label call, because the dialog captures baseFrame
     * and eveManager when it is created.
     */
    public void init(String module, String addressListMethod, String idKey, EVEManager eveManager, JFrame baseFrame, ComponentController controller) {
        this.module = module;
        this.addressListMethod = addressListMethod;
        this.idKey = idKey;
        this.eveManager = eveManager;
        this.baseFrame = baseFrame;
        this.controller = controller;
    }

    public void setShowResidential(boolean showResidential) {
        this.showResidential = showResidential;
    }

    public void setID(int id) {
        this.id = id;
    }

    /**
     * The enable flag affects only the edit button; the map button's state is recomputed from the
     * current address instead.
     */
    public void setEnabledButtons(boolean enable) {
        btnEdit.setEnabled(enable);
        checkMapButtonEnabled();
    }

    public void checkMapButtonEnabled() {
        // Example: with no address, or an address whose street is null, the map button stays
        // disabled whatever enable flag was passed.
        btnMap.setEnabled(address != null && address.getStreet() != null);
    }

    public void setEnabledEdit(boolean enable) {
        btnEdit.setEnabled(enable);
        checkMapButtonEnabled();
    }

    public void setVisibleEdit(boolean enable) {
        btnEdit.setVisible(enable);
    }

    public void setTitle(String title) {
        lblTitle.setText(title);
    }

    public String getTitle() {
        return lblTitle.getText();
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }

    /**
     * Creates the dialog early if needed, so a label set before the first edit is kept on that
     * same dialog instance.
     */
    public void setContactLabel(String text) {
        setupAddressDialog();
        dlgAddress.setContactLabel(text);
    }

    public void setAddress(Address address) {
        setAddress(address, null);
    }

    /**
     * The address must be non-null, because refreshView reads its fields without a check; a null
     * contact just omits the contact line.
     */
    public void setAddress(Address address, String contact) {
        this.address = address;
        setContact(contact);
        refreshView();
    }

    public Address getAddress() {
        return address;
    }

    private void setupAddressDialog() {
        // Created once and reused by every later edit, so settings made through setContactLabel
        // persist.
        if (dlgAddress == null) {
            dlgAddress = new AddressDetailsDialog(baseFrame, true, eveManager);
            dlgAddress.setName("dlgAddress");
        }
    }

    private void btnEditActionPerformed() {
        EVEvent event = eveManager.createRequest(module, addressListMethod);
        if (idKey != null && !idKey.isEmpty()) {
            event.add(idKey, id);
        }
        // Blocks the calling thread, normally the event thread, until the reply arrives.
        EVEvent results = eveManager.sendAndWait(event);

        // Unchecked cast of the reply's ADDRESS entry; the list is handed to the dialog without
        // inspection.
        ArrayList<Address> addressList = (ArrayList) results.getObject(KeyConst.ADDRESS);

        setupAddressDialog();
        // Dialog settings are pushed just before each execute so that flag or contact changes made
        // since the last edit take effect.
        dlgAddress.setShowContact(showContact);
        dlgAddress.setData(addressList, address, getContact(), showResidential);
        dlgAddress.setLocationRelativeTo(this);

        // 0 means the dialog was confirmed
        if (dlgAddress.execute() == 0) {
            // The panel's address and contact are replaced only on confirmation, so a cancelled
            // dialog leaves the shown data and the modified flag untouched.
            controller.setModified(true);
            address = dlgAddress.getAddress();
            contact = dlgAddress.getContact();
            refreshView();
        }
    }

    private void refreshView() {
        StringBuilder addressDisplay = new StringBuilder();
        // The display is built as an optional attention line, then an optional contact line, then
        // the address body from toStringAddressOnly.
        if (address.getAttn() != null && !address.getAttn().isEmpty()) {
            addressDisplay.append(address.getAttn()).append("\n");
        }
        // The contact is skipped when it matches attn ignoring case; for example attn "Sales Dept"
        // with contact "SALES DEPT" gives a single line, while attn null with contact "Sales Dept"
        // still prints the contact.
        if (getContact() != null && !getContact().isEmpty()
                && (address.getAttn() == null || !address.getAttn().equalsIgnoreCase(getContact()))) {
            addressDisplay.append(getContact()).append("\n");
        }
        addressDisplay.append(address.toStringAddressOnly());
        txtAddress.setText(addressDisplay.toString());
        // Queued on the event queue so it runs after events already pending from the text change,
        // then moves the view back to the top of the text.
        EventQueue.invokeLater(new AddressPanel.ScrollBarUpdate(scrAddress.getVerticalScrollBar()));
        checkMapButtonEnabled();
    }

    /**
     * Static runnable holding only the scroll bar, so the queued task needs no reference to the
     * panel.
     */
    private static class ScrollBarUpdate implements Runnable {

        JScrollBar bar;

        ScrollBarUpdate(JScrollBar scrollBar) {
            this.bar = scrollBar;
        }

        public void run() {
            // Skips the reset when the panel is not on screen at the time the task runs.
            if (bar.isShowing()) {
                bar.setValue(0);
            }
        }
    }

    private void btnMapActionPerformed() {
        // Starts empty so the error title can still be built if toMapProviderURL throws before a
        // URL exists.
        String mapURL = "";
        try {
            mapURL = address.toMapProviderURL();
            BrowserLauncher.openURL(mapURL);
        } catch (Exception e) {
            // Any failure, whether building the URL or launching the browser, is reported in an
            // error dialog rather than propagated to the caller.
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error Opening URL: " + mapURL, JOptionPane.ERROR_MESSAGE);
        }
    }

    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        pnlTitleBar = new JPanel();
        lblTitle = new JLabel();
        btnMap = new JButton();
        btnEdit = new JButton();
        scrAddress = new JScrollPane();
        txtAddress = new FBTextArea();

        //======== this ========
        setName("this");
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {0, 0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {0, 137, 0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

        //======== pnlTitleBar ========
        {
            pnlTitleBar.setBackground(Color.gray);
            pnlTitleBar.setMinimumSize(new Dimension(71, 25));
            pnlTitleBar.setName("POGeneralVendorTitlePanel");
            pnlTitleBar.setPreferredSize(new Dimension(71, 25));
            pnlTitleBar.setLayout(new GridBagLayout());

            //---- lblTitle ----
            lblTitle.setForeground(Color.white);
            lblTitle.setText("Title");
            lblTitle.setName("POGeneralVendorTitleLbl");
            pnlTitleBar.add(lblTitle, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 6, 0, 0), 0, 0));

            //---- btnMap ----
            btnMap.setIcon(new ImageIcon(getClass().getResource("/icon16/others/map-icon.png")));
            btnMap.setToolTipText("Display a map of this address");
            btnMap.setFocusable(false);
            btnMap.setMaximumSize(new Dimension(21, 21));
            btnMap.setMinimumSize(new Dimension(21, 21));
            btnMap.setName("POGeneralVendorMapBtn");
            btnMap.setPreferredSize(new Dimension(21, 21));
            btnMap.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnMapActionPerformed();
                }
            });
            pnlTitleBar.add(btnMap, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(2, 0, 2, 2), 0, 0));

            //---- btnEdit ----
            btnEdit.setToolTipText("Edit");
            btnEdit.setMaximumSize(new Dimension(21, 21));
            btnEdit.setMinimumSize(new Dimension(21, 21));
            btnEdit.setName("POGeneralVendorEditVendorBtn");
            btnEdit.setPreferredSize(new Dimension(21, 21));
            btnEdit.setIcon(new ImageIcon(getClass().getResource("/icon16/textanddocuments/documents/document_edit.png")));
            btnEdit.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnEditActionPerformed();
                }
            });
            pnlTitleBar.add(btnEdit, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(2, 0, 2, 2), 0, 0));
        }
        add(pnlTitleBar, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 5, 0), 0, 0));

        //======== scrAddress ========
        {
            scrAddress.setBackground(Color.white);
            scrAddress.setBorder(null);
            scrAddress.setFocusable(false);
            scrAddress.setName("POGeneralAddressVendorScrollPane");

            //---- txtAddress ----
            txtAddress.setBorder(null);
            txtAddress.setName("POGeneralAddressVendorTxa");
            txtAddress.setEditable(false);
            scrAddress.setViewportView(txtAddress);
        }
        // Weights of 1.0 and BOTH fill let the text area take all extra space, while the title bar
        // row keeps its fixed height.
        add(scrAddress, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 5, 5, 5), 0, 0));
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }


    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JPanel pnlTitleBar;
    private JLabel lblTitle;
    private JButton btnMap;
    private JButton btnEdit;
    private JScrollPane scrAddress;
    private FBTextArea txtAddress;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
