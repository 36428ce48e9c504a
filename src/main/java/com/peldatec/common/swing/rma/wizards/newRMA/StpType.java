/*
 * A wizard step where the user picks the RMA item type, a substitution product when the type is
 * substitution, an issue from a server-supplied list, and notes. The constructor fills the type
 * combo with credit preselected, initializes the product panel, and synchronously asks the server
 * for the "RMA Issue" custom list. On an error reply that combo stays empty. A type-combo listener
 * enables the substitution controls only while substitution is selected. isStepValid copies the
 * selections into the RMAItem given to the constructor as it validates.
 */
package com.peldatec.common.swing.rma.wizards.newRMA;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.util.CustomList;
import com.peldatec.common.swing.swingutil.parampanels.PPStringProductNum;
import com.peldatec.eve.event.EVEvent;
import com.dortevia.fbo.rma.RMAItem;
import com.dortevia.gui.textfield.FBTextArea;
import com.dortevia.sdk.constants.RMAItemTypeConst;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.wizard.WizardStep;
import com.jdc.util.ComponentController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Type Step
 */
public class StpType
    extends WizardStep {

    // Program Data
    EVEManager eveManager;
    /**
     * Supplied by the constructor's caller; isStepValid writes the type, substitution product,
     * issue and note into it.
     */
    RMAItem rmaItem;

    // Components
    private JLookupComboBox cboType;
    private JLabel lblSubstitution;
    private PPStringProductNum pnlProductSearch;
    private JLookupComboBox cboIssue;
    private FBTextArea txtNotes;

    /** Constructor. */
    public StpType(EVEManager eveManager, RMAItem rmaItem) {

        this.eveManager =eveManager;
        this.rmaItem =rmaItem;

        initComponents();

        cboType.setRefillData(RMAItemTypeConst.getDefaultList());
        cboType.setSelectedID(RMAItemTypeConst.CREDIT.getId());

        // The panel is initialized before registerComponents, which reaches into its combo box to
        // add a listener.
        pnlProductSearch.init(eveManager.getbaseFrame(), eveManager, false, true);

        // sendAndWait blocks until the server replies, so constructing this step waits on that
        // round trip.
        EVEvent eve = eveManager.createRequest("Custom Field", "getCustomList");
        eve.add("customListName", "RMA Issue");
        eve = eveManager.sendAndWait(eve);

        // 201 is the error message type
        if (eve.getMessageType() != 201) {

            // Read only on a non-error reply; otherwise cboIssue keeps its empty model and no
            // issue can be chosen.
            CustomList customList = (CustomList) eve.getObject("customList");
            cboIssue.setRefillData(customList.getItemsAsListItems());
        }

        registerComponents();
        // Forces the substitution controls off after the combos are filled, so the step starts
        // with them disabled whatever the type listener did during setup.
        lblSubstitution.setEnabled(false);
        pnlProductSearch.setEnabled(false);
    }

    private void registerComponents() {
        // A single controller serves both lookup combos and listens to the product panel's combo;
        // it is kept in no field, only in those registrations.
        ComponentController cc = new ComponentController();
        cc.registerComponent(cboType, false, true, true);
        cc.registerComponent(cboIssue, false, true, true);
        pnlProductSearch.getComboBox().addActionListener(cc);
    }

    public String getStepContentTitle() {
        return "Select Type";
    }

    public String getStepTitle() {
        return "Select Type";
    }

    public String getStepInstructions() {
        return "Select the RMA Item Type.";
    }

    public boolean isStepValid() {

        // Maps the selected id back to a type constant; an id below 1 counts as no type chosen.
        RMAItemTypeConst type = RMAItemTypeConst.getConstant(cboType.getSelectedID());

        if (type.getId()<1) {
            setInvalidStepReason("Select the RMA Item Type.", cboType);
            return false;
        }

        // A substitution needs a product, and a selected id below 1 means none. Example:
        // substitution with an empty product panel fails here, naming the panel as the reason.
        if (type ==RMAItemTypeConst.SUBSTITUTION && pnlProductSearch.getSelectedID()<1) {
            setInvalidStepReason("Select the Substitution Product.", pnlProductSearch);
            return false;
        }

        // The type is written before the kit check below, so a kit rejection returns false with
        // the new type already set on rmaItem.
        rmaItem.setRMAType(RMAItemTypeConst.getConstant(cboType.getSelectedID()));

        // isEnabled follows the type, since the listener enables the panel only for substitution;
        // a product left selected from an earlier substitution choice is ignored once another type
        // disables the panel.
        if (pnlProductSearch.isEnabled() && pnlProductSearch.getSelectedID() > 0) {
            // Kits are refused as substitutes; nothing about the substitution has been written to
            // rmaItem when this fails.
            if (pnlProductSearch.getSelectedData().getProduct().isKit()) {
                setInvalidStepReason("Cannot select a kit on an RMA.");
                return false;
            }

            rmaItem.setProductSubstitution(pnlProductSearch.getText());
            rmaItem.setProductSubstitutionID(pnlProductSearch.getSelectedID());
        }

        // An issue id of 0 or less leaves the item's return issue untouched, so any earlier value
        // remains.
        if (cboIssue.getSelectedID()>0) {
            rmaItem.setReturnIssue(cboIssue.getSelectedValue().toString());

        }
        // Notes are copied on every passing validation, empty text included.
        rmaItem.setNote(txtNotes.getText());

        return true;
    }

    /**
     * @see com.jdc.components.wizard.WizardStep#onShow()
     */
    public void onShow() {
        super.onShow();
        cboType.requestFocus();
    }

    private void initComponents() {
        JLabel lblType = new JLabel();
        cboType = new JLookupComboBox();
        lblSubstitution = new JLabel();
        pnlProductSearch = new PPStringProductNum();
        JLabel lblIssue = new JLabel();
        cboIssue = new JLookupComboBox();
        JLabel lblNote = new JLabel();
        JScrollPane jScrollPane1 = new JScrollPane();
        txtNotes = new FBTextArea();

        setName("this"); // NOI18N
        // Column 1 takes the extra width, so the combos and notes area sit in a stretching column
        // beside fixed-width labels.
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {0,0,0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {0,0,0,0,0,0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {0.0,1.0,1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {0.0,0.0,0.0,0.0,1.0,1.0E-4};

        lblType.setText("RMA Type:");
        lblType.setName("lblType"); // NOI18N
        add(lblType, new GridBagConstraints(
            0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0
        ));

        cboType.setModel(new DefaultComboBoxModel(new String[] { }));
        cboType.setName("RMANewTypeTypecbo"); // NOI18N
        cboType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cboTypeItemStateChanged(evt);
            }
        });
        add(cboType, new GridBagConstraints(
            1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 5, 0, 6), 0, 0
        ));

        lblSubstitution.setText("Substitution Product:");
        lblSubstitution.setEnabled(false);
        lblSubstitution.setName("lblSubstiution"); // NOI18N
        add(lblSubstitution, new GridBagConstraints(
            0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0
        ));

        pnlProductSearch.setEnabled(false);
        pnlProductSearch.setName("pnlProductSearch"); // NOI18N
        add(pnlProductSearch, new GridBagConstraints(
            1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 5, 0, 6), 0, 0
        ));

        lblIssue.setText("Issue:");
        lblIssue.setName("lblIssue"); // NOI18N
        add(lblIssue, new GridBagConstraints(
            0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0
        ));

        cboIssue.setModel(new DefaultComboBoxModel(new String[] {  }));
        cboIssue.setName("RMANewTypeIssuecbo"); // NOI18N
        add(cboIssue, new GridBagConstraints(
            1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 5, 0, 6), 0, 0
        ));

        lblNote.setText("Notes:");
        lblNote.setName("lblNote"); // NOI18N
        add(lblNote, new GridBagConstraints(
            0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 0, 0
        ));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        txtNotes.setColumns(20);
        txtNotes.setRows(5);
        txtNotes.setName("RMANewTypeNotestxa"); // NOI18N
        jScrollPane1.setViewportView(txtNotes);

        // Spans rows 3 and 4. Row 4 carries weight 1.0, so the notes area grows vertically.
        add(jScrollPane1, new GridBagConstraints(
            1, 3, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 6, 6), 0, 0
        ));
    }

    /**
     * A combo selection change also fires a DESELECTED event for the old item; acting only on
     * SELECTED keeps each change to a single toggle.
     */
    private void cboTypeItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() != ItemEvent.SELECTED)
            return;

        // Enables the label and product panel for substitution and disables them for every other
        // type, which is what isStepValid's isEnabled check relies on.
        if (cboType.getSelectedID() ==RMAItemTypeConst.SUBSTITUTION.getId()) {
            lblSubstitution.setEnabled(true);
            pnlProductSearch.setEnabled(true);
        }
        else {
            lblSubstitution.setEnabled(false);
            pnlProductSearch.setEnabled(false);
        }
    }
}
