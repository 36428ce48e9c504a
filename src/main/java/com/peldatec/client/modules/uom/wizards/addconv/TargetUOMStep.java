/*
 * Lets the user pick the target unit for a new conversion from a filtered combo box, with every
 * step value passing through the shared NewConversionHelper. The constructor attaches a filter
 * built from the helper's manager to the combo. Each onShow writes the source description into the
 * label, adds the source UOM's ID to the filter's forbidden list so a unit cannot convert to
 * itself, and restores any earlier choice. isStepValid requires a selection and asks for
 * confirmation when the measurement types differ. onHide writes the chosen name and ID back to the
 * helper.
 */
package com.peldatec.client.modules.uom.wizards.addconv;

import com.peldatec.client.modules.uom.UOMRowData;
import com.peldatec.client.modules.uom.filters.FBFilterUOM;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.sdk.constants.UOMTypeConst;
import com.jdc.components.wizard.WizardStep;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class TargetUOMStep extends WizardStep {

	/**
	 * One filter instance is kept so that onShow can extend the forbidden IDs of the same filter
	 * the combo already uses.
	 */
	private FBFilterUOM uomFilter;
	
    /** Creates new form TargetUOMStep */
    public TargetUOMStep(NewConversionHelper useHelper) {
        initComponents();
        helper = useHelper;
        // initComponents runs first because cboUOM is created there and needs to exist before
        // setFilter is called.
        uomFilter = new FBFilterUOM(useHelper.getEveManager());
        cboUOM.setFilter(uomFilter,UOMRowData.getSettings());
    }

    public String getStepContentTitle() {
        return "Select Target UOM";
    }

    public String getStepInstructions() {
        return "Select the target UOM (of type "+helper.getFromUOMType().getName()+") for this conversion.";
    }

    public String getStepTitle() {
        return "Select a UOM to which this UOM is related";
    }

    public boolean isStepValid() {
    	// An ID of zero or less means no unit is chosen, so the step fails with a reason the
    	// wizard can show.
    	if( cboUOM.getSelectedID()<=0 ) {
    		setInvalidStepReason("Target of UOM conversion not selected");
    		return false;
    	}
    	UOMRowData item = cboUOM.getSelectedData();
    	// Looks up the type constant for the selected unit's type ID and compares it by identity
    	// with the source type kept in the helper.
    	if( UOMTypeConst.getUOMType(item.getUom().getTypeID())!=helper.getFromUOMType() ) {
    		// The dialog is modal and runs inside validation, so every validation of a mismatched
    		// pair asks again.
    		int option = JOptionPane.showConfirmDialog(this,
    	        "The source UOM and the target UOM are different measurement types. Proceed anyway?",
    	        "UOM Conversion to different type",
    	        JOptionPane.OK_CANCEL_OPTION );
    		if( option!=JOptionPane.OK_OPTION ) {
    			// The user cancelled the dialog themselves, so the reason is left empty rather
    			// than repeating a message.
    			setInvalidStepReason("");
    			return false;
    		}
    	}
        return true;
    }

    public void onHide() {
        // The name stored here is what onShow later puts back into the combo text to restore the
        // selection.
        helper.setToTypeString(cboUOM.getSelectedData().getUom().getName());
        helper.setToID(cboUOM.getSelectedID());
    }

    @Override
    public void onShow() {
        jLabelConvertingUnits.setText("Converting "+helper.getFromTypeString()+" to:");
        uomFilter.addForbiddenID(helper.getUom().getID());
        // A null value means no target was chosen on an earlier visit, so the combo keeps its
        // current state.
        String sel = helper.getToTypeString();
        if(sel!=null) {
            cboUOM.setText(sel);
            cboUOM.setSelected();
        }
    }

    /**
     * Set once in the constructor and shared with the wizard's other steps.
     */
    private NewConversionHelper helper = null;

    /**
     * Row 0 holds the label and combo; a filler panel spanning both columns on row 1 has weights
     * of 1.0 and fills BOTH, so it takes all spare space and keeps row 0 at the top left.
     */
    private void initComponents() {
        jLabelConvertingUnits = new JLabel();
        cboUOM = new FBComboBox<UOMRowData>();
        jPanelLayoutHelper = new JPanel();

        setName("UOMAddConvTargetUOMPanel");
        setLayout(new java.awt.GridBagLayout());

        // Placeholder text; onShow replaces it with the real source description.
        jLabelConvertingUnits.setText("Converting ??? to:");
        jLabelConvertingUnits.setName("UOMAddConvconvertingLabel");
        add(jLabelConvertingUnits, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 12, 0, 0), 0, 0));

        cboUOM.setMinimumSize(new java.awt.Dimension(150, 21));
        cboUOM.setName("UOMAddConvTargetUOMComboBox");
        cboUOM.setPreferredSize(new java.awt.Dimension(150, 21));
        add(cboUOM, new java.awt.GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 12, 0, 0), 0, 0));

        jPanelLayoutHelper.setName("jPanelLayoutHelper");
        jPanelLayoutHelper.setLayout(new java.awt.FlowLayout());

        add(jPanelLayoutHelper, new java.awt.GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));

    }

    // Variables declaration - do not modify
    private JLabel jLabelConvertingUnits;
    private FBComboBox<UOMRowData> cboUOM;
    private JPanel jPanelLayoutHelper;
    // End of variables declaration
}
