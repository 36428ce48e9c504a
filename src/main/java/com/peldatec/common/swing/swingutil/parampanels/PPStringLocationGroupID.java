package com.peldatec.common.swing.swingutil.parampanels;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.modules.UserModule;
import com.jdc.components.JLookupComboBox;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Picks one of the signed-in user's location groups.
 */
public class PPStringLocationGroupID extends JPanel
{
    private JLookupComboBox cboLocationGroup = new JLookupComboBox();

    public PPStringLocationGroupID()
    {
        super(new BorderLayout());
        cboLocationGroup.setName("cboLocationGroup");
        add(cboLocationGroup, BorderLayout.CENTER);
    }

    public void init(EVEManager eveManager)
    {
        eveManager.registerLookupCombo(UserModule.LOCATION_GROUP_LIST, cboLocationGroup);
    }

    public int getSelectedID()
    {
        return cboLocationGroup.getSelectedID();
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        cboLocationGroup.setEnabled(enabled);
    }
}
