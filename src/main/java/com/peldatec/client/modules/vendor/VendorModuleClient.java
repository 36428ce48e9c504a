/*
 * Shows one vendor's details read-only, in a grid of labelled rows for name, status, default
 * payment terms and a wrapping note. loadVendor asks the server for the record by vendor id, wraps
 * the returned record core in a VendorRecord and fills the fields. The status id is turned into
 * its constant, and the terms id is turned into a name from the cached terms list by getTermsName.
 * A reply whose type is not 102, or one without a vendor, goes to handleException and leaves the
 * fields as they were.
 */
package com.peldatec.client.modules.vendor;

import com.peldatec.client.modules.ClientModuleImpl;
import com.peldatec.common.data.vendor.VendorStatus;
import com.peldatec.common.tables.vendor.VendorRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.TermsModule;
import com.peldatec.jdbm.RecordCore;
import com.jdc.components.ListItem;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * The vendor module: one vendor's name, status, default payment terms and note.
 */
public class VendorModuleClient extends ClientModuleImpl
{
    private JTextField txtName = new JTextField(30);
    private JTextField txtStatus = new JTextField(15);
    private JTextField txtTerms = new JTextField(20);
    private JTextArea txtNote = new JTextArea(6, 30);

    public VendorModuleClient()
    {
        setName("Vendor");
        setLayout(new BorderLayout());
        txtName.setName("txtVendorName");
        txtStatus.setName("txtVendorStatus");
        txtTerms.setName("txtVendorTerms");
        txtNote.setName("txtVendorNote");
        // All four fields are display-only; loadVendor is what fills them.
        txtName.setEditable(false);
        txtStatus.setEditable(false);
        txtTerms.setEditable(false);
        txtNote.setEditable(false);
        txtNote.setLineWrap(true);
        txtNote.setWrapStyleWord(true);
        JPanel pnlDetails = new JPanel(new GridBagLayout());
        addRow(pnlDetails, 0, "Name:", txtName, 0.0);
        addRow(pnlDetails, 1, "Status:", txtStatus, 0.0);
        addRow(pnlDetails, 2, "Payment Terms:", txtTerms, 0.0);
        // Only the note row gets a vertical weight of 1.0, so extra height goes to the note's
        // scroll pane while the other rows keep their natural height.
        addRow(pnlDetails, 3, "Note:", new JScrollPane(txtNote), 1.0);
        add(pnlDetails, BorderLayout.CENTER);
    }

    private static void addRow(JPanel panel, int row, String label, JComponent field, double weightY)
    {
        // Labels sit in column 0 at natural size, anchored top-left. Fields in column 1 take all
        // the extra width (weightx 1.0) and stretch horizontally. The insets put 6 pixels above
        // each row and 8 pixels at the panel's outer edges.
        panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                            GridBagConstraints.NONE, new Insets(6, 8, 0, 4), 0, 0));
        panel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, weightY, GridBagConstraints.NORTHWEST,
                                                GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 8), 0, 0));
    }

    public String getModuleName()
    {
        return "Vendor";
    }

    public String getModuleTitle()
    {
        return "Vendor";
    }

    /**
     * The module has no toolbar.
     */
    public JToolBar getToolBar()
    {
        return null;
    }

    /**
     * Shows the vendor's details.
     */
    public void loadVendor(int vendorID)
    {
        EVEvent request = eveManager.createRequest("Vendor", "getVendorDetails");
        request.add("vendor ID", vendorID);
        EVEvent response = eveManager.sendAndWait(request);
        // 102 is treated as the success message type; any other type, or a missing vendor object,
        // is reported instead of filling the fields.
        if(response.getMessageType() != 102 || response.getObject("vendor") == null)
        {
            handleException(response);
            return;
        }
        VendorRecord vendor = new VendorRecord((RecordCore) response.getObject("vendor"));
        VendorStatus status = VendorStatus.getConstant(vendor.getStatusID());
        txtName.setText(vendor.getName());
        // An unknown status id gives null from getConstant, which shows as an empty field instead
        // of throwing.
        txtStatus.setText(status == null ? "" : status.toString());
        txtTerms.setText(getTermsName(vendor.getDefaultPaymentTermsID()));
        txtNote.setText(vendor.getNote());
        // Puts the caret at the start so the scroll pane shows the note from its first line.
        txtNote.setCaretPosition(0);
    }

    /**
     * The name of the payment terms in the terms list; "" for none.
     */
    private String getTermsName(int termsID)
    {
        // An id of 0 or below means no terms, and shows as an empty field without a lookup.
        if(termsID <= 0)
            return "";
        // This is a linear scan of the full terms list. Each item is cast to ListItem, so anything
        // else in the list throws.
        for(Object item : eveManager.getLists().getFullList(TermsModule.SOURCE_ITEM_LIST))
        {
            if(((ListItem) item).getID() == termsID)
                return item.toString();
        }
        // A set id that is not in the list, for example 17, shows as "#17", so the field is not
        // blank.
        return "#" + termsID;
    }
}
