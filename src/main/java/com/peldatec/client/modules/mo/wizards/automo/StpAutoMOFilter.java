/*
 * Collects the filter choices that the wizard reads, through getters, when it builds the request
 * for the auto manufacture order list. Part filters are two checkboxes, and order filters are a
 * fulfillment date range, a location group picker and a class picker. The constructor first builds
 * and lays out every widget, then initialises the two pickers with the EVEManager and sets each to
 * its all entry. Nothing is cached: each getter reads the widget's live value, so the wizard sees
 * whatever the user left selected, and validateStep accepts every combination.
 */
package com.peldatec.client.modules.mo.wizards.automo;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.locationgroup.filters.FBFilterLocationGroup;
import com.peldatec.common.swing.swingutil.parampanels.PPDateRange;
import com.peldatec.common.swing.swingutil.parampanels.PPStringLocationGroupID;
import com.peldatec.common.swing.swingutil.parampanels.PPStringQBClassID;
import com.dortevia.gui.misc.IconTitleBorderPanel;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.util.FbiException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StpAutoMOFilter extends FBWizardStep {
    // region fields
    public final static String title = "Filters";
    public final static String desc = "Select which parts and which orders to look at when setting up the Manufacture Orders.";

    private JPanel pnlContent;

    private IconTitleBorderPanel pnlFilterParts;
    /**
     * Checked by default; read by isIncludeNoROP.
     */
    private JCheckBox chkIncludeNoROP;
    /**
     * Checked by default; read inverted by isIncludeConfigurable, so checked means configurable
     * parts are excluded.
     */
    private JCheckBox chkHideConfigurable;

    private IconTitleBorderPanel pnlFilterOrders;
    private JLabel lblDateFulfillment;
    private PPDateRange dtrDateFulfillment;
    private JLabel lblLocGroup;
    private PPStringLocationGroupID cboLocGroup;
    private JLabel lblClass;
    private PPStringQBClassID pnlClass;
    // endregion

    // region constructor
    public StpAutoMOFilter(EVEManager eveManager) {
        super(title, desc);
        // Must run first, because every following line dereferences widgets that initComponents
        // creates.
        initComponents();

        lblClass.setVisible(true);
        // The default item is registered before init, and the same text is selected after init, so
        // the class picker opens on its all entry.
        pnlClass.setDefaultItem("<All>");
        pnlClass.init(eveManager, true);
        pnlClass.setVisible(true);
        pnlClass.getComboBox().setSelectedItemByText("<All>");

        lblLocGroup.setVisible(true);
        cboLocGroup.setVisible(true);
        cboLocGroup.init(eveManager);
        // The cast requires the combo's filter to be an FBFilterLocationGroup; its use-all option
        // is switched on before ID 0 is selected below.
        FBFilterLocationGroup filter = (FBFilterLocationGroup) cboLocGroup.getCombo().getFilter();
        filter.setUseAll(true);
        // 0 selects the "all location groups" entry
        cboLocGroup.setSelectedID(0);

    }
    // endregion

    @Override
    public void validateStep() throws FbiException {

    }

    // region public methods
    public boolean isIncludeNoROP() {
        // Live checkbox state; true unless the user unchecked it.
        return chkIncludeNoROP.isSelected();
    }

    public boolean isIncludeConfigurable() {
        // Inverts the hide checkbox: with its default check this returns false, and it returns
        // true only once the user unchecks it.
        return !chkHideConfigurable.isSelected();
    }

    public int getLocGroupID() {
        // After construction this is 0, the ID the constructor selects, until the user changes the
        // picker.
        return cboLocGroup.getSelectedID();
    }

    public int getClassID() {
        // The picker's current ID, sent by the wizard under the autoMOClass key.
        return pnlClass.getSelectedID();
    }

    public Date getDateStart() {
        // Passed unchanged by the wizard as autoMODateStart, null included.
        return dtrDateFulfillment.getFromDateNullable();
    }

    public Date getDateEnd() {
        // Passed unchanged by the wizard as autoMODateEnd, null included.
        return dtrDateFulfillment.getToDateNullable();
    }
// endregion

    // region protected methods
    @Override
    protected void initContent() {
       addComponent(pnlContent);
    }
    // endregion

    // region private methods
    private void initComponents() {
        pnlContent = new JPanel();
        pnlFilterParts = new IconTitleBorderPanel();
        chkIncludeNoROP = new JCheckBox();
        chkHideConfigurable = new JCheckBox();
        pnlFilterOrders = new IconTitleBorderPanel();
        lblDateFulfillment = new JLabel();
        dtrDateFulfillment = new PPDateRange();
        lblLocGroup = new JLabel();
        cboLocGroup = new PPStringLocationGroupID();
        lblClass = new JLabel();
        pnlClass = new PPStringQBClassID();
        {
            // region
            pnlContent.setName("pnlContent");
            // The arrays below give the two content rows a weight of 1.0 each, so extra height is
            // split evenly between the part and order panels; the trailing 1.0E-4 entries belong
            // to the extra track GridBagLayout adds after the last one.
            pnlContent.setLayout(new GridBagLayout());
            ((GridBagLayout)pnlContent.getLayout()).columnWidths = new int[] {0, 0};
            ((GridBagLayout)pnlContent.getLayout()).rowHeights = new int[] {0, 0, 0};
            ((GridBagLayout)pnlContent.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
            ((GridBagLayout)pnlContent.getLayout()).rowWeights = new double[] {1.0, 1.0, 1.0E-4};
            {
                // region pnlFilterParts
                pnlFilterParts.setTitle("Part Filters");
                pnlFilterParts.setType(IconTitleBorderPanel.IconConst.Filters);
                pnlFilterParts.setName("pnlFilterParts");
                // Both rows and the single column have weight 0, so the checkboxes keep their
                // preferred size and the leftover space falls into the trailing track.
                pnlFilterParts.setLayout(new GridBagLayout());
                ((GridBagLayout)pnlFilterParts.getLayout()).columnWidths = new int[] {0, 0};
                ((GridBagLayout)pnlFilterParts.getLayout()).rowHeights = new int[] {0, 0, 0};
                ((GridBagLayout)pnlFilterParts.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
                ((GridBagLayout)pnlFilterParts.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};
                {
                    // region
                    chkIncludeNoROP.setText("Include parts with no ROP/OUL (defaults to 0/0)");
                    chkIncludeNoROP.setSelected(true);
                    chkIncludeNoROP.setName("chkIncludeNoROP");
                    // Row 0 with a 5 pixel bottom inset, which separates it from the checkbox in
                    // row 1.
                    pnlFilterParts.add(chkIncludeNoROP, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));
                    // endregion
                }
                {
                    // region
                    chkHideConfigurable.setText("Hide parts with configurable Bill of Materials");
                    chkHideConfigurable.setSelected(true);
                    chkHideConfigurable.setName("chkHideConfigurable");
                    pnlFilterParts.add(chkHideConfigurable, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));
                    // endregion
                }
                // The part panel takes grid cell (0,0), and its 5 pixel bottom inset separates it
                // from the order panel.
                pnlContent.add(pnlFilterParts, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));
                // endregion
            }
            {
                // region pnlFilterOrders
                pnlFilterOrders.setTitle("Order Filters");
                pnlFilterOrders.setType(IconTitleBorderPanel.IconConst.Filters);
                pnlFilterOrders.setName("pnlFilterOrders");
                // Column weights 0, 0.5 and 1.0 keep the labels at preferred width and give
                // columns 1 and 2 one third and two thirds of any extra width.
                pnlFilterOrders.setLayout(new GridBagLayout());
                ((GridBagLayout)pnlFilterOrders.getLayout()).columnWidths = new int[] {0, 0, 0, 0};
                ((GridBagLayout)pnlFilterOrders.getLayout()).rowHeights = new int[] {0, 0, 0, 0};
                ((GridBagLayout)pnlFilterOrders.getLayout()).columnWeights = new double[] {0.0, 0.5, 1.0, 1.0E-4};
                ((GridBagLayout)pnlFilterOrders.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};
                {
                    // region
                    lblDateFulfillment.setText("Fulfillment Date:");
                    lblDateFulfillment.setName("lblDateFulfillment");
                    pnlFilterOrders.add(lblDateFulfillment, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));
                    // endregion
                }
                {
                    // region
                    dtrDateFulfillment.setName("dtrDateFulfillment");
                    // A grid width of 2 lets the date range cover columns 1 and 2, so it is wider
                    // than the pickers below it.
                    pnlFilterOrders.add(dtrDateFulfillment, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));
                    // endregion
                }
                {
                    // region
                    lblLocGroup.setText("Location Group:");
                    lblLocGroup.setName("lblLocGroup");
                    pnlFilterOrders.add(lblLocGroup, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));
                    // endregion
                }
                {
                    // region
                    cboLocGroup.setName("cboLocGroup");
                    // Only column 1 is used here, so the picker gets the 0.5 share and column 2
                    // stays empty to its right.
                    pnlFilterOrders.add(cboLocGroup, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));
                    // endregion
                }
                {
                    // region
                    lblClass.setText("Location Group Class:");
                    lblClass.setName("lblClass");
                    // The last row drops the bottom inset, since nothing sits below it.
                    pnlFilterOrders.add(lblClass, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 5), 0, 0));
                    // endregion
                }
                {
                    // region
                    pnlClass.setName("pnlClass");
                    pnlFilterOrders.add(pnlClass, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 5), 0, 0));
                    // endregion
                }
                // The order panel goes in row 1 under the part panel, with no inset.
                pnlContent.add(pnlFilterOrders, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
                // endregion
            }
            // endregion
        }
    }
    // endregion
}
