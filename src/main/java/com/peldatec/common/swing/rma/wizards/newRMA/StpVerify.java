/*
 * A wizard step that lists sales order items for the part, product and customer so one can be
 * linked to the RMA item, or marked not found. Tracked parts get an extra Tracking column. The
 * table is filled by a synchronous server request at construction only when createRMA is true, and
 * executeTrackingSearch refills it by tracking values. Each fill pre-checks a single result and
 * checks Not Found for an empty one. isStepValid turns the checked row into a server-loaded
 * RMAItemLink and records tracking and UOM for the getters.
 */
package com.peldatec.common.swing.rma.wizards.newRMA;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.tables.part.PartRecord;
import com.peldatec.common.tables.product.ProductRecord;
import com.peldatec.common.tables.soitem.SOItemRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.fb.util.FBException;
import com.dortevia.fbo.FBObjectFactory;
import com.dortevia.fbo.rma.RMAItem;
import com.dortevia.fbo.rma.RMAItemLink;
import com.dortevia.fbo.tracking.Tracking;
import com.jdc.components.DefaultTableRowArray;
import com.jdc.components.JTable2;
import com.jdc.components.JTable2Model;
import com.jdc.components.TableRowData;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Verify Step
 */
public class StpVerify
    extends WizardStep {

    // Program Data
    EVEManager eveManager;
    RMAItem rmaItem;
    ProductRecord productRecord;
    PartRecord partRecord;
    /**
     * Sent with the initial request and, unless all customers are searched, with tracking
     * searches.
     */
    int customerID;
    /**
     * Taken from index 10 of the chosen row in isStepValid; keeps its previous value when Not
     * Found is chosen.
     */
    int soItemUOM;
    /**
     * Null after a Not Found validation; otherwise the link as returned by the server's
     * loadOrderData reply.
     */
    RMAItemLink rmaItemLink;

    // Components
    private JTable2 tblVerify;
    private JCheckBox chkNotFound;

    /** Constructor. */
    public StpVerify(EVEManager eveManager, RMAItem rmaItem, ProductRecord productRecord, PartRecord partRecord, int customerID, boolean createRMA) {

        this.rmaItem =rmaItem;
        this.eveManager =eveManager;
        this.productRecord =productRecord;
        this.partRecord =partRecord;
        this.customerID =customerID;

        initComponents();

        init(createRMA);
    }

    private void init (boolean createRMA) {
        // Installing ChooseTableModel first makes every check-column edit go through its one-row
        // rule.
        tblVerify.setModel(new ChooseTableModel(tblVerify));

        // Row arrays hold more values than shown: isStepValid reads the SO number at index 2, the
        // SO item record id at 8, tracking at 9 and UOM at 10.
        if (partRecord.isTrackingFlag()) {
            tblVerify.setColumnNames(new String[] {"Select","Customer","SO Num","Fulfilled","Qty","UOM","Tracking"});
            tblVerify.setTableColWidths(new int[] {50,100,100,100,50,50,250});
            tblVerify.setColumnTypes(new Class[] {Boolean.class,String.class,String.class,Date.class,Number.class,String.class,String.class});
        }
        else {
            tblVerify.setColumnNames(new String[] {"Select","Customer","SO Num","Fulfilled","Qty","UOM"});
            tblVerify.setTableColWidthsToFit(new int[] {50,100,100,100,50,50});
            tblVerify.setColumnTypes(new Class[] {Boolean.class,String.class,String.class,Date.class,Number.class,String.class});
        }
        // Only the check column is editable, so the model's column 0 branch is the only user edit
        // path.
        tblVerify.setEditableColumns(new int[] {0});

        if (createRMA) {

            EVEvent eve = eveManager.createRequest("RMA", "getSOItemList");
            eve.addObject("partRecord", partRecord);
            eve.addObject("productRecord", productRecord);
            eve.add("customerID",customerID);
            eve = eveManager.sendAndWait(eve);

            // 201 is the error message type
            if (eve.getMessageType() != 201) {
                ArrayList<Object[]> soItemList = (ArrayList<Object[]>)eve.getObject("soItemList");

                // With exactly one candidate its check column is preset, so the user can go on
                // without clicking it.
                if (soItemList.size()==1) {
                    soItemList.get(0)[0] = true;
                }

                tblVerify.setTableData(soItemList);
                // Sorts on the SO Num column.
                tblVerify.sortOnColumn(2, false);
                // An empty result checks Not Found so the step can still pass; any result clears
                // it.
                chkNotFound.setSelected(soItemList.size()==0);
            }
        }
    }

    public String getStepContentTitle() {
        return "Verify Order";
    }

    public String getStepTitle() {
        return "Verify Order - "+productRecord.getNum();
    }

    public String getStepInstructions() {
        return "Select the Sales Order Item to link to the RMA.";
    }

    public boolean isStepValid() {
        // Ends any cell edit first so a pending check-column edit is applied before the checked
        // rows are read.
        tblVerify.stopEditing();
        if (!chkNotFound.isSelected() && tblVerify.getSelectedCheckedObjects().size()==0) {
            setInvalidStepReason("Select a Sales Order Item or the Not Found checkbox.");
            return false;
        }

        if (!chkNotFound.isSelected()) {
            // Only the first checked row is used; the model's edit rule normally leaves just one.
            TableRowData rowData = tblVerify.getSelectedCheckedObjects().get(0);
            Object[] data = rowData.getData();

            RMAItemLink rmaItemLink =FBObjectFactory.createRMAItemLink();
            rmaItemLink.setType("RMA");
            rmaItemLink.setToTable(SOItemRecord.RECORD_TYPE);
            rmaItemLink.setOrderType("SO");
            rmaItemLink.setOrderNum((String)data[2]);
            rmaItemLink.setToRecord((Integer)data[8]);
            rmaItemLink.setDescription("Original Sales Order");

            // Any failure, including an error reply turned into FBException, is reported as the
            // server being unavailable and stops the step, leaving this.rmaItemLink unchanged.
            try {
                EVEvent eve = eveManager.createRequest("RMA", "loadOrderData");
                eve.addObject("rmaLink", rmaItemLink);
                eve = eveManager.sendAndWait(eve);
                if (eve.getMessageType() == 201)
                    throw new FBException("Server Error");
                // The link returned by the server replaces the one built locally above.
                rmaItemLink = (RMAItemLink) eve.getObject("rmaLink");
            }
            catch (Exception e) {
                setInvalidStepReason("Server unavailable.");
                return false;
            }

            this.rmaItemLink =rmaItemLink;

            if (partRecord.isTrackingFlag()) {
                // Index 9 is read only for tracked parts, matching the extra Tracking column set
                // up in init.
                rmaItem.setTracking((Tracking)data[9]);
            }
            this.soItemUOM = (Integer)data[10];
        }
        else {
            // Not Found clears both tracking and the link, so getRMAItemLink returns null
            // afterwards.
            rmaItem.setTracking(null);
            this.rmaItemLink =null;
        }

        return true;
    }

    public boolean isFound() {
        return chkNotFound.isSelected()?false:true;
    }

    public int getSOItemUOM() {
        return soItemUOM;
    }

    public RMAItemLink getRMAItemLink() {
        return rmaItemLink;
    }

    /**
     * Unlike the initial request this sends the product id, not the record, and leaves out the
     * customer when searching all customers. An error reply leaves the table as it was.
     */
    public void executeTrackingSearch(Tracking tracking, boolean searchAllCustomers) {
        EVEvent eve = eveManager.createRequest("RMA", "getSOItemListByTracking");
        eve.addObject("tracking", tracking);
        eve.add("productRecord",productRecord.getID());
        if (!searchAllCustomers)
            eve.add("customerID",customerID);
        eve = eveManager.sendAndWait(eve);

        if (eve.getMessageType() != 201) {
            ArrayList<Object[]> soItemList = (ArrayList<Object[]>)eve.getObject("soItemList");

            if (soItemList.size()==1) {
                soItemList.get(0)[0] = true;
            }

            tblVerify.setTableData(soItemList);
            tblVerify.sortOnColumn(2, false);
            chkNotFound.setSelected(soItemList.size()==0);
        }
    }

    /**
     * @see com.jdc.components.wizard.WizardStep#onShow()
     */
    public void onShow() {
        // Tracking is cleared each time the step is shown, so only a later isStepValid sets it
        // again.
        rmaItem.setTracking(null);
        super.onShow();
        setFinishButtonEnabled(false);
    }

    private void initComponents() {
        JScrollPane scrVerify = new JScrollPane();
        tblVerify = new JTable2();
        chkNotFound = new JCheckBox();
        JLabel lblSpacer = new JLabel();

        setName("this"); // NOI18N
        setLayout(new GridBagLayout());

        scrVerify.setName("scrVerify"); // NOI18N

        tblVerify.setName("RMANewVerifytbl"); // NOI18N
        scrVerify.setViewportView(tblVerify);

        add(scrVerify, new GridBagConstraints(
            0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 6, 6, 6), 0, 0
        ));

        chkNotFound.setText("Order not found in the system.");
        chkNotFound.setMargin(new Insets(0, 0, 0, 0));
        chkNotFound.setName("RMANewVerifyNotFoundchk"); // NOI18N
        chkNotFound.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkNotFoundActionPerformed();
            }
        });

        add(chkNotFound, new GridBagConstraints(
            0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 6, 6), 0, 0
        ));

        lblSpacer.setName("lblSpacer"); // NOI18N
        // The spacer row shares the vertical weight with the table, so extra height is split
        // between them.
        add(lblSpacer, new GridBagConstraints(
            0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0
        ));

    }

    /**
     * Checking Not Found unchecks every checked row; unchecking it leaves rows alone. The row
     * objects are changed directly, so repaint is needed to show the result.
     */
    private void chkNotFoundActionPerformed() {
        if (chkNotFound.isSelected()) {
            for (DefaultTableRowArray rowData : (ArrayList<DefaultTableRowArray>) (ArrayList) tblVerify.getSelectedCheckedObjects()) {
                rowData.setValueAt(0, false);
            }
            tblVerify.repaint();
        }
    }

    private class ChooseTableModel
        extends JTable2Model {

        public ChooseTableModel(JTable2 table2) {
            super(table2);
        }

        /**
         * For the check column all rows are cleared first, then the target row is set only when
         * the value is true. Example: row 0 checked and the user checks row 2; both become false,
         * row 2 becomes true and Not Found is cleared. Unchecking a row leaves no row checked.
         */
        public void setValueAt(Object value, int row, int col) {

            if (col==0) {

                //clear the selection column
                for (int i=0;i<this.getRowCount(); i++) {
                    super.setValueAt(Boolean.FALSE, i, 0);
                }

                //if selecting then set the value
                if ((Boolean)value) {
                    super.setValueAt(value, row, col);
                    chkNotFound.setSelected(false);
                }
            }
            else {
                super.setValueAt(value, row, col);
            }
        }
    }
}
