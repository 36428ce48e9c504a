/*
 * Shows one purchase-order item in a form and writes the user's edits back into that same POItem
 * object. The owner calls setData with the order, the item and a mode, then showDialog, then reads
 * isModified. setData fills the fields and the vendor table, fills in a default unit cost and
 * decides which fields can be edited. okPressed checks the text fields in order, copies each value
 * that differs into the item, sets modified and hides the dialog. Cancel hides the dialog without
 * touching the item, and setupShowCostRulesAction is a static helper that needs no dialog
 * instance.
 */
package com.peldatec.client.modules.po.dialogs;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.po.POModuleClient;
import com.peldatec.common.data.po.PO;
import com.peldatec.common.data.poitem.POItem;
import com.peldatec.common.swing.po.ShowCostRules;
import com.peldatec.fb.util.FBException;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.VendorCostRule;
import com.dortevia.sdk.UOMUtil;
import com.dortevia.sdk.constants.POItemStatusConst;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.table.DefaultTableModel;

/**
 * Edits one purchase-order item: description, quantity, unit cost, scheduled date and vendor part
 * number, with the part's vendors and their costs beside them. OK writes the fields into the
 * item; Cancel leaves it as it was.
 */
public class POItemDialog extends JDialog
{
    /** A miscellaneous item just added. */
    private static final int MODE_NEW_MISC = 10;
    /**
     * A part item being edited: every field except the part number can be changed.
     */
    private static final int MODE_EDIT = 20;
    /** An item of a drop-ship order: its quantity comes from the sales order and stays. */
    private static final int MODE_DROP_SHIP = 30;
    /**
     * Read-only: the fields are locked, Cancel is hidden and OK only closes the dialog.
     */
    private static final int MODE_VIEW = 40;

    private EVEManager eveManager;
    private POItem poItem;
    private int mode;
    /**
     * Reset by setData and set by okPressed when it writes any field; Cancel leaves it as setData
     * left it.
     */
    private boolean modified = false;
    /** The date the spinner starts at; the item takes a date only when the user sets another. */
    private Date shownScheduled;

    private JTextField txtPartNum = new JTextField(20);
    private JTextField txtDescription = new JTextField(30);
    private JTextField txtQuantity = new JTextField(10);
    private JLabel lblUOM = new JLabel();
    private JTextField txtUnitCost = new JTextField(10);
    private JSpinner spnScheduled = new JSpinner(new SpinnerDateModel());
    private JTextField txtVendorPartNum = new JTextField(20);
    /**
     * Lists the part's vendors with their vendor part numbers and costs; no cell can be edited.
     */
    private DefaultTableModel mdlVendorParts = new DefaultTableModel(new Object[] {"Vendor", "Vendor Part", "Cost"}, 0)
    {
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    };
    private JTable tblVendorParts = new JTable(mdlVendorParts);
    private JButton btnOK = new JButton("OK");
    private JButton btnCancel = new JButton("Cancel");

    public POItemDialog(JFrame owner, boolean modal, EVEManager eveManager, POModuleClient moduleClient)
    {
        super(owner, "Purchase Order Item", modal);
        this.eveManager = eveManager;

        txtPartNum.setName("txtPartNum");
        txtDescription.setName("txtDescription");
        txtQuantity.setName("txtQuantity");
        txtUnitCost.setName("txtUnitCost");
        spnScheduled.setName("spnScheduled");
        spnScheduled.setEditor(new JSpinner.DateEditor(spnScheduled, "MM/dd/yyyy"));
        txtVendorPartNum.setName("txtVendorPartNum");
        // The part number is shown but never made editable in any mode.
        txtPartNum.setEditable(false);

        JPanel pnlFields = new JPanel(new GridBagLayout());
        addRow(pnlFields, 0, "Part Number:", txtPartNum);
        addRow(pnlFields, 1, "Description:", txtDescription);
        JPanel pnlQuantity = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        pnlQuantity.add(txtQuantity);
        pnlQuantity.add(lblUOM);
        addRow(pnlFields, 2, "Quantity:", pnlQuantity);
        addRow(pnlFields, 3, "Unit Cost:", txtUnitCost);
        addRow(pnlFields, 4, "Scheduled:", spnScheduled);
        addRow(pnlFields, 5, "Vendor Part Number:", txtVendorPartNum);
        tblVendorParts.setName("tblVendorParts");
        tblVendorParts.setPreferredScrollableViewportSize(new Dimension(300, 60));
        addRow(pnlFields, 6, "Vendors:", new JScrollPane(tblVendorParts));

        btnOK.setName("btnOK");
        btnCancel.setName("btnCancel");
        btnOK.addActionListener(e -> okPressed());
        // Cancel only hides the dialog, so the item is unchanged and modified keeps the false
        // value that setData gave it.
        btnCancel.addActionListener(e -> setVisible(false));
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnOK);
        pnlButtons.add(btnCancel);

