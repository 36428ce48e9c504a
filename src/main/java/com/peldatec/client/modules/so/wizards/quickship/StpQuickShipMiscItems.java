/*
 * Builds one check box per row, starting in the row's selected state, and keeps each row's
 * selection in step with its box through an action listener. getSelectedItems then reads the rows,
 * not the boxes, to list the SOItems to fulfil.
 */
package com.peldatec.client.modules.so.wizards.quickship;

import com.peldatec.client.modules.so.data.MiscSoItemRowData;
import com.peldatec.common.data.soitem.SOItem;
import com.dortevia.gui.rowdata.SelectRowData;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The order's lines that are fulfilled on the order itself (services, misc items): the checked
 * ones are fulfilled with the shipment.
 */
public class StpQuickShipMiscItems extends WizardStep {

    /**
     * The caller's list is kept by reference, and the listeners change its row objects. The caller
     * therefore sees the selection changes too.
     */
    private ArrayList<SelectRowData<MiscSoItemRowData>> rows;

    public StpQuickShipMiscItems(ArrayList<SelectRowData<MiscSoItemRowData>> rows) {
        this.rows = rows;
        JPanel pnlItems = new JPanel(new GridLayout(0, 1));
        for (SelectRowData<MiscSoItemRowData> row : rows) {
            JCheckBox chkItem = new JCheckBox(row.getData().toString(), row.isSelected());
            chkItem.setName("chkMiscItem" + row.getData().getSOItem().getLineItem());
            chkItem.addActionListener(e -> row.setSelected(chkItem.isSelected()));
            pnlItems.add(chkItem);
        }
        setLayout(new BorderLayout());
        add(pnlItems, BorderLayout.NORTH);
    }

    public String getStepTitle() {
        return "Misc. Items";
    }

    public String getStepContentTitle() {
        return "Misc. Items";
    }

    public String getStepInstructions() {
        return "Check the items to fulfill.";
    }

    public boolean isStepValid() {
        return true;
    }

    public ArrayList<SOItem> getSelectedItems() {
        ArrayList<SOItem> items = new ArrayList<SOItem>();
        for (SelectRowData<MiscSoItemRowData> row : rows) {
            // Items keep the rows' order. An empty result means nothing was checked or no rows
            // were given.
            if (row.isSelected())
                items.add(row.getData().getSOItem());
        }
        return items;
    }
}
