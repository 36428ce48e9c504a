/*
 * Wizard that collects a new manufacture order item. It starts with only the item-type step;
 * nextStep appends the part, description and parent-position steps that the chosen type needs, and
 * backStep removes them again. finishStep assembles a BOMItem from the steps' answers, and
 * getMOItem turns it into an MOItem carrying the chosen parent ID. getMOItem returns null until
 * finishStep has run, and the position step is built only when an item list was given.
 */
package com.peldatec.client.modules.mo.wizards.additem;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.bom.wizards.additem.StpBOMItemDescription;
import com.peldatec.client.modules.bom.wizards.additem.StpBOMItemPart;
import com.peldatec.client.modules.bom.wizards.additem.StpBOMItemType;
import com.peldatec.client.modules.mo.data.MOItemRowTreeData;
import com.peldatec.client.modules.part.data.PartSearchRowData;
import com.peldatec.eve.modules.BOMModule;
import com.peldatec.eve.modules.MOModule;
import com.dortevia.fbo.FBObjectFactory;
import com.dortevia.fbo.wo.BOMItem;
import com.dortevia.fbo.wo.MOItem;
import com.dortevia.gui.wizard.FBWizard;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.sdk.UOMUtil;
import com.dortevia.sdk.constants.wo.BOMItemTypeConst;

import java.awt.Frame;
import java.util.ArrayList;

public class WizMOItemAdd extends FBWizard
{

    public static final String title = "Add a Manufacture Order Item";
    private StpBOMItemType stpBOMItemType = null;
    private StpBOMItemPart stpBOMItemPart = null;
    private StpBOMItemDescription stpBOMItemDescription = null;
    private StpMOItemPosition stpMOItemPosition = null;
    private Frame baseFrame;
    private EVEManager eveManager;
    /**
     * Built by finishStep from the step answers; it stays null until the wizard finishes.
     */
    private BOMItem item = null;
    private MOItem parent = null;
    /**
     * Tree rows of the order, whose BOM-type items are offered as parents. This is null with the
     * two-argument constructor, so no position step is ever built.
     */
    private ArrayList<MOItemRowTreeData> items = null;

    /**
     * Creates a new instance of WizMOItemAdd
     */
    public WizMOItemAdd(Frame baseFrame, EVEManager eveManager)
    {
        super(baseFrame, title);
        this.baseFrame = baseFrame;
        this.eveManager = eveManager;

        stpBOMItemType = new StpBOMItemType();
        append(stpBOMItemType);
    }

    /**
     * Creates a new instance of WizMOItemAdd
     */
    public WizMOItemAdd(Frame baseFrame, EVEManager eveManager, MOItem parent, ArrayList<MOItemRowTreeData> items)
    {
        super(baseFrame, title);
        this.baseFrame = baseFrame;
        this.eveManager = eveManager;
        this.parent = parent;
        this.items = items;
        stpBOMItemType = new StpBOMItemType();
        append(stpBOMItemType);
    }

    public MOItem getMOItem()
    {
        if (item != null)
        {
            // Parent ID is set whenever the position step was created, even if it was never shown.
            // With a single BOM the step is not appended, but its combo still preselected the
            // parent or the only entry, so that ID is used.
            MOItem moItem = MOModule.getMOItem(item, null, -1, FBObjectFactory.createMOItem());

            if (stpMOItemPosition != null)
                moItem.setParentItemID(stpMOItemPosition.getSelectedParentID());
            return moItem;

        } else
            return null;
    }

    @Override
    protected void backStep(FBWizardStep stepFrom, FBWizardStep stepTo)
    {
        if (stepFrom instanceof StpBOMItemType)
        {
            // Removes the conditionally appended steps, so that the next forward pass through
            // nextStep appends whichever ones the newly chosen type needs.
            getPageList().remove(stpBOMItemDescription);
            getPageList().remove(stpBOMItemPart);
            getPageList().remove(stpMOItemPosition);
        }
    }