        getContentPane().add(pnlFields, BorderLayout.CENTER);
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        // Pressing Enter in a field triggers OK and runs the same checks.
        getRootPane().setDefaultButton(btnOK);
        pack();
        setLocationRelativeTo(moduleClient);
    }

    /**
     * The label sits in column 0 at its natural size; the field goes in column 1 with horizontal
     * weight and fill, so the fields share any spare width.
     */
    private static void addRow(JPanel panel, int row, String label, JComponent field)
    {
        panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                            GridBagConstraints.NONE, new Insets(6, 8, 0, 4), 0, 0));
        panel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 8), 0, 0));
    }

    /**
     * Enables the cost-rules action only for an entered item of a part that the order's vendor
     * has cost rules for.
     */
    public static void setupShowCostRulesAction(PO po, POItem poItem, ShowCostRules action)
    {
        boolean hasRules = false;
        if(poItem.getStatusID() == POItemStatusConst.ENTERED.getId() && poItem.getPartID() > 0 && po.getVendorCostRules() != null)
        {
            for(Object rule : po.getVendorCostRules())
            {
                // Rules are matched by part ID alone, and any single match enables the action.
                if(((VendorCostRule) rule).getPartID() == poItem.getPartID())
                    hasRules = true;
            }
        }
        action.setEnabled(hasRules);
    }

    /**
     * Fills the fields from the item.
     *
     * @param mode 10 new misc. item, 20 edit, 30 drop-ship item (quantity fixed), 40 view only
     */
    public void setData(PO po, POItem poItem, int mode)
    {
        this.poItem = poItem;
        this.mode = mode;
        modified = false;

        txtPartNum.setText(poItem.getPartNum());
        txtDescription.setText(poItem.getDescription());
        txtQuantity.setText(poItem.getQtyToFulfill() == null ? "" : poItem.getQtyToFulfill().toString());
        // The leading space separates the unit from the quantity field because the panel's
        // FlowLayout has no gap; an unknown unit shows only the space.
        lblUOM.setText(" " + getUOMCode(poItem.getUomID()));
        txtUnitCost.setText(poItem.getUnitCost() == null ? "" : poItem.getUnitCost().toString());
        Date scheduled = poItem.getDateScheduledFulfillment();
        // Date fallback order: the item's own scheduled date, then the order's first-ship date,
        // then the current time.
        if(scheduled == null)
            scheduled = po.getPoRecord().getDateFirstShip();
        shownScheduled = scheduled == null ? new Date() : scheduled;
        spnScheduled.setValue(shownScheduled);
        txtVendorPartNum.setText(poItem.getVendorPartNum());
        // An item without a cost starts at the cost of the order's vendor for the part.
        mdlVendorParts.setRowCount(0);
        // A null vendor list gives an empty table. Each entry holds the vendor ID at index 0, and
        // the vendor, vendor part and cost shown in the table at indexes 1 to 3.
        for(Object[] vendorPart : poItem.getVendorPartList() == null ? new ArrayList<Object[]>() : poItem.getVendorPartList())
        {
            mdlVendorParts.addRow(new Object[] {vendorPart[1], vendorPart[2], vendorPart[3]});
            // Only the text field is filled in; the item's cost changes only on OK. If several
            // entries match the order's vendor, the last one wins.
            if((poItem.getUnitCost() == null || poItem.getUnitCost().isZero()) && (Integer) vendorPart[0] == po.getVendorID())
                txtUnitCost.setText(vendorPart[3].toString());
        }

        boolean editable = mode != MODE_VIEW;
        txtDescription.setEditable(editable);
        // A drop-ship item keeps its quantity locked; every other field follows the view-only
        // setting.
        txtQuantity.setEditable(editable && mode != MODE_DROP_SHIP);
        txtUnitCost.setEditable(editable);
        spnScheduled.setEnabled(editable);
        txtVendorPartNum.setEditable(editable);
        btnCancel.setVisible(editable);
        // Mode 10 gets the new-item title, mode 40 the view title, and any other mode value the
        // edit title.
        setTitle(mode == MODE_NEW_MISC ? "New Misc. Item" : mode == MODE_VIEW ? "View Item" : "Edit Item");
    }

    private String getUOMCode(int uomID)
    {
        // An ID of zero or less means the item has no unit and skips the server lookup; a failed
        // lookup also gives an empty code.
        if(uomID <= 0)
            return "";
        try
        {
            return UOMUtil.getUOMCode(eveManager, uomID);
        }
        catch(FBException e)
        {
            return "";
        }
    }

    /**
     * Shows the dialog and waits until it closes.
     */
    public void showDialog()
    {
        setVisible(true);
    }

    /**
     * Whether the last OK changed the item.
     */
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Checks the fields and writes them into the item; a wrong field keeps the dialog open.
     */
    private void okPressed()
    {
        // View mode skips all checks and writes nothing to the item.
        if(mode == MODE_VIEW)
        {
            setVisible(false);
            return;
        }
        String description = txtDescription.getText().trim();
        // A description is required only for an item with no part (part ID zero or less); an item
        // with a part may leave it blank.
        if(poItem.getPartID() <= 0 && description.isEmpty())
        {
            showError("Enter a description for the item.");
            return;
        }
        Quantity quantity;
        Money unitCost;
        try
        {
            // All parsing and range checks run before any field is written, so a rejected OK
            // leaves the item unchanged.
            quantity = new Quantity(txtQuantity.getText());
        }
        catch(NumberFormatException e)
        {
            showError("The quantity is not a number.");
            return;
        }
        if(!quantity.greaterThan(0))
        {
            showError("The quantity must be greater than zero.");
            return;
        }
        try
        {
            unitCost = new Money(txtUnitCost.getText());
        }
        catch(NumberFormatException e)
        {
            showError("The unit cost is not an amount.");
            return;
        }
        // A cost of zero is allowed; only a negative cost is refused.
        if(unitCost.isNegative())
        {
            showError("The unit cost can not be negative.");
            return;
        }
        Date scheduled = (Date) spnScheduled.getValue();
        String vendorPartNum = txtVendorPartNum.getText().trim();

        // Objects.toString turns a null description into "", so a blank field over a null
        // description counts as unchanged.
        if(!description.equals(Objects.toString(poItem.getDescription(), "")))
        {
            poItem.setDescription(description);
            modified = true;
        }
        Quantity oldQuantity = poItem.getQtyToFulfill();
        if(oldQuantity == null || oldQuantity.compareTo(quantity) != 0)
        {
            // The new amount keeps the item's existing unit ID, and only an item with no quantity
            // yet takes the parsed Quantity as it is; for example, an old 5 with a typed 8 is
            // stored as 8 in the item's same unit.
            poItem.setQuantity(oldQuantity == null ? quantity : new Quantity(quantity.bigDecimalValue(), oldQuantity.getUOMID()));
            modified = true;
        }
        if(!unitCost.equals(poItem.getUnitCost()))
        {
            poItem.setUnitCost(unitCost);
            modified = true;
        }
        // The date is compared with the date the spinner started at, not the item's own, so an
        // item with no date stays without one unless the user moves the spinner.
        if(!scheduled.equals(shownScheduled))
        {
            poItem.setDateScheduledFulfillment(scheduled);
            modified = true;
        }
        // As with the description, the trimmed text is compared against a null-safe "" so that a
        // blank field over a null vendor part number counts as unchanged.
        if(!vendorPartNum.equals(Objects.toString(poItem.getVendorPartNum(), "")))
        {
            poItem.setVendorPartNum(vendorPartNum);
            modified = true;
        }
        setVisible(false);
    }

    private void showError(String message)
    {
        // The message is parented to this dialog, which stays open so the field can be corrected.
        JOptionPane.showMessageDialog(this, message, "Item", JOptionPane.ERROR_MESSAGE);
    }
}
