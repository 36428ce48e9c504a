/*
 * Runs a wizard that picks, fulfills, takes payment for and ships one sales order in a single
 * pass. The constructor adds an optional pick step, an optional miscellaneous-items step and a
 * payments step. Moving Next from payments makes hidingStep insert one Cash, Check or Credit step
 * per payment line plus a summary step, and moving Back into payments makes showingStep remove
 * them again. finish reloads the order, charges cards, saves payments, prints receipts, marks
 * miscellaneous items fulfilled, saves the pick, ships and opens the cash drawer, in that order,
 * with one POSTransaction shared by every payment-related step.
 */
package com.peldatec.client.modules.so.wizards.quickship;

import com.peldatec.client.Client;
import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.so.data.MiscSoItemRowData;
import com.peldatec.common.ReportViewer;
import com.peldatec.common.data.postransaction.POSTransaction;
import com.peldatec.common.data.so.SO;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.common.swing.pos.wizards.checkout.Cash;
import com.peldatec.common.swing.pos.wizards.checkout.Check;
import com.peldatec.common.swing.pos.wizards.checkout.Credit;
import com.peldatec.common.tables.postransaction.POSTransactionRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Util;
import com.dortevia.fbo.LocationInfo;
import com.dortevia.fbo.picking.Pick;
import com.dortevia.fbo.picking.PickItem;
import com.dortevia.gui.rowdata.SelectRowData;
import com.dortevia.sdk.constants.PartTypeConst;
import com.dortevia.sdk.constants.PaymentMethodConst;
import com.dortevia.sdk.constants.SOItemStatusConst;
import com.dortevia.sdk.constants.SOItemTypeConst;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jpos.CashDrawer;
import jpos.JposException;

/**
 * Holds the order, pick and payment state that the steps fill in and that finish commits to the
 * server through the event manager.
 */
public class WizQuickShip extends WizardController {

    /**
     * The three print helpers compare against these values: anything above NONE loads the report,
     * PRINT sends it straight to print, PREVIEW opens the viewer dialog, and any larger value
     * loads the report but does neither.
     */
    public static final int PRINT_OPTION_NONE = 0;
    public static final int PRINT_OPTION_PREVIEW = 1;
    public static final int PRINT_OPTION_PRINT = 2;

    /**
     * The constructor replaces this with "Checkout" when the base frame is a sales point;
     * getWizardTitle returns it.
     */
    private String title = "Quick Ship Wizard";

    /**
     * Stays null when the wizard is opened without a pick; finish uses that to decide whether to
     * validate, save and ship a pick.
     */
    private StpQuickShipPick stpPick = null;

    /**
     * Created only when at least one miscellaneous item qualifies; stpSummary is created in
     * hidingStep each time the user moves Next from payments, and finish reads the print options
     * and ship date from it.
     */
    private StpQuickShipMiscItems stpMiscItems = null;
    private StpQuickShipSummary stpSummary = null;
    private StpQuickShipPayments stpPayments = null;

    /**
     * Shared with the payments step, every Credit, Cash and Check step and the summary step; it
     * holds the payment lines, which showingStep clears on Back.
     */
    private POSTransaction posTransaction;
    /**
     * Replaced in finish by a copy freshly loaded from the server before any item is changed.
     */
    private SO so;

    private Pick pick;
    private JFrame baseFrame;
    private ReportViewer reportViewer;
    private EVEManager eveManager;

    /**
     * Handed to the pick step in the constructor, so both refer to the same map; reassigning the
     * field later through setPickItems does not change the map the pick step already holds.
     */
    private HashMap<Integer, List<PickItem>> pickItemMap = new HashMap<Integer, List<PickItem>>();

