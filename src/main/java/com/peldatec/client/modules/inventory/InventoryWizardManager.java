/*
 * Each public method is a self-contained flow. It fills lookup combos from requests sent with
 * sendAndWait through the EVEManager and asks the user through BaseFrame.ask or a dialog. A cancel
 * or an empty pick ends it with null. The private helpers hold the shared request shapes:
 * locations and tags feed combos and tagNum, and partID turns a typed part number into an id or
 * shows the server's message. No state is kept between calls, and each flow ends by showing what
 * it got in a message dialog.
 */
package com.peldatec.client.modules.inventory;

import com.peldatec.client.BaseFrame;
import com.peldatec.client.JobWizard;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.inventory.wizards.move.TagStep;
import com.peldatec.client.modules.inventory.wizards.move.TypeStep;
import com.peldatec.common.data.inventory.InvBusinessLogic;
import com.peldatec.common.data.inventory.MoveData;
import com.peldatec.common.swing.inventory.dialogs.TagSearchDialog;
import com.peldatec.common.swing.inventory.panels.InputSerialPanel;
import com.peldatec.common.swing.so.panels.InventoryStatsPanel;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.Tag;
import com.dortevia.fbo.tracking.PartTracking;
import com.dortevia.fbo.tracking.SerialBox;
import com.dortevia.fbo.tracking.SerialNum;
import com.jdc.components.DefaultListItem;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Runs the inventory steps, panels and dialogs from the main window and shows what they hand on.
 */
public class InventoryWizardManager
{
    private static JLookupComboBox lookupCombo(String name, ArrayList<? extends ListItem> items)
    {
        JLookupComboBox combo = new JLookupComboBox();
        combo.setName(name);
        // The items are copied into a fresh list, so a list of any ListItem subtype can fill the
        // combo without the caller's list being handed over.
        combo.setRefillData(new ArrayList<>(items));
        return combo;
    }

    private static ArrayList<DefaultListItem> locations(EVEManager eveManager)
    {
        EVEvent request = eveManager.createRequest("Location", "getLocationList");
        // The type id is sent as 0 with every location lookup here; the list comes back under
        // KeyConst.LIST and is cast unchecked to DefaultListItem.
        request.add("typeID", 0);
        return (ArrayList<DefaultListItem>) eveManager.sendAndWait(request).getObject(KeyConst.LIST);
    }

    /**
     * The part's tags that hold any of it.
     */
    private static ArrayList<Tag> tags(EVEManager eveManager, int partID)
    {
        EVEvent request = eveManager.createRequest("Inventory", "getTags");
        // The part id goes under the key "Part ID", with the space, and the tags come back under
        // "Tag".
        request.add("Part ID", partID);
        return (ArrayList<Tag>) eveManager.sendAndWait(request).getObject("Tag");
    }

    /**
     * The number of the tag with the id among the tags; 0 for none.
     */
    private static int tagNum(ArrayList<Tag> tags, int tagID)
    {
        // A linear scan where the first tag with a matching id wins. Example: tags with ids 5 and
        // 9 and numbers 100 and 101, asked for 9, give 101; asked for 7, they give 0, which
        // callers print as it is.
        for(Tag tag : tags)
        {
            if(tag.getTagID() == tagID)
                return tag.getNum();
        }
        return 0;
    }

    /**
     * The id of the part with the number; -1, after telling the user, for none.
     */
    private static int partID(EVEManager eveManager, JFrame baseFrame, String num)
    {
        EVEvent request = eveManager.createRequest("Part", "getPartDetails");
        // Spaces typed around the part number are trimmed before the lookup.
        request.add("num", num.trim());
        EVEvent response = eveManager.sendAndWait(request);
        // Only message type 102 is taken as success, with the part under "part". Any other type
        // shows the server's message and gives -1, so callers test for an id at most zero.
        if(response.getMessageType() == 102)
            return ((com.dortevia.fbo.part.Part) response.getObject("part")).getID();
        JOptionPane.showMessageDialog(baseFrame, response.getString(KeyConst.MESSAGE), "Inventory", JOptionPane.ERROR_MESSAGE);
        return -1;
    }

