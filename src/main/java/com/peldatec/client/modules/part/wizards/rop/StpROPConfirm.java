/*
 * Shows the calculated reorder point (ROP) and order up to level (OUL) for each row in a table,
 * and lets the user overwrite or clear them on the selected rows. setROPData loads the rows into
 * the table. The toolbar's set and hold buttons edit columns 3 and 4 of the selected rows in
 * place. getROPData then reads every row back as an Object array, edits included. initComponents
 * must run before setupTableForLocGroups, because the table field is null until it has been built.
 */
package com.peldatec.client.modules.part.wizards.rop;

import com.peldatec.util.Quantity;
import com.peldatec.util.Util;
import com.jdc.components.JTable2;
import com.jdc.components.TableRowData;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class StpROPConfirm extends WizardStep {
  private JScrollPane scrROPInfo;
  /**
   * Columns 3 and 4 hold ROP and OUL; both button handlers write by those indexes, so the column
   * order must keep them there.
   */
  private JTable2 tblROPInfo;
  private JToolBar barROPInfo;
  private JLabel lblROP;
  /**
   * Free text, parsed with Double.parseDouble only when the set button is pressed; nothing checks
   * it while typing.
   */
  private JTextField txtROP;
  private JLabel lblOUL;
  private JTextField txtOUL;
  private JButton btnSet;
  private JButton btnHold;

  /** Creates new form StpROPConfirm */
  public StpROPConfirm() {
    this.initComponents();
    // Starts with the six-column layout that includes the location group column; a caller can
    // switch layouts later by calling this again.
    this.setupTableForLocGroups(true);
  }

  public String getStepContentTitle() {
    return "Confirm ROP Values";
  }

  public String getStepInstructions() {
    return "Confirm or Change the ROP Values. Stockpile Pro has populated" +
        " the table with what the ROPs should be set at with the given filters.";
  }

  public String getStepTitle() {
    return "Confirm ROP Values";
  }

  /**
   * Returns true unconditionally, so this step never blocks the wizard; any bad entry is caught by
   * the button handler's dialogs instead.
   */
  public boolean isStepValid() {
    // always valid
    return true;
  }

  public void setupTableForLocGroups(boolean useLocGroups) {
    // Both layouts keep Number, Description and Current ahead of ROP and OUL, so indexes 3 and 4
    // stay valid for the button handlers whichever layout is used.
    if (useLocGroups) {
      this.tblROPInfo.setColumnNames(new String[] {"Number",
                                                   "Description",
                                                   "Current",
                                                   "ROP",
                                                   "OUL",
                                                   "Loc Group"});
      this.tblROPInfo.setColumnTypes(new Class[] {String.class,
                                                  String.class,
                                                  Number.class,
                                                  Quantity.class,
                                                  Quantity.class,
                                                  String.class});
      // One width per column, in the same order as the names and types just set.
      this.tblROPInfo.setTableColWidthsToFit(new int[] {50,
                                                        120,
                                                        30,
                                                        30,
                                                        30,
                                                        50});
    } else {
      this.tblROPInfo.setColumnNames(new String[] {"Number",
                                                   "Description",
                                                   "Current",
                                                   "ROP",
                                                   "OUL"});
      this.tblROPInfo.setColumnTypes(new Class[] {String.class,
                                                  String.class,
                                                  Number.class,
                                                  Quantity.class,
                                                  Quantity.class});
      this.tblROPInfo.setTableColWidthsToFit(new int[] {50,
                                                        120,
                                                        30,
                                                        30,
                                                        30});
    }
  }

  public void setROPData(ArrayList<Object[]> ropData) {
    // Replaces the whole table contents with the converted rows rather than appending to them.
    ArrayList tableData = Util.convertToTableRowData(ropData, 6);
    this.tblROPInfo.setTableData(tableData);
  }

  /**
   * Walks every row, not just the selected ones, in table order and returns each row's data array.
   * Values changed by set or hold are therefore included, and an empty table yields an empty list.
   */
  public ArrayList<Object[]> getROPData() {
    ArrayList<Object[]> data = new ArrayList<Object[]>();
    for (TableRowData rowData : this.tblROPInfo.getTableData()) {
      data.add(rowData.getData());
    }
    return data;
  }

  private void initComponents() {
    //GEN-BEGIN:initComponents
    scrROPInfo = new JScrollPane();
    tblROPInfo = new JTable2();
    barROPInfo = new JToolBar();
    lblROP = new JLabel();
    txtROP = new JTextField();
    lblOUL = new JLabel();
    txtOUL = new JTextField();
    btnSet = new JButton();
    btnHold = new JButton();

    setName("this");
    setLayout(new BorderLayout());

    scrROPInfo.setName("scrROPInfo");
    tblROPInfo.setName("PartROPConfirmROPInfotbl");
    // The table sits in a scroll pane so its header row shows and long part lists scroll.
    scrROPInfo.setViewportView(tblROPInfo);

    add(scrROPInfo, BorderLayout.CENTER);

    // The toolbar along the bottom holds the ROP and OUL entry fields and the two buttons that
    // apply them to the selection.
    barROPInfo.setBorder(new EmptyBorder(2, 0, 2, 0));
    barROPInfo.setRollover(true);
    barROPInfo.setName("barROPInfo");
    barROPInfo.setOpaque(false);
    lblROP.setHorizontalAlignment(SwingConstants.TRAILING);
    // setLabelFor ties the label to its field for accessibility and mnemonic focus.
    lblROP.setLabelFor(txtROP);
    lblROP.setText("ROP:");
    lblROP.setToolTipText("ReOrder Point");
    lblROP.setMaximumSize(new Dimension(35, 21));
    lblROP.setMinimumSize(new Dimension(35, 21));
    lblROP.setName("lblROP");
    lblROP.setPreferredSize(new Dimension(35, 21));
    barROPInfo.add(lblROP);

    txtROP.setMinimumSize(new Dimension(50, 21));
    txtROP.setName("PartROPConfirmROPtxt");
    txtROP.setPreferredSize(new Dimension(50, 21));
    barROPInfo.add(txtROP);

    lblOUL.setHorizontalAlignment(SwingConstants.TRAILING);
    lblOUL.setLabelFor(txtOUL);
    lblOUL.setText("OUL:");
    lblOUL.setToolTipText("Order Up to Level");
    lblOUL.setMaximumSize(new Dimension(35, 21));
    lblOUL.setMinimumSize(new Dimension(35, 21));
    lblOUL.setName("lblOUL");
    lblOUL.setPreferredSize(new Dimension(35, 21));
    barROPInfo.add(lblOUL);

    txtOUL.setMinimumSize(new Dimension(50, 21));
    txtOUL.setName("PartROPConfirmOULtxt");
    txtOUL.setPreferredSize(new Dimension(50, 21));
    barROPInfo.add(txtOUL);

    // The icon is loaded from the classpath relative to this class.
    btnSet.setIcon(new ImageIcon(getClass().getResource("/icon16/filesystem/disks/disk_green.png")));
    btnSet.setToolTipText("Set the selected Parts to these ROP / OUL Values");
    btnSet.setMaximumSize(new Dimension(21, 21));
    btnSet.setMinimumSize(new Dimension(21, 21));
    btnSet.setName("PartROPConfirmSavebtn");
    btnSet.setPreferredSize(new Dimension(21, 21));
    // Delegates to the handler method so the logic stays outside the generated layout block.
    btnSet.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        StpROPConfirm.this.btnSetActionPerformed();
      }
    });

    barROPInfo.add(btnSet);

    btnHold.setIcon(new ImageIcon(getClass().getResource("/icon16/status/pause.png")));
    btnHold.setToolTipText("Do NOT change the current ROP Values");
    btnHold.setMaximumSize(new Dimension(21, 21));
    btnHold.setMinimumSize(new Dimension(21, 21));
    btnHold.setName("PartROPConfrimeHoldbtn");
    btnHold.setPreferredSize(new Dimension(21, 21));
    btnHold.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        StpROPConfirm.this.btnHoldActionPerformed();
      }
    });

    barROPInfo.add(btnHold);

    add(barROPInfo, BorderLayout.SOUTH);

    //GEN-END:initComponents
  }

  /**
   * Sets ROP and OUL to null on every selected row; the row itself stays in the data that
   * getROPData returns. With nothing selected the loop does nothing.
   */
  private void btnHoldActionPerformed() {
    for (TableRowData row : this.tblROPInfo.getSelectedRowsData()) {
      row.setValueAt(3, null);
      row.setValueAt(4, null);
    }
    // The row data is changed directly rather than through an edit in the table, so the table is
    // repainted to show the new values.
    this.tblROPInfo.repaint();
  }

  /**
   * Both fields are parsed before any check. Three checks then run in order: a negative ROP, a
   * negative OUL, and a ROP above the OUL. Each failure shows a warning and returns before any row
   * changes. For example, ROP 10 and OUL 5 fails the third check, while ROP 5 and OUL 5 passes
   * because only a strictly greater ROP is rejected.
   */
  private void btnSetActionPerformed() {
    try {
      double rop = Double.parseDouble(txtROP.getText());
      double oul = Double.parseDouble(txtOUL.getText());

      if (rop < 0) {
        // The dialog is parented to the wizard dialog's parent so it centers over the application
        // window.
        JOptionPane.showMessageDialog(this.getWizardDialog().getParent(),
                                      "The ROP number must be positive.",
                                      "ROP Error",
                                      JOptionPane.WARNING_MESSAGE);
        return;
      }
      if (oul < 0) {
        JOptionPane.showMessageDialog(this.getWizardDialog().getParent(),
                                      "The OUL number must be positive.",
                                      "OUL Error",
                                      JOptionPane.WARNING_MESSAGE);
        return;
      }
      if (rop > oul) {
        JOptionPane.showMessageDialog(this.getWizardDialog().getParent(),
                                      "The OUL must be Greater then the ROP.",
                                      "OUL Error",
                                      JOptionPane.WARNING_MESSAGE);
        return;
      }

      for (TableRowData row : this.tblROPInfo.getSelectedRowsData()) {
        // Each selected row gets its own new Quantity for ROP and for OUL, so no two rows share an
        // instance.
        row.setValueAt(3, new Quantity(rop));
        row.setValueAt(4, new Quantity(oul));
      }
      this.tblROPInfo.repaint();
    }
    catch (NumberFormatException e1) {
      e1.printStackTrace();
      JOptionPane.showMessageDialog(this.getWizardDialog().getParent(),
                                    "The ROP and OUL must be Numbers.",
                                    "Number Error",
                                    JOptionPane.WARNING_MESSAGE);
    }
  }

}