    /**
     * WizQuickShip constructor
     */
    public WizQuickShip(SO so, Pick pick, HashMap<String, ArrayList<LocationInfo>> pickLocations, HashMap<String, HashMap<Integer, Integer>> defaultLocHash, JFrame baseFrame, ReportViewer reportViewer, EVEManager eveManager, HashMap<String, ArrayList<LocationInfo>> prefTagList) {
        this.so = so;
        this.pick = pick;
        this.baseFrame = baseFrame;
        this.reportViewer = reportViewer;
        this.eveManager = eveManager;

        setBaseFrame(baseFrame);

        // At a sales point the transaction is built with the flag false and takes the order's
        // payment terms; elsewhere the flag is true and no terms are copied.
        if (Client.isObjectSalesPoint(baseFrame)) {
            posTransaction = new POSTransaction(false, so);
            posTransaction.setTermsID(so.getPaymentTermsID());
            this.title = "Checkout";
        } else {
            posTransaction = new POSTransaction(true, so);
        }

        // Added first when present, so without a pick the wizard begins at the miscellaneous-items
        // step or at payments.
        if (pick != null) {
            this.stpPick = new StpQuickShipPick(pick, pickLocations, defaultLocHash, baseFrame, eveManager, prefTagList, pickItemMap);
            stpPick.setSo(so);
            addStep(stpPick);
        }

        // Only order lines that pass the filters in getValueMiscItems appear; an empty result
        // means no miscellaneous step at all.
        ArrayList<SelectRowData<MiscSoItemRowData>> soItemRowData = getValueMiscItems(so.getSoItems());
        if (soItemRowData.size() > 0) {
            this.stpMiscItems = new StpQuickShipMiscItems(soItemRowData);
            addStep(stpMiscItems);
        }

        // The payments step is always added and is the last fixed step; all later steps are
        // inserted after it at run time.
        stpPayments = new StpQuickShipPayments(posTransaction);
        addStep(stpPayments);

        // Stands after payments until hidingStep removes it and inserts the real payment and
        // summary steps; showingStep adds it back on Back.
        addIndeterminateStep();

    }


    /**
     * At a sales point with no pick, or with a pick already at status 40 (the status finish sets
     * on the picks it completes), the wizard opens directly on payments and makes it current;
     * every other case uses the superclass's first step.
     */
    @Override
    public WizardStep firstStep() {
        // if this is a sales point and pick is picked already then start with payment.
        if (Client.isObjectSalesPoint(baseFrame)) {
            if (pick == null || pick.getStatusID() == 40) {
                setCurrentStep(stpPayments);
                return stpPayments;
            } else {
                return super.firstStep();
            }
        } else {
            return super.firstStep();
        }
    }

    /**
     * Reassigns the field only; see the note on pickItemMap.
     */
    public void setPickItems(HashMap<Integer, List<PickItem>> pickItemMap) {
        this.pickItemMap = pickItemMap;
    }

    /**
     * Leaves everything untouched; every server call in this class happens inside finish.
     */
    public void cancel() {

    }

