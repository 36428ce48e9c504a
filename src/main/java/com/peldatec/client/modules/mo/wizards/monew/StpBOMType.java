/*
 * A wizard step that asks which kind of work order to add, offering five mutually exclusive radio
 * buttons, each beside a read-only text area describing that kind. The constructor builds the
 * panel through initComponents and then puts every button into one shared ButtonGroup, so picking
 * one option clears the others. The wizard shows the panel through initContent, and getSelection
 * later turns the button state into an MOAddBOMSelectedType value. Standard starts selected, so a
 * type is always reported even if the user changes nothing.
 */
package com.peldatec.client.modules.mo.wizards.monew;

import com.dortevia.gui.button.FBButtonRadio;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.util.FbiException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class StpBOMType extends FBWizardStep {

    private static final String title = "Add Work Order";
    private static final String instructions = "";

    private JPanel pnlContent;
    private FBButtonRadio btnStdWorkOrder;
    private JTextArea txtStdWorkOrder;
    private FBButtonRadio btnReverseWorkOrder;
    private JTextArea txtReverseWorkOrder;
    private FBButtonRadio btnDisassembleWorkOrder;
    private JTextArea txtDisassembleWorkOrder;
    private FBButtonRadio btnRepairWorkOrder;
    private JTextArea txtRepairWorkOrder;
    private FBButtonRadio btnCustomWorkOrder;
    private JTextArea txtCustomWorkOrder;

    /**
     * initComponents must run before the grouping below, because the radio button fields are null
     * until it creates them.
     */
    public StpBOMType() {
        super(title, instructions);
        setChoiceStep(true);
        initComponents();
        // The group is local, but each button keeps a reference to it, so it stays in use for the
        // life of the step.
        ButtonGroup grpType = new ButtonGroup();
        btnStdWorkOrder.setButtonGroup(grpType);
        btnReverseWorkOrder.setButtonGroup(grpType);
        btnDisassembleWorkOrder.setButtonGroup(grpType);
        btnRepairWorkOrder.setButtonGroup(grpType);
        btnCustomWorkOrder.setButtonGroup(grpType);
    }

    /**
     * Checks Reverse, Disassemble, Repair and Custom in that order and returns the first that is
     * selected. If none of them is selected, it returns STANDARD, which also covers the case where
     * no button is selected at all. For example, if only Repair is selected, the Reverse and
     * Disassemble checks fail and REPAIR is returned; if Standard is selected, all four checks
     * fail and the STANDARD default stands.
     */
    public MOAddBOMSelectedType getSelection() {
        MOAddBOMSelectedType selection = MOAddBOMSelectedType.STANDARD;
        if (btnReverseWorkOrder.isSelected()) {
            selection = MOAddBOMSelectedType.REVERSE;
        } else if (btnDisassembleWorkOrder.isSelected()) {
            selection = MOAddBOMSelectedType.DISSASSEMBLE;
        } else if (btnRepairWorkOrder.isSelected()) {
            selection = MOAddBOMSelectedType.REPAIR;
        } else if (btnCustomWorkOrder.isSelected()) {
            selection = MOAddBOMSelectedType.CUSTOM;
        }
        return selection;
    }

    /**
     * No check is made here; getSelection always yields a type, falling back to STANDARD.
     */
    @Override public void validateStep() throws FbiException {
    }

    /**
     * Adds the panel that initComponents built in the constructor.
     */
    @Override protected void initContent() {
        addComponent(pnlContent);
    }

    /**
     * Creates every component first, then sets up each one in a block. This method is called only
     * from the constructor.
     */
    private void initComponents() {
        pnlContent = new JPanel();
        btnStdWorkOrder = new FBButtonRadio();
        txtStdWorkOrder = new JTextArea();
        btnReverseWorkOrder = new FBButtonRadio();
        txtReverseWorkOrder = new JTextArea();
        btnDisassembleWorkOrder = new FBButtonRadio();
        txtDisassembleWorkOrder = new JTextArea();
        btnRepairWorkOrder = new FBButtonRadio();
        txtRepairWorkOrder = new JTextArea();
        btnCustomWorkOrder = new FBButtonRadio();
        txtCustomWorkOrder = new JTextArea();

        //======== pnlContent ========
        {
            pnlContent.setName("pnlContent");
            // Column 0 is 145 pixels wide for the buttons and column 1 is 308 pixels for the
            // descriptions. Column 1 has weight 1.0, so extra width widens the descriptions. The
            // five rows have weight 0, and the tiny weight on the trailing entry takes any extra
            // height below the last row, which keeps the options packed at the top.
            pnlContent.setLayout(new GridBagLayout());
            ((GridBagLayout)pnlContent.getLayout()).columnWidths = new int[] {145, 308, 0};
            ((GridBagLayout)pnlContent.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0};
            ((GridBagLayout)pnlContent.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
            ((GridBagLayout)pnlContent.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

            //---- btnStdWorkOrder ----
            btnStdWorkOrder.setText("Standard");
            // Selecting Standard at the start matches the STANDARD default that getSelection falls
            // back to.
            btnStdWorkOrder.setSelected(true);
            // The icon is loaded from the classpath at this path, and getResource returns null if
            // it is not there.
            btnStdWorkOrder.setIcon(new ImageIcon(getClass().getResource("/icon24/gears/gear.png")));
            btnStdWorkOrder.setName("btnStdWorkOrder");
            // Each button sits in column 0 of its row. Its bottom inset of 10 spaces it from the
            // next row, and its right inset of 5 separates it from the description beside it.
            pnlContent.add(btnStdWorkOrder, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 10, 5), 0, 0));

            //---- txtStdWorkOrder ----
            txtStdWorkOrder.setWrapStyleWord(true);
            // Making the area non-opaque, read-only and non-focusable lets it read as a wrapped
            // label on the panel background instead of as an input field.
            txtStdWorkOrder.setOpaque(false);
            // Wrapping at word boundaries, set just above, keeps long descriptions inside the 308
            // pixel column rather than growing it sideways.
            txtStdWorkOrder.setLineWrap(true);
            txtStdWorkOrder.setText("Create a Work order for an existing bill of materials.  Use this when you have already created a bill of materials for standard, repair, and disassemble types of work orders.");
            txtStdWorkOrder.setEditable(false);
            txtStdWorkOrder.setFocusable(false);
            txtStdWorkOrder.setName("txtStdWorkOrder");
            pnlContent.add(txtStdWorkOrder, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 10, 0), 0, 0));

            //---- btnReverseWorkOrder ----
            btnReverseWorkOrder.setText("Reverse");
            btnReverseWorkOrder.setIcon(new ImageIcon(getClass().getResource("/icon24/gears/gear_replace.png")));
            btnReverseWorkOrder.setName("btnReverseWorkOrder");
            pnlContent.add(btnReverseWorkOrder, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 10, 5), 0, 0));

            //---- txtReverseWorkOrder ----
            txtReverseWorkOrder.setWrapStyleWord(true);
            txtReverseWorkOrder.setOpaque(false);
            txtReverseWorkOrder.setLineWrap(true);
            txtReverseWorkOrder.setText("Choose an existing bill of materials and reverse the BOM so the finished goods become raw goods.");
            txtReverseWorkOrder.setEditable(false);
            txtReverseWorkOrder.setFocusable(false);
            txtReverseWorkOrder.setName("txtReverseWorkOrder");
            pnlContent.add(txtReverseWorkOrder, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 10, 0), 0, 0));

            //---- btnDisassembleWorkOrder ----
            btnDisassembleWorkOrder.setText("Disassemble");
            btnDisassembleWorkOrder.setIcon(new ImageIcon(getClass().getResource("/icon24/gears/gear_refresh.png")));
            // Only this button sets a left alignment explicitly; the others keep their default
            // alignment.
            btnDisassembleWorkOrder.setHorizontalAlignment(SwingConstants.LEFT);
            btnDisassembleWorkOrder.setName("btnDisassembleWorkOrder");
            pnlContent.add(btnDisassembleWorkOrder, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 10, 5), 0, 0));

            //---- txtDisassembleWorkOrder ----
            txtDisassembleWorkOrder.setWrapStyleWord(true);
            txtDisassembleWorkOrder.setOpaque(false);
            txtDisassembleWorkOrder.setLineWrap(true);
            txtDisassembleWorkOrder.setText("Choose a finished work order and disassemble it.");
            txtDisassembleWorkOrder.setEditable(false);
            txtDisassembleWorkOrder.setFocusable(false);
            txtDisassembleWorkOrder.setName("txtDisassembleWorkOrder");
            pnlContent.add(txtDisassembleWorkOrder, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 10, 0), 0, 0));

            //---- btnRepairWorkOrder ----
            btnRepairWorkOrder.setText("Repair");
            btnRepairWorkOrder.setIcon(new ImageIcon(getClass().getResource("/icon24/gears/wrench.png")));
            btnRepairWorkOrder.setName("btnRepairWorkOrder");
            pnlContent.add(btnRepairWorkOrder, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 10, 5), 0, 0));

            //---- txtRepairWorkOrder ----
            txtRepairWorkOrder.setWrapStyleWord(true);
            txtRepairWorkOrder.setOpaque(false);
            txtRepairWorkOrder.setLineWrap(true);
            txtRepairWorkOrder.setText("Choose a part to repair.  This  part will not be consumed, but the cost may be adjusted when you add Labor or other materials to the work order.");
            txtRepairWorkOrder.setEditable(false);
            txtRepairWorkOrder.setFocusable(false);
            txtRepairWorkOrder.setName("txtRepairWorkOrder");
            pnlContent.add(txtRepairWorkOrder, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 10, 0), 0, 0));

            //---- btnCustomWorkOrder ----
            btnCustomWorkOrder.setText("Custom");
            btnCustomWorkOrder.setIcon(new ImageIcon(getClass().getResource("/icon24/gears/gear_information.png")));
            btnCustomWorkOrder.setName("btnCustomWorkOrder");
            // The last row uses a bottom inset of 0, since no row follows it.
            pnlContent.add(btnCustomWorkOrder, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 5), 0, 0));

            //---- txtCustomWorkOrder ----
            txtCustomWorkOrder.setWrapStyleWord(true);
            txtCustomWorkOrder.setOpaque(false);
            txtCustomWorkOrder.setLineWrap(true);
            txtCustomWorkOrder.setText("Create a custom work order. Add finished goods, repair items, or raw materials to the work order from your part list as you build.");
            txtCustomWorkOrder.setEditable(false);
            txtCustomWorkOrder.setFocusable(false);
            txtCustomWorkOrder.setName("txtCustomWorkOrder");
            // The last description also drops its bottom inset, matching the Custom button beside
            // it.
            pnlContent.add(txtCustomWorkOrder, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        }
    }
}
