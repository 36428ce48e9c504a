/*
 * Lays out one label and one tag combo box per item of the pick, filling each box from
 * pickLocations by the item's part number. Validation never refuses. Tags are applied only when
 * getPickItemList is called, which writes each chosen tag onto its item after checking that the
 * tag holds enough. The sales order given through setSo is used only for the content title.
 */
package com.peldatec.client.modules.so.wizards.quickship;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.so.SO;
import com.dortevia.fbo.LocationInfo;
import com.dortevia.fbo.picking.Pick;
import com.dortevia.fbo.picking.PickItem;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The pick: for each item of the order's pick, the tag it is taken from, among the part's tags.
 */
public class StpQuickShipPick extends WizardStep {

    private Pick pick;
    private SO so;
    /**
     * Index i holds the box for item i of the pick's item list, and getPickItemList relies on that
     * alignment.
     */
    private ArrayList<JComboBox<LocationInfo>> cboTags = new ArrayList<JComboBox<LocationInfo>>();

    /**
     * @param pickLocations the tags each part (by number) can be picked from
     */
    public StpQuickShipPick(Pick pick, HashMap<String, ArrayList<LocationInfo>> pickLocations, HashMap<String, HashMap<Integer, Integer>> defaultLocHash, JFrame baseFrame, EVEManager eveManager, HashMap<String, ArrayList<LocationInfo>> prefTagList, HashMap<Integer, List<PickItem>> pickItemMap) {
        this.pick = pick;
        JPanel pnlItems = new JPanel(new GridLayout(0, 2, 6, 6));
        for (PickItem item : pick.getItemsList()) {
            ArrayList<LocationInfo> tags = pickLocations.get(item.getPart().getNum());
            // A part number missing from the map gets an empty box. Its selection is null, so
            // getPickItemList then returns null.
            JComboBox<LocationInfo> cboTag = new JComboBox<LocationInfo>(tags == null ? new LocationInfo[0] : tags.toArray(new LocationInfo[0]));
            cboTag.setName("cboTag" + item.getPart().getNum());
            cboTags.add(cboTag);
            pnlItems.add(new JLabel(item.getQty() + " " + item.getPart().getNum() + " - " + item.getPart().getDescription()));
            pnlItems.add(cboTag);
        }
        setLayout(new BorderLayout());
        add(pnlItems, BorderLayout.NORTH);
    }

    public void setSo(SO so) {
        this.so = so;
    }

    public String getStepTitle() {
        return "Pick";
    }

    public String getStepContentTitle() {
        // setSo must be called before this title is asked for, since so starts out null.
        return "Pick the items of sales order " + so.getNum();
    }

    public String getStepInstructions() {
        return "Choose the tag each item is taken from.";
    }

    public boolean isStepValid() {
        return true;
    }

    /**
     * The pick's items, each from its chosen tag; null when a tag does not hold the item's
     * quantity.
     */
    public ArrayList<PickItem> getPickItemList() {
        for (int i = 0; i < cboTags.size(); i++) {
            PickItem item = pick.getItemsList().get(i);
            LocationInfo chosen = (LocationInfo) cboTags.get(i).getSelectedItem();
            // For example, an item of quantity 5 on a tag holding 3 makes the whole result null.
            // Tags already set on earlier items stay set when a later item fails.
            if (chosen == null || chosen.getTag().getQuantity().lessThan(item.getQty()))
                return null;
            item.setTag(chosen.getTag());
        }
        // Returns the pick's own item list, with the tags just set, rather than a new list.
        return pick.getItemsList();
    }

    public Pick getPick() {
        return pick;
    }
}
