/*
 * Wizard step that picks a part and a per-build quantity for a new or changed bill-of-materials
 * line. Extra raw-good options, a minimum-to-maximum quantity range and membership in an option
 * group, sit in a panel whose visibility setRawGood sets. validateStep checks the entries in order
 * and, only when every check passes, fetches the chosen part from the server and caches it.
 * getPart and getUOMID read that cache, so they depend on a successful validateStep. isVariable
 * and isGrouped report false while the raw-good panel is hidden, whatever their boxes say.
 */
package com.peldatec.client.modules.bom.wizards.additem;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.part.data.PartSearchRowData;
import com.peldatec.common.swing.swingutil.parampanels.PPStringPartNum;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.Quantity;
import com.dortevia.fbdata.inventory.PartSearch;
import com.dortevia.fbo.part.Part;
import com.dortevia.fbo.wo.BOMItem;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.sdk.constants.wo.BOMItemTypeConst;
import com.dortevia.util.FbiException;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The new line's part and quantity; a raw good may take a quantity between a minimum and a
 * maximum on each order, or be one option of a group.
 */
public class StpBOMItemPart extends FBWizardStep
{
    private EVEManager eveManager;
    private PPStringPartNum pnlPart = new PPStringPartNum();
    private QuantityFormattedTextField txtQty = new QuantityFormattedTextField();
    private JCheckBox chkVariable = new JCheckBox("Variable quantity, from");
    private QuantityFormattedTextField txtMinQty = new QuantityFormattedTextField();
    private QuantityFormattedTextField txtMaxQty = new QuantityFormattedTextField();
    private JCheckBox chkGrouped = new JCheckBox("One option of group");
    private JTextField txtGroupID = new JTextField();
    private JCheckBox chkGroupDefault = new JCheckBox("The group's default option");
    private JPanel pnlRawGood = new JPanel(new GridLayout(0, 2, 4, 4));
    /**
     * Null until validateStep gets past every check; getUOMID dereferences it.
     */
    private PartSearchRowData part;

    /**
     * @param item the line being changed, whose part and quantity it starts with; null for a new
     *             line
     */
    public StpBOMItemPart(Frame baseFrame, BOMItemTypeConst type, BOMItem item, EVEManager eveManager)
    {
        super(type.getName(), "Choose the part and how many of it one build takes.");
        this.eveManager = eveManager;
        // The part panel gets the frame only when it is a JFrame, otherwise null.
        pnlPart.init(baseFrame instanceof JFrame ? (JFrame) baseFrame : null, eveManager, false, false, null);
        txtQty.setName("txtQty");
        // A new line starts at quantity one, and a changed line keeps its own quantity.
        txtQty.setQuantity(item == null ? Quantity.quantityOne : item.getQty());
        // A part is preselected only when the changed line has one.
        if(item != null && item.getPart() != null)
            pnlPart.setSelectedID(item.getPartID());
        chkVariable.setName("chkVariable");
        chkGrouped.setName("chkGrouped");
        txtGroupID.setName("txtGroupID");
        // In the two-column grid the cells fill row by row: the variable box beside the range, the
        // grouped box beside the group number, and the default box alone on the last row.
        pnlRawGood.add(chkVariable);
        // The minimum field, a centred "to" label and the maximum field share one cell beside the
        // variable box.
        JPanel pnlMinMax = new JPanel(new GridLayout(1, 3, 4, 0));
        pnlMinMax.add(txtMinQty);
        pnlMinMax.add(new JLabel("to", JLabel.CENTER));
        pnlMinMax.add(txtMaxQty);
        pnlRawGood.add(pnlMinMax);
        pnlRawGood.add(chkGrouped);
        pnlRawGood.add(txtGroupID);
        pnlRawGood.add(chkGroupDefault);
        setDefaultFocusComponent(pnlPart);
    }

    /**
     * Whether the raw-good choices show.
     */
    public void setRawGood(boolean rawGood)
    {
        // Hiding the panel also turns off isVariable and isGrouped, since both test its
        // visibility.
        pnlRawGood.setVisible(rawGood);
    }

    protected void initContent()
    {
        JPanel pnlContent = new JPanel(new GridLayout(0, 2, 4, 4));
        pnlContent.add(new JLabel("Part:"));
        pnlContent.add(pnlPart);
        pnlContent.add(new JLabel("Quantity per build:"));
        pnlContent.add(txtQty);
        JPanel pnlAll = new JPanel(new BorderLayout());
        pnlAll.add(pnlContent, BorderLayout.NORTH);
        JPanel pnlRest = new JPanel(new BorderLayout());
        // Placing the grid in NORTH of another BorderLayout keeps it at its preferred height
        // instead of stretching it down the step.
        pnlRest.add(pnlRawGood, BorderLayout.NORTH);
        pnlAll.add(pnlRest, BorderLayout.CENTER);
        addComponent(pnlAll);
    }

    public void validateStep() throws FbiException
    {
        // The checks run from the part to the quantity, then the range, then the group, and the
        // first failure stops validation with its message.
        if(pnlPart.getSelectedID() <= 0)
            throw new FbiException(11, "Select a part.");
        if(!getQty().greaterThan(0))
            throw new FbiException(11, "The quantity must be greater than zero.");
        // Bounds are inclusive. With minimum 2 and maximum 5, a quantity of 5 passes and 6 fails
        // because 6 is greater than 5.
        if(isVariable() && (getMinQty().greaterThan(getQty()) || getQty().greaterThan(getMaxQty())))
            throw new FbiException(11, "The quantity must lie between the minimum and the maximum.");
        // getGroupID gives 0 for blank or non-numeric text, so such input fails here just as a
        // typed 0 or a negative number does.
        if(isGrouped() && getGroupID() <= 0)
            throw new FbiException(11, "Enter the number of the option group.");
        // Reached only after every check passes, and it makes a server round trip on each
        // validation.
        EVEvent request = eveManager.createRequest("Part", "getPart");
        request.add("part ID", pnlPart.getSelectedID());
        Part chosen = (Part) eveManager.sendAndWait(request).getObject("part");
        // Builds the cached row from the fetched part's id, number, description, type id and unit
        // id, with an empty string in the fourth position.
        part = new PartSearchRowData(new PartSearch(chosen.getID(), chosen.getNum(), chosen.getDescription(), "", chosen.getType().getId(), chosen.getUomID()));
    }

    /**
     * The part chosen, once the step is valid.
     */
    public PartSearchRowData getPart()
    {
        return part;
    }

    public Quantity getQty()
    {
        return txtQty.getQuantity();
    }

    /**
     * The unit the quantity is in: the part's.
     */
    public int getUOMID()
    {
        // Throws NullPointerException while part is still null, that is, before validateStep has
        // succeeded.
        return part.getPartSearch().getUOMId();
    }

    public boolean isVariable()
    {
        return pnlRawGood.isVisible() && chkVariable.isSelected();
    }

    public Quantity getMinQty()
    {
        return txtMinQty.getQuantity();
    }

    public Quantity getMaxQty()
    {
        return txtMaxQty.getQuantity();
    }

    public boolean isGrouped()
    {
        return pnlRawGood.isVisible() && chkGrouped.isSelected();
    }

    public int getGroupID()
    {
        try
        {
            // Trimmed, so " 3 " gives 3, while "3a" or an empty field gives 0.
            return Integer.parseInt(txtGroupID.getText().trim());
        }
        catch(NumberFormatException e)
        {
            return 0;
        }
    }

    public boolean isGroupDefault()
    {
        // Unlike isGrouped, this tests neither the panel's visibility nor the grouped box.
        return chkGroupDefault.isSelected();
    }
}
