/*
 * Lets the user start a new RMA for one customer or pick one of that customer's open RMAs, and
 * yields the chosen RMA object. The constructor builds the controls, then init fills a table with
 * the customer's open RMAs from a request; the table's checkbox column allows at most one tick.
 * onShow switches to selection when rows exist, and enableControls toggles between the number
 * field and the table, filling in a generated number for a new RMA. isStepValid builds or picks
 * the RMA that getRMA then returns.
 */
package com.peldatec.common.swing.rma.wizards.newRMA;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.ui.JTextField2;
import com.dortevia.fbo.FBObjectFactory;
import com.dortevia.fbo.rma.RMA;
import com.dortevia.sdk.constants.RMAStatusConst;
import com.jdc.components.JTable2;
import com.jdc.components.JTable2Model;
import com.jdc.components.TableRowData;
import com.jdc.components.wizard.WizardStep;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class StpSelectRMA extends WizardStep {

    EVEManager eveManager;
    int customerID;
    String locGroup;
    /**
     * Set only by isStepValid; null until it first passes, and replaced each time it passes again.
     */
    RMA rma;

    /** Creates new form StpSelectRMA */
    public StpSelectRMA(EVEManager eveManager, int customerID, String locGroup) {
        this.eveManager = eveManager;
        this.customerID = customerID;
        this.locGroup = locGroup;

        // initComponents must come first, since init configures the table it creates.
        initComponents();
        init();
    }

    public String getStepContentTitle() {
        return "Select RMA";
    }

    public String getStepTitle() {
        return "Select RMA";
    }

    public String getStepInstructions() {
        return "Create a new RMA or select an existing one.";
    }

    public boolean isStepValid() {

        if (rbnNewRMA.isSelected()) {
            // Blank and whitespace-only numbers are refused.
            if (txtRMANum.getText().trim().length() < 1) {
                setInvalidStepReason("Enter a valid RMA number.", txtRMANum);
                return false;
            }
            // A new RMA object is built on every pass through this branch, replacing any earlier
            // one.
            rma = FBObjectFactory.createRMA();
            rma.setCustomerID(customerID);
            rma.setNumber(txtRMANum.getText());

            rma.setLocationGroup(locGroup);

            rma.setDateCreated(new Date());
            rma.setStatus(RMAStatusConst.OPEN);

                // Optional expiry window in days; the default 0 or a negative value sets no
                // expiry, 30 sets it 30 days from now, and non-numeric text makes parseInt throw
                // NumberFormatException.
                int offset = Integer.parseInt(System.getProperty("Valid RMA Days", "0"));
                if (offset > 0) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date());
                    cal.add(Calendar.DATE, offset);
                    rma.setDateExpires(cal.getTime());
                }

        } else if (rbnSelectRMA.isSelected()) {
            // Needs at least one row from getSelectedCheckedObjects; only the first is used below.
            if (tblRMA.getSelectedCheckedObjects().size() < 1) {
                setInvalidStepReason("Select the RMA.", tblRMA);
                return false;
            }
            TableRowData rowData = tblRMA.getSelectedCheckedObjects().get(0);
            // The RMA object is held at index 4 of the row data, past the four displayed columns.
            rma = (RMA) rowData.getData()[4];
        }

        return true;
    }

    public RMA getRMA() {
        return rma;
    }

    private void init() {
        // Asks for the customer's RMAs filtered to open status.
        EVEvent request = eveManager.createRequest("RMA", "getListByCustomer");
        request.add("customerID", customerID);
        request.add("statusID", RMAStatusConst.OPEN.getId());

        // The table is set up before the request is sent, so it has its columns even when an error
        // response leaves it empty.
        tblRMA.setModel(new ChooseTableModel(tblRMA));
        tblRMA.setColumnNames(new String[]{"Selected", "RMA", "Status", "Created"});
        tblRMA.setColumnTypes(new Class[]{Boolean.class, String.class, String.class, Date.class});
        // Only column 0 is editable, which is where ChooseTableModel keeps to one tick.
        tblRMA.setEditableColumns(new int[]{0});
        
        EVEvent response = eveManager.sendAndWait(request);
        // 201 marks an error response
        if (response.getMessageType() != 201) {
            // The rmaList object is cast without a check to the table's row data.
            ArrayList<TableRowData> tableData = (ArrayList)response.getObject("rmaList");
            tblRMA.setTableData(tableData);
        }
    }

    public void onShow() {
        // With any open RMA listed, selection mode is chosen up front; with none, the new-number
        // field gets focus.
        if (tblRMA.getTableData().size() > 0) {
            rbnSelectRMA.setSelected(true);
            tblRMA.requestFocus();
        } else {
            txtRMANum.requestFocus();
        }
        // Needed because setSelected above fires no ActionEvent, so the radio listeners don't run
        // enableControls themselves.
        enableControls();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        rbnNewRMA = new JRadioButton();
        JLabel lblRMANum = new JLabel();
        txtRMANum = new JTextField2();
        rbnSelectRMA = new JRadioButton();
        scrRMA = new JScrollPane();
        tblRMA = new JTable2();
        JLabel lblSpacer = new JLabel();

        setName("this"); // NOI18N
        setLayout(new java.awt.GridBagLayout());

        rbnNewRMA.setSelected(true);
        rbnNewRMA.setText("New RMA");
        rbnNewRMA.setMargin(new java.awt.Insets(0, 0, 0, 0));
        rbnNewRMA.setName("RMANewSelectNewRMArdb"); // NOI18N
        rbnNewRMA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbnNewRMAActionPerformed();
            }
        });

        add(rbnNewRMA, new java.awt.GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 6, 0, 6), 0, 0));

        lblRMANum.setText("RMA Number:");
        lblRMANum.setName("lblRMANum"); // NOI18N
        add(lblRMANum, new java.awt.GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(6, 40, 0, 0), 0, 0));

        // RMA numbers are capped at 15 characters.
        txtRMANum.setMaxLength(15);
        txtRMANum.setName("RMANewSelectRMANumtxt"); // NOI18N
        txtRMANum.setPreferredSize(new java.awt.Dimension(150, 21));
        add(txtRMANum, new java.awt.GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(6, 5, 0, 6), 0, 0));

        rbnSelectRMA.setText("Select RMA");
        rbnSelectRMA.setMargin(new java.awt.Insets(0, 0, 0, 0));
        rbnSelectRMA.setName("RMANewSelectSelectRMArdb"); // NOI18N
        rbnSelectRMA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbnSelectRMAActionPerformed();
            }
        });

        add(rbnSelectRMA, new java.awt.GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(12, 6, 0, 6), 0, 0));

        scrRMA.setName("scrRMA"); // NOI18N
        tblRMA.setName("RMANewSelectRMAtbl"); // NOI18N
        scrRMA.setViewportView(tblRMA);

        add(scrRMA, new java.awt.GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(6, 40, 6, 6), 0, 0));

        lblSpacer.setName("lblSpacer"); // NOI18N
        add(lblSpacer, new java.awt.GridBagConstraints(2, 4, 1, 1, 0.5, 0.5, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        ButtonGroup grpRMA = new ButtonGroup();
        grpRMA.add(rbnNewRMA);
        grpRMA.add(rbnSelectRMA);

    }//GEN-END:initComponents

    private void rbnSelectRMAActionPerformed() {
        enableControls();
    }

    private void rbnNewRMAActionPerformed() {
        enableControls();
    }

    private void enableControls() {
        boolean isNewRMA = rbnNewRMA.isSelected();

        txtRMANum.setEnabled(isNewRMA);
        // A number is fetched only when the field is empty, so switching modes back and forth
        // keeps a typed or earlier generated number.
        if (isNewRMA && txtRMANum.getText().trim().length() < 1) {
            txtRMANum.setText(com.peldatec.fb.util.Util.getNextOrderNumber(eveManager, "Auto RMA Number"));
        }
        scrRMA.setEnabled(!isNewRMA);
        tblRMA.setEnabled(!isNewRMA);
    }


    /**
     * Table model whose first column acts like a radio button across rows.
     */
    public class ChooseTableModel extends JTable2Model {

        public ChooseTableModel(JTable2 jTable2) {
            super(jTable2);
        }

        /**
         * Each edit of column 0 first clears that column in every row; with three rows, ticking
         * row 2 sets row 2 alone, and unticking it leaves all rows clear. Other columns pass
         * straight through.
         */
        public void setValueAt(Object obj, int row, int col) {
            if (col == 0) {
                for (int i = 0; i<getRowCount(); i++) {
                    super.setValueAt(Boolean.FALSE, i, 0);
                }
                if ((Boolean)obj) {
                    super.setValueAt(obj, row, col);
                }
            } else {
                super.setValueAt(obj, row, col);
            }
        }
    }

    //GEN-BEGIN:variables
    private JRadioButton rbnNewRMA;
    private JTextField2 txtRMANum;
    private JRadioButton rbnSelectRMA;
    private JScrollPane scrRMA;
    private JTable2 tblRMA;
    //GEN-END:variables

}
