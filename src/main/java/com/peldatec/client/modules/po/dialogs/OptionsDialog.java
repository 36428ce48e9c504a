/*
 * Lets the user set three purchase-order module options and stores them in two places. Each time
 * the dialog is shown, loadData reads the e-mail choice from ClientProperties and the two
 * checkboxes from Java system properties. OK runs saveData, which first sends the checkbox values
 * to the server as a "Property"/"setProperties" request. Only after the server accepts does it
 * copy them into this JVM's system properties and save the e-mail choice to the client settings. A
 * refused save shows the server's message and keeps the dialog open; Cancel closes it without
 * saving anything.
 */
package com.peldatec.client.modules.po.dialogs;

import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;

/**
 * Options for the purchase-order module: when an issued PO is e-mailed (a client setting), and
 * whether the next best vendor cost rule is offered on adding an item and whether the part combo
 * offers only the vendor's parts (system properties, saved on the server).
 */
public class OptionsDialog extends JDialog
{
    /**
     * The first key is stored in ClientProperties; the other two are sent to the server and also
     * read back as system property names.
     */
    private static final String EMAIL_PO = "EmailPO";
    private static final String NEXT_BEST_RULE = "Vendor Cost Next Best Rule";
    private static final String ONLY_VENDOR_PARTS = "cboOnlyShowVendorParts";

    private EVEManager eveManager;

    private JRadioButton rbnEmailNever = new JRadioButton("Never");
    private JRadioButton rbnEmailPrompt = new JRadioButton("Ask each time");
    private JRadioButton rbnEmailAlways = new JRadioButton("Always");
    private JCheckBox chkNextBestRule = new JCheckBox("Offer the next best vendor cost rule when an item is added");
    private JCheckBox chkOnlyVendorParts = new JCheckBox("Only offer the vendor's parts");
    private JButton okButton = new JButton("OK");
    private JButton cancelButton = new JButton("Cancel");

    public OptionsDialog(Frame parent, boolean modal, EVEManager manager)
    {
        super(parent, modal);
        eveManager = manager;
        initComponents();
    }

    private void initComponents()
    {
        setTitle("Module Options");
        setName("POOptions"); // NOI18N
        rbnEmailNever.setName("rbnEmailNever");
        rbnEmailPrompt.setName("rbnEmailPrompt");
        rbnEmailAlways.setName("rbnEmailAlways");
        chkNextBestRule.setName("chkNextBestRule");
        chkOnlyVendorParts.setName("chkOnlyVendorParts");
        okButton.setName("POOptionsOKButton");
        cancelButton.setName("POOptionsCancelButton");
        // The group lets only one radio button be selected at a time, but saveData still falls
        // back to "prompt" when neither Never nor Always is selected.
        ButtonGroup emailGroup = new ButtonGroup();
        emailGroup.add(rbnEmailNever);
        emailGroup.add(rbnEmailPrompt);
        emailGroup.add(rbnEmailAlways);

        JPanel pnlGeneral = new JPanel(new GridBagLayout());
        pnlGeneral.add(new JLabel("E-mail the purchase order when it is issued:"),
                       new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 12), 0, 0));
        pnlGeneral.add(rbnEmailNever, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 24, 0, 0), 0, 0));
        pnlGeneral.add(rbnEmailPrompt, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 12, 0, 0), 0, 0));
        pnlGeneral.add(rbnEmailAlways, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 12, 0, 12), 0, 0));
        pnlGeneral.add(chkNextBestRule, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 12), 0, 0));
        // The last row takes all the spare weight and is anchored to the north-west, so any extra
        // space collects below the controls instead of between the rows.
        pnlGeneral.add(chkOnlyVendorParts, new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 12, 12, 12), 0, 0));

        okButton.addActionListener(e -> okButtonActionPerformed());
        cancelButton.addActionListener(e -> closeDialog());
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBorder(new EtchedBorder());
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        getContentPane().add(pnlGeneral, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setResizable(false);
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * A failed save leaves the dialog open.
     */
    private void okButtonActionPerformed()
    {
        if(saveData())
            closeDialog();
    }

    /**
     * Hides and then disposes the dialog, so its native resources are released; a later show
     * rebuilds them, and loadData refills the controls.
     */
    private void closeDialog()
    {
        setVisible(false);
        dispose();
    }

    /**
     * Saves the e-mail setting in the client settings, and the system properties on the server and
     * in this client's system properties.
     *
     * @return whether the server took the system properties
     */
    private boolean saveData()
    {
        // Both checkbox values are sent as "true" or "false" strings, the form that
        // Boolean.getBoolean reads back in loadData.
        HashMap<String,String> properties = new HashMap<>();
        properties.put(NEXT_BEST_RULE, Boolean.toString(chkNextBestRule.isSelected()));
        properties.put(ONLY_VENDOR_PARTS, Boolean.toString(chkOnlyVendorParts.isSelected()));
        EVEvent request = eveManager.createRequest("Property", "setProperties");
        request.addObject("propertyList", properties);
        EVEvent response = eveManager.sendAndWait(request);
        // Any message type other than 102 counts as a refusal, and then nothing is stored locally,
        // not even the e-mail choice.
        if(response.getMessageType() != 102)
        {
            JOptionPane.showMessageDialog(this, response.getString(KeyConst.MESSAGE), "Options Not Saved", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // The values are copied into this JVM's properties only after the server accepts them, so
        // the next loadData shows the new values without a reload.
        for(Map.Entry<String,String> property : properties.entrySet())
            System.setProperty(property.getKey(), property.getValue());

        // If neither Never nor Always is selected, the choice is stored as "prompt".
        String emailPO = rbnEmailNever.isSelected() ? "never" : rbnEmailAlways.isSelected() ? "always" : "prompt";
        ClientProperties.setProperty(EMAIL_PO, emailPO);
        ClientProperties.saveProperties();
        return true;
    }

    /**
     * Shows the current values: "EmailPO" defaults to "prompt", as the module reads it.
     */
    private void loadData()
    {
        String emailPO = ClientProperties.getProperty(EMAIL_PO, "prompt");
        // Any stored value other than "never" or "always", including an unexpected one, selects
        // "Ask each time".
        rbnEmailNever.setSelected(emailPO.equals("never"));
        rbnEmailAlways.setSelected(emailPO.equals("always"));
        rbnEmailPrompt.setSelected(!rbnEmailNever.isSelected() && !rbnEmailAlways.isSelected());
        // Boolean.getBoolean is true only when the system property is set to "true", ignoring
        // case, so an unset property leaves the box unchecked.
        chkNextBestRule.setSelected(Boolean.getBoolean(NEXT_BEST_RULE));
        chkOnlyVendorParts.setSelected(Boolean.getBoolean(ONLY_VENDOR_PARTS));
    }

    /**
     * Reloads the values on every show.
     */
    @Override
    public void show()
    {
        // In AWT, setVisible(true) goes through show(), so loading here refreshes the controls
        // before each display, including after a Cancel that threw away unsaved changes.
        loadData();
        super.show();
    }
}
