/*
 * Collects the order interval in days, defaulting to 30, for the formula OUL = ROP + (Order
 * Interval * Unit Sales Per Day). getOrderInterval reads the field as an int, and isStepValid
 * rejects only negative values, so an interval of zero passes.
 */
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

public class StpROPOUL extends WizardStep {
  private JLabel lblOrderInterval;
  private FormattedTextField txtOrderInterval;
  private JLabel lblOIdays;
  private JPanel pnlSpacer;

  /** Creates new form StpROPOUL */
  public StpROPOUL() {
    this.initComponents();
    // Example with the default: a ROP of 20 and 2 unit sales per day give an OUL of 20 + 30 * 2 =
    // 80.
    this.txtOrderInterval.setText("30");
  }

  public String getStepContentTitle() {
    return "Order Up to Level";
  }

  public String getStepTitle() {
    return "Order Up to Level";
  }

  public String getStepInstructions() {
    return "The Order Up to Level is the level you want to get back to when " +
        "ordering.  The Reorder Report will calculate the amount to reorder " +
        "based upon this level.  The Order Up to Level (OUL) will be " +
        "calculated as follows:\n\n" +
        "OUL = ROP + (Order Interval * Unit Sales Per Day)\n\n" +
        "where:\n\n" +
        "ROP = The Reorder Point as calculated by the variables on the " +
        "previous page.\n" +
        "Order Interval = The number of days between placing an order.\n" +
        "Unit Sales Per Day = This value will be calculated on a per part basis " +
        "over the date range specified.";

  }

  public boolean isStepValid() {
    // Zero passes, which makes the OUL equal to the ROP.
    if (this.getOrderInterval() < 0) {
      this.setInvalidStepReason("Specify the Order Interval as a positive number.");
      return false;
    } else {
      return true;
    }
  }

  public int getOrderInterval() {
    // Uses the field's own integer conversion, so a whole number of days is returned even though
    // the field is free text.
    return this.txtOrderInterval.getIntValue();
  }

  private void initComponents() {
    //GEN-BEGIN:initComponents
    lblOrderInterval = new JLabel();
    txtOrderInterval = new FormattedTextField();
    lblOIdays = new JLabel();
    pnlSpacer = new JPanel();

    setName("this");
    setLayout(new GridBagLayout());

    lblOrderInterval.setText("Order Interval:");
    lblOrderInterval.setName("lblOrderInterval");
    add(lblOrderInterval,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(0, 0, 0, 0), 0, 0));

    txtOrderInterval.setName("PartROPOULOrderIntervaltxt");
    txtOrderInterval.setPreferredSize(new Dimension(100, 20));
    add(txtOrderInterval,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(0, 6, 0, 0), 0, 0));

    lblOIdays.setText("in days");
    lblOIdays.setName("lblOIdays");
    add(lblOIdays,
        new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(0, 6, 0, 0), 0, 0));

    pnlSpacer.setName("pnlSpacer");
    pnlSpacer.setLayout(new FlowLayout());
    // The spacer spans all three columns and takes all the weight, which keeps the interval row
    // pinned to the top left.
    add(pnlSpacer,
        new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0,
                               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                               new Insets(0, 0, 0, 0), 0, 0));

    //GEN-END:initComponents
  }

}