    /**
     * Any exception from any stage is caught at the end, shown in a dialog and recorded as an
     * invalid reason; stages that completed before the failure, such as charged cards or saved
     * payments, are not undone here.
     */
    public void finish() {
        try {
            // VERIFY PICK ITEMS AND STOCK
            if (stpPick != null) {
                // A null list stops finish before the order is reloaded, any card is charged or
                // anything is saved.
                ArrayList<PickItem> items = stpPick.getPickItemList();
                if (items == null) {
                    throw new Exception("Error Saving Pick, Pick Items are selecting tags with not enough available.");
                }
            }
            // Reloading by ID makes the item updates and the order save below work on the server's
            // current copy rather than the one the wizard was opened with.
            so = SO.loadSO(so.getID(), null, eveManager, null);
            // Process Credit Cards
            if (Integer.parseInt(System.getProperty("MerchantServiceType", "0")) > 0) {
                // Credit steps are the ones hidingStep inserted, one per card payment line, and
                // are charged in step order.
                for (Object o : getSteps()) {
                    if (o instanceof Credit) {
                        Credit credit = (Credit) o;
                        // Only Credit steps whose processCreditCard returns true are sent to the
                        // gateway.
                        if (credit.processCreditCard()) {
                            EVEvent requestCC = eveManager.createRequest("Accounting", "chargeCreditCard");
                            requestCC.add("Transaction Type", 2);

                            // A transaction ID longer than one character charges against an
                            // existing transaction with just the ID and amount; otherwise swipe
                            // data or the keyed number and expiry are sent, plus each optional
                            // field only when it is non-blank after trimming.
                            if (credit.getTransactionID().length() > 1) {
                                requestCC.add("CC Transaction ID", credit.getTransactionID());
                                requestCC.add("CC Amount", credit.getAmount());
                            } else {
                                requestCC.add("Transaction Type", 2);
                                if (credit.wasSwiped()) {
                                    requestCC.add("CC Swipe Data", credit.getSwipeData());
                                } else {
                                    requestCC.add("CC Card Number", credit.getCCNumber());
                                    requestCC.add("CC Exp Month", credit.getExpDateMonth());
                                    requestCC.add("CC Exp Year", credit.getExpDateYear());
                                }

                                requestCC.add("CC Amount", credit.getAmount());

                                if (credit.getSecurityCode() != null && credit.getSecurityCode().trim().length() > 0)
                                    requestCC.add("CC Security Code", credit.getSecurityCode());
                                if (credit.getNameOnCard() != null && credit.getNameOnCard().trim().length() > 0)
                                    requestCC.add("CC Name On Card", credit.getNameOnCard());
                                if (credit.getBillingsAddress() != null && credit.getBillingsAddress().trim().length() > 0)
                                    requestCC.add("CC Address", credit.getBillingsAddress());
                                if (credit.getPostalCode() != null && credit.getPostalCode().trim().length() > 0)
                                    requestCC.add("CC Postal Code", credit.getPostalCode());
                                if (credit.getBillingsCountry() != null && credit.getBillingsCountry().trim().length() > 0)
                                    requestCC.add("CC Country Code", credit.getBillingsCountry());
                            }

                            // Blocks until the reply arrives; message type 201 is handled as a
                            // failure, which stops the loop, so cards charged by earlier Credit
                            // steps stay charged.
                            EVEvent responseCC = eveManager.sendAndWait(requestCC);
                            if (responseCC.getMessageType() == 201) {
                                String error = responseCC.getString("errorMessage");
                                System.out.println(error);
                                throw new Exception("Error processing Credit Cards.\n" + error);

                            } else {
                                // CONFIRM PROCESSING
                                boolean confirmCCPost = Boolean.valueOf(ClientProperties.getProperty("ConfirmCreditCardPost", "true"));

                                if (confirmCCPost) {
                                    int option = JOptionPane.showConfirmDialog(getWizardDialog(), "Credit Card Processed Successfully.\n" +
                                            "Would you like this confirmation message to appear for every transaction?", "Process Success",
                                            JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

                                    if (option == JOptionPane.NO_OPTION) {
                                        ClientProperties.setProperty("ConfirmCreditCardPost", "false");
                                    }
                                }

                                // The payment line is found by the Credit step's index, and the
                                // gateway's transaction ID, auth code, merchant account and misc
                                // info are copied into it so the payment save below stores them.
                                POSTransactionRecord pos = posTransaction.getTransaction(credit.getStep());
                                String transID = responseCC.getString("CC Transaction ID");
                                String authID = responseCC.getString("CC Auth Code");
                                String merchID = responseCC.getString("CC Merchant Acct Num");
                                String miscInfo = responseCC.getString("CC Misc Info");

                                pos.setTransactionID(transID);
                                pos.setAuthCode(authID);
                                pos.setMerchantActNum(merchID);
                                pos.setMiscCreditCard(miscInfo);
                            }
                        }
                    }
                }
            }

            // All payment lines, including the updated card records, go out in one request; a 201
            // reply aborts before any receipt, fulfillment or shipping.
            EVEvent requestPayment = eveManager.createRequest("Sales Order", "updatePOSTransactions");
            posTransaction.updateEvent(requestPayment);
            EVEvent responsePayment = eveManager.sendAndWait(requestPayment);
            if (responsePayment.getMessageType() == 201) {
                String error = responsePayment.getString(KeyConst.MESSAGE);
                System.out.println(error);
                throw new Exception("Error saving Payments. Double check your Payment Items");
            }

            // credit card receipt
            boolean doNotShowPrintOptions = Boolean.valueOf(ClientProperties.getProperty("Do Not Show Print Options", Boolean.toString(true)));
            // Defaults to one card receipt per card line; the print-options property defaults to
            // true and its negation is what each receipt print receives.
            int numberOfCopies = Integer.valueOf(ClientProperties.getProperty("NumberOfCreditCardReceipts", Integer.toString(1)));

            // Card receipts are built from the records the server returns after saving, so each
            // carries its saved record ID.
            ArrayList<POSTransactionRecord> posTransactions = responsePayment.getRecordList("postransacations", POSTransactionRecord.class);
            for (POSTransactionRecord posTransactionRecord : posTransactions) {
                // Only card methods print receipts; cash, check and other methods match no case
                // and print nothing here.
                switch (PaymentMethodConst.getConstant(posTransactionRecord.getPaymentMethodID())) {
                    case VISA:
                    case MASTERCARD:
                    case DISCOVER:
                    case AE:
                    case GENERIC:
                        // copyNum counts from zero, so with two copies the report receives 0 and
                        // then 1.
                        for (int i = 0; i < numberOfCopies; i++) {
                            boolean success = false;
                            try {
                                // The finally block restores the cursor even if loadReport throws;
                                // a card receipt that fails to load shows an error but, unlike the
                                // payment receipt, does not abort finish.
                                baseFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                HashMap<String, Object> params = new HashMap<String, Object>();
                                params.put("posTransID", posTransactionRecord.getID());
                                params.put("ccNum", Util.getCCNum(posTransactionRecord.getReference()));
                                params.put("copyNum", i); //printed copy number first loop is zero (0)
                                success = reportViewer.loadReport("Credit Card Receipt", params, null);
                            } finally {
                                baseFrame.setCursor(Cursor.getDefaultCursor());
                            }

                            if (success) {
                                reportViewer.print(!doNotShowPrintOptions);
                            } else {
                                JOptionPane.showMessageDialog(baseFrame, "Credit Card Receipt will not print.", "Report Error", JOptionPane.ERROR_MESSAGE);
                            }
                        }
                        break;
                }
            }
            // payment receipt
            printReceipt(stpSummary.getPrintOptionPaymentReceipt());

            // Takes the pick step's pick with the user's edits and marks it status 40 before the
            // save further down.
            if (stpPick != null) {
                pick = stpPick.getPick();
                pick.setStatusID(40);
            }
            // Each selected item is matched by line number in the reloaded order and marked
            // fulfilled with the summary ship date and its quantity to fulfill; the order is then
            // saved once for all of them.
            if (stpMiscItems != null) {
                ArrayList<SOItem> miscItems = stpMiscItems.getSelectedItems();
                if (miscItems.size() > 0) {
                    for (SOItem item : miscItems) {
                        SOItem soItem = so.getItem(item.getSOLineItem());
                        soItem.setStatus(SOItemStatusConst.FULFILLED);
                        soItem.setDateLastFulfillment(stpSummary.getQuickShipDate());
                        soItem.setQtyFulfilled(item.getQtyToFulfill());
                    }
                    so.save(false, null, null, false);
                    // After the order save the pick is fetched again; on reply type 102 the server
                    // copy replaces the local one but keeps the locally edited item list and
                    // status 40, and on any other reply the local pick is kept as is.
                    if (pick != null) {
                        EVEvent requestGetPick = eveManager.createRequest("Picking", "getPick");
                        requestGetPick.add("PickID", pick.getPickID());
                        EVEvent response = eveManager.sendAndWait(requestGetPick);
                        if (response.getMessageType() == 102) {
                            ArrayList<PickItem> newItems = pick.getItemsList();
                            pick = (Pick) response.getObject("Pick");
                            pick.setItemsList(newItems);
                            pick.setStatusID(40);
                        }
                    }
                }
            }

            // With a pick, it is saved with reloadPick set and the returned pick replaces the
            // field, so the pick ticket prints from saved data.
            if (pick != null) {
                EVEvent requestStart = eveManager.createRequest("Picking", "savePick");
                requestStart.addObject("Pick", pick);
                requestStart.add("reloadPick", true);
                EVEvent responseStart = eveManager.sendAndWait(requestStart);
                if (responseStart.getMessageType() == 201) {
                    String error = responseStart.getString(KeyConst.MESSAGE);
                    System.out.println(error);
                    throw new Exception("Error finishing pick. Double check your pick items");
                }
                pick = (Pick) responseStart.getObject("Pick");

                // pick ticket
                printPickTicket(stpSummary.getPrintOptionPickTicket());

                // ship the order
                EVEvent requestShip = eveManager.createRequest("Shipping", "shipShipmentByOrder");
                // Ships the whole order as order type 20 on the summary's quick-ship date.
                requestShip.add("OrderID", so.getID());
                requestShip.add("OrderTypeID", 20);
                requestShip.add("ShipDate", stpSummary.getQuickShipDate());

                EVEvent responseShip = eveManager.sendAndWait(requestShip);
                if (responseShip.getMessageType() == 201) {
                    String error = responseShip.getString(KeyConst.MESSAGE);
                    System.out.println(error);
                    throw new Exception(error + "\nError Shipping. Your Order was not Shipped.");
                } else {
                    // The reply maps shipment ID to a status string; only entries equal to
                    // "Success" get a packing list, and the others are gathered and shown in one
                    // warning dialog after the loop. A packing list that fails to load throws and
                    // skips the remaining shipments.
                    HashMap<Integer, String> shipStatuses = (HashMap<Integer, String>) responseShip.getObject("ship items");
                    StringBuilder warnings = new StringBuilder();
                    for (Integer shipID : shipStatuses.keySet()) {
                        if (shipStatuses.get(shipID).equals("Success")) {
                            // packing list
                            printPackingList(stpSummary.getPrintOptionPackingList(), shipID, so.getNum());
                        } else {
                            warnings.append("Ship Status: ").append(shipStatuses.get(shipID)).append("\n");
                        }
                    }
                    if (warnings.length() > 1) {
                        JOptionPane.showMessageDialog(getWizardDialog(), warnings.toString(), "Shipment Warnings", JOptionPane.WARNING_MESSAGE);
                    }
                }
            } else {
                // Without a pick, shipping items are fulfilled unless the JVM system property
                // "Dont Fulfill Shipping Item" is "true", the same switch that lets
                // getValueMiscItems list shipping parts as selectable items.
                boolean shipShipping = !Boolean.getBoolean("Dont Fulfill Shipping Item");
                if (shipShipping) {
                    EVEvent requestShip = eveManager.createRequest("Shipping", "fulfillShippingItems");
                    requestShip.add("OrderID", so.getID());
                    requestShip.add("OrderTypeID", 20);

                    EVEvent responseShip = eveManager.sendAndWait(requestShip);
                    if (responseShip.getMessageType() == 201) {
                        String error = responseShip.getString(KeyConst.MESSAGE);
                        System.out.println(error);
                        throw new Exception(error + "\nError Shipping. Your Order was not Shipped.");
                    }
                }
            }

            // open cash drawer
            if (posTransaction != null && posTransaction.getTransactions().size() > 0) {
                CashDrawer cd = eveManager.getCashDrawer();
                if (cd != null) {
                    try {
                        cd.openDrawer();
                        eveManager.closeCashDrawer();
                    } catch (JposException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // update last depositToAccountID used for Accounting
            ClientProperties.setProperty("Acct depositToAccountID", Integer.toString(posTransaction.getDepositToAccountID()));
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(baseFrame, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            // Marks the wizard invalid after the error dialog so it does not treat the finish as
            // successful.
            setInvalidReason("Error");
        }
    }

    /**
     * Loads the payment receipt by order number; an option of NONE or below does nothing, and a
     * report that fails to load throws so finish reports it.
     */
    private void printReceipt(final int printOption) throws Exception {

        if (printOption > PRINT_OPTION_NONE) {
            boolean success = false;

            try {
                baseFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("soNum", so.getNum());
                success = reportViewer.loadReport("Payment Receipt", params, null);
            } finally {
                baseFrame.setCursor(Cursor.getDefaultCursor());
            }

            if (success) {
                if (printOption == PRINT_OPTION_PRINT) {
                    reportViewer.print();
                } else if (printOption == PRINT_OPTION_PREVIEW) {
                    reportViewer.viewDialog();
                }    //other implied do nothing we shouldn't get this option
            } else {
                throw new Exception("Payment Receipt will not print.");
            }
        }
    }

    /**
     * Loads the pick ticket by the pick number of the saved pick; it is called only where pick is
     * non-null.
     */
    private void printPickTicket(final int printOption) throws Exception {

        if (printOption > PRINT_OPTION_NONE) {
            boolean success = false;

            try {
                baseFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("pickNum", pick.getPickNum());
                success = reportViewer.loadReport("Work Order Pick Report", params, null);
            } finally {
                baseFrame.setCursor(Cursor.getDefaultCursor());
            }

            if (success) {
                if (printOption == PRINT_OPTION_PRINT) {
                    reportViewer.print();
                } else if (printOption == PRINT_OPTION_PREVIEW) {
                    reportViewer.viewDialog();
                }    //other implied do nothing we shouldn't get this option
            } else {
                throw new Exception("Pick Ticket will not print.");
            }
        }
    }

    /**
     * The report gets one combined key, so shipment 57 on order "1001" is passed as "57;SO:1001".
     */
    private void printPackingList(final int printOption, int shipID, String orderNum) throws Exception {

        if (printOption > PRINT_OPTION_NONE) {
            boolean success = false;

            try {
                baseFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("shipID", shipID + ";SO:" + orderNum);
                success = reportViewer.loadReport("Shipping", params, null);
            } finally {
                baseFrame.setCursor(Cursor.getDefaultCursor());
            }

            if (success) {
                if (printOption == PRINT_OPTION_PRINT) {
                    reportViewer.print();
                } else if (printOption == PRINT_OPTION_PREVIEW) {
                    reportViewer.viewDialog();
                }    //other implied do nothing we shouldn't get this option
            } else {
                throw new Exception("Packing List will not print.");
            }
        }
    }

    /**
     * Builds the rows for the miscellaneous step from order lines that the pick does not cover;
     * every row starts selected, and a line without a part record has a null part type so only its
     * status and line type decide.
     */
    private ArrayList<SelectRowData<MiscSoItemRowData>> getValueMiscItems(List<SOItem> oldItems) {
        ArrayList<SelectRowData<MiscSoItemRowData>> soItemRowData = new ArrayList<SelectRowData<MiscSoItemRowData>>();

        for (SOItem soItem : oldItems) {
            PartTypeConst partType = null;
            if (soItem.getPartRecord() != null) {
                partType = PartTypeConst.getConstant(soItem.getPartRecord().getTypeID());
            }
            SOItemStatusConst status = soItem.getStatus();
            SOItemTypeConst type = soItem.getType();

            // Lines already fulfilled, in build or picking, void or closed short are left out
            // entirely.
            if (status != SOItemStatusConst.FULFILLED && status != SOItemStatusConst.AWAITING_BUILD && status != SOItemStatusConst.BUILDING && status != SOItemStatusConst.PICKING && status != SOItemStatusConst.PICKED && status != SOItemStatusConst.VOID && status != SOItemStatusConst.CLOSED_SHORT) {
                // Subtotals, credit returns, percentage discounts and tax lines with a positive
                // adjust percentage have nothing to fulfill on their own.
                if (type == SOItemTypeConst.SUBTOTAL || type == SOItemTypeConst.CREDIT_RETURN || type == SOItemTypeConst.DISCOUNT_PERCENTAGE || (type == SOItemTypeConst.TAX && soItem.getAdjustPercentage().greaterThan(0))) {
                    continue;
                }
                // Inventory and non-inventory parts and kits are left to the pick, so they never
                // appear here.
                if (partType == PartTypeConst.NON_INVENTORY || partType == PartTypeConst.INVENTORY || type == SOItemTypeConst.KIT) {
                    continue;
                }
                if (soItem.isFulfillableFromSO()) {
                    // Shipping parts are listed only when the "Dont Fulfill Shipping Item" system
                    // property is true, since otherwise finish fulfills them automatically when
                    // there is no pick.
                    if (partType == PartTypeConst.SHIPPING) {
                        if (Boolean.getBoolean("Dont Fulfill Shipping Item")) {
                            soItemRowData.add(new SelectRowData<MiscSoItemRowData>(new MiscSoItemRowData(soItem), true));
                        }
                    } else {
                        soItemRowData.add(new SelectRowData<MiscSoItemRowData>(new MiscSoItemRowData(soItem), true));
                    }
                }
            }
        }
        return soItemRowData;
    }

    public String getWizardTitle() {
        return title;
    }

    public void hidingStep(WizardStep step) {

        if (step instanceof StpQuickShipPayments && getLastAction() == ACTION_NEXT) {
            removeStep(stpSummary);
            removeIndeterminateStep();

            StpQuickShipPayments sp = (StpQuickShipPayments) step;
            // Starting at the current step count appends the payment steps after every existing
            // step, in payment-line order.
            int index = getSteps().size();
            int panels = posTransaction.getItemCount();
            for (int i = 0; i < panels; i++) {
                switch (PaymentMethodConst.getConstant(posTransaction.getItemType(i))) {
                    case VISA:
                    case MASTERCARD:
                    case DISCOVER:
                    case AE:
                    case GENERIC:
                        addStep(new Credit(posTransaction, i, eveManager), index++);
                        break;
                    case CASH:
                        addStep(new Cash(posTransaction, i), index++);
                        break;
                    case CHECK:
                        addStep(new Check(posTransaction, i), index++);
                        break;
                }
            }
            // Clears the payments step's change flag once the steps match its current selections.
            sp.setSelectionChanged(false);

            // A new summary is built every time so it sees the current payment lines and pick.
            stpSummary = new StpQuickShipSummary(posTransaction, pick, eveManager);
            addStep(stpSummary);

            fireContentChanged();
        }
    }


    /**
     * Writes the payment lines into the given event and returns what the transaction returns.
     */
    public EVEvent updateEvent(EVEvent event) {
        return posTransaction.updateEvent(event);
    }

    /**
     * True when at least one payment line exists; the same count decides in finish whether the
     * cash drawer opens.
     */
    public boolean hasPayments() {
        return posTransaction.getItemCount() > 0;
    }

    /**
     * On Back into payments every Credit, Check, Cash and summary step is removed, collected first
     * so the step list is not changed while being iterated, and the payment lines are cleared, so
     * card details typed into removed steps are lost and Next rebuilds everything.
     */
    public void showingStep(WizardStep step) {
        if (step instanceof StpQuickShipPayments && getLastAction() == ACTION_BACK) {
            // remove current
            List steps = getSteps();
            ArrayList<WizardStep> stepsToRemove = new ArrayList<WizardStep>();
            for (Object o : steps) {
                if (o instanceof Credit ||
                        o instanceof Check ||
                        o instanceof Cash ||
                        o instanceof StpQuickShipSummary) {
                    stepsToRemove.add((WizardStep) o);
                }
            }
            for (WizardStep wizardStep : stepsToRemove) {
                removeStep(wizardStep);
            }
            addIndeterminateStep();
            fireContentChanged();
            posTransaction.removeTransactions();
        }
    }

    /**
     * Always reports help as available; showHelp opens the "quickship" help topic.
     */
    public boolean hasHelp() {
        return true;
    }
    
    public void showHelp() {
        getHelpManager().showHelpID("quickship");
    }
}
