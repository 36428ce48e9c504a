/*
 * A wizard step where the user picks the location group and, optionally, one vendor for the Auto
 * PO proposal. The combo starts on the default location group. Each time the step shows, a
 * consignment group set on the shared AutoPOManager overrides the combo and locks it. Validation
 * requires a chosen group. On leaving the step, the choices are written to the manager through
 * setFilter, for its later request to the server.
 */
package com.peldatec.common.swing.po.wizards.autopo;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.locationgroup.LocationGroupModuleClient;
import com.peldatec.common.swing.swingutil.parampanels.PPStringVendorID;
import com.peldatec.eve.modules.UserModule;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.wizard.WizardStep;
import com.dortevia.fbdata.setup.LocationGroup;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Chooses what to reorder: the parts of a location group at or below their reorder point, from
 * one vendor or from every vendor. A consignment's location group is fixed.
 */
public class FilterPanel extends WizardStep
{
    private AutoPOManager autoPOManager;
    private JLookupComboBox cboLocationGroup = new JLookupComboBox();
    private PPStringVendorID pnlVendor = new PPStringVendorID();

    public FilterPanel(AutoPOManager autoPOManager)
    {
        this.autoPOManager = autoPOManager;
        EVEManager eveManager = autoPOManager.getEVEManager();
        cboLocationGroup.setName("cboLocationGroup");
        eveManager.registerLookupCombo(UserModule.LOCATION_GROUP_LIST, cboLocationGroup);
        LocationGroup defaultGroup = LocationGroupModuleClient.getDefaultLocationGroup(eveManager);
        // With no default location group, the combo keeps whatever selection it had, and
        // isStepValid then requires the user to pick one.
        if(defaultGroup != null)
            cboLocationGroup.setSelectedID(defaultGroup.getId());
        pnlVendor.setName("pnlVendor");
        pnlVendor.init(eveManager);

        setLayout(new GridBagLayout());
        addRow(0, "Location Group:", cboLocationGroup);
        addRow(1, "Vendor (blank for all):", pnlVendor);
        // An empty cell that takes all the spare width and height, keeping the two rows at the
        // top.
        add(new JLabel(), new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    private void addRow(int row, String label, JComponent field)
    {
        add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 8, 0, 4), 0, 0));
        add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 8), 0, 0));
    }

    public String getStepTitle()
    {
        return "Filter";
    }

    public String getStepContentTitle()
    {
        return "Parts to reorder";
    }

    public String getStepInstructions()
    {
        return "The parts of the location group whose stock, with what is on order, is at or below their reorder point are ordered up to their order-up-to level from their default vendor.";
    }

    public void onShow()
    {
        int consignmentGroupID = autoPOManager.getConsignmentLocationGroupID();
        // An id above 0 marks a consignment. Its group is selected and the combo is disabled;
        // otherwise the combo is enabled again.
        if(consignmentGroupID > 0)
            cboLocationGroup.setSelectedID(consignmentGroupID);
        cboLocationGroup.setEnabled(consignmentGroupID <= 0);
    }

    public boolean isStepValid()
    {
        // An id of 0 or less means no group is chosen, so the step cannot be left forward.
        if(cboLocationGroup.getSelectedID() <= 0)
        {
            setInvalidStepReason("Select a location group.");
            return false;
        }
        return true;
    }

    public void onHide()
    {
        // A vendor id of 0 or less, with the vendor left blank, becomes -1, which the manager
        // sends as every vendor.
        autoPOManager.setFilter(cboLocationGroup.getSelectedID(), pnlVendor.getSelectedID() > 0 ? pnlVendor.getSelectedID() : -1);
    }
}
