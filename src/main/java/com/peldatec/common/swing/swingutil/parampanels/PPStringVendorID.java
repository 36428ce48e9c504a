/*
 * Offers vendors in a type-ahead combo. Its filter builds its rows from the vendor list held in
 * the manager's client-side cache. Nothing is kept in the panel: each getRawData call rebuilds the
 * rows, so any change to that cache shows on the next lookup. The ID, data, focus and enable
 * methods pass to the combo.
 */
package com.peldatec.common.swing.swingutil.parampanels;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.vendor.data.VendorSearchRowData;
import com.peldatec.eve.modules.VendorModule;
import com.dortevia.fbdata.purchases.VendorSearch;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.combobox.FBFilter;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Picks a vendor by typing the start of its name; the vendors come from the client's vendor list.
 */
public class PPStringVendorID extends JPanel
{
    private FBComboBox<VendorSearchRowData> cboVendor = new FBComboBox<>();

    public PPStringVendorID()
    {
        super(new BorderLayout());
        cboVendor.setName("cboVendor");
        add(cboVendor, BorderLayout.CENTER);
    }

    public void init(EVEManager eveManager)
    {
        // An anonymous filter that captures init's eveManager argument, since the panel keeps no
        // field for it.
        cboVendor.setFilter(new FBFilter<VendorSearchRowData>()
        {
            protected ArrayList<VendorSearchRowData> getRawData()
            {
                ArrayList<VendorSearchRowData> rows = new ArrayList<>();
                // The cached list is used as a raw type.
                ArrayList vendors = eveManager.getCacheFBData().getList(VendorModule.LIST_VENDORS);
                // A null list is treated as empty, giving no rows instead of an exception.
                for(Object vendor : vendors == null ? new ArrayList() : vendors)
                    rows.add(new VendorSearchRowData((VendorSearch) vendor));
                return rows;
            }

            protected boolean doesRowMatch(VendorSearchRowData rowData, String filter)
            {
                // Prefix match on the row's value, ignoring case. For example, "ac" matches
                // "ACME".
                return rowData.getValue().toUpperCase(Locale.US).startsWith(filter.toUpperCase(Locale.US));
            }

            public int createNew(String filter)
            {
                // Returns -1 for every text, so typed text never creates a vendor here.
                return -1;
            }
        }, VendorSearchRowData.getSettings());
    }

    public FBComboBox<VendorSearchRowData> getComboBox()
    {
        return cboVendor;
    }

    public JComponent getComponent()
    {
        // The same combo that getComboBox returns, typed as a plain JComponent.
        return cboVendor;
    }

    public int getSelectedID()
    {
        return cboVendor.getSelectedID();
    }

    public void setSelectedID(int id)
    {
        cboVendor.setSelectedID(id);
    }

    public VendorSearchRowData getSelectedData()
    {
        return cboVendor.getSelectedData();
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        cboVendor.setEnabled(enabled);
    }

    public void requestFocus()
    {
        cboVendor.requestFocus();
    }
}
