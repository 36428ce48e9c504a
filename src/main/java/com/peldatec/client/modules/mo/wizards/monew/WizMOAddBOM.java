package com.peldatec.client.modules.mo.wizards.monew;

import com.peldatec.client.modules.ClientModule;
import com.peldatec.eve.modules.MOModule;
import com.peldatec.util.Quantity;
import com.dortevia.fbdata.manufacture.BOMCache;
import com.dortevia.fbo.wo.BOMItem;
import com.dortevia.fbo.wo.BOMItemGroup;
import com.dortevia.fbo.wo.MO;
import com.dortevia.fbo.wo.MOItem;
import com.dortevia.gui.wizard.FBWizard;
import com.dortevia.sdk.constants.wo.BOMItemTypeConst;

import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * Makes a manufacture order from a bill of materials, for a quantity of builds: the kind of work
 * order, then one choice for each option group of a configurable bill.
 */
public class WizMOAddBOM extends FBWizard
{
    private BOMCache bomCache;
    private Quantity qty;
    private Date date;
    private int qbClassID;
    private StpBOMType stpBOMType = new StpBOMType();
    private MOItem finishedGood;
    private ArrayList<StpMOConfigOption> optionSteps = new ArrayList<>();

    /**
     * @param qbClassID the order's accounting class; -1 for the bill's default
     * @param module    the module the wizard opens over
     */
    public WizMOAddBOM(BOMCache bomCache, Quantity qty, Date date, int qbClassID, ClientModule module)
    {
        super(module instanceof Component ? (Frame) SwingUtilities.getWindowAncestor((Component) module) : null, "Add Work Order");
        this.bomCache = bomCache;
        this.qty = qty;
        this.date = date;
        this.qbClassID = qbClassID;
        append(stpBOMType);
        for(BOMItem item : bomCache.getItems())
        {
            if(item.getType() == BOMItemTypeConst.FINISHED_GOOD && finishedGood == null)
                finishedGood = moItem(item);
        }
        for(BOMItemGroup group : bomCache.getGroups())
        {
            ArrayList<BOMItem> options = new ArrayList<>();
            for(BOMItem item : bomCache.getItems())
            {
                if(item.getGroupID() == group.getID())
                    options.add(item);
            }
            StpMOConfigOption step = new StpMOConfigOption(group, options, finishedGood, bomCache.getBOM());
            optionSteps.add(step);
            append(step);
        }
    }

    /**
     * An order line of the bill's line, for all the builds.
     */
    private MOItem moItem(BOMItem item)
    {
        MOItem moItem = MOModule.getMOItem(item, null, -1, new MOItem());
        moItem.setQtyToFulfill(new Quantity(item.getQty().bigDecimalValue().multiply(qty.bigDecimalValue()), item.getQty().getUOMID()));
        return moItem;
    }

    /**
     * The order's lines by the kind chosen: a standard order makes the finished good from the raw
     * goods and chosen options; a reverse or disassemble order makes them back from the finished
     * good; a repair order keeps the finished good; a custom order starts with the finished good
     * alone.
     */
    public ArrayList<MOItem> getMOItems()
    {
        ArrayList<BOMItem> used = new ArrayList<>();
        for(BOMItem item : bomCache.getItems())
        {
            if(item.getGroupID() == 0)
                used.add(item);
        }
        for(StpMOConfigOption step : optionSteps)
            used.add(step.getSelectedBOMItem());
        MOAddBOMSelectedType selection = stpBOMType.getSelection();
        ArrayList<MOItem> items = new ArrayList<>();
        for(BOMItem item : used)
        {
            if(selection == MOAddBOMSelectedType.CUSTOM && item.getType() != BOMItemTypeConst.FINISHED_GOOD)
                continue;
            MOItem moItem = moItem(item);
            boolean finished = item.getType() == BOMItemTypeConst.FINISHED_GOOD;
            if(selection == MOAddBOMSelectedType.REVERSE || selection == MOAddBOMSelectedType.DISSASSEMBLE)
                moItem.setType(finished ? BOMItemTypeConst.RAW_GOOD : BOMItemTypeConst.FINISHED_GOOD);
            else if(selection == MOAddBOMSelectedType.REPAIR && finished)
                moItem.setType(BOMItemTypeConst.REPAIR);
            items.add(moItem);
        }
        return items;
    }

    /**
     * The order for the builds, scheduled on the date.
     */
    public MO getMO()
    {
        MO mo = new MO(bomCache.getId(), qbClassID, date);
        mo.getItems().addAll(getMOItems());
        return mo;
    }
}