    @Override
    protected void finishStep()
    {
        item = FBObjectFactory.createBOMItem();
        item.setType(stpBOMItemType.getBOMItemType());
        item.setDescription(stpBOMItemDescription.getDesc());
        item.setInstructionNote(stpBOMItemDescription.getInstructionNotes());

        // REPAIR falls through to the part case, so repair, finished and raw goods all copy a
        // part, quantity and UOM. Any other type keeps only the description and instruction notes.
        switch (item.getType())
        {
        case REPAIR:

        case FINISHED_GOOD:
        case RAW_GOOD:
            setupPartAndQuantity();
            break;

        }

        //The group information is only for RAW_GOODS
        switch (item.getType())
        {
        // Variable-quantity and group settings apply only to raw goods. Without a variable range,
        // min and max are cleared to null; an ungrouped item gets group ID 0 and is marked as the
        // group default.
        case RAW_GOOD:
            //Set the variable qty information
            if (stpBOMItemPart.isVariable())
            {
                item.setVariableQty(true);
                item.setQtyMin(stpBOMItemPart.getMinQty());
                item.setQtyMax(stpBOMItemPart.getMaxQty());
            } else
            {
                item.setVariableQty(false);
                item.setQtyMin(null);
                item.setQtyMax(null);
            }
            //Set the group information
            if (stpBOMItemPart.isGrouped())
            {
                item.setGroupID(stpBOMItemPart.getGroupID());
                item.setGroupDefault(stpBOMItemPart.isGroupDefault());
            } else
            {
                item.setGroupDefault(true);
                item.setGroupID(0);
            }
            break;
        }
    }

    private void setupPartAndQuantity()
    {
        PartSearchRowData part = stpBOMItemPart.getPart();
        // The part object is created once if missing, then overwritten field by field from the
        // search row chosen in the part step.
        if (item.getPart() == null)
        {
            item.setPart(FBObjectFactory.createPart());
        }
        item.getPart().setID(part.getID());
        item.getPart().setNum(part.getNumber());
        item.getPart().setDescription(part.getDescription());
        item.getPart().setUPC(part.getPartSearch().getUPC());
        item.getPart().setTypeID(part.getPartSearch().getTypeID());

        //Set the part's base UOM
        item.getPart().setUOM(UOMUtil.getUOM(part.getPartSearch().getUOMId(), eveManager));

        //Set the BOM item's UOM and quantity
        item.setQty(stpBOMItemPart.getQty());
        // The item's UOM is the one picked in the part step. It can differ from the part's base
        // UOM set above from the search row, and the quantity is taken as is in the picked unit.
        item.setUOM(UOMUtil.getUOM(stpBOMItemPart.getUOMID(), eveManager));
    }

    @Override
    protected void nextStep(FBWizardStep stepFrom, FBWizardStep stepTo)
    {
        if (stepFrom instanceof StpBOMItemType)
        {
            switch (stpBOMItemType.getBOMItemType())
            {
            // Steps are created on first use and reused on later passes; setRawGood is applied
            // each time to match the chosen type.
            case REPAIR:
            case FINISHED_GOOD:
                if (stpBOMItemPart == null)
                    stpBOMItemPart = new StpBOMItemPart(baseFrame, stpBOMItemType.getBOMItemType(), null, eveManager);

                stpBOMItemPart.setRawGood(false);
                append(stpBOMItemPart);
                if (stpBOMItemDescription == null)
                    stpBOMItemDescription = new StpBOMItemDescription();
                append(stpBOMItemDescription);
                break;
            case RAW_GOOD:
                if (stpBOMItemPart == null)
                    stpBOMItemPart = new StpBOMItemPart(baseFrame, stpBOMItemType.getBOMItemType(), null, eveManager);

                stpBOMItemPart.setRawGood(true);
                append(stpBOMItemPart);
                if (stpBOMItemDescription == null)
                    stpBOMItemDescription = new StpBOMItemDescription();
                append(stpBOMItemDescription);
                break;

            // Any other type skips the part step and shows only the description step.
            default:
                if (stpBOMItemDescription == null)
                    stpBOMItemDescription = new StpBOMItemDescription();

                append(stpBOMItemDescription);
                break;
            }
            // Only BOM-type items can be parents. The position step is shown only with at least
            // two candidates; with one candidate it is built but not appended, and getMOItem still
            // reads its default.
            ArrayList<MOItem> moItemBomList = new ArrayList<MOItem>();
            if (items != null)
            {
                for (MOItemRowTreeData row : items)
                {
                    MOItem item = row.getMOItem();
                    if (item.getType() == BOMItemTypeConst.BOM)
                        moItemBomList.add(item);
                }
                if (stpMOItemPosition == null)
                    stpMOItemPosition = new StpMOItemPosition(parent, moItemBomList);
                if (moItemBomList.size() > 1)
                    append(stpMOItemPosition);
            }
        } else if (stepFrom instanceof StpBOMItemPart)
        {
            // Leaving the part step fills the description with a default built from the part
            // number, part description and item type, replacing whatever the description step
            // held.
            String desc = BOMModule.getBOMItemDefaultDescription(stpBOMItemPart.getPart().getNumber(), stpBOMItemPart.getPart().getDescription(), stpBOMItemType.getBOMItemType());
            stpBOMItemDescription.setDesc(desc);
        }
    }
}
