/*
 * A wizard step for one BOM item option group that lists the group's BOM items in a sortable
 * table, one row for each item. Each row is built with the parent MO item's quantity to fulfill.
 * validateStep requires exactly one row to be ticked, and getSelectedBOMItem then reports that
 * row's item, falling back to the group's default item. The step also carries a separate MOItem
 * list through getItems and setItems, along with the parent item, for other code to read.
 */
package com.peldatec.client.modules.mo.wizards.monew;

import com.peldatec.client.modules.mo.data.BOMItemOptionRowData;
import com.dortevia.fbo.wo.BOM;
import com.dortevia.fbo.wo.BOMItem;
import com.dortevia.fbo.wo.BOMItemGroup;
import com.dortevia.fbo.wo.MOItem;
import com.dortevia.gui.table.FBTableModel;
import com.dortevia.gui.wizard.FBWizardStepParent;
import com.dortevia.util.FbiException;
import com.jidesoft.grid.SortableTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class StpMOConfigOption extends FBWizardStepParent {
    /**
     * The group that this step represents
     */
    private BOMItemGroup group;
    /**
     * The list of items that are associated to the group
     */
    private ArrayList<MOItem> items;

    private MOItem parent;

    private FBTableModel<BOMItemOptionRowData> tblOptionModel;

    private JPanel pnlContent;
    private JScrollPane scrOptions;
    private SortableTable tblOptions;

    public StpMOConfigOption(BOMItemGroup group, ArrayList<BOMItem> items, MOItem parent, BOM bom) {
        super(group.getName(), group.getPrompt());
        // The description is the BOM number and description, then a blank line, then the group
        // prompt, which is also passed to the superclass.
        setDescription("Configuring " + bom.getNum() + " - " + bom.getDescription() + "\n\n" + group.getPrompt());
        this.group = group;
        this.parent = parent;
        setChoiceStep(true);
        initComponents();

        // The model is created after initComponents, because it needs the tblOptions table to
        // exist.
        tblOptionModel = new FBTableModel<BOMItemOptionRowData>(tblOptions, BOMItemOptionRowData.getSettings());
        tblOptionModel.loadGUISettings();

        ArrayList<BOMItemOptionRowData> rows = new ArrayList<BOMItemOptionRowData>();
        for (BOMItem item : items) {
            // Every row gets the same parent quantity to fulfill.
            rows.add(new BOMItemOptionRowData(item, tblOptionModel, parent.getQtyToFulfill()));
        }
        tblOptionModel.setTableData(rows);

    }

    public int getGroupID() {
        return group.getID();
    }

    /**
     * The constructor never fills this field, since its own items argument only feeds the table
     * rows. The list is therefore created empty on first use, so callers never get null.
     */
    public ArrayList<MOItem> getItems() {
        if (items == null) {
            items = new ArrayList<MOItem>();
        }
        return items;
    }

    public void setItems(ArrayList<MOItem> items) {
        this.items = items;
    }

    public MOItem getParentItem() {
        return parent;
    }

    /**
     * Returns the first selected row's item at once. Until a selected row is found, it keeps the
     * most recent group-default item it has seen, and returns null if there is neither. For
     * example, rows A (default) then B (selected) give B, while A (default) then B (unselected)
     * give A.
     */
    public BOMItem getSelectedBOMItem() {
        BOMItem defaultItem = null;
        for (BOMItemOptionRowData rowData : tblOptionModel.getTableData()) {
            if (rowData.getSelected()) {
                return rowData.getBOMItem();
            } else if (rowData.getBOMItem().isGroupDefault()) {
                defaultItem = rowData.getBOMItem();
            }
        }
        return defaultItem;
    }

    @Override protected void initContent() {
        addComponent(pnlContent);
    }

    @Override public void validateStep() throws FbiException {
        // Settings are saved before the check, so they are kept even when validation throws.
        tblOptionModel.saveGUISettings();
        int selected = 0;
        for (BOMItemOptionRowData rowData : tblOptionModel.getTableData()) {
            if (rowData.getSelected()) {
                selected++;
            }
        }
        // Zero ticked rows and two or more ticked rows are each rejected with their own message.
        if (selected < 1) {
            throw new FbiException(11, "Please select an option.");
        } else if (selected > 1) {
            throw new FbiException(11, "Please select ONLY ONE an option.");
        }
    }

    private void initComponents() {
        pnlContent = new JPanel();
        scrOptions = new JScrollPane();
        tblOptions = new SortableTable();

        pnlContent.setName("pnlContent");
        pnlContent.setLayout(new GridBagLayout());
        ((GridBagLayout) pnlContent.getLayout()).columnWidths = new int[]{0, 0};
        ((GridBagLayout) pnlContent.getLayout()).rowHeights = new int[]{0, 0};
        ((GridBagLayout) pnlContent.getLayout()).columnWeights = new double[]{1.0, 1.0E-4};
        ((GridBagLayout) pnlContent.getLayout()).rowWeights = new double[]{1.0, 1.0E-4};

        scrOptions.setName("scrOptions");
        tblOptions.setName("tblNewMOBOMItemOption");


        scrOptions.setViewportView(tblOptions);
        pnlContent.add(scrOptions, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

}
