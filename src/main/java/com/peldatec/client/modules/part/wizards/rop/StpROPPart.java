package com.peldatec.client.modules.part.wizards.rop;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.part.data.PartSearchRowData;
import com.peldatec.common.swing.part.panels.PartSearchPanel;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * The <CODE>StpROPPart</CODE> is the step in the ROP wizard that allows the
 * user to specify how they want the ROP applied.  They can either apply the
 * ROP to all parts or they can choose individual parts to apply the ROP to.
 *
 */
public class StpROPPart extends WizardStep {
    
    /**
     * Constructor.
     */
    public StpROPPart(EVEManager eveManager) {
        // The search panel is created in initComponents, so that call must come before init and
        // the default search below.
        initComponents();

        // Initialize part search
        pnlPartSearch.init(eveManager, "Part", "Irrelevant");

        // Execute the default search
        pnlPartSearch.executeSearch();

        // If a part is selected, switch the radio buttons, indicating that
        // they are calculating ROP for individual parts or selecting them all.
        pnlPartSearch.getPagedSearchPanel().getTblData().addMouseListener(new MouseAdapter(){
            // Only a mouse release on the results table triggers the switch. Selections changed by
            // keyboard leave the radio buttons as they are.
            public void mouseReleased(MouseEvent e){
                switchButtons();
            }
        });
    }

    /**
     * This is a method of the subclass <CODE>WizardStep</CODE> which
     * returns the step's content title - the big header of the step's
     * content area.
     *
     * @return  The content title of the wizard page.
     */
    public String getStepContentTitle() {
        return "Select Parts";
    }
    
    /**
     * This is a method of the subclass <CODE>WizardStep</CODE> which
     * returns the page's title, displayed in the step selector area.
     *
     * @return  The title of the wizard page.
     */
    public String getStepTitle() {
        return "Select Parts";
    }
    
    /**
     * This is a method of the subclass <CODE>WizardStep</CODE> which
     * returns the step's instructions.
     *
     * @return  The step's instructions.
     */
    public String getStepInstructions() {
        return
            "Specify whether you want to calculate these levels once for all parts or select the part(s)"
          + " you want to calculate it for (Hold down the Ctrl key to select multiple parts).";
    }
    
    /**
     * This is a method of the subclass <CODE>WizardStep</CODE> which
     * returns the validity of the step.
     *
     * @return  Whether or not the step is valid.
     */
    public boolean isStepValid() {
        // Choosing all parts is always valid, whatever rows are highlighted. The selected-parts
        // choice needs at least one selected ID.
        if (radAllParts.isSelected() == true) {
            return true;
        }
        else if (pnlPartSearch.getSelectedIDs().length > 0) {
            return true;
        }
        else {
            setInvalidStepReason(
                "Select one or more parts from the list.");
            return false;
        }
    }
    
    /**
     * This method is used by the <CODE>WizROP</CODE> class to
     * get the parts that the user selected.
     *
     * @return  The ArrayList of selected part search row data.
     */
    public ArrayList<PartSearchRowData> getSelectedParts() {
        // Returns the table's selection even when all parts is chosen, so callers must check
        // getSelectedAllParts before treating this as the part list.
        return pnlPartSearch.getSelectedData();
    }

    /**
     * Switches the appropriate radio button when a part is selected from the
     * list.  This is done to assist the user since if a part is selected, they
     * are going to want to calculate the ROP for the selected parts.
     */
    private void switchButtons(){
        // if the user has selected a part, but they have the wrong radio button
        // selected, switch the radio button appropriate to the action.
        if (pnlPartSearch.getSelectedIDs().length > 0) {
            // The button group would clear this anyway once the other button is selected. Calling
            // setSelected does not fire AllPartsAction, so the table selection is kept.
            radAllParts.setSelected(false);
            radSelectedParts.setSelected(true);
        }
    }

    /**
     * This is used to determine if the user has chosen to apply the ROP to all
     * parts or not.
     * @return <CODE>true</CODE>, indicating all parts are to be modified or
     * <CODE>false</CODE> indicating only certain parts are to be modified.<BR>
     */
    public boolean getSelectedAllParts() {
        return radAllParts.isSelected();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // JFormDesigner - Component initialization - DO NOT MODIFY//GEN-BEGIN:initComponents
        radAllParts = new JRadioButton();
        radSelectedParts = new JRadioButton();
        pnlPartSearch = new PartSearchPanel();
        allPartsAction = new AllPartsAction();
        grpSelectParts = new ButtonGroup();

        //======== this ========
        setName("this");
        // Column 1 and row 1 take all extra space, so the search panel in cell (1,1) grows with
        // the step while the radio buttons keep their natural size.
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 1.0};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 1.0};

        //---- radAllParts ----
        radAllParts.setSelected(true);
        radAllParts.setName("PartROPPartClaculateAllPartsrdb");
        // setAction takes the button text from the action's NAME, so this button's label comes
        // from AllPartsAction.
        radAllParts.setAction(allPartsAction);
        add(radAllParts, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));

        //---- radSelectedParts ----
        radSelectedParts.setText("Selected parts.");
        radSelectedParts.setToolTipText("To select multiple parts, hold down the Ctrl "
            + "key while clicking on parts.");
        radSelectedParts.setName("PartROPPartSelectedPartsrdb");
        // Anchored north-west so the button stays at the top of the tall row that holds the search
        // panel.
        add(radSelectedParts, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));

        //---- pnlPartSearch ----
        pnlPartSearch.setName("pnlPartSearch");
        add(pnlPartSearch, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
        
        // JFormDesigner - End of component initialization  //GEN-END:initComponents

        grpSelectParts = new ButtonGroup();
        // Grouping makes the two choices exclusive, which getSelectedAllParts relies on: false
        // means selected parts.
        grpSelectParts.add(radAllParts);
        grpSelectParts.add(radSelectedParts);
    }

    /**
     * Runs only when the user clicks the all-parts button, not when it is selected in code.
     */
    private class AllPartsAction extends AbstractAction{
        private AllPartsAction(){
            putValue(NAME, "Calculate for all parts.");
        }

        public void actionPerformed(ActionEvent e) {
            // clear the PartSearchPanel's selection since the user has changed
            // from selecting certain parts to all of them.
            pnlPartSearch.getPagedSearchPanel().getTblData().clearSelection();
        }
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY//GEN-BEGIN:variables
    private JRadioButton radAllParts;
    private JRadioButton radSelectedParts;
    private PartSearchPanel pnlPartSearch;
    private AllPartsAction allPartsAction;
    private ButtonGroup grpSelectParts;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
    
}
