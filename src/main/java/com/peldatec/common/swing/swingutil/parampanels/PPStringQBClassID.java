package com.peldatec.common.swing.swingutil.parampanels;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.modules.QBClassModule;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Picks an accounting class from the active classes.
 */
public class PPStringQBClassID extends JPanel
{
    private JLookupComboBox cboClass = new JLookupComboBox();

    public PPStringQBClassID()
    {
        super(new BorderLayout());
        cboClass.setName("cboClass");
        add(cboClass, BorderLayout.CENTER);
    }

    /**
     * Puts an item with the text first, for no class (id -1).
     */
    public void setDefaultItem(String text)
    {
        cboClass.setUseDefaultItem(true);
        cboClass.setDefaultItemText(text);
    }

    /**
     * @param followList whether the combo is filled again when the class list reloads
     */
    public void init(EVEManager eveManager, boolean followList)
    {
        if(followList)
            eveManager.registerLookupCombo(QBClassModule.SOURCE_ACTIVE_LIST, cboClass);
        else
            cboClass.setRefillData(new ArrayList<ListItem>(eveManager.getLists().getFullList(QBClassModule.SOURCE_ACTIVE_LIST)));
    }

    public JLookupComboBox getComboBox()
    {
        return cboClass;
    }

    public int getSelectedID()
    {
        return cboClass.getSelectedID();
    }

    public void setSelectedID(int id)
    {
        cboClass.setSelectedID(id);
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        cboClass.setEnabled(enabled);
    }
}
