package com.peldatec.client.modules.part.wizards.rop;

import com.jdc.components.FormattedTextField;
import com.jdc.components.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The <CODE>StpROPROP</CODE> asks the user to supply the values needed
 * for calculating the ROP.
 *
 */
public class StpROPROP extends WizardStep {
    /**
     * Constructor
     * Default the fields.
     */
    public StpROPROP() {
        // The fields are created there and must exist before the defaults below are written into
        // them.
        initComponents();

        // Defaults in days are 14 lead time, 7 safety stock and 14 basic stock. Under the formula
        // in the instructions they sum to 35 days, so a part selling 2 units a day gets an ROP of
        // 35 * 2 = 70.
        txtLeadTime.setText("14");
        txtSafetyStock.setText("7");
        txtBasicStock.setText("14");
    }
    
    /**
     * This is a method of the subclass <CODE>WizardStep</CODE> which
     * returns the step's content title - the big header of the step's
     * content area.
     *
     * @return  The content title of the wizard page.
     */
    public String getStepContentTitle() {
        return "Reorder Point";
    }
    
    /**
     * This is a method of the subclass <CODE>WizardStep</CODE> which
     * returns the page's title, displayed in the step selector area.
     *
     * @return  The title of the wizard page.
     */
    public String getStepTitle() {
        return "Reorder Point";
    }
    
    /**
     * This is a method of the subclass <CODE>WizardStep</CODE> which
     * returns the step's instructions.
     *
     * @return  The step's instructions.
     */
    public String getStepInstructions() {
        return
            "The Reorder Point determines when the part will show up on the Reorder Report.  When"
          + " the quantity available is less than or equal to the ROP, the part will start"
          + " showing up on the Reorder Report.  The Reorder Point (ROP) will be calculated as"
          + " follows:\n\n"
          + "ROP = (Lead Time + safety Stock + Basic Stock) * Unit Sales Per Day\n\n"
          + "where:\n"
          + "Lead Time = The number of days between Issuing a PO and receiving it.\n"
          + "Safety Stock = The number of days of stock to cover emergency situations from your vendors.\n"
          + "Basic Stock = The number of days of inventory you want to keep on hand.\n"
          + "Unit Sales Per Day = This value will be calculated on a per part basis over the date range specified.";
    }
    
    /**
     * This is a method of the subclass <CODE>WizardStep</CODE> which
     * returns the validity of the step.
     *
     * @return  Whether or not the step is valid.
     */
    public boolean isStepValid() {
        // Only negative values fail, so zero is accepted for each field. Checks run in field
        // order, so the reason shown is for the first failing field.
        if (getLeadTime() < 0) {
            setInvalidStepReason(
                "Specify the Lead Time as a positive number.");
            return false;
        }
        if (getSafetyStock() < 0) {
            setInvalidStepReason(
                "Specify the Safety Stock as a positive number.");
            return false;
        }
        if (getBasicStock() < 0) {
            setInvalidStepReason(
                "Specify the Basic Stock as a positive number.");
            return false;
        }
        return true;
    }

    /**
     * This is used to determine the lead time the user has set.
     * @return The lead time as an integer.
     */
    public int getLeadTime(){
        // The field is read on every call, so edits made after the step was first shown are seen
        // when the wizard builds its request.
        return txtLeadTime.getIntValue();
    }

    /**
     * This is used to determine the safety stock the user has set.
     * @return The safety stock level as an integer.
     */
    public int getSafetyStock(){
        return txtSafetyStock.getIntValue();
    }

    /**
     * This is used to determine the basic stock the user has set.
     * @return The basic stock level as an integer.
     */
    public int getBasicStock(){
        return txtBasicStock.getIntValue();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // JFormDesigner - Component initialization - DO NOT MODIFY//GEN-BEGIN:initComponents
        lblLeadTime = new JLabel();
        txtLeadTime = new FormattedTextField();
        lblLTdays = new JLabel();
        lblSafetyStock = new JLabel();
        txtSafetyStock = new FormattedTextField();
        lblSSdays = new JLabel();
        lblBasicStock = new JLabel();
        txtBasicStock = new FormattedTextField();
        lblBSdays = new JLabel();
        pnlSpacer = new JPanel();

        //======== this ========
        setName("this");
        // Three columns hold the caption, the entry field and a unit label. Rows 0 to 2 hold the
        // three values and row 3 holds the spacer.
        setLayout(new GridBagLayout());

        //---- lblLeadTime ----
        lblLeadTime.setText("Lead Time:");
        lblLeadTime.setName("lblLeadTime");
        // The top inset of 6 on every value row spaces the rows apart. The left inset of 6 on the
        // other columns separates them from the caption.
        add(lblLeadTime, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(6, 0, 0, 0), 0, 0));

        //---- txtLeadTime ----
        txtLeadTime.setMinimumSize(new Dimension(100, 20));
        // Minimum and preferred size are the same, so the field keeps 100 by 20 pixels instead of
        // shrinking when space is tight.
        txtLeadTime.setName("PartROPROPLeadTime");
        txtLeadTime.setPreferredSize(new Dimension(100, 20));
        add(txtLeadTime, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(6, 6, 0, 0), 0, 0));

        //---- lblLTdays ----
        lblLTdays.setText("in days.");
        lblLTdays.setName("lblLTdays");
        add(lblLTdays, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(6, 6, 0, 0), 0, 0));

        //---- lblSafetyStock ----
        lblSafetyStock.setText("Safety Stock:");
        lblSafetyStock.setName("lblSafetyStock");
        add(lblSafetyStock, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(6, 0, 0, 0), 0, 0));

        //---- txtSafetyStock ----
        txtSafetyStock.setMinimumSize(new Dimension(100, 20));
        txtSafetyStock.setName("PartROPROPSafetyStocktxt");
        txtSafetyStock.setPreferredSize(new Dimension(100, 20));
        add(txtSafetyStock, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(6, 6, 0, 0), 0, 0));

        //---- lblSSdays ----
        lblSSdays.setText("in days.");
        lblSSdays.setName("lblSSdays");
        add(lblSSdays, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(6, 6, 0, 0), 0, 0));

        //---- lblBasicStock ----
        lblBasicStock.setText("Basic Stock:");
        lblBasicStock.setName("lblBasicStock");
        add(lblBasicStock, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(6, 0, 0, 0), 0, 0));

        //---- txtBasicStock ----
        txtBasicStock.setMinimumSize(new Dimension(100, 20));
        txtBasicStock.setName("PartROPROPBasicStocktxt");
        txtBasicStock.setPreferredSize(new Dimension(100, 20));
        add(txtBasicStock, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(6, 6, 0, 0), 0, 0));

        //---- lblBSdays ----
        lblBSdays.setText("in days.");
        lblBSdays.setName("lblBSdays");
        add(lblBSdays, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(6, 6, 0, 0), 0, 0));

        //======== pnlSpacer ========
        {
            pnlSpacer.setName("pnlSpacer");
            pnlSpacer.setLayout(new FlowLayout());
        }
        // The spacer spans all three columns with weight 1.0 both ways. It takes all extra space,
        // so the fields stay packed in the top-left corner.
        add(pnlSpacer, new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY//GEN-BEGIN:variables
    private JLabel lblLeadTime;
    private FormattedTextField txtLeadTime;
    private JLabel lblLTdays;
    private JLabel lblSafetyStock;
    private FormattedTextField txtSafetyStock;
    private JLabel lblSSdays;
    private JLabel lblBasicStock;
    private FormattedTextField txtBasicStock;
    private JLabel lblBSdays;
    private JPanel pnlSpacer;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
    
}
