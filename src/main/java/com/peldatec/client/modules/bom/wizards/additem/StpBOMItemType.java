/*
 * Wizard step that offers three mutually exclusive radio buttons for the new line's kind, labelled
 * with the BOMItemTypeConst names, and maps the selected one back to that constant. It is marked
 * as a choice step and has nothing to validate, because one button is selected from the start and
 * a button group cannot be left empty by clicking.
 */
package com.peldatec.client.modules.bom.wizards.additem;

import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.sdk.constants.wo.BOMItemTypeConst;
import com.dortevia.util.FbiException;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Chooses what the new line is: a finished good it makes, a raw good it uses, or a part it
 * repairs.
 */
public class StpBOMItemType extends FBWizardStep
{
    /**
     * Finished good starts selected, so a selection always exists.
     */
    private JRadioButton rbnFinishedGood = new JRadioButton(BOMItemTypeConst.FINISHED_GOOD.getName(), true);
    private JRadioButton rbnRawGood = new JRadioButton(BOMItemTypeConst.RAW_GOOD.getName());
    private JRadioButton rbnRepair = new JRadioButton(BOMItemTypeConst.REPAIR.getName());

    public StpBOMItemType()
    {
        super("Item Type", "What kind of item is being added?");
        setChoiceStep(true);
        rbnFinishedGood.setName("rbnFinishedGood");
        rbnRawGood.setName("rbnRawGood");
        rbnRepair.setName("rbnRepair");
        // The group only enforces one selection at a time; the buttons themselves are read in
        // getBOMItemType, so the group needs no field.
        ButtonGroup group = new ButtonGroup();
        group.add(rbnFinishedGood);
        group.add(rbnRawGood);
        group.add(rbnRepair);
    }

    public BOMItemTypeConst getBOMItemType()
    {
        // Tests raw good, then repair, and falls back to finished good.
        return rbnRawGood.isSelected() ? BOMItemTypeConst.RAW_GOOD : rbnRepair.isSelected() ? BOMItemTypeConst.REPAIR : BOMItemTypeConst.FINISHED_GOOD;
    }

    protected void initContent()
    {
        JPanel pnlTypes = new JPanel(new GridLayout(0, 1));
        pnlTypes.add(rbnFinishedGood);
        pnlTypes.add(rbnRawGood);
        pnlTypes.add(rbnRepair);
        JPanel pnlContent = new JPanel(new BorderLayout());
        pnlContent.add(pnlTypes, BorderLayout.NORTH);
        addComponent(pnlContent);
    }

    /**
     * Empty, since every possible selection is acceptable.
     */
    public void validateStep() throws FbiException
    {
    }
}