    /**
     * Asks for the tag to move and the location to move it to, strings the move's type and
     * destination-tag steps, and shows the move they set.
     */
    public static MoveData moveSteps(EVEManager eveManager, JFrame baseFrame)
    {
        ArrayList<DefaultListItem> tagItems = new ArrayList<>();
        HashMap<Integer,Integer> tagParts = new HashMap<>();
        // Each row of getTagList is an array of tag id, shown text and part id. The part id is
        // kept in tagParts so the chosen tag's part can seed InvBusinessLogic.
        for(Object[] tag : (ArrayList<Object[]>) eveManager.sendAndWait(eveManager.createRequest("Inventory", "getTagList")).getObject(KeyConst.LIST))
        {
            tagItems.add(new DefaultListItem((Integer) tag[0], (String) tag[1]));
            tagParts.put((Integer) tag[0], (Integer) tag[2]);
        }
        JLookupComboBox cboTag = lookupCombo("cboTag", tagItems);
        JLookupComboBox cboLocation = lookupCombo("cboLocation", locations(eveManager));
        // A cancel, or no tag picked (id at most zero), ends the flow. The location is not
        // checked, and its selected id goes into the move as it is.
        if(!BaseFrame.ask(baseFrame, "Move Inventory", "Tag:", cboTag, "To location:", cboLocation) || cboTag.getSelectedID() <= 0)
            return null;
        // The logic is built for the part that holds the picked tag, and its MoveData is the one
        // object the steps and the final message share.
        InvBusinessLogic invLogic = new InvBusinessLogic(eveManager, tagParts.get(cboTag.getSelectedID()));
        MoveData moveData = invLogic.getMoveData();
        moveData.setSrcTagID(cboTag.getSelectedID());
        moveData.setDstLocID(cboLocation.getSelectedID());
        // Both steps get the same invLogic, and through it the same moveData. The cast needs
        // baseFrame to be a BaseFrame, or it throws ClassCastException.
        JobWizard wizard = new JobWizard("Move Inventory", new TypeStep(invLogic), new TagStep(invLogic, ((BaseFrame) baseFrame).getActiveModule()));
        BaseFrame.runWizard(wizard, baseFrame);
        // A cancelled wizard gives null, though moveData already holds the source tag and
        // destination location.
        if(!wizard.isFinished())
            return null;
        // The source tag's number is looked up again by part. The destination is either an
        // existing tag found among the location's tags or a new tag whose number the move carries.
        // Example: a transfer of tag 12 into existing tag 30 reads "Transfer of tag 12 to location
        // X, into tag 30".
        JOptionPane.showMessageDialog(baseFrame, (moveData.isTransfer() ? "Transfer" : "Yield") + " of tag " + tagNum(tags(eveManager, invLogic.getPartID()), moveData.getSrcTagID())
                                                 + " to location " + cboLocation.getSelectedText()
                                                 + (moveData.getDstTagID() > 0 ? ", into tag " + tagNum(invLogic.getLocationTags(), moveData.getDstTagID())
                                                                               : ", into new tag number " + moveData.getDstTagNum()),
                                      "Move Inventory", JOptionPane.INFORMATION_MESSAGE);
        return moveData;
    }

