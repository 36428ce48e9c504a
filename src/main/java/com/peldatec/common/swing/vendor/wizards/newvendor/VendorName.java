/*
 * The first wizard step, which captures the vendor name in a text field limited to 41 characters.
 * onShow loads the name currently on the manager's vendor, which may have been preset through
 * NewVendor.setName. isStepValid rejects a blank name or one the manager reports as not unique,
 * and onHide stores the name back on the vendor.
 */
package com.peldatec.common.swing.vendor.wizards.newvendor;

import com.peldatec.common.data.vendor.NewVendorManager;
import com.jdc.components.wizard.WizardStep;

public class VendorName extends WizardStep {
    NewVendorManager manager = null;
    private javax.swing.JLabel jLabel1;
    private com.dortevia.gui.textfield.FBTextField vendorName;
    private javax.swing.JLabel jLabel2;

    public VendorName(NewVendorManager manager) {
        // initComponents must run first because it creates the field that is limited next.
        initComponents();
        this.manager = manager;
        vendorName.setMaxCharacters(41);

    }

    public void clear() {
        vendorName.setText("");
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        vendorName = new com.dortevia.gui.textfield.FBTextField();
        jLabel2 = new javax.swing.JLabel();

        setName("this");
        setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Vendor Name:");
        jLabel1.setName("jLabel1");
        add(jLabel1, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(10, 10, 0, 0), 0, 0));

        vendorName.setName("VendorNewVendorNametxt");
        vendorName.setPreferredSize(new java.awt.Dimension(200, 19));
        add(vendorName, new java.awt.GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(10, 10, 0, 0), 0, 0));

        jLabel2.setName("jLabel2");
        // This label has no text; it spans three columns with weight 1.0 and takes the leftover
        // space so the name row stays at the top.
        add(jLabel2, new java.awt.GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, java.awt.GridBagConstraints.NORTH, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(10, 10, 0, 0), 0, 0));

    }

    public String getStepContentTitle() {
        return "Vendor Name";
    }

    public String getStepInstructions() {
        return "Enter a name for this Vendor and then press Next.";
    }

    public String getStepTitle() {
        return "Vendor Name";
    }

    private String getVendorName() {
        // Returns null for empty or whitespace-only input; otherwise it returns the untrimmed
        // text, so " Parts Co " keeps its spaces.
        if (vendorName.getText().trim().length() == 0 || vendorName.getText().trim().equals("")) {
            return null;
        } else {
            return vendorName.getText();
        }
    }

    public boolean isStepValid() {
        String vendorTempName = getVendorName();
        if (vendorTempName == null) {
            setInvalidStepReason("You must enter a Vendor name.");
            return false;
        }

        // Uniqueness is decided by the manager. Only the message depends on the system property:
        // Boolean.valueOf gives true just for the text "true" in any case, and a missing property
        // gives false and the message that also mentions customer names.
        if (!manager.isNameUnique(vendorTempName)) {
            if (Boolean.valueOf(System.getProperty("Vendor And Cust Name Share"))) {
                setInvalidStepReason("Vendor names must be unique");
            } else {
                setInvalidStepReason("Vendor Names must be unique and not match any Customer Names");
            }
            return false;
        }
        return true;
    }

    public void onHide() {
        // Stores null when the field is blank.
        manager.getVendor().setName(getVendorName());
    }

    @Override
    public void onShow() {
        // When the manager has no vendor, the field keeps whatever text it already holds.
        if (manager.getVendor() != null) {
            vendorName.setText(manager.getVendor().getName());
        }
        vendorName.requestFocus();
        // Selecting all lets typing replace a preset or earlier name at once.
        vendorName.selectAll();
    }

}
