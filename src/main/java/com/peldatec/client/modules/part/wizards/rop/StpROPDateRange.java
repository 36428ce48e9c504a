/*
 * Collects the history date range over which unit sales per day are worked out, using one
 * date-range parameter panel preset to the "Last Month" filter. getStartDate and getEndDate read
 * the panel's from and to dates. isStepValid blocks moving on when the start date lies after the
 * current time.
 */
package com.peldatec.client.modules.part.wizards.rop;

import com.peldatec.common.swing.swingutil.parampanels.PPDateRange;
import com.dortevia.gui.misc.IconTitleBorderPanel;
import com.jdc.components.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class StpROPDateRange extends WizardStep {
  private IconTitleBorderPanel pnlDateRange;
  private PPDateRange dtrROPDateFilter;
  private JPanel pnlSpacer;

  /** Creates new form StpROPDateRange */
  public StpROPDateRange() {
    this.initComponents();
    // The filter is preset after initComponents because the panel does not exist before then.
    this.dtrROPDateFilter.setNameFilter("Last Month");
  }

  public String getStepContentTitle() {
    return "Date Range";
  }

  public String getStepTitle() {
    return "Date Range";
  }

  public String getStepInstructions() {
    return "Reorder Points (ROP) and Order Up to Levels (OUL) are calculated using " +
        "values specified in \"number of days\".  Both calculations " +
        "need to know the \"Unit Sales Per Day\".  Specify the date range " +
        "you want the Unit Sales Per Day calculated.";
  }

  public boolean isStepValid() {
    // Passes false so the panel's from date is always used. A start exactly at the current moment
    // still passes, because only a later one fails after().
    if (this.getStartDate(false).after(Calendar.getInstance().getTime())) {
      this.setInvalidStepReason("ROP Wizard requires some History, " +
                                "so start date must be BEFORE Today.");
      return false;
    } else {
      return true;
    }
  }

  /**
   * With returnNull false, this always returns the panel's from date. With returnNull true and the
   * from field empty, it returns null, so callers can tell "no start chosen" apart from a date the
   * panel fills in itself.
   */
  public Date getStartDate(boolean returnNull) {
    if (!returnNull || this.dtrROPDateFilter.getFromComponent().getDate() != null) {
      // return what we have
      return this.dtrROPDateFilter.getFromDate();
    } else {
      return null;
    }
  }

  /**
   * Mirrors getStartDate for the to side of the range, with the same returnNull rule.
   */
  public Date getEndDate(boolean returnNull) {
    if (!returnNull || this.dtrROPDateFilter.getToComponent().getDate() != null) {
      // return what we have
      return this.dtrROPDateFilter.getToDate();
    } else {
      return null;
    }
  }

  private void initComponents() {
    //GEN-BEGIN:initComponents
    pnlDateRange = new IconTitleBorderPanel();
    dtrROPDateFilter = new PPDateRange();
    pnlSpacer = new JPanel();

    setName("this");
    setLayout(new GridBagLayout());

    pnlDateRange.setBorder(new TitledBorder(null, "Date Range", TitledBorder.LEADING, TitledBorder.TOP));
    pnlDateRange.setName("pnlDateRange");
    pnlDateRange.setTitle("Date Range");
    pnlDateRange.setType(IconTitleBorderPanel.IconConst.DateRange);
    pnlDateRange.setLayout(new GridBagLayout());

    dtrROPDateFilter.setLabelName("");
    dtrROPDateFilter.setMinimumSize(new Dimension(500, 30));
    dtrROPDateFilter.setName("dtrROPDateFilter");
    dtrROPDateFilter.setPreferredSize(new Dimension(500, 30));
    pnlDateRange.add(dtrROPDateFilter,
                     new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                                            new Insets(0, 0, 0, 0), 0, 0));

    add(pnlDateRange,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                               new Insets(0, 0, 0, 0), 0, 0));

    pnlSpacer.setName("pnlSpacer");
    pnlSpacer.setLayout(new FlowLayout());
    // The spacer takes all the extra weight, so the date panel stays at the top of the step
    // instead of stretching.
    add(pnlSpacer,
        new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                               new Insets(0, 0, 0, 0), 0, 0));

    //GEN-END:initComponents
  }

}