    /**
     * Asks for a part with serial tracking, takes its units' serial numbers (typed or read from a
     * file) and shows them.
     */
    public static ArrayList<SerialBox> serialNumbers(EVEManager eveManager, JFrame baseFrame)
    {
        JTextField txtPart = new JTextField(12);
        txtPart.setName("txtPart");
        if(!BaseFrame.ask(baseFrame, "Serial Numbers", "Part number:", txtPart))
            return null;
        int partID = partID(eveManager, baseFrame, txtPart.getText());
        // partID has already told the user of a failure, so a non-positive id just ends with null.
        if(partID <= 0)
            return null;
        EVEvent request = eveManager.createRequest("Part", "getPartTracking");
        request.add("partID", partID);
        ArrayList<PartTracking> trackings = (ArrayList<PartTracking>) eveManager.sendAndWait(request).getObject("partTracking");
        // A part with no trackings cannot take serials, so the user is told and the panel is never
        // built.
        if(trackings.isEmpty())
        {
            JOptionPane.showMessageDialog(baseFrame, "Part " + txtPart.getText() + " has no serial tracking.", "Serial Numbers", JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        InputSerialPanel pnlSerials = new InputSerialPanel(trackings);
        // Only OK hands the panel's serial boxes on; any other button gives null.
        if(JOptionPane.showConfirmDialog(baseFrame, pnlSerials, "Serial Numbers", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
            return null;
        // The summary is the count, then one indented line per unit with its serials separated by
        // spaces. Example: two units each tracked by serial and lot give "2 unit(s):" followed by
        // two lines of two values each.
        StringBuilder text = new StringBuilder(pnlSerials.getSerialBoxList().size() + " unit(s):");
        for(SerialBox serialBox : pnlSerials.getSerialBoxList())
        {
            text.append("\n   ");
            for(SerialNum serialNum : serialBox.getSerialList())
                text.append(' ').append(serialNum.getSerialNum());
        }
        JOptionPane.showMessageDialog(baseFrame, text.toString(), "Serial Numbers", JOptionPane.INFORMATION_MESSAGE);
        return pnlSerials.getSerialBoxList();
    }

    /**
     * Asks for a product and shows its stock: on hand, available, its picture, and its details by
     * location.
     */
    public static void inventoryStats(EVEManager eveManager, JFrame baseFrame)
    {
        JLookupComboBox cboProduct = lookupCombo("cboProduct",
                                                 (ArrayList<DefaultListItem>) eveManager.sendAndWait(eveManager.createRequest("Product", "getProductList")).getObject(KeyConst.LIST));
        // A cancel or no product returns without showing any stock.
        if(!BaseFrame.ask(baseFrame, "Inventory", "Product:", cboProduct) || cboProduct.getSelectedID() <= 0)
            return;
        InventoryStatsPanel pnlStats = new InventoryStatsPanel();
        pnlStats.init(eveManager);
        pnlStats.setSelectedID(cboProduct.getSelectedID());
        JOptionPane.showMessageDialog(baseFrame, pnlStats, "Inventory", JOptionPane.PLAIN_MESSAGE);
    }

    /**
     * Asks for a part and the quantity needed, lets the user pick a tag that holds it, and shows
     * the location and tag picked.
     */
    public static String tagSearch(EVEManager eveManager, JFrame baseFrame)
    {
        JTextField txtPart = new JTextField(12);
        txtPart.setName("txtPart");
        JTextField txtQuantity = new JTextField("1");
        txtQuantity.setName("txtQuantity");
        if(!BaseFrame.ask(baseFrame, "Tag Search", "Part number:", txtPart, "Quantity needed:", txtQuantity))
            return null;
        // The quantity is parsed before any server request, so bad text fails fast.
        Quantity quantity;
        try
        {
            quantity = new Quantity(txtQuantity.getText().trim());
        }
        catch(NumberFormatException e)
        {
            // The raw text, untrimmed, is echoed back in the error.
            JOptionPane.showMessageDialog(baseFrame, txtQuantity.getText() + " is not a quantity.", "Tag Search", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        int partID = partID(eveManager, baseFrame, txtPart.getText());
        if(partID <= 0)
            return null;
        // The part's tags serve twice: as items for cboTag, shown by each tag's toString, and as
        // the whole list handed to the dialog with the quantity.
        ArrayList<Tag> tags = tags(eveManager, partID);
        ArrayList<DefaultListItem> tagItems = new ArrayList<>();
        for(Tag tag : tags)
            tagItems.add(new DefaultListItem(tag.getTagID(), tag.toString()));
        JLookupComboBox cboLocation = lookupCombo("cboLocation", locations(eveManager));
        JLookupComboBox cboTag = lookupCombo("cboTag", tagItems);
        // A false answer ends with null; on true, the two combos' current selections are read
        // back.
        if(!TagSearchDialog.doTagSearch(cboLocation, cboTag, baseFrame, eveManager, tags, quantity))
            return null;
        // Both selections are joined through their toString.
        String picked = "Location " + cboLocation.getSelectedItem() + ", tag " + cboTag.getSelectedItem();
        JOptionPane.showMessageDialog(baseFrame, picked, "Tag Search", JOptionPane.INFORMATION_MESSAGE);
        return picked;
    }
}
