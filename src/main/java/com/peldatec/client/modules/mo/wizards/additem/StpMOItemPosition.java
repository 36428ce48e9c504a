/*
 * Wizard step that lets the user pick which BOM-type manufacture order item a new item is added
 * under. The constructor loads only the BOM-type entries of the given list into a combo box and
 * sets a default selection. getSelectedParentID later maps the choice back to an ID from that same
 * list, and validateStep blocks moving on while nothing is selected.
 */
package com.peldatec.client.modules.mo.wizards.additem;

import com.peldatec.client.modules.mo.data.MOItemAddRowData;
import com.peldatec.common.swing.mo.filters.MOItemAddFilter;
import com.dortevia.fbo.wo.MOItem;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.sdk.constants.wo.BOMItemTypeConst;
import com.dortevia.util.FbiException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JPanel;

public class StpMOItemPosition extends FBWizardStep
{

    public static final String title = "Select BOM to Apply to";
    public static final String description = "What BOM does this new item apply to?";
    MOItem parent = null;
    ArrayList<MOItem> items = null;
    private JPanel pnlContent;
    private FBComboBox<MOItemAddRowData> fbcbBomList;

    /** Creates new form StpMOItemPosition */
    public StpMOItemPosition(MOItem parent, ArrayList<MOItem> items)
    {
        super(title, description);
        this.parent = parent;
        this.items = items;

        setChoiceStep(false);

        initComponents();
        fbcbBomList.setDropDownWidth(400);

        // With a null list, no filter is set on the combo and it is left unfilled.
        if (items != null)
        {

            MOItemAddFilter filter = new MOItemAddFilter();
            for (MOItem moItem : items)
            {
                if (moItem.getType() == BOMItemTypeConst.BOM)
                {
                    filter.addMOItem(new MOItemAddRowData(null, moItem));
                }
            }
            fbcbBomList.setFilter(filter, MOItemAddRowData.getSettings());
            // Default choice: a given parent takes priority. Otherwise, a list of more than one
            // item asks the combo for ID 0, and a list of zero or one items selects the first
            // entry.
            if (parent != null)
            {
                fbcbBomList.setSelectedID(parent.getID());
            } else if (items.size() > 1)
            {
                fbcbBomList.setSelectedID(0);
            } else
            {
                fbcbBomList.setSelectedFirstItem();
            }
        }

        setDefaultFocusComponent(fbcbBomList);
    }

    public int getSelectedParentID()
    {
        MOItemAddRowData selected = fbcbBomList.getSelectedData();
        // A selection counts only if its ID is found in items; an unmatched ID returns -1, not the
        // parent. The parent's ID is used only when nothing is selected, and -1 is returned when
        // neither case applies.
        if (selected != null)
        {
            int selectedBOM = selected.getID();
            for (MOItem item : items)
            {
                if (item.getID() == selectedBOM)
                {
                    return item.getID();
                }
            }
        } else if (parent != null)
        {
            return parent.getID();
        }
        return -1;

    }

    @Override
    protected void initContent()
    {
        this.addComponent(pnlContent);
    }

    @Override
    public void validateStep() throws FbiException
    {

        RowData selected = fbcbBomList.getSelectedData();
        // Any selection passes; error code 11 is raised only when the combo has no selected row.
        if (selected == null)
            throw new FbiException(11, "A Parent item is needed to add this item.");
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {

        pnlContent = new javax.swing.JPanel();
        fbcbBomList = new com.dortevia.gui.combobox.FBComboBox();

        pnlContent.setName("pnlContent"); // NOI18N
        // One cell 399 pixels wide and 300 high. The tiny trailing weights hand extra space to the
        // empty last row and column, keeping the combo's cell at its fixed size.
        pnlContent.setLayout(new java.awt.GridBagLayout());

        ((java.awt.GridBagLayout)pnlContent.getLayout()).columnWidths = new int[] {399, 0};
        ((java.awt.GridBagLayout)pnlContent.getLayout()).rowHeights = new int[] {300, 0};
        ((java.awt.GridBagLayout)pnlContent.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
        ((java.awt.GridBagLayout)pnlContent.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

        fbcbBomList.setName("fbcbBomList"); // NOI18N
        // Anchored NORTH with horizontal fill, the combo spans the full cell width at its top.
        pnlContent.add(fbcbBomList, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTH, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0, 0), 0, 0));

    }
}
