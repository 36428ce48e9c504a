/*
 * Holds a type-ahead combo of location groups. init gives the combo a filter built on the given
 * manager, together with the column settings for that row type, and then selects the first item.
 * The ID accessors and setEnabled pass straight to the combo, which has no filter until init has
 * run.
 */
package com.peldatec.common.swing.swingutil.parampanels;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.locationgroup.filters.FBFilterLocationGroup;
import com.dortevia.gui.combobox.FBComboBox;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Picks one of the signed-in user's location groups by typing the start of its name.
 */
public class PPStringLocationGroupID extends JPanel
{
    private FBComboBox<FBFilterLocationGroup.LocationGroupRowData> cboLocationGroup = new FBComboBox<>();

    public PPStringLocationGroupID()
    {
        super(new BorderLayout());
        cboLocationGroup.setName("cboLocationGroup");
        add(cboLocationGroup, BorderLayout.CENTER);
    }

    /**
     * Offers the groups; the first is chosen.
     */
    public void init(EVEManager eveManager)
    {
        // The filter and the column settings come from the same row type, so the columns fit the
        // rows the filter yields.
        cboLocationGroup.setFilter(new FBFilterLocationGroup(eveManager), FBFilterLocationGroup.LocationGroupRowData.getSettings());
        // Runs after setFilter, so the combo has items to choose from.
        cboLocationGroup.setSelectedFirstItem();
    }

    public FBComboBox<FBFilterLocationGroup.LocationGroupRowData> getCombo()
    {
        return cboLocationGroup;
    }

    public int getSelectedID()
    {
        return cboLocationGroup.getSelectedID();
    }

    public void setSelectedID(int id)
    {
        cboLocationGroup.setSelectedID(id);
    }

    /**
     * The combo is disabled explicitly because disabling a JPanel does not disable its children.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        cboLocationGroup.setEnabled(enabled);
    }
}
