/*
 * Decides whether and how a forecast adjustment applies to unit sales per day: either a fixed
 * percentage or a comparison date range. A checkbox enables the two radio options, and the chosen
 * radio decides which of the percent field and the comparison range is enabled. byPercent and
 * byCompare report the choice, and both are false while the checkbox is unticked. The constructor
 * presets the comparison range, then runs the checkbox handler once so the controls start in a
 * state that matches the unticked box.
 */
package com.peldatec.client.modules.part.wizards.rop;

import com.peldatec.common.swing.swingutil.parampanels.PPDateRange;
import com.peldatec.ui.PercentFormatter;
import com.jdc.components.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class StpROPForecast extends WizardStep {
  private JCheckBox chkIncludeForecast;
  private JPanel pnlForecastType;
  private JRadioButton radPercent;
  /**
   * Read back through getValue as a Number, so the field must always hold a numeric value.
   */
  private JFormattedTextField txtPercent;
  private JRadioButton radCompare;
  /**
   * Only meaningful in compare mode; getStartDate and getEndDate read it whether or not that mode
   * is active.
   */
  private PPDateRange dtrCompare;
  private JPanel pnlSpacer;

  /** Creates new form StpROPForecast */
  public StpROPForecast() {
    this.initComponents();
    // init dates for comparison
    Calendar cal = Calendar.getInstance();
    // The comparison range defaults to To one month before today and From one further month back.
    cal.add(Calendar.MONTH, -1);
    // The same Calendar is stepped back twice. To therefore ends up one month before today and
    // From two months before, giving a one-month comparison window.
    this.dtrCompare.setToDate(cal.getTime());
    cal.add(Calendar.MONTH, -1);
    this.dtrCompare.setFromDate(cal.getTime());

    // init components
    this.chkIncludeForecastActionPerformed();
  }

  public String getStepContentTitle() {
    return "Forecasting";
  }

  public String getStepTitle() {
    return "Forecasting";
  }

  public String getStepInstructions() {
    return "Take into account increasing/descreasing sales (or use) of a part " +
        "by including a forecasting percentage.  This percentage will be " +
        "factored into the \"Unit Sales Per Day\" to better anticipate your " +
        "needs in the future.";
  }

  /**
   * When the checkbox is unticked, the step is valid whatever the fields hold. In percent mode,
   * zero or less is rejected, so the default of 0 blocks the step until it is changed. In compare
   * mode, only a start date after the current time is rejected.
   */
  public boolean isStepValid() {
    if (this.chkIncludeForecast.isSelected()) {
      // if a percent is selected, it must be > 0
      if (this.radPercent.isSelected()) {
        if (this.getPercent() <= 0) {
          this.setInvalidStepReason("The Percent must be GREATER than Zero.");
          return false;
        }
      }
      // else if the date is in the future, warn user
      else {
        if (this.getStartDate().after(Calendar.getInstance().getTime())) {
          this.setInvalidStepReason("ROP Wizard requires some History, " +
                                    "so start date must be BEFORE Today.");
          return false;
        }
      }
    }
    return true;
  }

  /**
   * At most one of byPercent and byCompare can be true, because the two radios share a
   * ButtonGroup.
   */
  public boolean byPercent() {
    return this.chkIncludeForecast.isSelected() && this.radPercent.isSelected();
  }

  public boolean byCompare() {
    return this.chkIncludeForecast.isSelected() && this.radCompare.isSelected();
  }

  public double getPercent() {
    return ((Number)this.txtPercent.getValue()).doubleValue();
  }

  public Date getStartDate() {
    return this.dtrCompare.getFromDate();
  }

  public Date getEndDate() {
    return this.dtrCompare.getToDate();
  }

  private void initComponents() {
    //GEN-BEGIN:initComponents
    chkIncludeForecast = new JCheckBox();
    pnlForecastType = new JPanel();
    radPercent = new JRadioButton();
    // The pattern shows up to four decimal places of the percentage.
    txtPercent = new JFormattedTextField(new PercentFormatter("0.####%"));
    radCompare = new JRadioButton();
    dtrCompare = new PPDateRange();
    pnlSpacer = new JPanel();

    setName("this");
    setLayout(new GridBagLayout());

    chkIncludeForecast.setText("Include forecasting percentage");
    chkIncludeForecast.setName("PartROPForecastIncludeForecastchk");
    chkIncludeForecast.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        StpROPForecast.this.chkIncludeForecastActionPerformed();
      }
    });

    add(chkIncludeForecast,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(12, 0, 0, 0), 0, 0));

    // Disabling a JPanel does not disable its children, so the handlers below enable and disable
    // each control one by one.
    pnlForecastType.setEnabled(false);
    pnlForecastType.setName("pnlForecastType");
    pnlForecastType.setLayout(new GridBagLayout());

    radPercent.setSelected(true);
    radPercent.setText("Forecast Percentage:");
    radPercent.setName("PartROPForecastPercentrdb");
    radPercent.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        StpROPForecast.this.percentageRadioButtonActionPerformed();
      }
    });

    pnlForecastType.add(radPercent,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                               new Insets(6, 0, 0, 0), 0, 0));

    txtPercent.setText("0%");
    txtPercent.setMaximumSize(new Dimension(200, 20));
    txtPercent.setMinimumSize(new Dimension(100, 20));
    txtPercent.setName("PartROPForecastPercenttxt");
    txtPercent.setPreferredSize(new Dimension(100, 20));
    // An Integer value is set here so that the Number cast in getPercent works even before the
    // user edits the field.
    txtPercent.setValue(0);
    pnlForecastType.add(txtPercent,
                        new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                               new Insets(10, 25, 0, 10), 0, 0));

    radCompare.setText("Calculate forecasting percentage based upon sales over a comparison date range.");
    radCompare.setName("PartROPCompareDateRangerdb");
    radCompare.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        StpROPForecast.this.percentageRadioButtonActionPerformed();
      }
    });

    pnlForecastType.add(radCompare,
                        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                               new Insets(6, 0, 0, 0), 0, 0));

    dtrCompare.setLabelName("");
    dtrCompare.setMinimumSize(new Dimension(500, 30));
    dtrCompare.setName("dtrCompare");
    dtrCompare.setPreferredSize(new Dimension(500, 30));
    pnlForecastType.add(dtrCompare,
                        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                                               new Insets(10, 15, 0, 10), 0, 0));

    add(pnlForecastType,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                               GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                               new Insets(0, 21, 0, 0), 0, 0));

    pnlSpacer.setName("pnlSpacer");
    pnlSpacer.setLayout(new FlowLayout());
    add(pnlSpacer,
        new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                               new Insets(0, 0, 0, 0), 0, 0));

    // The group makes the radios mutually exclusive; radPercent starts selected, so percent mode
    // is the default.
    ButtonGroup grpForcastType = new ButtonGroup();
    grpForcastType.add(radPercent);
    grpForcastType.add(radCompare);

    //GEN-END:initComponents
  }

  /**
   * Enables the control that belongs to the selected radio and disables the other one. Both radios
   * call this, so switching either way keeps the pair consistent.
   */
  private void percentageRadioButtonActionPerformed() {
    boolean newState = this.radPercent.isSelected();
    this.txtPercent.setEnabled(newState);
    this.dtrCompare.setEnabled(!newState);
  }

  /**
   * First sets all four controls to the checkbox state. When the box is ticked, the radio handler
   * must run afterwards to disable the control of the inactive option again. When the box is
   * unticked, all four stay disabled.
   */
  private void chkIncludeForecastActionPerformed() {
    boolean enabled = this.chkIncludeForecast.isSelected();
    this.radPercent.setEnabled(enabled);
    this.txtPercent.setEnabled(enabled);
    this.radCompare.setEnabled(enabled);
    this.dtrCompare.setEnabled(enabled);
    if (enabled) {
      this.percentageRadioButtonActionPerformed();
    }
  }

}
