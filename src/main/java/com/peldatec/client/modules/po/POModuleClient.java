/*
 * Runs the purchase order screen. A search panel on the left loads a PO by server request,
 * loadData(EVEvent) fills the shared po field, and refreshControls calls setData to copy it into
 * the widgets, then enables them by status and rights. Item handlers change po directly, and
 * savePO checks the form, calls getData to copy the header back and hands po to PO.save. The
 * loading flag quiets listeners while setData fills the form. The inactive* fields pair what
 * setData adds with what preLoad removes. The controller's modified flag decides when checkSave
 * asks before another PO replaces the current one.
 */
package com.peldatec.client.modules.po;

import com.peldatec.client.MemoPanel;
import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.modules.ClientModuleImpl;
import com.peldatec.client.modules.email.EmailClient;
import com.peldatec.client.modules.locationgroup.LocationGroupModuleClient;
import com.peldatec.client.modules.po.data.POItemRowData;
import com.peldatec.client.modules.po.dialogs.OptionsDialog;
import com.peldatec.client.modules.po.dialogs.POItemDialog;
import com.peldatec.client.modules.receiving.ReceivingModuleClient;
import com.peldatec.client.modules.vendor.VendorModuleClient;
import com.peldatec.client.modules.vendor.data.VendorSearchRowData;
import com.peldatec.common.data.locationgroup.LGListItem;
import com.peldatec.common.data.po.PO;
import com.peldatec.common.data.poitem.POItem;
import com.peldatec.common.data.vendor.VendorStatus;
import com.peldatec.common.exceptions.po.POItemException;
import com.peldatec.common.swing.part.dialogs.PartSearchDialog;
import com.peldatec.common.swing.po.ShowCostRules;
import com.peldatec.common.swing.po.combo.OrderItemTypeFilter;
import com.peldatec.common.swing.po.dialogs.DlgVendorCostRule;
import com.peldatec.common.swing.po.dialogs.POSearchDialog;
import com.peldatec.common.swing.po.panels.POSearchPanel;
import com.peldatec.common.swing.po.wizards.autopo.AutoPOWizard;
import com.peldatec.common.swing.ship.Filters.ShipTermsFilter;
import com.peldatec.common.swing.ship.Filters.ShipTermsRowData;
import com.peldatec.common.swing.swingutil.AddressPanel;
import com.peldatec.common.swing.swingutil.CustomFieldPanel;
import com.peldatec.common.swing.swingutil.DlgConfirm;
import com.peldatec.common.swing.swingutil.FBEditableUrlLink;
import com.peldatec.common.swing.swingutil.InactiveItem;
import com.peldatec.common.swing.swingutil.LookupClient;
import com.peldatec.common.swing.swingutil.parampanels.PPStringPartNum;
import com.peldatec.common.swing.swingutil.parampanels.PPStringQBClassID;
import com.peldatec.common.swing.swingutil.parampanels.PPStringVendorID;
import com.peldatec.common.tables.address.AddressRecord;
import com.peldatec.common.tables.po.PORecord;
import com.peldatec.common.tables.poitem.POItemRecord;
import com.peldatec.common.tables.shipterms.ShipTermsRecord;
import com.peldatec.common.tables.sysuser.SysUserRecord;
import com.peldatec.common.tables.vendor.VendorRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.CarrierModule;
import com.peldatec.eve.modules.POModule;
import com.peldatec.eve.modules.QBClassModule;
import com.peldatec.eve.modules.TermsModule;
import com.peldatec.eve.modules.UserModule;
import com.peldatec.eve.modules.VendorModule;
import com.peldatec.eve.modules.logic.accounts.LogicAddress;
import com.peldatec.fb.util.FBException;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.ui.Decorators;
import com.peldatec.ui.OptionMessage;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.ImageUtil;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.peldatec.util.Util;
import com.dortevia.fbdata.accounts.Address;
import com.dortevia.fbdata.accounts.AddressInformation;
import com.dortevia.fbdata.purchases.VendorSearch;
import com.dortevia.fbdata.setup.LocationGroup;
import com.dortevia.fbo.VendorCostRule;
import com.dortevia.gui.button.FBButtonMainToolbar;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.combobox.FBDateComboBox;
import com.dortevia.gui.misc.GUIProperties;
import com.dortevia.gui.misc.IconTitleBorderPanel;
import com.dortevia.gui.panel.FBSplitPane;
import com.dortevia.gui.table.FBTable;
import com.dortevia.gui.table.FBTableModel;
import com.dortevia.gui.table.cell.FBComboCell;
import com.dortevia.gui.textfield.FBTextArea;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.gui.wizard.FBWizard;
import com.dortevia.sdk.UOMUtil;
import com.dortevia.sdk.constants.FOBPointConst;
import com.dortevia.sdk.constants.OpenModuleActionTypeConst;
import com.dortevia.sdk.constants.POItemStatusConst;
import com.dortevia.sdk.constants.POItemTypeConst;
import com.dortevia.sdk.constants.POStatusConst;
import com.dortevia.sdk.constants.POTypeConst;
import com.dortevia.sdk.constants.PartTypeConst;
import com.dortevia.sdk.constants.accounts.AddressTypeConst;
import com.jdc.components.DefaultListItem;
import com.jdc.components.HyperLinkLabel;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;
import com.jdc.components.wizard.WizardDialog;
import com.jdc.util.ComponentController;
import com.jidesoft.grid.JideCellEditorAdapter;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;

/**
 * Client module for editing purchase orders. It holds the PO search, header fields, item table and
 * toolbar, and it controls access through the "Purchase Order-*" rights.
 *
 * Keeps each widget of the purchase order screen in a field. The handler methods named in the
 * listeners of initComponents can then reach them after construction.
 *
 * The inactive* fields hold -1 when no inactive entry has been added to their combo; any other
 * value is whatever setData recorded so that preLoad can remove the entry.
 */
public class POModuleClient extends ClientModuleImpl {

    public static final String moduleIconName = "/module/purchaseorder48.png";
    /**
     * Handler names used as a reply's destination handler. handleEvent branches on "Edit",
     * "Delete" and "AddVendor", and HANDLER_LIST is given to the search panel in initModule so its
     * replies are told apart from the PO detail replies.
     */
    public static final String HANDLER_EDIT = "Edit";
    public static final String HANDLER_DELETE = "Delete";
    public static final String HANDLER_LIST = "List";
    public static final String HANDLER_ADDVENDOR = "AddVendor";
    /**
     * helpButtonActionPerformed passes the same "pomod" literal to the help manager.
     */
    public static final String DEFAULT_HELP = "pomod";
    /**
     * Index of the General tab, the first tab added to mainTabbedPane in initComponents. createPO,
     * addMiscItemPO and the Delete reply in handleEvent switch back to it, so the item table is in
     * view after those actions.
     */
    private static final int TAB_GENERAL = 0;
    /**
     * Returned by getMenuItemPreferredLocation; nothing in this class changes it after
     * construction.
     */
    private int menuItemPreferredLocation = 100;
    /**
     * For carrier, term and location group the value comes from InactiveItem and is handed back to
     * InactiveItem.removeInactiveItem, whose result replaces it. inactiveClass is different: it
     * holds a combo index, and preLoad removes that index from a freshly fetched active class list
     * itself.
     */
    private int inactiveTerm = -1;
    private int inactiveClass = -1;
    private int inactiveCarrier = -1;
    private int inactiveLocationGroup = -1;
    /**
     * Read in initModule and again each time activateModule runs while connected, so rights
     * changed for the user apply from the next activation. enableControls, setDeleteButton and the
     * click handlers combine these flags with the PO status to decide what can be pressed.
     */
    private boolean hasEditRights = false;
    private boolean hasVoidRights = false;
    private boolean hasIssueRights = false;
    private boolean hasDeleteRights = false;
    private boolean hasAutoPORights = false;
    /**
     * Shared by the popup menu item, the Ctrl+Shift+R table binding and setupCostRulesStuff.
     * setupCostRulesStuff enables it only while exactly one line is selected and loads the PO and
     * that item into it, so the menu item and the hotkey always act on the current row.
     */
    private ShowCostRules showCostRulesAction;
    /**
     * Replaced by setupShipTermsFBComboBox each time it runs, in initModule and at the start of
     * every setData. savePO asks it for the selected ship terms ID and refuses to save when it
     * holds no entry for that ID.
     */
    private ShipTermsFilter filter;
    /**
     * Row model over tblPoItems. populateItemsTable rebuilds all rows from po, so each
     * POItemRowData wraps a live POItem, and selection is restored by line number rather than by
     * row object.
     */
    private FBTableModel<POItemRowData> mdlPoItems;
    /**
     * Created in initModule, so it is not null after that; editSelectedPOItem does nothing while it
     * is null. showPOItem replaces it with a new dialog for every item it shows, so the instance
     * created in initModule is never shown itself.
     */
    private POItemDialog poItemDialog = null;
    /**
     * Default class for new POs and for activateModule when no class is selected. initModule reads
     * it from the client property "lastQBClassID" and falls back to 1 when the class combo has no
     * entry for the stored ID; saveData writes it back after each successful save unless an
     * inactive class was added for the current PO.
     */
    private int lastQBClassID = 1;
    /**
     * Set to true by setData while it fills the controls, and by createPO itself only around
     * resetting the vendor and ship-to combos (before it calls setData). While it is true,
     * verifyReqShipDate, cboShipToItemStateChanged and
     * classLookupComboBoxPopupMenuWillBecomeInvisible return without doing anything, so those
     * programmatic changes are not treated as user edits. Other listeners do not check it.
     */
    private boolean loading = false;
    /**
     * Created on the first part search and then reused, so its position and active-only filter are
     * set once.
     */
    private PartSearchDialog partSearchDialog = null;
    private final String SAVE_PREFIX = "Purchase Order #";
    /**
     * Guards the one-time class prompt in savePO, which runs only while this is false and both
     * class properties are on. createPO clears it. The prompt itself and loadData(EVEvent) set it,
     * and loadData sets it on every path that reaches its end, so a PO loaded from the server does
     * not get the prompt.
     */
    private boolean askedForThisPO = false;
    /**
     * Null until a PO is loaded (loadData) or created (createPO). Some methods check for null first,
     * among them the copy and vendor-link handlers; others assume a PO is present.
     */
    private PO po;

    /**
     * Clears the shared PO search dialog cache and registers the address item list source. Lookup
     * combos registered under LogicAddress.SOURCE_ITEM_LIST, among them cboShipTo in initModule,
     * are then filled from the Address Module's getAddressItemList request.
     */
    public void registerSources() {
        POSearchDialog.clearCache();
        eveManager.getLists().registerList(LogicAddress.SOURCE_ITEM_LIST, AddressRecord.TABLE_ID,
                "Address Module", "getAddressItemList", true);
    }

    /**
     * Refreshes the user's purchase order rights and runs the PO search when
     * the module is activated.
     *
     * @return true if the module should be made active, false otherwise.
     */
    @Override
    public boolean activateModule() {
        // When not connected, activation is refused and the rights flags keep whatever values they
        // last had.
        if (eveManager.isConnected()) {
            hasEditRights = this.hasAccess("Purchase Order-Edit");
            hasVoidRights = this.hasAccess("Purchase Order-Void");
            hasIssueRights = this.hasAccess("Purchase Order-Issue");
            hasDeleteRights = this.hasAccess("Purchase Order-Delete");
            hasAutoPORights = this.hasAccess("Purchase Order-AutoPO");
            // The parent's result is returned unchanged. The search and the class default below
            // run whatever it returns.
            boolean success = super.activateModule();
            executeSearch();
            // A class ID of 0 or less means nothing is selected. The last class is used as the
            // default; it is 1 when none is remembered.
            if (pnlQBClassID.getSelectedID() <= 0) {
                pnlQBClassID.setSelectedID(lastQBClassID);
            }
            return success;
        } else return false;
    }

    /**
     * Get the map of parameters for the current report to be run.
     * The PO number is added only when a saved PO is loaded.
     */
    @Override
    public Map<String, Object> getReportInfo() {
        // A PO that has never been saved stops the report. The message is shown and an
        // IllegalStateException is thrown to the caller. With no PO loaded this check is skipped
        // and the map below can come back empty.
        if (po != null && po.getPoRecord().isNew()) {
            JOptionPane.showMessageDialog(this, "PO must be saved or issued before printing",
                    "Save PO", JOptionPane.ERROR_MESSAGE);
            throw new IllegalStateException();
        }

        // Check to see if the user wants to save first
        checkForSave();

        // Set up the parameters that need to be passed
        Map<String, Object> params = new HashMap<String, Object>();

        // Parameter for PO Number
        if (po != null) {
            // A PO whose ID is 0 or less adds no "poNum", so the report receives no PO number.
            if (po.getID() > 0) {
                params.put("poNum", po.getNumber());
            }
        }

        return params;
    }


    /**
     * Performs the bindings once the UI has been initialized.
     */
    @Override
    protected void initModule() {
        // initComponents must run after the parent's setup and before everything below, because
        // every widget field stays null until it has run.
        super.initModule();
        initComponents();

        // Rights are read here as well as in activateModule, because the tooltips and the
        // enableControls call further down need them before the first activation.
        hasEditRights = this.hasAccess("Purchase Order-Edit");
        hasVoidRights = this.hasAccess("Purchase Order-Void");
        hasIssueRights = this.hasAccess("Purchase Order-Issue");
        hasDeleteRights = this.hasAccess("Purchase Order-Delete");
        hasAutoPORights = this.hasAccess("Purchase Order-AutoPO");

        showCostRulesAction = new ShowCostRules();
        showCostRulesAction.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                // Redraws the items table after a cost-rule change, which the PO saves, and keeps
                // the selected line. Line 0 is passed when no row is selected.
                POItemRowData rowData = mdlPoItems.getSelectedRowData();
                int lineItem = 0;
                if (rowData != null) {
                    lineItem = rowData.getPoItem().getPOLineItem();
                }
                // Only the "costRules" property marks the PO modified. Any other property change
                // from the action still redraws the table and reselects the line.
                if ("costRules".equals(propertyChangeEvent.getPropertyName()))
                    getController().setModified(true);
                populateItemsTable(lineItem);
            }
        });
        // The menu item takes its enabled state, and any text or icon the action supplies, from
        // the action. This replaces the "text" placeholder set in initComponents.
        mniVendorCostRules.setAction(showCostRulesAction);

        // Only tooltips change here. Whether each button can be pressed is decided elsewhere, for
        // example by setDeleteButton for the delete button.
        if (!hasEditRights) {
            editButton.setToolTipText("Insufficient rights to access this ");
            newButton.setToolTipText("Insufficient rights to access this ");
        }

        if (!hasDeleteRights) {
            deleteButton.setToolTipText("Insufficient rights to access this ");
        }

        if (!hasAutoPORights) {
            autoPOButton.setToolTipText("Insufficient rights to access this ");
        }

        // Starts empty; populateItemsTable fills it with the total weight and its unit code each
        // time the table is rebuilt. The caption label shares its tooltip.
        totalWeightLabel.setText("");
        totalWeightLabel.setToolTipText("Calculated weight of all parts on the order.");
        totalWeightLabelLabel.setToolTipText(totalWeightLabel.getToolTipText());

        vendorNameHyperLinkLabel.setText("");

        // The vendor panel fetches addresses through getVendorAddresses keyed by "vendor ID", and
        // pnlVendorAddress.setID later supplies that vendor. The company panel passes null for the
        // key. setData re-initialises the company panel for every PO shown, switching it to
        // customer addresses for drop-ship orders.
        pnlVendorAddress.init("Vendor", "getVendorAddresses", "vendor ID", eveManager, baseFrame, getController());
        pnlVendorAddress.setShowContact(true);
        pnlCompanyAddress.init("Company", "getCompanyAddresses2", null, eveManager, baseFrame, getController());
        pnlCompanyAddress.setShowContact(true);

        poItemDialog = new POItemDialog(baseFrame, true, eveManager, this);

        // The stored property must hold an integer, since parseInt throws on anything else. An ID
        // the class combo cannot resolve falls back to class 1.
        pnlQBClassID.init(eveManager, true);
        String defaultClassStr = ClientProperties.getProperty("lastQBClassID");
        if (defaultClassStr != null && defaultClassStr.length() > 0) {
            lastQBClassID = Integer.parseInt(defaultClassStr);
            if (pnlQBClassID.getComboBox().getValueByID(lastQBClassID) == null) {
                lastQBClassID = 1;
            }
        }

        // Enter in the quantity field moves focus to the part picker, so quantity and then part
        // can be keyed without the mouse. The part picker's change listener adds the line and puts
        // focus back here for the next line.
        quantityFormattedTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    pnlPart.requestFocus();
                }
            }
        });
        // Double-click or Enter on the search results loads the highlighted PO through
        // loadSelectedPO, which offers to save the current PO first and stops if the user cancels.
        poSearchPanel.init(eveManager, getModuleName(), HANDLER_LIST);
        poSearchPanel.loadDefault();
        poSearchPanel.getPnlPagedSearch().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    loadSelectedPO();
                }
            }
        });

        poSearchPanel.getPnlPagedSearch().addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent evt) {
            }

            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    loadSelectedPO();
                }
            }

            public void keyReleased(KeyEvent evt) {
            }
        });

        // Each registered combo is filled from its named list source. setData later selects IDs in
        // these combos, and InactiveItem adds any entry the active lists do not hold.
        eveManager.registerLookupCombo(CarrierModule.SOURCE_ITEM_LIST, carrierLookupComboBox);
        eveManager.registerLookupCombo(TermsModule.SOURCE_ITEM_LIST, paymentTermsLookupComboBox);
        eveManager.registerLookupCombo(UserModule.LOCATION_GROUP_LIST, lgLookupComboBox);
        eveManager.registerLookupCombo(LogicAddress.SOURCE_ITEM_LIST, cboShipTo);

        cboVendor.init(eveManager);
        // Fires on every change of the vendor combo, including those made by setData, createPO and
        // addVendorToPO. A vendor is requested only when the selected ID differs from the PO's, so
        // setData selecting the PO's own vendor does not request it again, and requestVendor
        // ignores IDs below 1, so clearing the combo requests nothing.
        cboVendor.getComboBox().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (po.getVendorID() != cboVendor.getSelectedID()) {
                    requestVendor(cboVendor.getSelectedID());
                }
                quantityFormattedTextField.requestFocusInWindow();
            }
        });

        pnlPart.init(baseFrame, eveManager, false, false, PPStringPartNum.getPOTypes());
        pnlPart.getComboBox().setTabFireChangeListeners(false);
        // Each change of the part combo tries to add the chosen part at the quantity shown, then
        // puts focus back on the quantity field for the next line. addButtonActionPerformed
        // refuses the add when no vendor is set.
        pnlPart.getComboBox().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                addButtonActionPerformed();
                quantityFormattedTextField.requestFocusInWindow();
            }
        });
        // Fetches the shipping terms from the server here; setData fetches them again for every PO
        // it shows.
        setupShipTermsFBComboBox();

        // FOB points come from a constant list rather than a server list, so this combo is given
        // its data directly and is not registered as a lookup.
        ArrayList<ListItem> list = Util.convertToDefaultListItem(FOBPointConst.getList());
        fobLookupComboBox.setRefillData(list);

        mdlPoItems = new FBTableModel<POItemRowData>("poItemsTable", tblPoItems, POItemRowData.getSettings());

        // A quantity or cost changed in a cell does not pass through populateItemsTable, so the
        // totals are recomputed when an in-cell edit stops.
        tblPoItems.addCellEditorListener(new JideCellEditorAdapter() {
            @Override
            public void editingStopped(ChangeEvent changeEvent) {
                super.editingStopped(changeEvent);
                refreshTotals();
            }
        });
        // Registered components have their layout saved by deactivateModule and restored by the
        // loadComponents call at the end of this method.
        GUIProperties.registerComponent(splPOSearch, getModuleName());
        GUIProperties.registerComponent(mdlPoItems, getModuleName());

        // Registration ties these controls to the controller's modified flag, which checkSave and
        // savePO read. The boolean arguments are the controller's own options.
        ComponentController cc = getController();
        cc.registerComponent(txtPONumber, true, true, false, true, "PO Number");
        cc.registerComponent(txtVendorSO, true, true, true);
        cc.registerComponent(txtCustomerSO, true, true, true);
        cc.registerComponent(cboVendor.getComponent(), true, false, false, true, "Vendor");
        cc.registerComponent(carrierLookupComboBox, true, false, false, true, "Carrier");
        cc.registerComponent(noteTextArea, true, true);
        cc.registerComponent(quantityFormattedTextField, false, true);
        cc.registerComponent(fulfillDateCalendarPicker, true);
        cc.registerComponent(confirmedCalendarPicker, true);
        cc.registerComponent(fulfillDateCalendarPicker, true);
        cc.registerComponent(calDateCreated, true);
        cc.registerComponent(pnlQBClassID.getComboBox(), true, true);
        cc.registerComponent(lgLookupComboBox, true, true);
        cc.registerComponent(paymentTermsLookupComboBox, true, true);
        cc.registerComponent(shipTermsFBComboBox, true, true);
        cc.registerComponent(fobLookupComboBox, true, true);

        // Closing the class popup may ask whether the lines should take the new class. The handler
        // does nothing while loading is set, so setData refilling or selecting the class does not
        // ask.
        pnlQBClassID.getComboBox().addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                classLookupComboBoxPopupMenuWillBecomeInvisible();
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }

            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            }
        });

        // Quantity 1 is the starting value of every quick add; addButtonActionPerformed, preLoad,
        // createPO and clearData reset it to 1.
        quantityFormattedTextField.setQuantity(Quantity.quantityOne);
        // The memo and custom field panels report their own changes to the controller, so a memo
        // edit alone counts as unsaved work for checkSave.
        cc.registerModifiable(memoPanel);
        cc.registerModifiable(customFieldPanel);
        customFieldPanel.init(cc, PORecord.RECORD_TYPE, eveManager);

        // With no PO loaded the form starts in edit mode 20 with most controls disabled.
        // setModified(false) then clears any change the setup above may have flagged.
        setEditMode(20);
        enableControls(false);
        cc.setModified(false);

        memoPanel.init(eveManager, getModuleName(), PORecord.TABLE_ID);
        Decorators.addIncDec(txtPONumber);
        // Ctrl+letter shortcuts for the main toolbar. The line-item shortcuts use Ctrl+Shift and
        // are bound to the item table by addHotkeys.
        registerCtrlKeyEvent(newButton, KeyEvent.VK_N);
        registerCtrlKeyEvent(issueButton, KeyEvent.VK_I);
        registerCtrlKeyEvent(saveButton, KeyEvent.VK_S);
        registerCtrlKeyEvent(deleteButton, KeyEvent.VK_D);
        registerCtrlKeyEvent(printButton, KeyEvent.VK_P);
        registerCtrlKeyEvent(btnReceive, KeyEvent.VK_R);
        registerCtrlKeyEvent(copyButton, KeyEvent.VK_U);
        registerCtrlKeyEvent(helpButton, KeyEvent.VK_H);
        registerCtrlKeyEvent(autoPOButton, KeyEvent.VK_O);
        addHotkeys();
        // Saved layout is restored last, once every component that GUIProperties knows about
        // exists.
        GUIProperties.loadComponents(getModuleName());
    }


    /**
     * Loads all shipping terms from the server, wraps them in a new ShipTermsFilter and gives it
     * to the combo together with the row settings. Because filter is replaced, savePO validates
     * the selected ID against the most recent list.
     */
    private void setupShipTermsFBComboBox() {
        EVEvent request = eveManager.createRequest("Shipping Terms", "getAllShipTermsList");
        EVEvent response = eveManager.sendAndWait(request);
        List<ShipTermsRecord> shipTerms = response.getList("ShipTermsList", ShipTermsRecord.class);
        filter = new ShipTermsFilter(shipTerms);
        shipTermsFBComboBox.setFilter(filter, ShipTermsRowData.getSettings());
    }

    private final KeyStroke addItemHotkey = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
    private final KeyStroke editItemHotkey = KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
    private final KeyStroke deleteItemHotkey = KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
    private final KeyStroke fulfillItemHotkey = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
    private final KeyStroke insertItemHotkey = KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
    private final KeyStroke moveItemUpHotkey = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
    private final KeyStroke costRulesHotkey = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
    private final KeyStroke moveItemDownHotkey = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
    /**
     * Each action disables itself while its handler runs. Swing key bindings do not fire a
     * disabled action, so the hotkey cannot start the handler again while a dialog opened by it is
     * showing.
     */
    private final Action addItemAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            this.setEnabled(false);
            addItemMenuItemActionPerformed();
            this.setEnabled(true);
        }
    };
    private final Action editItemAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            this.setEnabled(false);
            editItemMenuItemActionPerformed();
            this.setEnabled(true);
        }
    };
    private final Action deleteItemAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            this.setEnabled(false);
            deleteItemMenuItemActionPerformed();
            this.setEnabled(true);
        }
    };
    private final Action fulfillItemAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            this.setEnabled(false);
            fulfillItemMenuItemActionPerformed();
            this.setEnabled(true);
        }
    };
    private final Action moveItemUpAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            this.setEnabled(false);
            moveUpMenuItemActionPerformed();
            this.setEnabled(true);
        }
    };
    private final Action moveItemDownAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            this.setEnabled(false);
            moveDownMenuItemActionPerformed();
            this.setEnabled(true);
        }
    };
    private final Action insertItemAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            this.setEnabled(false);
            insertItemMenuItemActionPerformed();
            this.setEnabled(true);
        }
    };

    /**
     * Keys linking the table's input map to its action map. Each must be distinct, or a later
     * binding would replace an earlier one.
     */
    private static final String ACTION_ADD_ITEM_KEY = "addItem";
    private static final String ACTION_EDIT_ITEM_KEY = "editItem";
    private static final String ACTION_DELETE_ITEM_KEY = "deleteItem";
    private static final String ACTION_FULFILL_ITEM_KEY = "fulfillItem";
    private static final String ACTION_MOVE_ITEM_UP_KEY = "moveItemUp";
    private static final String ACTION_MOVE_ITEM_DOWN_KEY = "moveItemDown";
    private static final String ACTION_INSERT_ITEM_KEY = "insertItem";

    /**
     * WHEN_IN_FOCUSED_WINDOW makes the stroke work wherever focus is in the module's window, not
     * only while the table has focus.
     */
    private void addKeyboardHotKey(JComponent c, KeyStroke k, String key, Action action) {
        c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(k, key);
        c.getActionMap().put(key, action);
    }

    private void addHotkeys() {
        addKeyboardHotKey(tblPoItems, addItemHotkey, ACTION_ADD_ITEM_KEY, addItemAction);
        addKeyboardHotKey(tblPoItems, editItemHotkey, ACTION_EDIT_ITEM_KEY, editItemAction);
        addKeyboardHotKey(tblPoItems, deleteItemHotkey, ACTION_DELETE_ITEM_KEY, deleteItemAction);
        addKeyboardHotKey(tblPoItems, moveItemUpHotkey, ACTION_MOVE_ITEM_UP_KEY, moveItemUpAction);
        addKeyboardHotKey(tblPoItems, moveItemDownHotkey, ACTION_MOVE_ITEM_DOWN_KEY, moveItemDownAction);
        addKeyboardHotKey(tblPoItems, fulfillItemHotkey, ACTION_FULFILL_ITEM_KEY, fulfillItemAction);
        addKeyboardHotKey(tblPoItems, insertItemHotkey, ACTION_INSERT_ITEM_KEY, insertItemAction);
        // The cost rules stroke reuses the shared action, so it works only while
        // setupCostRulesStuff has enabled it for a single selected line.
        addKeyboardHotKey(tblPoItems, costRulesHotkey, "costRules", showCostRulesAction);

        // The accelerators show the same strokes beside the popup menu items. The table bindings
        // above are what make the strokes work from the table.
        insertItemMenuItem.setAccelerator(insertItemHotkey);
        addItemMenuItem.setAccelerator(addItemHotkey);
        editItemMenuItem.setAccelerator(editItemHotkey);
        fulfillItemMenuItem.setAccelerator(fulfillItemHotkey);
        deleteItemMenuItem.setAccelerator(deleteItemHotkey);
        moveUpMenuItem.setAccelerator(moveItemUpHotkey);
        moveDownMenuItem.setAccelerator(moveItemDownHotkey);

    }

    /**
     * Widget fields, each created in initComponents.
     */
    private FBSplitPane splPOSearch;
    private JPanel leftPanel;
    private JTabbedPane searchTabbedPane;
    private JPanel poPanel;
    private JPanel search;
    private JButton editButton;
    private POSearchPanel poSearchPanel;
    private JPanel rightPanel;
    private JPanel titlePanel;
    private JLabel titleLabel;
    private JLabel titleIdentificationLabel;
    private JPanel contentPanel;
    private JPanel poDetailsPanel;
    private JTabbedPane mainTabbedPane;
    private JPanel generalPanel;
    private JPanel generalContentPanel;
    private JPanel headerPanel;
    private JLabel lblVendor;
    private PPStringVendorID cboVendor;
    private JLabel lblPONumber;
    private JTextField txtPONumber;
    private JLabel lblStatus;
    private JTextField txtStatus;
    private JLabel jLabel2;
    private FBDateComboBox fulfillDateCalendarPicker;
    private JLabel lblCustomerSO;
    private JTextField txtCustomerSO;
    private JLabel lblVendorSO;
    private JTextField txtVendorSO;
    private JLabel lblShipTo;
    private JLookupComboBox cboShipTo;
    private JPanel itemPanel;
    private JScrollPane poItemScrollPane;
    private FBTable tblPoItems;
    private JPanel quickAddPanel;
    private JLabel partLabel;
    private PPStringPartNum pnlPart;
    private JLabel quantityLabel;
    private QuantityFormattedTextField quantityFormattedTextField;
    private JButton addButton;
    private JToolBar buttonToolBar;
    private JButton addPartItemButton;
    private JButton addMiscItemButton;
    private JButton editItemButton;
    private JButton deleteItemButton;
    private JButton fulfillItemButton;
    private JPanel summaryPanel;
    private JLabel lgLabel;
    private JLookupComboBox lgLookupComboBox;
    private JLabel totalLabel;
    private JTextField totalTextField;
    private JLabel classLabel;
    private PPStringQBClassID pnlQBClassID;
    private JLabel lblVendorMinimum;
    private JTextField txtVendorMinimum;
    private JPanel addressesPanel;
    private AddressPanel pnlVendorAddress;
    private AddressPanel pnlCompanyAddress;
    private JPanel poDetailsTabPanel;
    private JPanel detailsContentPanel;
    private IconTitleBorderPanel detailsPanel;
    private JLabel lblDateCreated;
    private JLabel dateCompletedLabelLabel;
    private JLabel dateCompletedLabel;
    private JLabel dateIssuedLabelLabel;
    private JLabel dateIssuedLabel;
    private JLabel paymentTermsLabelLabel;
    private JLookupComboBox paymentTermsLookupComboBox;
    private JLabel fobLabelLabel;
    private JLookupComboBox fobLookupComboBox;
    private JLabel revisionLabelLabel;
    private JLabel revisionLabel;
    private JLabel lastUserLabelLabel;
    private JLabel usernameLabel;
    private JLabel dateConfirmedLabelLabel;
    private FBDateComboBox confirmedCalendarPicker;
    private JLabel carrierLabelLabel;
    private JLookupComboBox carrierLookupComboBox;
    private JLabel shippingTermsLabelLabel;
    private FBComboBox<ShipTermsRowData> shipTermsFBComboBox;
    private JLabel totalWeightLabelLabel;
    private JLabel totalWeightLabel;
    private JPanel jPanel1;
    private JLabel vendorLabelLabel;
    private HyperLinkLabel vendorNameHyperLinkLabel;
    private FBEditableUrlLink urlLink;
    private JLabel lblType;
    private JLabel txtType;
    private FBDateComboBox calDateCreated;
    private IconTitleBorderPanel notePanel;
    private JScrollPane jScrollPane2;
    private FBTextArea noteTextArea;
    private JPanel memoTabPanel;
    private JButton printMemosButton;
    private MemoPanel memoPanel;
    private JPanel customPanel;
    private CustomFieldPanel customFieldPanel;
    private JToolBar mainToolBar;
    private FBButtonMainToolbar newButton;
    private FBButtonMainToolbar issueButton;
    private FBButtonMainToolbar saveButton;
    private FBButtonMainToolbar deleteButton;
    private JSeparator jSeparator3;
    private FBButtonMainToolbar btnReceive;
    private FBButtonMainToolbar autoPOButton;
    private JSeparator jSeparator1;
    private FBButtonMainToolbar copyButton;
    private FBButtonMainToolbar printButton;
    private FBButtonMainToolbar helpButton;
    private JPopupMenu lineItemsPopupMenu;
    private JMenuItem insertItemMenuItem;
    private JMenuItem addItemMenuItem;
    private JMenuItem editItemMenuItem;
    private JMenuItem mniVendorCostRules;
    private JMenuItem fulfillItemMenuItem;
    private JMenuItem deleteItemMenuItem;
    private JMenuItem moveUpMenuItem;
    private JMenuItem moveDownMenuItem;

    // Builds the search panel, the header, item grid, summary, details, memo and custom tabs,
    // the main toolbar and the line item popup menu, and wires their events to the handlers.
    private void initComponents() {
        splPOSearch = new FBSplitPane();
        leftPanel = new JPanel();
        searchTabbedPane = new JTabbedPane();
        poPanel = new JPanel();
        search = new JPanel();
        editButton = new JButton();
        poSearchPanel = new POSearchPanel();
        rightPanel = new JPanel();
        titlePanel = new JPanel();
        titleLabel = new JLabel();
        titleIdentificationLabel = new JLabel();
        contentPanel = new JPanel();
        poDetailsPanel = new JPanel();
        mainTabbedPane = new JTabbedPane();
        generalPanel = new JPanel();
        generalContentPanel = new JPanel();
        headerPanel = new JPanel();
        lblVendor = new JLabel();
        cboVendor = new PPStringVendorID();
        lblPONumber = new JLabel();
        txtPONumber = new JTextField();
        lblStatus = new JLabel();
        txtStatus = new JTextField();
        jLabel2 = new JLabel();
        fulfillDateCalendarPicker = new FBDateComboBox();
        lblCustomerSO = new JLabel();
        txtCustomerSO = new JTextField();
        lblVendorSO = new JLabel();
        txtVendorSO = new JTextField();
        lblShipTo = new JLabel();
        cboShipTo = new JLookupComboBox();
        itemPanel = new JPanel();
        poItemScrollPane = new JScrollPane();
        tblPoItems = new com.dortevia.gui.table.FBTable();
        quickAddPanel = new JPanel();
        partLabel = new JLabel();
        pnlPart = new PPStringPartNum();
        quantityLabel = new JLabel();
        quantityFormattedTextField = new QuantityFormattedTextField();
        addButton = new JButton();
        buttonToolBar = new JToolBar();
        addPartItemButton = new JButton();
        addMiscItemButton = new JButton();
        editItemButton = new JButton();
        deleteItemButton = new JButton();
        fulfillItemButton = new JButton();
        summaryPanel = new JPanel();
        lgLabel = new JLabel();
        lgLookupComboBox = new JLookupComboBox();
        totalLabel = new JLabel();
        totalTextField = new JTextField();
        classLabel = new JLabel();
        pnlQBClassID = new PPStringQBClassID();
        lblVendorMinimum = new JLabel();
        txtVendorMinimum = new JTextField();
        addressesPanel = new JPanel();
        pnlVendorAddress = new AddressPanel();
        pnlCompanyAddress = new AddressPanel();
        poDetailsTabPanel = new JPanel();
        detailsContentPanel = new JPanel();
        detailsPanel = new IconTitleBorderPanel();
        lblDateCreated = new JLabel();
        dateCompletedLabelLabel = new JLabel();
        dateCompletedLabel = new JLabel();
        dateIssuedLabelLabel = new JLabel();
        dateIssuedLabel = new JLabel();
        paymentTermsLabelLabel = new JLabel();
        paymentTermsLookupComboBox = new JLookupComboBox();
        fobLabelLabel = new JLabel();
        fobLookupComboBox = new JLookupComboBox();
        revisionLabelLabel = new JLabel();
        revisionLabel = new JLabel();
        lastUserLabelLabel = new JLabel();
        usernameLabel = new JLabel();
        dateConfirmedLabelLabel = new JLabel();
        confirmedCalendarPicker = new FBDateComboBox();
        carrierLabelLabel = new JLabel();
        carrierLookupComboBox = new JLookupComboBox();
        shippingTermsLabelLabel = new JLabel();
        shipTermsFBComboBox = new FBComboBox<>();
        totalWeightLabelLabel = new JLabel();
        totalWeightLabel = new JLabel();
        jPanel1 = new JPanel();
        vendorLabelLabel = new JLabel();
        vendorNameHyperLinkLabel = new HyperLinkLabel();
        urlLink = new FBEditableUrlLink();
        lblType = new JLabel();
        txtType = new JLabel();
        calDateCreated = new FBDateComboBox();
        notePanel = new IconTitleBorderPanel();
        jScrollPane2 = new JScrollPane();
        noteTextArea = new com.dortevia.gui.textfield.FBTextArea();
        memoTabPanel = new JPanel();
        printMemosButton = new JButton();
        memoPanel = new MemoPanel();
        customPanel = new JPanel();
        customFieldPanel = new CustomFieldPanel();
        mainToolBar = new JToolBar();
        newButton = new FBButtonMainToolbar();
        issueButton = new FBButtonMainToolbar();
        saveButton = new FBButtonMainToolbar();
        deleteButton = new FBButtonMainToolbar();
        jSeparator3 = new JSeparator();
        btnReceive = new FBButtonMainToolbar();
        autoPOButton= new FBButtonMainToolbar();
        jSeparator1 = new JSeparator();
        copyButton = new FBButtonMainToolbar();
        printButton = new FBButtonMainToolbar();
        helpButton = new FBButtonMainToolbar();
        lineItemsPopupMenu = new JPopupMenu();
        insertItemMenuItem = new JMenuItem();
        addItemMenuItem = new JMenuItem();
        editItemMenuItem = new JMenuItem();
        mniVendorCostRules = new JMenuItem();
        fulfillItemMenuItem = new JMenuItem();
        deleteItemMenuItem = new JMenuItem();
        moveUpMenuItem = new JMenuItem();
        moveDownMenuItem = new JMenuItem();

        setName("POModulePanel"); // NOI18N
        setLayout(new BorderLayout());

        // Initial split position; splPOSearch is registered with GUIProperties in initModule, so a
        // saved position can replace it.
        splPOSearch.setDividerLocation(220);
        splPOSearch.setName("splPOSearch"); // NOI18N

        leftPanel.setMinimumSize(new Dimension(225, 200));
        leftPanel.setName("POModuleLeftSearchPanel");
        leftPanel.setPreferredSize(new Dimension(225, 200));
        leftPanel.setLayout(new BorderLayout());

        searchTabbedPane.setName("POModuleSearchTabPane");
        searchTabbedPane.setPreferredSize(new Dimension(150, 139));

        poPanel.setName("POSearchPanel");
        poPanel.setLayout(new BorderLayout());

        search.setBorder(new EtchedBorder());
        search.setName("POSearchViewButtonPanel");
        search.setLayout(new FlowLayout(FlowLayout.RIGHT));

        editButton.setMnemonic('i');
        editButton.setText("View");
        editButton.setToolTipText("View the selected Purchase Order.");
        editButton.setName("POSearchPanelViewBtn");
        // View loads the highlighted search row, the same as a double-click or Enter in the
        // results.
        editButton.addActionListener(e -> editButtonActionPerformed());
        search.add(editButton);

        poPanel.add(search, BorderLayout.SOUTH);

        poSearchPanel.setName("POSearchOptionsPanel");
        poPanel.add(poSearchPanel, BorderLayout.CENTER);

        searchTabbedPane.addTab("PO", null, poPanel, "");

        leftPanel.add(searchTabbedPane, BorderLayout.CENTER);


        splPOSearch.setLeftComponent(leftPanel);

        rightPanel.setMinimumSize(new Dimension(1, 1));
        rightPanel.setName("POModuleMainPanel");
        rightPanel.setLayout(new BorderLayout());

        titlePanel.setBackground(Color.gray);
        titlePanel.setBorder(new EtchedBorder());
        titlePanel.setName("POModuleMainTitlePanel");
        titlePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        titleLabel.setFont(new Font("Dialog", 0, 18));
        titleLabel.setForeground(Color.white);
        // getResource returns null for a missing resource and ImageIcon then throws, so each icon
        // path in this method must exist on the classpath.
        titleLabel.setIcon(new ImageIcon(getClass().getResource("/module/purchaseorder32.png")));
        titleLabel.setText("Purchase Order: ");
        titleLabel.setName("POTitlePanelTitleLbl");
        titlePanel.add(titleLabel);

        titleIdentificationLabel.setFont(new Font("Dialog", 0, 18));
        titleIdentificationLabel.setForeground(Color.white);
        titleIdentificationLabel.setName("POTitlePanelTitleIDLbl");
        titlePanel.add(titleIdentificationLabel);

        rightPanel.add(titlePanel, BorderLayout.NORTH);

        contentPanel.setName("POContentPanel");
        contentPanel.setLayout(new BorderLayout());

        poDetailsPanel.setName("POContentTabsPanel");
        poDetailsPanel.setPreferredSize(new Dimension(10, 325));
        poDetailsPanel.setLayout(new BorderLayout());

        mainTabbedPane.setName("POContentMainTabsPanel");
        generalPanel.setName("POGeneralTabPanel");
        generalPanel.setLayout(new BorderLayout());

        generalContentPanel.setName("POGenralTabContentPanel");
        generalContentPanel.setLayout(new GridBagLayout());

        headerPanel.setName("POGeneralTabHeaderPanel");
        headerPanel.setLayout(new GridBagLayout());

        ((GridBagLayout) headerPanel.getLayout()).columnWeights = new double[]{0.0, 1.0, 0.0, 1.0, 0.0, 1.0};
        // Labels go in even columns 0, 2 and 4 with weight 0, fields in odd columns 1, 3 and 5,
        // which share spare width equally through the header layout's column weights.
        lblVendor.setText("Vendor:");
        lblVendor.setFocusable(false);
        lblVendor.setName("POGeneralHeaderVendorLbl");
        headerPanel.add(lblVendor, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        cboVendor.setName("jinVendor");
        headerPanel.add(cboVendor, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

        lblPONumber.setText("PO No:");
        lblPONumber.setName("POGeneralPONoLbl");
        headerPanel.add(lblPONumber, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 5, 5), 0, 0));

        txtPONumber.setMinimumSize(new Dimension(80, 21));
        txtPONumber.setName("POGeneralPONoTxt");
        txtPONumber.setPreferredSize(new Dimension(80, 21));
        headerPanel.add(txtPONumber, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 5, 5), 0, 0));

        lblStatus.setText("Status:");
        lblStatus.setFocusable(false);
        lblStatus.setName("POGeneralStatusLbl");
        headerPanel.add(lblStatus, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 5, 5), 0, 0));

        // Read-only and borderless so it reads as a label; setData replaces the "Entered"
        // placeholder with the PO's status string.
        txtStatus.setEditable(false);
        txtStatus.setText("Entered");
        txtStatus.setBorder(null);
        txtStatus.setMinimumSize(new Dimension(75, 14));
        txtStatus.setName("POGeneralStatusTxt");
        txtStatus.setPreferredSize(new Dimension(75, 14));
        headerPanel.add(txtStatus, new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 5, 0), 0, 0));

        jLabel2.setText("Fulfillment Date:");
        jLabel2.setName("PODetailsFulfillmentDateLbl");
        headerPanel.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));

        fulfillDateCalendarPicker.setMinimumSize(new Dimension(121, 21));
        fulfillDateCalendarPicker.setName("PODetailsFulfillmentDateeCdp");
        fulfillDateCalendarPicker.setPreferredSize(new Dimension(121, 21));
        // Picking a date marks the PO modified when it differs from the stored one and may offer
        // to copy it to every line; see fulfillDateCalendarPickerActionPerformed.
        fulfillDateCalendarPicker.addActionListener(e -> fulfillDateCalendarPickerActionPerformed());
        headerPanel.add(fulfillDateCalendarPicker, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0, 0));

        lblCustomerSO.setText("Customer SO:");
        lblCustomerSO.setName("POGeneralSONoLbl");
        headerPanel.add(lblCustomerSO, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0, 0));

        txtCustomerSO.setToolTipText("<html><body>I.E. The Customer's sales order number this purchase order is associated with.</body></html>");
        txtCustomerSO.setMinimumSize(new Dimension(80, 21));
        txtCustomerSO.setName("POGeneralCustomerSONoTxt");
        txtCustomerSO.setPreferredSize(new Dimension(80, 21));
        headerPanel.add(txtCustomerSO, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0, 0));

        lblVendorSO.setText("Vendor SO:");
        lblVendorSO.setName("POGeneralSONoLbl");
        headerPanel.add(lblVendorSO, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0, 0));

        txtVendorSO.setToolTipText("<html><body>I.E. The Vendor's sales order number this purchase order is associated with.</body></html>");
        txtVendorSO.setMinimumSize(new Dimension(80, 21));
        txtVendorSO.setName("POGeneralVendorSONoTxt");
        txtVendorSO.setPreferredSize(new Dimension(80, 21));
        headerPanel.add(txtVendorSO, new GridBagConstraints(5, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        lblShipTo.setText("Ship To:");
        lblShipTo.setName("POGeneralShipToLbl");
        headerPanel.add(lblShipTo, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

        // Free text is allowed in the ship-to combo. cboShipToItemStateChanged ignores selections
        // that are plain strings, so only picking a listed address changes the PO's ship-to
        // address.
        cboShipTo.setEnforceItemFromCombo(false);
        cboShipTo.setMinimumSize(new Dimension(275, 21));
        cboShipTo.setName("POGeneralShipToTxt");
        cboShipTo.setPreferredSize(new Dimension(275, 21));
        cboShipTo.addItemListener(this::cboShipToItemStateChanged);
        headerPanel.add(cboShipTo, new GridBagConstraints(3, 2, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        generalContentPanel.add(headerPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));

        itemPanel.setName("POGeneralItemPanel");
        itemPanel.setLayout(new GridBagLayout());

        ((GridBagLayout) itemPanel.getLayout()).rowHeights = new int[]{0, 261, 58};
        ((GridBagLayout) itemPanel.getLayout()).rowWeights = new double[]{0.0, 1.0, 0.0};
        // The item table row takes all spare height with a minimum of 261 pixels, while the quick
        // add row and the summary row, held at 58, keep their sizes.
        poItemScrollPane.setName("POGeneralItemScrollPane");
        tblPoItems.setName("POGeneralItemTbl");
        // Press, release and click are all handled. Both press and release test isPopupTrigger,
        // because which of them triggers a popup differs between platforms.
        tblPoItems.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblPoItemsMouseClicked(evt);
            }

            public void mousePressed(MouseEvent evt) {
                tblPoItemsMousePressed(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                tblPoItemsMouseReleased(evt);
            }
        });

        poItemScrollPane.setViewportView(tblPoItems);

        itemPanel.add(poItemScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 7), 0, 0));

        quickAddPanel.setName("POGeneralItemAddPanel");
        quickAddPanel.setLayout(new GridBagLayout());

        partLabel.setText("Part:");
        partLabel.setFocusable(false);
        partLabel.setName("POGeneralItemAddPartLbl");
        quickAddPanel.add(partLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));

        pnlPart.setName("jinQAPart");
        quickAddPanel.add(pnlPart, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 0), 0, 0));

        quantityLabel.setText("Quantity:");
        quantityLabel.setFocusable(false);
        quantityLabel.setName("POGeneralItemAddQuantityLbl");
        // Quantity sits in column 1, left of the part picker in column 3, so quantity is keyed
        // first, matching the Enter handling in initModule.
        quickAddPanel.add(quantityLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));

        quantityFormattedTextField.setHorizontalAlignment(JTextField.TRAILING);

        quantityFormattedTextField.setText("1");
        quantityFormattedTextField.setMinimumSize(new Dimension(80, 20));
        quantityFormattedTextField.setName("POGeneralItemAddQuantityTxt");
        quantityFormattedTextField.setPreferredSize(new Dimension(80, 20));
        quickAddPanel.add(quantityFormattedTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));

        addButton.setIcon(new ImageIcon(getClass().getResource("/icon16/toolbar/others/add.png")));
        addButton.setToolTipText("Add Part");
        addButton.setMaximumSize(new Dimension(21, 21));
        addButton.setMinimumSize(new Dimension(21, 21));
        addButton.setName("POGeneralItemAddItemBtn");
        addButton.setPreferredSize(new Dimension(21, 21));
        addButton.addActionListener(e -> addButtonActionPerformed());
        // Any key released while the add button has focus runs the add as well, not only Enter or
        // space.
        addButton.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                addButtonKeyReleased();
            }
        });

        quickAddPanel.add(addButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 2, 0, 0), 0, 0));

        itemPanel.add(quickAddPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 5, 7), 0, 0));

        buttonToolBar.setFloatable(false);
        // The item buttons stack in a column beside the table. The toolbar cannot be dragged off
        // because floating is disabled.
        buttonToolBar.setOrientation(SwingConstants.VERTICAL);
        buttonToolBar.setRollover(true);
        buttonToolBar.setName("POGeneralItemButtonToolbar");
        addPartItemButton.setIcon(new ImageIcon(getClass().getResource("/icon16/textanddocuments/documents/document_add.png")));
        addPartItemButton.setToolTipText("Add Item");
        addPartItemButton.setMargin(new Insets(2, 2, 2, 2));
        addPartItemButton.setName("POGeneralItemsAddPartBtn");
        addPartItemButton.addActionListener(e -> addPartItemButtonActionPerformed());
        buttonToolBar.add(addPartItemButton);

        addMiscItemButton.setIcon(new ImageIcon(getClass().getResource("/icon16/textanddocuments/documents/document_gear_add.png")));
        addMiscItemButton.setToolTipText("Add Misc Item");
        addMiscItemButton.setMargin(new Insets(2, 2, 2, 2));
        addMiscItemButton.setName("POGeneralAddMiscItemBtn");
        addMiscItemButton.addActionListener(e -> addMiscItemButtonActionPerformed());
        buttonToolBar.add(addMiscItemButton);

        editItemButton.setIcon(new ImageIcon(getClass().getResource("/icon16/textanddocuments/documents/document_edit.png")));
        editItemButton.setToolTipText("Edit Item");
        editItemButton.setMargin(new Insets(2, 2, 2, 2));
        editItemButton.setName("POGeneralItemsEditItemsBtn");
        editItemButton.addActionListener(e -> editItemButtonActionPerformed());
        buttonToolBar.add(editItemButton);

        deleteItemButton.setIcon(new ImageIcon(getClass().getResource("/icon16/textanddocuments/documents/document_delete.png")));
        deleteItemButton.setToolTipText("Delete Item");
        deleteItemButton.setMargin(new Insets(2, 2, 2, 2));
        deleteItemButton.setName("POGeneralItemsDeleteItemBtn");
        deleteItemButton.addActionListener(e -> deleteItemButtonActionPerformed());
        buttonToolBar.add(deleteItemButton);

        fulfillItemButton.setIcon(new ImageIcon(getClass().getResource("/icon16/textanddocuments/documents/document_ok.png")));
        fulfillItemButton.setToolTipText("Fulfill item");
        fulfillItemButton.setMargin(new Insets(2, 2, 2, 2));
        fulfillItemButton.setName("POGeneralItemsFulfillItemBtn");
        fulfillItemButton.addActionListener(e -> fulfillItemButtonActionPerformed());
        buttonToolBar.add(fulfillItemButton);

        itemPanel.add(buttonToolBar, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 0, 5, 0), 0, 0));

        summaryPanel.setName("POGeneralSummaryPanel");
        summaryPanel.setLayout(new GridBagLayout());

        ((GridBagLayout) summaryPanel.getLayout()).rowHeights = new int[]{0, 31};
        ((GridBagLayout) summaryPanel.getLayout()).columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0};
        // Column 2 of the summary is an empty spacer holding all spare width, which pushes the
        // total and the vendor minimum to the right edge.
        lgLabel.setText("Location Group:");
        lgLabel.setName("POGeneralSummaryLocGroupLbl");
        summaryPanel.add(lgLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 5, 5), 0, 0));

        lgLookupComboBox.setMaximumSize(new Dimension(150, 32767));
        lgLookupComboBox.setMinimumSize(new Dimension(150, 21));
        lgLookupComboBox.setName("POGeneralSummaryLocGroupCbo");
        lgLookupComboBox.setPreferredSize(new Dimension(150, 21));
        // Closing the location group popup copies that group's class and shipping address to the
        // PO; see lgLookupComboBoxPopupMenuWillBecomeInvisible.
        lgLookupComboBox.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuCanceled(PopupMenuEvent evt) {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
                lgLookupComboBoxPopupMenuWillBecomeInvisible();
            }

            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
            }
        });

        summaryPanel.add(lgLookupComboBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));

        totalLabel.setText("Total:");
        totalLabel.setName("POGeneralSummaryTotalLbl");
        summaryPanel.add(totalLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));

        // Display only; refreshTotals writes it and turns it red while a vendor minimum exceeds
        // the total.
        totalTextField.setEditable(false);
        totalTextField.setHorizontalAlignment(JTextField.TRAILING);

        totalTextField.setMinimumSize(new Dimension(100, 21));
        totalTextField.setName("POGeneralSummaryTotalTxt");
        totalTextField.setPreferredSize(new Dimension(100, 21));
        summaryPanel.add(totalTextField, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        classLabel.setText("Class:");
        classLabel.setName("POGeneralSummaryClassLbl");
        summaryPanel.add(classLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 5, 5), 0, 0));

        pnlQBClassID.setMaximumSize(new Dimension(150, 32767));
        pnlQBClassID.setMinimumSize(new Dimension(150, 21));
        pnlQBClassID.setName("POGeneralSummaryClassCbo");
        pnlQBClassID.setPreferredSize(new Dimension(150, 21));
        summaryPanel.add(pnlQBClassID, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));

        lblVendorMinimum.setText("Vendor Minimum:");
        lblVendorMinimum.setName("lblVendorMinimum"); // NOI18N
        summaryPanel.add(lblVendorMinimum, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));

        // Hidden unless the vendor has a positive minimum; resetMinimumOrderInfo sets both its
        // text and its visibility.
        txtVendorMinimum.setEditable(false);
        txtVendorMinimum.setHorizontalAlignment(JTextField.RIGHT);

        txtVendorMinimum.setName("txtVendorMinimum"); // NOI18N
        summaryPanel.add(txtVendorMinimum, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        itemPanel.add(summaryPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));

        generalContentPanel.add(itemPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 0, 2), 0, 0));

        addressesPanel.setMinimumSize(new Dimension(280, 100));
        addressesPanel.setName("POGeneralAddressPanel");
        addressesPanel.setPreferredSize(new Dimension(30, 100));
        addressesPanel.setLayout(new GridBagLayout());

        pnlVendorAddress.setBackground(Color.white);
        pnlVendorAddress.setBorder(new EtchedBorder());
        pnlVendorAddress.setFocusable(false);
        pnlVendorAddress.setMinimumSize(new Dimension(135, 120));
        pnlVendorAddress.setName("POGeneralAddressVendorPanel");
        pnlVendorAddress.setPreferredSize(new Dimension(135, 120));
        pnlVendorAddress.setTitle("Vendor");
        // Vendor and ship-to panels each have weight 0.5, so they split the width of the address
        // row equally.
        addressesPanel.add(pnlVendorAddress, new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        pnlCompanyAddress.setBackground(Color.white);
        pnlCompanyAddress.setBorder(new EtchedBorder());
        pnlCompanyAddress.setFocusable(false);
        pnlCompanyAddress.setMinimumSize(new Dimension(135, 120));
        pnlCompanyAddress.setName("POGeneralShipToPanel");
        pnlCompanyAddress.setPreferredSize(new Dimension(135, 120));
        // setData re-initialises this panel for every PO, with company addresses or, for drop-ship
        // orders, customer addresses.
        pnlCompanyAddress.setTitle("Ship To");
        addressesPanel.add(pnlCompanyAddress, new GridBagConstraints(1, 0, 1, 1, 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 12, 0, 0), 0, 0));

        generalContentPanel.add(addressesPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 2, 0, 2), 0, 0));

        generalPanel.add(generalContentPanel, BorderLayout.CENTER);

        mainTabbedPane.addTab("General", null, generalPanel, "");

        poDetailsTabPanel.setName("PODetailsTabPanel");
        poDetailsTabPanel.setLayout(new BorderLayout());

        detailsContentPanel.setName("detailsContentPanel");
        detailsContentPanel.setLayout(new GridBagLayout());

        detailsPanel.setBorder(null);
        detailsPanel.setPreferredSize(new Dimension(550, 155));
        detailsPanel.setTitle("Details");
        detailsPanel.setIcon(new ImageIcon(getClass().getResource("/icon24/gears/gear.png")));
        detailsPanel.setType( com.dortevia.gui.misc.IconTitleBorderPanel.IconConst.Details);
        detailsPanel.setName("detailsPanel");
        detailsPanel.setLayout(new GridBagLayout());

        lblDateCreated.setText("Date Created:");
        lblDateCreated.setName("PODetailsDateCreatedLableLbl");
        // Details rows by gridy: 0 vendor, 1 type, 2 issued and revision, 3 created and last user,
        // 4 completed, 5 confirmed, 6 shipping terms, 7 payment terms, 8 FOB, 9 carrier, 10
        // weight, and 11 an empty filler.
        detailsPanel.add(lblDateCreated, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));

        dateCompletedLabelLabel.setText("Date Completed:");
        dateCompletedLabelLabel.setName("PODetailsDateCompletedLabelLbl");
        detailsPanel.add(dateCompletedLabelLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));

        dateCompletedLabel.setMinimumSize(new Dimension(125, 21));
        dateCompletedLabel.setName("PODetailsDateCompletedlLbl");
        dateCompletedLabel.setPreferredSize(new Dimension(150, 21));
        detailsPanel.add(dateCompletedLabel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 0), 0, 0));

        dateIssuedLabelLabel.setText("Date Issued:");
        dateIssuedLabelLabel.setName("PODetailsDateIssuedLableLbl");
        detailsPanel.add(dateIssuedLabelLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));

        dateIssuedLabel.setMinimumSize(new Dimension(125, 21));
        dateIssuedLabel.setName("PODetailsDateIssuedLbl");
        dateIssuedLabel.setPreferredSize(new Dimension(150, 21));
        detailsPanel.add(dateIssuedLabel, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 12, 0, 0), 0, 0));

        paymentTermsLabelLabel.setText("Payment Terms:");
        paymentTermsLabelLabel.setName("PODetailsPaymentTermsLbl");
        detailsPanel.add(paymentTermsLabelLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));

        paymentTermsLookupComboBox.setMinimumSize(new Dimension(150, 21));
        paymentTermsLookupComboBox.setName("PODetailsPaymentTermsCbo");
        paymentTermsLookupComboBox.setPreferredSize(new Dimension(150, 21));
        detailsPanel.add(paymentTermsLookupComboBox, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 0), 0, 0));

        fobLabelLabel.setText("FOB:");
        fobLabelLabel.setName("PODetailsFOBLbl");
        detailsPanel.add(fobLabelLabel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));

        fobLookupComboBox.setMinimumSize(new Dimension(150, 21));
        fobLookupComboBox.setName("PODetailsFOBCbo");
        fobLookupComboBox.setPreferredSize(new Dimension(150, 21));
        detailsPanel.add(fobLookupComboBox, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 0), 0, 0));

        revisionLabelLabel.setText("Revision:");
        revisionLabelLabel.setName("PODetailsRevisionLableLbl");
        detailsPanel.add(revisionLabelLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 0), 0, 0));

        revisionLabel.setMinimumSize(new Dimension(150, 21));
        revisionLabel.setName("PODetailsRevisionLbl");
        revisionLabel.setPreferredSize(new Dimension(150, 21));
        detailsPanel.add(revisionLabel, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 0), 0, 0));

        lastUserLabelLabel.setText("Last user:");
        lastUserLabelLabel.setName("PODetailsLastUserLableLbl");
        detailsPanel.add(lastUserLabelLabel, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 0), 0, 0));

        usernameLabel.setMinimumSize(new Dimension(150, 21));
        usernameLabel.setName("PODetailsLastUserLbl");
        usernameLabel.setPreferredSize(new Dimension(150, 21));
        detailsPanel.add(usernameLabel, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 0), 0, 0));

        dateConfirmedLabelLabel.setText("Date Confirmed:");
        dateConfirmedLabelLabel.setName("PODetailsDateConfirmedLbl");
        detailsPanel.add(dateConfirmedLabelLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));

        confirmedCalendarPicker.setMinimumSize(new Dimension(120, 21));
        confirmedCalendarPicker.setName("PODetailsDateConfirmedCdp");
        confirmedCalendarPicker.setPreferredSize(new Dimension(120, 21));
        confirmedCalendarPicker.addActionListener(e -> confirmedCalendarPickerActionPerformed());
        detailsPanel.add(confirmedCalendarPicker, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 0), 0, 0));

        carrierLabelLabel.setText("Carrier:");
        carrierLabelLabel.setName("PODetailsCarrierLbl");
        detailsPanel.add(carrierLabelLabel, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));

        carrierLookupComboBox.setMinimumSize(new Dimension(150, 21));
        carrierLookupComboBox.setName("PODetailsCarrierCbo");
        carrierLookupComboBox.setPreferredSize(new Dimension(150, 21));
        detailsPanel.add(carrierLookupComboBox, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 0), 0, 0));

        shippingTermsLabelLabel.setText("Shipping Terms:");
        shippingTermsLabelLabel.setName("PODetailsShippingTermsLbl");
        detailsPanel.add(shippingTermsLabelLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));

        shipTermsFBComboBox.setMinimumSize(new Dimension(150, 21));
        shipTermsFBComboBox.setName("PODetailsShippingTermsCbo");
        shipTermsFBComboBox.setPreferredSize(new Dimension(150, 21));
        detailsPanel.add(shipTermsFBComboBox, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 0), 0, 0));

        totalWeightLabelLabel.setText("Total Weight:");
        totalWeightLabelLabel.setMaximumSize(new Dimension(65, 21));
        totalWeightLabelLabel.setMinimumSize(new Dimension(65, 21));
        totalWeightLabelLabel.setPreferredSize(new Dimension(65, 21));
        totalWeightLabelLabel.setName("totalWeightLabelLabel");
        detailsPanel.add(totalWeightLabelLabel, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 6, 0), 0, 0));

        totalWeightLabel.setText("weightLabel");
        totalWeightLabel.setMaximumSize(new Dimension(57, 21));
        totalWeightLabel.setMinimumSize(new Dimension(57, 21));
        totalWeightLabel.setName("weightLabel");
        totalWeightLabel.setPreferredSize(new Dimension(57, 21));
        detailsPanel.add(totalWeightLabel, new GridBagConstraints(1, 10, 3, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 6, 0), 0, 0));

        jPanel1.setName("jPanel1");
        jPanel1.setLayout(new FlowLayout());
        // Empty filler with both weights 1.0, so the rows above stay packed at the top of the
        // details panel.
        detailsPanel.add(jPanel1, new GridBagConstraints(0, 11, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        vendorLabelLabel.setText("Vendor:");
        vendorLabelLabel.setName("vendorLabelLabel");
        detailsPanel.add(vendorLabelLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 12, 0, 0), 0, 0));

        vendorNameHyperLinkLabel.setText("Sample Vendor");
        vendorNameHyperLinkLabel.setMaximumSize(new Dimension(60, 21));
        vendorNameHyperLinkLabel.setMinimumSize(new Dimension(60, 21));
        vendorNameHyperLinkLabel.setName("vendorNameHyperLinkLabel");
        vendorNameHyperLinkLabel.setPreferredSize(new Dimension(60, 21));
        // Clicking the vendor name opens that vendor in the Vendor module when the user may view
        // vendors.
        vendorNameHyperLinkLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                vendorNameHyperLinkLabelMouseClicked();
            }
        });
        detailsPanel.add(vendorNameHyperLinkLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 12, 0, 0), 0, 0));

        urlLink.setName("urlLink"); // NOI18N
        detailsPanel.add(urlLink, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 12, 0, 0), 0, 0));

        lblType.setText("Type:");
        lblType.setName("POGeneralTypeLbl");
        lblType.setFocusable(false);
        detailsPanel.add(lblType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 12, 0, 0), 0, 0));

        txtType.setText("Standard");
        txtType.setBorder(null);
        txtType.setMinimumSize(new Dimension(75, 14));
        txtType.setName("POGeneralTypeTxt");
        txtType.setPreferredSize(new Dimension(75, 14));
        txtType.setFocusable(false);
        detailsPanel.add(txtType, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 12, 0, 0), 0, 0));

        calDateCreated.setMinimumSize(new Dimension(70, 21));
        calDateCreated.setName("POGeneralDateCdp");
        calDateCreated.setPreferredSize(new Dimension(95, 21));
        calDateCreated.setToolTipText("The date the Purcase Order was created.");
        // Marks the PO modified only when the picked created date differs from the stored one.
        calDateCreated.addActionListener(e -> calDateActionPerformed());
        detailsPanel.add(calDateCreated, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 12, 0, 0), 0, 0));

        // Weights of 1.1 for details and 0.9 for notes split spare height between them at about 55
        // to 45 percent.
        detailsContentPanel.add(detailsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 0, 2), 0, 0));

        notePanel.setBorder(new TitledBorder(new EtchedBorder(), "Note", TitledBorder.LEADING, TitledBorder.TOP));
        notePanel.setTitle("Note");
        notePanel.setIcon(new ImageIcon(getClass().getResource("/icon24/textanddocuments/others/notebook.png")));
        notePanel.setType(com.dortevia.gui.misc.IconTitleBorderPanel.IconConst.Notes);
        // Equal preferred, minimum and maximum sizes hold the note panel at 500 by 40 pixels.
        notePanel.setPreferredSize(new Dimension(500, 40));
        notePanel.setMinimumSize(new Dimension(500, 40));
        notePanel.setMaximumSize(new Dimension(500, 40));
        notePanel.setName("notePanel"); // NOI18N
        notePanel.setLayout(new GridBagLayout());

        ((GridBagLayout) notePanel.getLayout()).columnWidths = new int[]{0, 0};
        ((GridBagLayout) notePanel.getLayout()).rowHeights = new int[]{0, 0};
        ((GridBagLayout) notePanel.getLayout()).columnWeights = new double[]{1.0, 1.0E-4};
        ((GridBagLayout) notePanel.getLayout()).rowWeights = new double[]{1.0, 1.0E-4};
        jScrollPane2.setName("PODetailsNoteScrollPanel");
        noteTextArea.setName("PODetailsNoteTxa");
        jScrollPane2.setViewportView(noteTextArea);

        notePanel.add(jScrollPane2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        detailsContentPanel.add(notePanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 0, 2), 0, 0));

        poDetailsTabPanel.add(detailsContentPanel, BorderLayout.CENTER);

        mainTabbedPane.addTab("Details", null, poDetailsTabPanel, "");

        memoTabPanel.setName("POMemoTabPanel");
        memoTabPanel.setLayout(new GridBagLayout());

        printMemosButton.setText("Print Memos");
        printMemosButton.setName("POMemoPrintBtn");
        // Prints the memo report for the loaded PO; see printMemosButtonActionPerformed.
        printMemosButton.addActionListener(e -> printMemosButtonActionPerformed());
        memoTabPanel.add(printMemosButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 6, 0), 0, 0));

        memoPanel.setName("POMemoPanel");
        memoPanel.setPreferredSize(new Dimension(490, 583));
        memoTabPanel.add(memoPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        mainTabbedPane.addTab("Memo", memoTabPanel);

        customPanel.setName("POCustomPanel");
        customPanel.setLayout(new GridBagLayout());
        customFieldPanel.setName("POCustomFieldsPanel");
        customPanel.add(customFieldPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        mainTabbedPane.addTab("Custom", customPanel);

        poDetailsPanel.add(mainTabbedPane, BorderLayout.CENTER);

        contentPanel.add(poDetailsPanel, BorderLayout.CENTER);

        rightPanel.add(contentPanel, BorderLayout.CENTER);

        splPOSearch.setRightComponent(rightPanel);

        add(splPOSearch, BorderLayout.CENTER);

        mainToolBar.setFloatable(false);
        mainToolBar.setRollover(true);

        mainToolBar.setName("mainToolBar"); // NOI18N
        newButton.setIcon(new ImageIcon(getClass().getResource("/icon16/textanddocuments/documents/document_new.png")));
        newButton.setText("New");
        newButton.setToolTipText("New PO");
        // The text sits centred under the icon with no gap. Every main toolbar button below
        // repeats these values.
        newButton.setHorizontalTextPosition(SwingConstants.CENTER);
        newButton.setIconTextGap(0);
        newButton.setMargin(new Insets(0, 2, 0, 2));
        newButton.setName("POToolbarNewbtn");
        newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // New first offers to save the current PO and does nothing if the user cancels.
        newButton.addActionListener(e -> newButtonActionPerformed());
        mainToolBar.add(newButton);

        issueButton.setIcon(new ImageIcon(getClass().getResource("/icon16/textanddocuments/documents/document_out.png")));
        issueButton.setText("Issue");
        issueButton.setToolTipText("Issue PO");
        issueButton.setHorizontalTextPosition(SwingConstants.CENTER);
        issueButton.setIconTextGap(0);
        issueButton.setMargin(new Insets(0, 2, 0, 2));
        issueButton.setName("POToolbarIssuebtn");
        issueButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // One button both issues and unissues. enableControls relabels it Unissue once the status
        // ID reaches ISSUED's, and issueButtonActionPerformed branches on the same status.
        issueButton.addActionListener(e -> issueButtonActionPerformed());
        mainToolBar.add(issueButton);

        saveButton.setIcon(new ImageIcon(getClass().getResource("/icon16/filesystem/disks/disk_blue.png")));
        saveButton.setText("Save");
        saveButton.setToolTipText("Save PO");
        saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveButton.setIconTextGap(0);
        saveButton.setMargin(new Insets(0, 2, 0, 2));
        saveButton.setName("POToolbarSavebtn");
        saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveButton.addActionListener(e -> saveButtonActionPerformed());
        mainToolBar.add(saveButton);

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/icon16/toolbar/others/delete.png")));
        deleteButton.setText("Delete");
        deleteButton.setToolTipText("Delete PO");
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setIconTextGap(0);
        deleteButton.setMargin(new Insets(0, 2, 0, 2));
        deleteButton.setName("POToolbarDeletebtn");
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Shown as Delete, Void PO or Close Short by setDeleteButton, and deleteData chooses the
        // action from the same status.
        deleteButton.addActionListener(e -> deleteButtonActionPerformed());
        mainToolBar.add(deleteButton);

        // The 10x50 maximum stops the separator from stretching across the toolbar.
        jSeparator3.setOrientation(SwingConstants.VERTICAL);
        jSeparator3.setMaximumSize(new Dimension(10, 50));
        jSeparator3.setName("jSeparator3");
        mainToolBar.add(jSeparator3);

        btnReceive.setIcon(new ImageIcon(getClass().getResource("/icon16/others/truck.png")));
        btnReceive.setText("Receive PO");
        btnReceive.setToolTipText("Go to the Receiving module for the current order.");
        btnReceive.setFocusable(false);
        btnReceive.setHorizontalTextPosition(SwingConstants.CENTER);
        btnReceive.setIconTextGap(0);
        btnReceive.setMargin(new Insets(0, 2, 0, 2));
        btnReceive.setName("ReceivingToolbarReceivebtn");
        btnReceive.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Wider than the other toolbar buttons to fit the longer "Receive PO" text.
        btnReceive.setButtonSize(new Dimension(65, 35));
        btnReceive.addActionListener(e -> btnReceiveActionPerformed());
        mainToolBar.add(btnReceive);

        autoPOButton.setIcon(new ImageIcon(getClass().getResource("/icon16/textanddocuments/documents/document_new.png")));
        autoPOButton.setText("Auto PO");
        autoPOButton.setHorizontalTextPosition(SwingConstants.CENTER);
        autoPOButton.setIconTextGap(0);
        autoPOButton.setMargin(new Insets(0, 2, 0, 2));
        autoPOButton.setMaximumSize(new Dimension(56, 38));
        autoPOButton.setName("POToolbarAutoPOBtn");
        autoPOButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        autoPOButton.setButtonSize(new Dimension(50, 35));
        autoPOButton.setToolTipText("Automatically create needed Purchase Orders");
        // Runs the auto PO wizard and then refreshes the search list so any POs it created appear.
        autoPOButton.addActionListener(e -> autoPOButtonActionPerformed());
        mainToolBar.add(autoPOButton);

        jSeparator1.setOrientation(SwingConstants.VERTICAL);
        jSeparator1.setMaximumSize(new Dimension(10, 50));
        jSeparator1.setName("jSeparator1");
        mainToolBar.add(jSeparator1);

        copyButton.setIcon(new ImageIcon(getClass().getResource("/icon16/textanddocuments/documents/documents_new.png")));
        copyButton.setText("Duplicate");
        copyButton.setToolTipText("Duplicate the selected Purchase Order.");
        copyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        copyButton.setIconTextGap(0);
        copyButton.setMargin(new Insets(0, 2, 0, 2));
        copyButton.setName("POToolbarDuplicatebtn");
        copyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        copyButton.setButtonSize(new Dimension(55, 35));
        // Duplicates the loaded PO on the server and opens the copy; see
        // copyButtonActionPerformed.
        copyButton.addActionListener(e -> copyButtonActionPerformed());
        mainToolBar.add(copyButton);

        printButton.setIcon(new ImageIcon(getClass().getResource("/icon16/toolbar/others/printer2.png")));
        printButton.setText("Print");
        printButton.setToolTipText("Print");
        printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printButton.setIconTextGap(0);
        printButton.setMargin(new Insets(0, 2, 0, 2));
        printButton.setName("POToolbarPrintbtn");
        printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printButton.addActionListener(e -> printButtonActionPerformed());
        mainToolBar.add(printButton);

        helpButton.setIcon(new ImageIcon(getClass().getResource("/icon16/helpandsupport/help.png")));
        helpButton.setText("Help");
        helpButton.setToolTipText("Help");
        helpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        helpButton.setIconTextGap(0);
        helpButton.setMargin(new Insets(0, 2, 0, 2));
        helpButton.setName("POToolbarHelpbtn");
        helpButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        helpButton.addActionListener(e -> helpButtonActionPerformed());
        mainToolBar.add(helpButton);

        lineItemsPopupMenu.setName("lineItemsPopupMenu");
        insertItemMenuItem.setText("Insert Item...");
        insertItemMenuItem.setName("insertItemMenuItem");
        insertItemMenuItem.addActionListener(e -> insertItemMenuItemActionPerformed());
        lineItemsPopupMenu.add(insertItemMenuItem);

        addItemMenuItem.setText("Add Item...");
        addItemMenuItem.setName("addItemMenuItem");
        addItemMenuItem.addActionListener(e -> addItemMenuItemActionPerformed());
        lineItemsPopupMenu.add(addItemMenuItem);

        editItemMenuItem.setText("Edit Item...");
        editItemMenuItem.setName("editItemMenuItem");
        editItemMenuItem.addActionListener(e -> editItemMenuItemActionPerformed());
        lineItemsPopupMenu.add(editItemMenuItem);

        // Placeholder; setAction in initModule gives this item the cost rules action's properties.
        mniVendorCostRules.setText("text");
        mniVendorCostRules.setName("mniVendorCostRules"); // NOI18N
        lineItemsPopupMenu.add(mniVendorCostRules);

        fulfillItemMenuItem.setText("Fulfill Item...");
        fulfillItemMenuItem.setName("fulfillItemMenuItem");
        fulfillItemMenuItem.addActionListener(e -> fulfillItemMenuItemActionPerformed());
        lineItemsPopupMenu.add(fulfillItemMenuItem);

        deleteItemMenuItem.setText("Delete Item...");
        deleteItemMenuItem.setName("deleteItemMenuItem");
        deleteItemMenuItem.addActionListener(e -> deleteItemMenuItemActionPerformed());
        lineItemsPopupMenu.add(deleteItemMenuItem);

        moveUpMenuItem.setText("Move Up");
        moveUpMenuItem.setName("moveUpMenuItem");
        moveUpMenuItem.addActionListener(e -> moveUpMenuItemActionPerformed());
        lineItemsPopupMenu.add(moveUpMenuItem);

        moveDownMenuItem.setText("Move Down");
        moveDownMenuItem.setName("moveDownMenuItem");
        moveDownMenuItem.addActionListener(e -> moveDownMenuItemActionPerformed());
        lineItemsPopupMenu.add(moveDownMenuItem);
    }

    private void tblPoItemsMouseReleased(MouseEvent e) {
        // Popups can trigger on release on some platforms; any open cell edit is stopped first so
        // the menu acts on committed values.
        if (e.isPopupTrigger()) {
            mdlPoItems.stopEditing();
            lineItemsPopupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Set while verifyReqShipDate resets the picker itself, so an action event the setDate call
     * may fire re-enters verifyReqShipDate and returns at once instead of asking again.
     */
    private boolean changingDate = false;

    /**
     * Applies the picker's date to the PO record and, when the PO has lines, offers to copy it to
     * every line. An empty picker is refused by putting the old date back. Yes copies the date to
     * all lines, No keeps only the header date, and the previous date is restored on both picker
     * and record otherwise.
     */
    private void verifyReqShipDate() {
        if (changingDate || loading) return;
        Date oldDate = po.getPoRecord().getDateFirstShip();
        Date newDate = fulfillDateCalendarPicker.getDate();
        if (newDate == null) {
            changingDate = true;
            fulfillDateCalendarPicker.setDate(oldDate);
            changingDate = false;
            return;
        }
        po.getPoRecord().setDateFirstShip(newDate);
        // With no lines there is nothing to copy, so the new header date is kept without a
        // question.
        if (po.getPoItemCount() == 0) {
            return;
        }
        int result = JOptionPane.showConfirmDialog(baseFrame, "The fulfillment date of this order has changed.  Would you like to update \nthe fulfillment dates of all the line items to match it?", "Requested ship date changed", JOptionPane.YES_NO_CANCEL_OPTION);
        switch (result) {
            case JOptionPane.YES_OPTION:
                for (POItem item : po.getPoItems()) {
                    item.setDateScheduledFulfillment(newDate);
                }
                break;
            case JOptionPane.NO_OPTION:
                break;
            default:
                // cancelled or closed: restore the previous date
                changingDate = true;
                fulfillDateCalendarPicker.setDate(oldDate);
                changingDate = false;

                po.getPoRecord().setDateFirstShip(oldDate);
                break;
        }
    }

    /**
     * The same quick add as the button's action listener.
     */
    private void addButtonKeyReleased() {

        addButtonActionPerformed();
    }

    private void vendorNameHyperLinkLabelMouseClicked() {

        if (!eveManager.isAuthorized("Vendor-View") || po == null || po.getVendorID() <= 0) {
            return;
        }

        // The Vendor module is shown before loadVendor, so it is already in front when the vendor
        // loads.
        VendorModuleClient linkedToModule = (VendorModuleClient) getModule("Vendor");
        showModule("Vendor");
        linkedToModule.loadVendor(po.getVendorID());
    }

    /**
     * Duplicates the loaded PO through the server's "clone" request and opens the copy. Drop-ship
     * POs are refused, unsaved changes are offered for saving first, and a cancelled or failed
     * save stops the copy. A confirmation result of 0 stops it as well.
     */
    private void copyButtonActionPerformed() {

        if (po == null) {
            JOptionPane.showMessageDialog(this, "A Purchase Order must be loaded before a Purchase Order can be Duplicated.", "Duplicate Issue",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        if (po.getType() == POTypeConst.DROP_SHIP.getId()) {
            JOptionPane.showMessageDialog(this, "A Purchase Order for Drop Shipping cannot be Duplicated.", "Duplicate Issue",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // Ask to save if changes
        if (!checkSave()) {
            return;
        }

        int answer = DlgConfirm.showConfirmDialog(baseFrame, "Duplicate Purchase Order", "Are you sure you want to duplicate this Purchase Order?");
        if (answer == 0) {
            return;
        }

        EVEvent request = eveManager.createRequest("Purchase Order", "clone");
        request.add("po ID", po.getID());
        EVEvent response = eveManager.sendAndWait(request);
        // A reply of type 201 is reported through handleException; because it is not of type 102,
        // it then also reaches the failure message in the else branch below.
        if (response != null && response.getMessageType() == 201) {
            handleException(response);
        }
        if (response != null && response.getMessageType() == 102) {
            String poNum = response.getString("num");

            // A 102 reply without "num" means the server created no PO, and the message says why;
            // nothing is loaded then.
            if (poNum == null) {
                JOptionPane.showMessageDialog(this,
                        "No Purchase Order was created.  There were not any items which could be placed on a purchase order.",
                        "Purchase Order Created", JOptionPane.INFORMATION_MESSAGE);

            } else {
                JOptionPane.showMessageDialog(this, "The following purchase order was created: " + poNum, "Purchase Order Created",
                        JOptionPane.INFORMATION_MESSAGE);
                loadData(poNum);
                // After the copy, the system property "Auto PO Number" is set again from
                // getNextOrderNumber.
                System.setProperty("Auto PO Number", com.peldatec.fb.util.Util.getNextOrderNumber(eveManager, "Auto PO Number", false));
                executeSearch();
                // The search list is refreshed and then the new PO's row is selected in it.
                poSearchPanel.setSelectedID(po.getID());
            }
        } else {
            JOptionPane.showMessageDialog(this, "Duplicating the purchase order(s) failed.", "Unable to duplicate purchase order", JOptionPane.ERROR_MESSAGE);

        }

    }

    /**
     * Acts only on a SELECTED event for a listed DefaultListItem. Its ID is fetched as an address,
     * typed as a shipping address, set as the PO's customer address with the buyer as contact and
     * shown in the ship-to panel. Deselection events, typed strings and other item types are
     * ignored, and a reply not of type 102 shows a message and leaves the PO unchanged.
     */
    private void cboShipToItemStateChanged(ItemEvent evt) {
        if (loading) {
            return;
        }

        if (evt.getStateChange() != ItemEvent.SELECTED) {
            return;
        }

        Object item = evt.getItem();
        if (item instanceof String) {
            return;
        }

        if (item instanceof DefaultListItem) {
            DefaultListItem dli = (DefaultListItem) item;
            int id = dli.getID();
            EVEvent request = eveManager.createRequest("Util Module", "getAddress");
            request.add("addressID", id);
            EVEvent response = eveManager.sendAndWait(request);

            if (response.getMessageType() != 102) {
                OptionMessage msg = new OptionMessage("Unable to find address for: " + dli.toString());
                JOptionPane.showMessageDialog(this, msg, "Unknown Address", JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            Address address = (Address) response.getObject(KeyConst.ADDRESS);
            address.setType(AddressTypeConst.SHIPPING);

            po.setCustomerAddress(address, po.getBuyer());
            pnlCompanyAddress.setAddress(address, po.getBuyer());
            getController().setModified(true);
            return;
        }

    }

    private void confirmedCalendarPickerActionPerformed() {
        // The PO is marked modified only if the picked date differs from the stored one, or one of
        // them is empty, so picking the same date again changes nothing.
        if (po.getPoRecord().getDateConfirmed() == null || confirmedCalendarPicker.getDate() == null
                || confirmedCalendarPicker.getDate().compareTo(po.getPoRecord().getDateConfirmed()) != 0) {
            getController().setModified(true);
        }
    }

    /**
     * Same change test as the confirmed date: picking the stored created date again leaves the
     * modified flag alone.
     */
    private void calDateActionPerformed() {
        if (po.getPoRecord().getDateCreated() == null || calDateCreated.getDate() == null || calDateCreated.getDate().compareTo(po.getPoRecord().getDateCreated()) != 0) {
            getController().setModified(true);
        }
    }

    /**
     * Loads the Memo report for this PO with table name, record ID and a subtitle under a wait
     * cursor. The finally block restores the cursor even if loading throws, and the viewer opens
     * only when loadReport reported success.
     */
    private void printMemosButtonActionPerformed() {
        boolean success = false;
        try {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put(KeyConst.TableName.toString(), "PO");
            params.put(KeyConst.RecordID.toString(), po.getID());
            params.put(KeyConst.Subtitle.toString(), "Purchase Order: " + po.getNumber());
            success = reportViewer.loadReport("Memo", params, null);
        } finally {
            this.setCursor(Cursor.getDefaultCursor());
        }
        if (success) {
            reportViewer.viewDialog();
        }
    }

    /**
     * After the wizard dialog has been shown, it is cleaned up and the PO search is rerun so new
     * POs show in the list.
     */
    private void autoPOButtonActionPerformed() {
        AutoPOWizard autoPOWizard = new AutoPOWizard(eveManager);

        WizardDialog wd = new WizardDialog(baseFrame, true, autoPOWizard);
        wd.setStepsBackgroundImage(FBWizard.getBackgroundImage(getClass()));
        wd.setLocationRelativeTo(baseFrame);
        wd.setVisible(true);
        WizardDialog.cleanupWizard(wd);
        executeSearch();
    }

    /**
     * A chosen location group gives the PO its class, then its company shipping address from the
     * server, then the class change through updateItemsToClass. The class is set first so
     * updateItemsToClass compares the group's class with the PO's. A null selection changes
     * nothing.
     */
    private void lgLookupComboBoxPopupMenuWillBecomeInvisible() {
        LGListItem lgListItem = (LGListItem) lgLookupComboBox.getSelectedItem();
        if (lgListItem != null) {
            pnlQBClassID.setSelectedID(lgListItem.getQbClassID());
            selectCompanyAddressFromLG();
            updateItemsToClass();

        }
    }

    /**
     * Requests the shipping address of the company for the selected location group. When the reply
     * holds one, it becomes the PO's customer address with the logged-in user's name and the panel
     * shows it with the PO's buyer; otherwise the current address stays. createPO calls this after
     * setData has selected the default group.
     */
    private void selectCompanyAddressFromLG() {
        EVEvent event = eveManager.createRequest("Company", "getCompanyLGAddress");
        event.add("id", lgLookupComboBox.getSelectedID());

        event.add("addressType", AddressTypeConst.SHIPPING.getId());
        EVEvent results = eveManager.sendAndWait(event);
        if (results.contains(KeyConst.ADDRESS)) {
            Address address = (Address) results.getObject(KeyConst.ADDRESS);
            address.setType(AddressTypeConst.SHIPPING);
            po.setCustomerAddress(address, eveManager.getUserCredentials().getUsername());
            pnlCompanyAddress.setAddress(address, po.getBuyer());
        }

    }

    /**
     * Copies the class combo into the PO and, when the class changed and the PO has lines, offers
     * to set every line to it. A combo value of 0 or less is first replaced by class 1. With the
     * PO on class 3 and the combo moved to 5, the PO takes 5 and the question follows; a second
     * call with 5 returns at the equality check.
     */
    private void updateItemsToClass() {
        int selectedID = pnlQBClassID.getSelectedID();
        if (selectedID <= 0) {
            // means we have no class
            pnlQBClassID.setSelectedID(1);
        }

        if (po.getPoRecord().getQbClassID() == pnlQBClassID.getSelectedID()) {
            return;
        } else {
            po.setQbClassID(pnlQBClassID.getSelectedID());
        }

        if (po.getNumItems() <= 0) {
            return;
        }

        // The class question waits on its own thread for 200 ms, so this method returns at once
        // and the popup event that called it finishes before the dialog opens. The dialog and the
        // item updates then run on the Swing event thread.
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(200);

                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            OptionMessage msg = new OptionMessage("Would you like the current items to be updated to the new Class?");
                            // OK_OPTION and YES_OPTION have the same value, 0, in JOptionPane, so
                            // a Yes answer passes this test.
                            if (JOptionPane.showConfirmDialog(poDetailsPanel, msg, "Update Items", JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
                                Collection<POItem> poItems = po.getPoItems();
                                // The class is read from the PO when the answer arrives, not when
                                // the thread started, so a class changed during the 200 ms wait is
                                // the one applied to the lines.
                                int qbClassID = po.getPoRecord().getQbClassID();
                                for (POItem poItem : poItems) {
                                    poItem.setQbClassID(qbClassID);
                                }

                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, "POModuleClient-updateItemsToClass");
        t.start();

    }

    /**
     * Runs the class update when the class popup closes, except while setData is filling the form.
     */
    private void classLookupComboBoxPopupMenuWillBecomeInvisible() {
        if (this.loading) {
            return;
        }

        updateItemsToClass();
    }

    /**
     * Marks the PO modified when exactly one of picker and record is empty, through the XOR, or
     * when both hold dates that differ; two empty values count as no change. verifyReqShipDate
     * then runs either way and itself returns at once while loading or while changingDate is set.
     */
    private void fulfillDateCalendarPickerActionPerformed() {
        if ((fulfillDateCalendarPicker.getDate() == null) ^ (po.getPoRecord().getDateFirstShip() == null)
                || (fulfillDateCalendarPicker.getDate() != null && po.getPoRecord().getDateFirstShip() != null && fulfillDateCalendarPicker.getDate()
                .compareTo(po.getPoRecord().getDateFirstShip()) != 0)) {
            getController().setModified(true);
        }

        verifyReqShipDate();
    }

    /**
     * For a plain press, when at most one row is selected, the row under the pointer is selected
     * and the click handler runs to update button states, so a right-click first picks the row the
     * popup acts on. With several rows selected the selection is kept, so the popup acts on all of
     * them.
     */
    private void tblPoItemsMousePressed(MouseEvent evt) {
        // leave multi-selection with shift or ctrl to the table itself
        int mask = MouseEvent.SHIFT_DOWN_MASK | MouseEvent.CTRL_DOWN_MASK;
        if ((evt.getModifiersEx() & mask) > 0) {
            return;
        }

        if (mdlPoItems.getSelectedRowsData().size() <= 1) {
            int row = tblPoItems.rowAtPoint(evt.getPoint());
            tblPoItems.changeSelection(row, 0, false, false);
            tblPoItemsMouseClicked(evt);

        }

        // Runs after any selection change above, so the cost rules action matches the row just
        // pressed.
        setupCostRulesStuff();

        if (evt.isPopupTrigger()) {
            mdlPoItems.stopEditing();
            lineItemsPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }

        // Applied after the calls above so none of the item buttons they enable stays enabled on a
        // drop-ship PO.
        if (po != null && po.getType() == POTypeConst.DROP_SHIP.getId()) {
            disableForDropShip();
        }

    }

    /**
     * Builds a new list from POModule.ACCESS_KEY_LIST on each call, so the caller may change it
     * without affecting other callers.
     */
    public ArrayList<String> getModuleRights() {
        ArrayList<String> rights = new ArrayList<String>();

        rights.addAll(Arrays.asList(POModule.ACCESS_KEY_LIST));

        return rights;
    }

    private void moveDownMenuItemActionPerformed() {
        if (po.getStatusID() >= POStatusConst.FULFILLED.getId()) {
            return;
        }

        int selectedRow = mdlPoItems.getSelectedRowIndex();
        if (selectedRow < 0) {
            return;
        }

        POItemRowData rowData = mdlPoItems.getSelectedRowData();
        if (rowData == null) {
            return;
        }

        int curSelectedLineItemNumber = rowData.getPoItem().getPOLineItem();
        if (curSelectedLineItemNumber < po.getNumItems()) {
            po.moveLineItem(curSelectedLineItemNumber, curSelectedLineItemNumber + 1);
            getController().setModified(true);
            populateItemsTable();

            mdlPoItems.setSelectedRowIndex(selectedRow + 1);
        }
    }

    private void moveUpMenuItemActionPerformed() {
        if (po.getStatusID() >= POStatusConst.FULFILLED.getId()) {
            return;
        }

        int selectedRow = mdlPoItems.getSelectedRowIndex();
        if (selectedRow < 0) {
            return;
        }

        POItemRowData rowData = mdlPoItems.getSelectedRowData();
        if (rowData == null) {
            return;
        }

        int curSelectedLineItemNumber = rowData.getPoItem().getPOLineItem();
        if (curSelectedLineItemNumber > 1) {
            po.moveLineItem(curSelectedLineItemNumber, curSelectedLineItemNumber - 1);
            getController().setModified(true);
            populateItemsTable(curSelectedLineItemNumber - 1);
        }
    }

    private void deleteItemMenuItemActionPerformed() {
        deleteItemButtonActionPerformed();
    }

    private void fulfillItemMenuItemActionPerformed() {
        fulfillItemButtonActionPerformed();
    }

    private void editItemMenuItemActionPerformed() {
        editItemButtonActionPerformed();
    }

    private void addItemMenuItemActionPerformed() {
        addPartItemButtonActionPerformed();
    }

    private void insertItemMenuItemActionPerformed() {
        if (!insertItemMenuItem.isEnabled()) {
            return;
        }

        int numOfItems = po.getNumItems();
        POItemRowData rowData = mdlPoItems.getSelectedRowData();
        addPartItemButtonActionPerformed();

        // if no selected row
        if (rowData == null) {
            return;
        }

        int curSelectedLineItemNumber = rowData.getPoItem().getPOLineItem();
        int newlyAddedLineItemNumber = po.getNumItems();

        if (numOfItems < newlyAddedLineItemNumber) {
            po.moveLineItem(newlyAddedLineItemNumber, curSelectedLineItemNumber);
            populateItemsTable(curSelectedLineItemNumber);
        }
    }

    /**
     * Quick add of the part in pnlPart at the quantity in the field. A vendor must be set first.
     * When no part ID is chosen, setSelected is called on the combo and the ID read again. Labor
     * and overhead parts make createPOItem return null and are refused, and a rejected quantity is
     * reported with focus back on the field. The quantity resets to 1 afterwards, except on these
     * early returns.
     */
    private void addButtonActionPerformed() {

        // Check to make sure a vendor is selected
        if (po.getVendorID() <= 0) {
            OptionMessage msg = new OptionMessage("Please select a Vendor first.");
            JOptionPane.showMessageDialog(this, msg, "Select Vendor First", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        Quantity quantity = quantityFormattedTextField.getQuantity();
        if (pnlPart.getSelectedID() < 1) {
            pnlPart.getComboBox().setSelected();
        }

        int selectedPartID = pnlPart.getSelectedID();

        if (selectedPartID > 0 && quantity.greaterThan(0)) {
            POItem poItem = po.createPOItem(selectedPartID, eveManager);
            if (poItem == null) {
                JOptionPane.showMessageDialog(this, "Labor parts and overhead parts cannot be added to a purchase order.", "Cannot Add Part", JOptionPane.ERROR_MESSAGE);
                return;
            }

            try {
                poItem.setQuantity(quantity);
            } catch (IllegalArgumentException e) {
                OptionMessage msg = new OptionMessage(e.getMessage());
                JOptionPane.showMessageDialog(this, msg, "so Item Error", JOptionPane.ERROR_MESSAGE);
                quantityFormattedTextField.requestFocus();
                return;
            }

            // Boolean.getBoolean reads a JVM system property. When "Vendor Cost Next Best Rule" is
            // true, a cost rule dialog is given the new item and the PO's vendor cost rules before
            // the item is added.
            if (Boolean.getBoolean("Vendor Cost Next Best Rule")) {
                DlgVendorCostRule dlgCostRule = new DlgVendorCostRule(baseFrame);
                dlgCostRule.setData(poItem, po.getVendorCostRules(), this, false);
            }

            po.addItem(poItem);

            getController().setModified(true);
            populateItemsTable();
            pnlPart.setSelectedID(-1);

        } else {
            // The beep and message appear only when the part filter does not allow new entries;
            // otherwise the failed add is silent.
            if (!pnlPart.getFilter().allowNew()) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, "Unknown Part and/or Quantity must be greater than zero.", "No Part", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        quantityFormattedTextField.setQuantity(Quantity.quantityOne);
        quantityFormattedTextField.requestFocus();
    }

    /**
     * Commits the quantity text first so a typed but unconfirmed value is used. The search dialog
     * is created once with an active-only filter and reused. On OK a selected part ID above 0 goes
     * into pnlPart, and with autoAdd the quick add then runs with the committed quantity.
     */
    private void doPartSearch(boolean autoAdd) {
        try {
            quantityFormattedTextField.commitEdit();
        } catch (Exception e) {
            // ignore errors
        }

        if (partSearchDialog == null) {
            partSearchDialog = new PartSearchDialog(baseFrame, eveManager);
            partSearchDialog.setLocationRelativeTo(baseFrame);
            partSearchDialog.filterActive(true);
        }

        if (partSearchDialog.execute() == JOptionPane.OK_OPTION) {
            int partID = partSearchDialog.getSelectedPartID();
            if (partID > 0) {
                pnlPart.setSelectedID(partID);
            }

            if (autoAdd) {
                addButtonActionPerformed();
            }
        }
    }

    /**
     * Marks the selected line fulfilled by hand when po.isItemFulfillable accepts it, which the
     * messages describe as service and misc items. After confirmation the line gets the current
     * date, fulfilled status and its quantity to fulfill as quantity fulfilled; a line already
     * fulfilled is reported instead of changed.
     */
    private void fulfillItemButtonActionPerformed() {
        int lineNum = getSelectedPOItemLineNum();

        if (lineNum <= 0) {
            JOptionPane.showMessageDialog(this, "Please Select a Service or Misc. Item.", "No Item Selected", JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (po.isItemFulfillable(lineNum)) {
            // Are you sure
            OptionMessage msg = new OptionMessage("Are you sure you want to set this item to fulfilled?");
            if (JOptionPane.showConfirmDialog(this, msg, "Set Status to Fulfilled", JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
                POItemRecord poItemRec = po.getItem(lineNum);
                if (poItemRec.getStatusID() != POItemStatusConst.FULFILLED.getId()) {
                    poItemRec.setDateLastFulfillment(new Date());
                    poItemRec.setStatusID(POItemStatusConst.FULFILLED.getId());
                    poItemRec.setQtyFulfilled(poItemRec.getQtyToFulfill());
                    populateItemsTable();
                    getController().setModified(true);
                } else {
                    JOptionPane.showMessageDialog(this, "Item has already been fulfilled.", "Already Fulfilled", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else {
            OptionMessage msg = new OptionMessage("This is not a Service or Misc. Item credit return. Only Service and Misc. Items can be fulfilled here.");
            JOptionPane.showMessageDialog(this, msg, "Non Service Item", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Misc lines need a vendor like part lines; addMiscItemPO adds the line and opens it in the
     * item dialog.
     */
    private void addMiscItemButtonActionPerformed() {
        // Check to make sure a vendor is selected
        if (po.getVendorID() <= 0) {
            OptionMessage msg = new OptionMessage("Please select a Vendor first.");
            JOptionPane.showMessageDialog(this, msg, "Select Vendor First", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        addMiscItemPO();
    }

    /**
     * Issues the PO, or unissues it when already issued. Open cell edits are committed first so
     * the item count and totals are current. The vendor minimum applies only when the total is
     * above zero and below it: with a 500 minimum and a 320 total, users without "Vendor-Override
     * Minimum Order Amount" are stopped and others must confirm, while a total of 0 skips the
     * check.
     */
    private void issueButtonActionPerformed() {

        mdlPoItems.stopEditing();

        if (po.getPoItemCount() <= 0) {
            JOptionPane.showMessageDialog(this, "Add items to the PO before issuing it.", "No Items Added", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // An issued PO is unissued by this same button instead of being issued.
        if (po.getStatusID() == POStatusConst.ISSUED.getId()) {
            unissue();
            return;
        }

        VendorSearchRowData vendorData = cboVendor.getSelectedData();
        if (vendorData != null) {
            VendorSearch vendor = vendorData.getVendor();
            if (vendor.getMinOrderAmount().greaterThan(po.getTotalCost()) && po.getTotalCost().greaterThan(0)) {
                if (!eveManager.getUserCredentials().hasRight("Vendor-Override Minimum Order Amount")) {
                    JOptionPane.showMessageDialog(this,
                            "Unable to issue Purchase Order. " + "Vendor Minimum Order Amount (" + vendor.getMinOrderAmount() + ") has not been met.",
                            "Vendor Order Status", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                if (JOptionPane.showConfirmDialog(this,
                        "Vendor Minimum Order Amount (" + vendor.getMinOrderAmount() + ") has not been met. " + "Issue Purchase Order anyway?",
                        "Vendor Order Status", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) != JOptionPane.YES_OPTION) {
                    return;
                }
            }
        }

        // The email is sent only after a successful save.
        if (savePO(true))
            sendEmail();
    }

    /**
     * Counts the selection as several rows or exactly one line and enables the item buttons and
     * menu items to match. A double click edits the single selected line. A left single click on
     * the type column sets that column's combo filter from the item's type, and Alt+click shows
     * the part's thumbnail from the server.
     */
    private void tblPoItemsMouseClicked(MouseEvent evt)
    {
        boolean onethingIsSelected = false;
        boolean somethingsSelected = false;

        if (mdlPoItems.getSelectedRowsData().size() > 1)
        {
            somethingsSelected = true;
        }
        else if (getSelectedPOItemLineNum() > 0)
        {
            onethingIsSelected = true;
            somethingsSelected = true;
        }

        // The selection is read before this test; with no PO nothing below runs.
        if (po == null) return;

        if (evt.getClickCount() == 2)
        {
            if (onethingIsSelected)
            {
                editSelectedPOItem();
            }
        }
        else if (evt.getClickCount() == 1)
        {
            int column = tblPoItems.getColumnModel().getColumnIndexAtX(evt.getX());
            column = tblPoItems.convertColumnIndexToModel(column);

            if (evt.getButton() == MouseEvent.BUTTON1 && column == POItemRowData.columnType.getColIndex())
            {
                POItem selectedItem = po.getItem(getSelectedPOItemLineNum());

                TableCellEditor cellEditor = tblPoItems.getCellEditor();

                if (cellEditor instanceof FBComboCell.FBComboBoxCellEditor)
                {
                    FBComboCell.FBComboBoxCellEditor editor = (FBComboCell.FBComboBoxCellEditor) cellEditor;

                    if (editor != null)
                    {
                        // The type filter is set from the selected item's type before the combo
                        // editor lists its choices.
                        OrderItemTypeFilter typeFilter = (OrderItemTypeFilter) editor.getFilter();
                        typeFilter.setFilter(selectedItem.getType());
                    }
                }
            }

            if (evt.getButton() == MouseEvent.BUTTON1 && evt.isAltDown() && mdlPoItems.getSelectedIDs().length > 0)
            {
                // Alt + click shows a picture of the part
                POItemRowData rowData = mdlPoItems.getSelectedRowData();

                try
                {
                    POItem poItem = rowData.getPoItem();

                    EVEvent event = eveManager.createRequest("Image", "getImage", "PartSearch", "GetImageFromServer");
                    event.add("tableName", "Part");
                    event.add("recordID", poItem.getPartID());
                    EVEvent response = eveManager.sendAndWait(event);

                    // A reply without a thumbnail shows nothing; an IOException while decoding or
                    // scaling is dropped.
                    byte[] thumb = response.getEncodedBytes("thumbnail");

                    if (thumb != null) {
                        int width  = response.getInt("tWidth");
                        int height = response.getInt("tHeight");

                        ImageIcon image = new ImageIcon(ImageUtil.scaleImage(ImageUtil.decodeImage(thumb), width, height, false));
                        JOptionPane.showMessageDialog(this, image, "Part: " + poItem.getPartNum() + " - " + poItem.getDescription(), JOptionPane.PLAIN_MESSAGE);
                    }
                }
                catch (IOException ex)
                {
                }
            }

            enableFulfillable();
            // Edit and delete need a status ID below FULFILLED's and edit rights; moving needs one
            // selected line and rights whatever the status, and the move handlers then return for
            // fulfilled POs themselves.
            boolean notFulfilled = (po.getStatusID() < POStatusConst.FULFILLED.getId());
            boolean oneSelectedAndNotFulfilled = onethingIsSelected && notFulfilled;
            editItemButton.setEnabled(oneSelectedAndNotFulfilled && hasEditRights);
            editItemMenuItem.setEnabled(oneSelectedAndNotFulfilled && hasEditRights);
            deleteItemButton.setEnabled(somethingsSelected && notFulfilled && hasEditRights);
            deleteItemMenuItem.setEnabled(somethingsSelected && notFulfilled && hasEditRights);
            moveDownMenuItem.setEnabled(onethingIsSelected && hasEditRights);
            moveUpMenuItem.setEnabled(onethingIsSelected && hasEditRights);
        }
        if( po != null && po.getType() == POTypeConst.DROP_SHIP.getId() )
            disableForDropShip();
    }


    /**
     * Enables the cost rules action for one selected line and loads the PO and that item into it;
     * a line number with no matching item disables it again. Returns the selected line number, or
     * -1 with no selection.
     */
    private int setupCostRulesStuff()
    {
        int lineNumber = getSelectedPOItemLineNum();
        boolean oneThingIsSelected = lineNumber > 0;
        showCostRulesAction.setEnabled(oneThingIsSelected);

        if (oneThingIsSelected)
        {
            POItem selectedItem = po.getItem(lineNumber);
            if (selectedItem != null)
            {
                POItemDialog.setupShowCostRulesAction(po, selectedItem, showCostRulesAction);
                showCostRulesAction.setData(po, selectedItem, this);
            }
            else
            {
                showCostRulesAction.setEnabled(false);
            }
        }
        return lineNumber;
    }


    /**
     * Needs at least one selected row; removeItemFromPO then asks once and removes every selected
     * line.
     */
    private void deleteItemButtonActionPerformed()
    {
        if (mdlPoItems.getSelectedRowsData().size() <= 0) 
        {
            JOptionPane.showMessageDialog(this, "Please Select an Item", "No Item Selected", JOptionPane.ERROR_MESSAGE);
            return;
        }
        removeItemFromPO();
    }

    private void editItemButtonActionPerformed()
    {
        editSelectedPOItem();
    }

    private void addPartItemButtonActionPerformed()
    {
        doPartSearch(true);
    }

    private void editButtonActionPerformed()
    {
        loadSelectedPO();
    }


    /**
     * Saves the layout and, when connected with a PO loaded, clears the form and disables the
     * controls. Each path returns true, so deactivation is never refused here. The method does not
     * ask about unsaved changes; with a PO loaded it clears the modified flag, while with no PO it
     * returns before that line.
     */
    @Override
    public boolean deactivateModule()
    {
        GUIProperties.saveComponents(this.getModuleName());

        if (eveManager.isConnected() && isInitialized())
        {
            if (po == null)
            {
                return true;
            }

            clearData();
            enableControls(false);
        }

        getController().setModified(false);

        return true;
    }


    /**
     * Asks only when a PO is loaded and the user has edit rights. Yes returns the save result,
     * Cancel returns false, and any other answer returns true so the caller may go on. checkSave
     * below is the same without the rights test.
     */
    @Override
    public boolean checkForSave()
    {
        if (po != null && hasEditRights)
        {
            switch (checkForSave("Purchase Order #" + po.getNumber()))
            {
                case JOptionPane.YES_OPTION:
                    return savePO(false);
                case JOptionPane.CANCEL_OPTION:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }


    /**
     * Offers the PO report by email after an issue. An SMTP server must be set as a system or
     * client property. The client property "EmailPO" holds "never", "prompt", the default, or
     * another value, which sends without asking. The report is saved as a temporary PDF, marked
     * for deletion on JVM exit, and handed to EmailClient with the PO number and the remit address
     * type.
     */
    private void sendEmail()
    {
        String systemSMTP = System.getProperty("smtpServer");
        String clientSMTP = ClientProperties.getProperty("smtpServer");
        String sendEmail = ClientProperties.getProperty("EmailPO", "prompt");

        if ((systemSMTP == null || systemSMTP.length() == 0) && (clientSMTP == null || clientSMTP.length() == 0))
        {
            return;
        }

        if (sendEmail.compareTo("never") == 0)
        {
            return;
        }

        if (sendEmail.compareTo("prompt") == 0 && JOptionPane.showConfirmDialog(this, "Send email?", "Email Report", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        {
            return;
        }

        if (!loadModuleReport())
        {
            JOptionPane.showMessageDialog(this, "There is no default Purchase Order report.", "Report Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        try
        {
            File tempFile = File.createTempFile("rep", ".pdf");
            reportViewer.save(tempFile.getAbsolutePath(), "pdf");
            tempFile.deleteOnExit();
            new EmailClient(this, getEVEManager(), tempFile.getAbsolutePath(), tempFile.getName(), po.getNumber(), AddressTypeConst.REMIT.getId(), false);
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(this, "Cannot create the report.", "Report Error", JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * Entry point for other modules; stops when the user cancels the save prompt or the save
     * fails.
     */
    public void loadPO(int poID)
    {
        if (!checkSave())
        {
            return;
        }
        loadData(poID);
    }


    public void loadPO(String poNum)
    {
        if (!checkSave())
        {
            return;
        }
        loadData(poNum);
    }


    /**
     * The link text is looked up as a PO record; text matching no record leaves the current PO
     * loaded.
     */
    @Override
    public void handleHyperLink(String linkText)
    {
        if (!checkSave())
        {
            return;
        }

        PORecord record = LookupClient.getPORecord(eveManager, linkText);
        if (record != null)
        {
            loadData(record.getID());
        }
    }


    /**
     * Used before another PO replaces the loaded one. Unlike checkForSave it asks even when the
     * user lacks edit rights.
     */
    private boolean checkSave()
    {
        if (po == null)
        {
            return true;
        }

        switch (checkForSave("Purchase Order #" + po.getNumber()))
        {
            case JOptionPane.YES_OPTION:
                return (savePO(false)); // Save PO first before loading requested PO
            case JOptionPane.CANCEL_OPTION:
                return false;
           default:
                return true;
        }
    }


    /**
     * -1 is the search panel's value for no selection, which is reported before any save question.
     */
    private void loadSelectedPO()
    {
        int selectedID = poSearchPanel.getSelectedID();
        if (selectedID == -1)
        {
            JOptionPane.showMessageDialog(this, "Select an item to be edited.", "No Item Selected", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if ( !checkSave() )
            return;

        loadData(selectedID);
    }


    private void helpButtonActionPerformed()
    {
        getHelpManager().showHelpID("pomod");
    }


    /**
     * Prints only when the module report loaded.
     */
    private void printButtonActionPerformed()
    {
        if (loadModuleReport())
        {
            reportViewer.print();
        }
    }


    /**
     * Runs the status-dependent delete, void or close short, then refreshes the search results
     * whatever happened.
     */
    private void deleteButtonActionPerformed()
    {
        deleteData();
        executeSearch();
    }


    /**
     * Commits any open cell edit first so it is saved with the rest.
     */
    private void saveButtonActionPerformed()
    {
        mdlPoItems.stopEditing();
        savePO(false);
    }


    private void newButtonActionPerformed()
    {
        if (!checkSave())
            return;
        createPO();
    }


    /**
     * Opens Receiving when the user may use it, then loads this PO's receipt unless the PO is
     * still a bid request, which is told it has no receipt. With no PO loaded the module just
     * opens.
     */
    private void btnReceiveActionPerformed()
    {
        if (eveManager.isAuthorized("Receiving"))
        {
            ReceivingModuleClient receivingModuleClient = (ReceivingModuleClient) getModule("Receiving");
            receivingModuleClient.showModule("Receiving");
            if (po != null)
            {
                if (po.getStatusID() == POStatusConst.BID_REQUEST.getId())
                {
                    OptionMessage om = new OptionMessage("Purchase Order number " + po.getNumber() + " is not issued and has no entries in Receiving.");
                    JOptionPane.showMessageDialog(this, om, "Receiving Info", JOptionPane.INFORMATION_MESSAGE);
                }
                else
                {
                    receivingModuleClient.loadReceiptForPO(po.getID());
                }
            }
        }
    }


    /**
     * Copies po into the header, details and address controls and rebuilds the item table, with
     * loading set so the listeners that check it treat the changes as programmatic. Entries the
     * active lists lack, for inactive carriers, terms, location groups and classes, are added to
     * their combos and recorded in the inactive* fields for preLoad to take out again.
     */
    private void setData()
    {
        loading = true;

        PORecord poRecord = po.getPoRecord();

        // Refetched first so the shipping terms selection near the end can find terms added since
        // the last PO.
        setupShipTermsFBComboBox();

        titleIdentificationLabel.setText(poRecord.getNum());
        txtPONumber.setText(poRecord.getNum());
        txtType.setText(po.getTypeString());
        txtStatus.setText(po.getStatusString());
        txtVendorSO.setText(poRecord.getVendorSO());
        txtCustomerSO.setText(poRecord.getCustomerSO());
        noteTextArea.setText(poRecord.getNote());
        calDateCreated.setDate(poRecord.getDateCreated());

        carrierLookupComboBox.setSelectedID(poRecord.getCarrierID());
        // A carrier ID other than 0 that the combo cannot select is treated as inactive, and
        // InactiveItem adds it so the PO still shows its carrier.
        if (carrierLookupComboBox.getSelectedID() <= 0 && poRecord.getCarrierID() != 0)
        {
            inactiveCarrier = InactiveItem.addInactiveCarrier(poRecord.getCarrierID(), CarrierModule.SOURCE_ITEM_LIST, carrierLookupComboBox, eveManager);
        }

        fobLookupComboBox.setSelectedID(poRecord.getFOBPointID());

        paymentTermsLookupComboBox.setSelectedID(poRecord.getPaymentTermsID());
        if (paymentTermsLookupComboBox.getSelectedID() <= 0 && poRecord.getPaymentTermsID() != 0)
        {
            inactiveTerm = InactiveItem.addInactiveTerm(poRecord.getPaymentTermsID(), TermsModule.SOURCE_ITEM_LIST, paymentTermsLookupComboBox, eveManager);
        }

        confirmedCalendarPicker.setDate(poRecord.getDateConfirmed());

        pnlQBClassID.setSelectedID(poRecord.getQbClassID());
        // The class combo is refilled by hand: the class's full name is fetched, the class
        // inserted into the active list, the list sorted, and its index recorded in inactiveClass.
        // A list A, C with inactive class B sorts to A, B, C. A class the server does not name
        // falls back to class 1.
        if (pnlQBClassID.getSelectedID() <= 0)
        {
            //has been inactivated

            ArrayList<ListItem> list = eveManager.getLists().getFullList(QBClassModule.SOURCE_ACTIVE_LIST);

            EVEvent event = eveManager.createRequest("Class", "getQBClass");
            event.add("qbclassRecordID", poRecord.getQbClassID());
            EVEvent response = eveManager.sendAndWait(event);

            String className = response.getString("qbclassFullName");

            if (className == null)
            {
                pnlQBClassID.setSelectedID(1);
            }
            else
            {
                //has been inactivated
                DefaultListItem classItem = new DefaultListItem(poRecord.getQbClassID(), className);

                list.add(0, classItem);
                Collections.sort(list, new QBClassModule.DefaultListItemComparator());
                pnlQBClassID.getComboBox().setRefillData(list);
                pnlQBClassID.setSelectedID(poRecord.getQbClassID());
                inactiveClass = pnlQBClassID.getComboBox().getSelectedIndex();
            }
        }

        // A PO without a vendor name shows an empty link.
        if (po.getVendorName() != null)
        {
            vendorNameHyperLinkLabel.setText(po.getVendorName());
        }
        else
        {
            vendorNameHyperLinkLabel.setText("");
        }

        fulfillDateCalendarPicker.setDate(po.getPoRecord().getDateFirstShip());
        dateIssuedLabel.setText(Util.format(poRecord.getDateIssued()));
        dateCompletedLabel.setText(Util.format(poRecord.getDateCompleted()));
        revisionLabel.setText(po.getRevisionString());
        usernameLabel.setText(poRecord.getUsername());

        populateItemsTable(1);

        shipTermsFBComboBox.setSelectedID(poRecord.getShipTermsID());
        lgLookupComboBox.setSelectedID(poRecord.getLocationGroupID());
        // Here the test is below 0, not 0 or less as for carrier and terms, so a selected ID of 0
        // is not handled as an inactive group.
        if (lgLookupComboBox.getSelectedID() < 0 && poRecord.getLocationGroupID() != 0)
        {
            inactiveLocationGroup = InactiveItem.addInactiveLocationGroup(poRecord.getLocationGroupID(), UserModule.LOCATION_GROUP_LIST, lgLookupComboBox, eveManager);
        }

        //fill vendor address
        cboVendor.setSelectedID(po.getVendorID());
        pnlVendorAddress.setAddress(po.getVendorAddress(), po.getVendorContact());
        pnlVendorAddress.setID(po.getVendorID());

        // The system property "cboOnlyShowVendorParts" limits the part picker to this vendor's
        // parts; -1 lifts the limit.
        if (Boolean.getBoolean("cboOnlyShowVendorParts"))
        {
            pnlPart.setVendorID(po.getVendorID());
        }
        else
        {
            pnlPart.setVendorID(-1);
        }

        //fill customer address
        if( po.getType() == POTypeConst.DROP_SHIP.getId())
        {        	
        	// Drop-ship POs ship to a customer, so the panel is switched to customer addresses and
        	// given the customer ID from the server; an exception reply sets ID 0.
        	pnlCompanyAddress.init("Customer", "getCustomerAddresses", "customer ID", eveManager, baseFrame, getController());
            EVEvent request = eveManager.createRequest( "Purchase Order", "getCustomerFromDropShip" );
            request.add( KeyConst.PO_ID, po.getID() );
            EVEvent	response = eveManager.sendAndWait( request );
            if( response.isMessageException() )
            {
            	pnlCompanyAddress.setID(0);
            }
            else
            {
                pnlCompanyAddress.setID(response.getInt( KeyConst.CUSTOMER_ID));
            }

        }
        else
        {
            pnlCompanyAddress.init("Company", "getCompanyAddresses2", null, eveManager, baseFrame, getController());
        }
        // The ship-to combo is cleared, and since loading is set its item listener ignores this;
        // the panel below shows the PO's own customer address.
        cboShipTo.setSelectedID(-1);
        pnlCompanyAddress.setAddress(po.getCustomerAddress(), po.getBuyer());

        urlLink.init(poRecord.getURL(), getController());

        // Cleared only at the end, so every change above is treated as programmatic by the
        // listeners that test it.
        loading = false;
    }


    /**
     * Copies the editable header controls back into po before a save. savePO calls it after its
     * prompts, so the checks that follow see the values on screen. Vendor ID, status and lines are
     * not read back here: addVendorToPO sets the vendor and the item handlers change lines in po
     * directly.
     */
    private void getData()
    {
        // do this to pick up any changes which have been made but not yet committed
        mdlPoItems.stopEditing();

        PORecord poRecord = po.getPoRecord();

        poRecord.setNum(txtPONumber.getText());
        poRecord.setVendorSO(txtVendorSO.getText());
        poRecord.setCustomerSO(txtCustomerSO.getText());
        poRecord.setDateCreated(calDateCreated.getDate());
        poRecord.setLocationGroupID(lgLookupComboBox.getSelectedID());

        po.setCustomerAddress(pnlCompanyAddress.getAddress(), pnlCompanyAddress.getContact());
        po.setVendorAddress(pnlVendorAddress.getAddress(), pnlVendorAddress.getContact());
        po.setQbClassID(pnlQBClassID.getSelectedID());

        poRecord.setCarrierID(carrierLookupComboBox.getSelectedID());
        poRecord.setFOBPointID(fobLookupComboBox.getSelectedID());
        poRecord.setPaymentTermsID(paymentTermsLookupComboBox.getSelectedID());

        poRecord.setDateConfirmed(confirmedCalendarPicker.getDate());
        // The last user becomes the logged-in user on each save.
        poRecord.setUsername(eveManager.getUserCredentials().getUsername());
        poRecord.setDateFirstShip(fulfillDateCalendarPicker.getDate());
        poRecord.setShipTermsID(shipTermsFBComboBox.getSelectedID());
        poRecord.setNote(noteTextArea.getText());
        poRecord.setURL(urlLink.getUrl());
    }


    /**
     * Takes out the inactive entries setData added before another PO is loaded, and resets the
     * quick add fields. The value removeInactiveItem returns replaces each of the first three
     * fields, and inactiveClass is reset to -1 after its index is removed from a freshly fetched
     * active class list.
     */
    private void preLoad()
    {
        if (inactiveLocationGroup != -1)
        {
            inactiveLocationGroup = InactiveItem.removeInactiveItem(inactiveLocationGroup, UserModule.LOCATION_GROUP_LIST, lgLookupComboBox, eveManager);
        }

        if (inactiveCarrier != -1)
        {
            inactiveCarrier = InactiveItem.removeInactiveItem(inactiveCarrier, CarrierModule.SOURCE_ITEM_LIST, carrierLookupComboBox, eveManager);
        }

        if (inactiveTerm != -1)
        {
            inactiveTerm = InactiveItem.removeInactiveItem(inactiveTerm, TermsModule.SOURCE_ITEM_LIST, paymentTermsLookupComboBox, eveManager);
        }

        if (inactiveClass != -1)
        {
            ArrayList<ListItem> list = eveManager.getLists().getFullList(QBClassModule.SOURCE_ACTIVE_LIST);

            list.remove(inactiveClass);

            pnlQBClassID.getComboBox().setRefillData(list);

            inactiveClass = -1;
        }

        quantityFormattedTextField.setQuantity(Quantity.quantityOne);
        pnlPart.setSelectedID(-1);
    }


    /**
     * Requests the PO's details by number with handler "Edit"; handleEvent passes the reply to
     * loadData(EVEvent).
     */
    private void loadData(String poNum)
    {
        preLoad();

        EVEvent event = eveManager.createRequest("Purchase Order", "getPODetails", getModuleName(), "Edit");
        event.add("num", poNum);
        handleEvent(eveManager.sendAndWait(event));

    }


    /**
     * The same details request, keyed by "po ID".
     */
    private void loadData(int poID)
    {
        preLoad();

        EVEvent event = eveManager.createRequest("Purchase Order", "getPODetails", getModuleName(), "Edit");
        event.add("po ID", poID);
        handleEvent(eveManager.sendAndWait(event));
    }

   /**
    * Builds or reuses po from a details reply and shows it. A reply of type 201 is reported, any
    * handler other than "Edit" returns false, and a reused PO has setOrgPONumber(null) called
    * before load. Exceptions while loading are printed and not passed on, and every path that
    * reaches the end, the 201 reply included, sets askedForThisPO and returns true.
    */
   private boolean loadData(EVEvent event) {
      try {
         if (event.getMessageType() == 201)
            handleException(event);
         else {
            String handler = event.getDestination().getHandler();
            if (!handler.equals("Edit"))
               return false;

            if (po == null)
               po = new PO(null);
            else
               po.setOrgPONumber(null);

            po.setEveManager(eveManager);
            po.load(event);
            memoPanel.load(event);
            customFieldPanel.setData((ArrayList) event.getObject("customFields"));
            refreshControls();

            setupCostRulesStuff();
            // the vendor may have a minimum order amount
            VendorSearch vendor = (VendorSearch) eveManager.getCacheFBData().getData(VendorModule.LIST_VENDORS, po.getVendorID());
            if (vendor != null) {
               resetMinimumOrderInfo(vendor.getMinOrderAmount());
            }
         }
      }catch (Exception e) {
         e.printStackTrace();
      }

      askedForThisPO = true;
      return true;
   }

   /**
    * Checks, prompts, copies the form into po and saves, returning false to keep the user on the
    * form. Issuing forces the modified flag so an unchanged PO is still sent, while a plain save
    * of an unchanged PO returns true right after the content checks.
    */
   private boolean savePO(boolean issue) {

      if (issue)
         getController().setModified(true);

      if (!checkContents())
         return false;
      if (!memoPanel.checkContents())
         return false;
      if (!customFieldPanel.isPanelValid()) {
         JOptionPane.showMessageDialog(this,"Please specify a value for all required custom field(s).",
            "Empty custom field(s)",JOptionPane.ERROR_MESSAGE);
         return false;
      }

      if (!getController().isModified()) {
         if (!issue)
            return true;
      }

      // warn before changing a closed purchase order
      boolean canStillSave = (po.getStatusID() == POStatusConst.CLOSED_SHORT.getId()
            || po.getStatusID() == POStatusConst.FULFILLED.getId() || po.getStatusID() == POStatusConst.VOID.getId())
            && (hasAccess("Purchase Order-Can Always Change Custom Fields")
            || hasAccess("Purchase Order-Can Always Change Memos")
            || hasAccess("Purchase Order-Can Always Change Notes")
            || hasAccess("Purchase Order-Can Always Change Details"));
      // For a closed-short, fulfilled or void PO edited under any of the "Can Always Change"
      // rights, a result of 1 goes on to save and any other result returns true without saving.
      if (canStillSave) {
         String question = "Any changes made to this Purchase Order after it has been exported to QuickBooks will not update QuickBooks.\n\nDo you want to continue?";
         int result = DlgConfirm.showConfirmDialog(baseFrame, "PO: Will Not Update QuickBooks", question);
         switch (result) {
            case 1:
               break;
            default:
               return true;
         }
      }

      {
         boolean classTracking = Boolean.getBoolean("Acct TrackingClasses");
         boolean promptToAssignClasses = Boolean.getBoolean("Acct Prompt to assign classes");

         // With class tracking and the assign prompt both on, one question covers all lines: the
         // loop stops at the first line with class 1 or less.
         if (classTracking && promptToAssignClasses) {
            for (POItem item : po.getPoItems()) {
               if (item.getQbClassID() <= 1) {
                  OptionMessage msg = new OptionMessage("One or more items have not been assigned a class.  Save anyway?");
                  int status = JOptionPane.showConfirmDialog(this, msg, "Items not assigned classes", JOptionPane.YES_NO_OPTION);
                  if (status != JOptionPane.YES_OPTION)
                     return false;
                  break;
               }
            }
         }

         // The one-time class prompt uses its own lookup combo filled from the "qbclassNameList"
         // source; OK copies its choice to pnlQBClassID and applies it to po through
         // updateItemsToClass, which may ask about the lines.
         boolean promptToAsk4Class = Boolean.getBoolean("Acct Always prompt PO");
         if (classTracking && promptToAsk4Class && !askedForThisPO) {
            askedForThisPO = true;      // don't ask again
            JLookupComboBox myclassLookupComboBox = new JLookupComboBox();
            eveManager.registerLookupCombo("qbclassNameList".hashCode(),
                  myclassLookupComboBox);
            myclassLookupComboBox.setSelectedID(pnlQBClassID.getSelectedID());

            int result = JOptionPane.showOptionDialog(this, myclassLookupComboBox, "Specify Class for purchase order",
                  JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
                  null, null, null);

            if (result == JOptionPane.OK_OPTION) {
               pnlQBClassID.setSelectedID(myclassLookupComboBox.getSelectedID());
               updateItemsToClass();
            }
         }
      }

      // Runs after the prompts, so a class picked above is copied into the record too.
      getData();

      // The checks below read the record or the combos after getData: vendor ID 0, location group
      // 0 or less, shipping terms the filter does not hold, or payment terms or FOB below 0 each
      // stop the save with focus on that field.
      if (po.getPoRecord().getVendorID() == 0) { // no vendor ID!
         JOptionPane.showMessageDialog(this, "Please select a vendor.", "No vendor selected", JOptionPane.ERROR_MESSAGE);
         cboVendor.requestFocus();
         return false;
      }

      int selectedLG = lgLookupComboBox.getSelectedID();
      if (selectedLG <= 0) {
         JOptionPane.showMessageDialog(this,  "A Location Group must be selected.", "PO Save Error", JOptionPane.ERROR_MESSAGE);
         lgLookupComboBox.requestFocus();
         return false;
      }
      if (filter.getData(shipTermsFBComboBox.getSelectedID()) == null) {
         JOptionPane.showMessageDialog(this, "You must have a valid shipping term selected",
            "Shipping Term not correctly set", JOptionPane.ERROR_MESSAGE);
         shipTermsFBComboBox.requestFocusInWindow();
         return false;
      }
      if (paymentTermsLookupComboBox.getSelectedID() < 0) {
         JOptionPane.showMessageDialog(this, "Please select the Payment Terms.",
            "PO Save Error", JOptionPane.ERROR_MESSAGE);
         paymentTermsLookupComboBox.requestFocus();
         return false;
      }

      if(fobLookupComboBox.getSelectedID() < 0 ) {
         JOptionPane.showMessageDialog(this, "Please select the FOB.",
            "PO Save Error", JOptionPane.ERROR_MESSAGE);
         fobLookupComboBox.requestFocus();
         return false;
      }

      // For an issue or a new record with an empty buyer, the current user's name from
      // getUserDetails becomes the buyer; a reply not of type 102 leaves it empty.
      if((issue || po.getPoRecord().isNew()) && (po.getPoRecord().getBuyer() == null || po.getPoRecord().getBuyer().trim().isEmpty())){
         EVEvent request = eveManager.createRequest("User", "getUserDetails");
         request.add("User ID",
               eveManager.getUserCredentials().getUserID());

         EVEvent response = eveManager.sendAndWait(request);
         if(response.getMessageType() == 102){
            SysUserRecord userRecord = new SysUserRecord((RecordCore) response.getObject("User"));
            po.getPoRecord().setBuyer(userRecord.getUserName());
         }
      }

      // saveData shows its own error dialog; a failed save returns false, so the callers keep the
      // user's edits.
      if (!saveData(issue))
         return false;
      // The title shows the number as saved, and the search list is refreshed to include the
      // change.
      titleIdentificationLabel.setText(po.getNumber());
      executeSearch();
      return true;

   }

   /**
    * Saves through PO.save with the memos and custom fields, then refreshes the form from po and
    * clears the modified flag. Any exception shows its message and returns false with the modified
    * flag left as it was.
    */
   private boolean saveData(boolean issue) {
      try {
         PO.save(po, issue, memoPanel,
                 customFieldPanel.getData(),
            eveManager);

         // The class becomes the next default only when it is not an inactive class added by
         // setData; it is written to the client properties file at once.
         if (inactiveClass == -1)
            lastQBClassID = po.getPoRecord().getQbClassID();

         ClientProperties.setProperty("lastQBClassID",Integer.toString(lastQBClassID));
         ClientProperties.saveProperties();
         refreshControls();
         getController().setModified(false);
         return true;
      }catch (Exception e) {
         JOptionPane.showMessageDialog(this,e.getMessage(),"PO Error",JOptionPane.ERROR_MESSAGE);
         return false;
      }
   }

   /**
    * Unissue needs a saved form that passes every check; otherwise a message asks for a save
    * first. po is replaced by the PO that unissue returns, the form is refreshed and the issue
    * button reset to Issue. Errors show their message in a 30 by 5 option message.
    */
   private void unissue() {
      try {
         // check if purchase order saved
         if (getController().isModified() || !checkContents() || !memoPanel.checkContents()
                || !customFieldPanel.isPanelValid()) {
            JOptionPane.showMessageDialog(this,
                  "The Purchase Order must be saved before it can be Unissued.",
                  "Save Purchase Order", JOptionPane.ERROR_MESSAGE);
            return;
         }

         po = po.unissue();
         refreshControls();

         issueButton.setText("Issue");
         issueButton.setToolTipText("Issue Purchase Order");
         getController().setModified(false);
         setDeleteButton();
         if (po != null) {
            if (po.getType() == POTypeConst.DROP_SHIP.getId())
               disableForDropShip();
         }
      } catch (Exception e) {
         OptionMessage msg = new OptionMessage(e.getMessage(),30,5);
         JOptionPane.showMessageDialog(this, msg, "Purchase Order Error",
               JOptionPane.ERROR_MESSAGE);
      }
   }

   /**
    * Refreshes the widgets from po and sets edit state by status: bid request through picked get
    * edit mode 10 with editable controls, while fulfilled, closed short and void get mode 20
    * read-only. Any other status keeps the previous mode with controls disabled. It also records
    * whether a line has left the entered status, which enableControls uses to lock vendor,
    * addresses and terms.
    */
   private void refreshControls() {
      setData();

      boolean editControls = false;

      switch (POStatusConst.getConstant(po.getStatusID())) {
         case BID_REQUEST:
         case ISSUED:
         case PICKING:
         case PARTIAL:
         case PICKED:
            setEditMode(10);
            editControls = true;
            break;
         case FULFILLED:
         case CLOSED_SHORT:
         case VOID:
            editControls = false;
            setEditMode(20);
            break;
      }

      //check if there is an in progress item
      theresAnInProgressItem = false;
      for (POItem poItem : po.getPoItems()) {
         if (poItem.getStatusID() != POItemStatusConst.ENTERED.getId()) {
            theresAnInProgressItem = true;
            break;
         }
      }

      enableControls(editControls);

      // Picking, partial and picked POs keep Save available to users with edit rights after
      // enableControls has run.
      switch (POStatusConst.getConstant(po.getStatusID())) {
         case PICKING:
         case PARTIAL:
            saveButton.setEnabled(hasEditRights);
            break;
         case PICKED:
            saveButton.setEnabled(hasEditRights);
            break;
      }
   }// refreshControls

    /**
     * The fulfill button and menu item follow the selected line and edit rights; with no selection
     * both are disabled.
     */
    private void enableFulfillable() {
        boolean fulfillable = false;

        int lineItem = getSelectedPOItemLineNum();
        if (lineItem > 0) {
            fulfillable = po.isItemFulfillable(lineItem);
        }//if

        fulfillable = fulfillable && hasEditRights;

        fulfillItemButton.setEnabled(fulfillable);
        fulfillItemMenuItem.setEnabled(fulfillable);
    }//enableFulfillable

    /**
     * Set by refreshControls and cleared by createPO; true when at least one line is past the
     * entered status.
     */
    private boolean theresAnInProgressItem = false;

    /**
     * Bid requests are deleted after confirmation by a "deletePO" request handled as "Delete".
     * Issued and partial POs go to voidData. Fulfilled and closed short show why they cannot be
     * deleted, and the answer to that dialog changes nothing. Other statuses, void included, do
     * nothing.
     */
    private void deleteData() {
        try {
            switch (POStatusConst.getConstant(po.getStatusID())) {
                case BID_REQUEST:
                    if (JOptionPane
                            .showConfirmDialog(this, "Are you sure that you want to delete ["
                                    + po.getNumber() + "]?", "Delete PO",
                                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        // delete the PO
                        EVEvent event = eveManager.createRequest("Purchase Order",
                                "deletePO", getModuleName(), "Delete");
                        event.addObject("po", po.getPoRecord().getCore());
                        handleEvent(eveManager.sendAndWait(event));
                        // The form is locked after the request whatever handleEvent returned; a
                        // Delete reply has already installed an empty PO and cleared the form.
                        setEditMode(20);
                        enableControls(false);
                    }
                    break;
                case ISSUED:
                case PARTIAL:
                    voidData();
                    break;
                case FULFILLED:
                case CLOSED_SHORT:
                    JOptionPane.showConfirmDialog(this, "PO [" + po.getNumber()
                            + "] can not be deleted because the PO is "
                            + POStatusConst.getConstant(po.getStatusID()), "Delete PO",
                            JOptionPane.YES_NO_OPTION);
                    break;

            }
        }catch (Exception e) {
            JOptionPane.showMessageDialog(baseFrame,"Unable to store data",
                   "ERROR", JOptionPane.ERROR_MESSAGE);
        }
    }





    /**
     * Issued POs are voided and partial ones closed short, each after confirmation. For close
     * short the form is locked only when handleEvent returns false, which it does for an "Edit"
     * reply, the handler this request names, and for type 101; an exception reply returns true and
     * leaves the form unlocked.
     */
    private void voidData() {
        try {
            switch (POStatusConst.getConstant(po.getStatusID())) {
                case BID_REQUEST:
                case FULFILLED:
                case CLOSED_SHORT:
                case VOID:
                    JOptionPane.showConfirmDialog(this, "PO [" + po.getNumber()
                            + "] can not be closed because the PO is "
                            + POStatusConst.getConstant(po.getStatusID()), "Delete PO",
                            JOptionPane.YES_NO_OPTION);
                    break;
                case ISSUED:
                    if (JOptionPane
                            .showConfirmDialog(this, "Are you sure that you want to void PO ["
                                    + po.getNumber() + "]?", "VOID PO",
                                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        // void the PO
                        EVEvent event = eveManager.createRequest("Purchase Order",
                                "voidPO", getModuleName(), "Edit");
                        event.addObject("po", po.getPoRecord().getCore());

                        handleEvent(eveManager.sendAndWait(event));
                        setEditMode(20);
                        enableControls(false);
                    }
                    break;
                case PARTIAL:
                    if (JOptionPane.showConfirmDialog(this, "Are you sure that you want to close short PO ["
                            + po.getNumber() + "]?", "Close Short PO", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        EVEvent event = eveManager
                                .createRequest("Purchase Order", "closeShort", getModuleName(), "Edit");
                        event.addObject("po", po.getPoRecord().getCore());
                        if (!handleEvent(eveManager.sendAndWait(event))) {
                           setEditMode(20);
                           enableControls(false);
                        }
                    }// if yes
                    break;
            }// switch
        }catch (Exception e) {
            JOptionPane.showMessageDialog(baseFrame,"Unable to store data",
                  "ERROR", JOptionPane.ERROR_MESSAGE);
        }
    }

   /**
    * Empties po in place, clears memos and the quick add, and passes the empty PO through setData
    * so the controls are reset; the minimum order display is hidden.
    */
   private void clearData() {
      po.clearData();
      memoPanel.clearMemos();
      quantityFormattedTextField.setQuantity(Quantity.quantityOne);
      pnlPart.setSelectedID( -1);
      setData();
      
      resetMinimumOrderInfo(null);
   }// clearData


   public void executeSearch() {
      poSearchPanel.executeSearch();
   }

   /**
    * Sets enabled states in layers: value is first narrowed by edit rights, then the "Can Always
    * Change" rights re-enable details, notes, memos and custom fields on a loaded PO, and later
    * steps turn some controls off again for status, drop ship and progressed lines. A later
    * setEnabled wins, so this order matters.
    */
   public void enableControls(boolean value) {
      // The address panel buttons follow value before it is narrowed by edit rights.
      pnlVendorAddress.setEnabledButtons(value);
      pnlCompanyAddress.setEnabledButtons(value);
      value = value && hasEditRights;
      txtPONumber.setEnabled(value);
      txtVendorSO.setEnabled(value);
      txtCustomerSO.setEnabled(value);
      cboShipTo.setEnabled(value);
      cboVendor.setEnabled(value);
      calDateCreated.setEnabled(value);
      quantityFormattedTextField.setEnabled(value);
      pnlPart.setEnabled(value);
      addButton.setEnabled(value);

      // these details stay editable for users who may always change them
      boolean accessDetails = hasAccess("Purchase Order-Can Always Change Details");
      // && binds tighter than ||, so each test reads value || (right && PO loaded).
      fulfillDateCalendarPicker.setEnabled(value || accessDetails && po != null);
      carrierLookupComboBox.setEnabled(value || accessDetails && po != null);
      fobLookupComboBox.setEnabled(value || accessDetails && po != null);
      paymentTermsLookupComboBox.setEnabled(value || accessDetails && po != null);
      shipTermsFBComboBox.setEnabled(value || accessDetails && po != null);
      confirmedCalendarPicker.setEnabled(value || accessDetails && po != null);
      urlLink.setEnabled(value || accessDetails && po != null);

      // Class controls are shown only when the system property "Acct TrackingClasses" is true; the
      // location group controls are always shown.
      boolean trackingClass = Boolean.getBoolean("Acct TrackingClasses");
      pnlQBClassID.setVisible(trackingClass);
      classLabel.setVisible(trackingClass);
      pnlQBClassID.setEnabled(value);
      lgLookupComboBox.setVisible(true);
      lgLabel.setVisible(true);
      lgLookupComboBox.setEnabled(value);

      addPartItemButton.setEnabled(value);
      addMiscItemButton.setEnabled(value);
      deleteItemButton.setEnabled(value);
      insertItemMenuItem.setEnabled(value);
      addItemMenuItem.setEnabled(value);
      editItemMenuItem.setEnabled(value);
      deleteItemMenuItem.setEnabled(value);
      moveDownMenuItem.setEnabled(value);
      moveUpMenuItem.setEnabled(value);
      deleteItemButton.setEnabled(value);
      editItemButton.setEnabled(value);
      // The fulfill controls follow the selected line and edit rights rather than value.
      enableFulfillable();

      noteTextArea.setEnabled(value || hasAccess("Purchase Order-Can Always Change Notes") && po != null);
      memoPanel.setEnabled(value || hasAccess("Purchase Order-Can Always Change Memos") && po != null);
      printMemosButton.setEnabled(value || hasAccess("Purchase Order-Can Always Change Memos") && po != null);
      customFieldPanel.setEnabled(value || hasAccess("Purchase Order-Can Always Change Custom Fields") && po != null);
      // Duplicate needs a saved PO, ID above 0, and edit rights, whatever value is.
      copyButton.setEnabled(po != null && po.getID() > 0 && hasEditRights);

      // The label becomes Unissue for a status ID at or above ISSUED's; a status that is not bid
      // request and below ISSUED keeps the current label.
      if (po != null && po.getStatusID() != POStatusConst.BID_REQUEST.getId()) {
         if (po != null && po.getStatusID() >= POStatusConst.ISSUED.getId()) {
            issueButton.setText("Unissue");
            issueButton.setToolTipText("Unissue Purchase Order");
         }
      } else {
         issueButton.setText("Issue");
         issueButton.setToolTipText("Issue Purchase Order");
      }

      // In edit mode 10 the button works only for bid requests and issued POs and needs issue
      // rights; mode 20 disables it, and other modes leave it as it was.
      switch (getEditMode()) {
         case 10:
            if (po.getStatusID() != POStatusConst.BID_REQUEST.getId()
                  && po.getStatusID() != POStatusConst.ISSUED.getId()) {
               issueButton.setEnabled(false);
               break;
            }
            issueButton.setEnabled(hasIssueRights);
            break;
         case 20:
            issueButton.setEnabled(false);
            break;
      }

      // With a PO loaded, canStillSave drops value and holds only the "Can Always Change" case for
      // closed-short and fulfilled POs; value is added back in the setEnabled call.
      boolean canStillSave = value;
      if (po != null) {
         canStillSave = hasAccess("Purchase Order-Can Always Change Custom Fields")
               || hasAccess("Purchase Order-Can Always Change Memos")
               || hasAccess("Purchase Order-Can Always Change Notes")
               || hasAccess("Purchase Order-Can Always Change Details");
         canStillSave = canStillSave && (po.getStatusID() == POStatusConst.CLOSED_SHORT.getId()
               || po.getStatusID() == POStatusConst.FULFILLED.getId());
      }
      saveButton.setEnabled(value || canStillSave);

      // Receive needs a PO past bid request, not void, with a status other than 0, at least one
      // line that is not a credit return or misc credit, and edit rights.
      btnReceive.setEnabled(false);
      if (po != null) {
         if (po.getPoItems() != null && po.getStatus() != POStatusConst.BID_REQUEST.getId()
               && po.getStatus() != POStatusConst.VOID.getId() && po.getStatus() != 0) {
            // only credit items cannot be received
            boolean isReceivable = false;
            for (POItem poItem : po.getPoItems()) {
               if (poItem.getTypeID() != POItemTypeConst.CREDIT_RETURN.getId()
                     && poItem.getTypeID() != POItemTypeConst.MISC_CREDIT.getId()) {
                  isReceivable = true;
                  break;
               }
            }
            btnReceive.setEnabled(isReceivable && hasEditRights);
         }
         // Without a vendor the vendor address cannot be edited; addVendorToPO enables it again.
         if (po.getVendorID() <= 0) {
            pnlVendorAddress.setEnabledEdit(false);
         }
      }

      setDeleteButton();
      // Drop-ship limits apply here only when value is true; with value false those controls are
      // already off.
      if (po != null && po.getType() == POTypeConst.DROP_SHIP.getId() && value) {
         disableForDropShip();
      }

      // Once a line has progressed, vendor, ship-to and addresses are locked even on an editable
      // PO.
      if (theresAnInProgressItem && value) {
         cboVendor.setEnabled(false);
         pnlVendorAddress.setEnabledEdit(false);
         cboShipTo.setEnabled(false);
         pnlCompanyAddress.setEnabledEdit(false);
         if (!accessDetails) {
            shipTermsFBComboBox.setEnabled(false);
            paymentTermsLookupComboBox.setEnabled(false);
            fobLookupComboBox.setEnabled(false);
            carrierLookupComboBox.setEnabled(false);
            urlLink.setEnabled(false);
         }
      }
   }

	/**
	 * Labels and enables the delete button to match deleteData: Delete for a saved bid request
	 * with delete rights, Void PO with void rights, Close Short with delete rights. For partial
	 * POs it also locks the PO number, created date, location group and class after enableControls
	 * has set them.
	 */
	private void setDeleteButton() {
		if (po != null) {
			switch (POStatusConst.getConstant(po.getStatusID())) {
				case BID_REQUEST:
					deleteButton.setText("Delete");
					deleteButton.setToolTipText("Delete Purchase Order");
					deleteButton.setEnabled(po.getPoRecord().getID() > 0 && hasDeleteRights);
					break;
				case ISSUED:
					deleteButton.setText("Void PO");
					deleteButton.setToolTipText("Void Purchase Order");
					deleteButton.setEnabled(hasVoidRights);
					break;
				case PARTIAL:
					deleteButton.setText("Close Short");
					deleteButton.setToolTipText("Close Short Purchase Order");
					deleteButton.setEnabled(hasDeleteRights);
					txtPONumber.setEnabled(false);
					calDateCreated.setEnabled(false);
					lgLookupComboBox.setEnabled(false);
					pnlQBClassID.setEnabled(false);
					break;
				default:
					deleteButton.setText("Delete");
					deleteButton.setToolTipText("Delete Purchase Order");
					deleteButton.setEnabled(false);
					break;
			}
		} else {
			deleteButton.setEnabled(false);
		}
	}

	/**
	 * Drop-ship lines cannot be added, deleted or fulfilled here, while edit and move keep their
	 * state. Several handlers call this again because they re-enable item buttons.
	 */
	private void disableForDropShip() {
		if (po != null && po.getType() == POTypeConst.DROP_SHIP.getId()) {

			addPartItemButton.setEnabled(false);
			addMiscItemButton.setEnabled(false);
			deleteItemButton.setEnabled(false);
			fulfillItemButton.setEnabled(false);
			quantityFormattedTextField.setEnabled(false);
			pnlPart.setEnabled(false);
			addButton.setEnabled(false);

			insertItemMenuItem.setEnabled(false);
			addItemMenuItem.setEnabled(false);
			fulfillItemMenuItem.setEnabled(false);
			deleteItemMenuItem.setEnabled(false);
		}
	}

	/**
	 * Returns this module's name.
	 *
	 * @return String -
	 */
	public String getModuleName() {
		// Used as the module name in requests, GUIProperties and memo registration, so these
		// lookups depend on it.
		return "Purchase Order";
	}

	/**
	 * Returns this module's title, which will appear in the quick accesses bar.
	 *
	 * @return String
	 */
	public String getModuleTitle() {
		// HTML centres the title over two lines in the quick access bar.
		return "<html><center>Purchase<br>Order</center></html>";
	}

	/**
	 * Returns the menu group the module will be placed under in the nav bar.
	 *
	 * @return String
	 */
	public String getMenuGroup() {
		return "Purchasing";
	}

	/**
	 * Returns icon for the module in the nav bar.
	 *
	 * @return javax.swing.ImageIcon
	 */
	public ImageIcon getMenuIcon() {
		return new ImageIcon(getClass().getResource(getModuleIconName()));
	}

	/**
	 * Returns icon for the module in the module title bar.
	 *
	 * @return String
	 */
	public String getModuleIconName() {
		return "/module/purchaseorder48.png";
	}

	/**
	 * Tells the preferred order of the display of this module in the menu group, a lower number means closer to the top of the list.
	 *
	 * @return int
	 */
	public int getMenuItemPreferredLocation() {
		return menuItemPreferredLocation;
	}

	/**
	 * Tells the preferred order of the display of this menu group relative to others, a lower number means closer to the top of the list.
	 *
	 * @return int
	 */
	public int getMenuGroupPreferredLocation() {
		return 400;
	}

	/**
	 * Creates a new PO and resets the form for editing it.
	 */
	public void createPO() {
		// Starts a new PO with the last class and, when there is one, the default location group
		// and its class. It shows the General tab, sets edit mode 10 and clears the quick add and
		// memos. The vendor and ship-to resets run with loading set, then setData fills the form
		// from the new PO and enableControls(true) opens it.
		theresAnInProgressItem = false;
		po = new PO(eveManager);
		// The default group's class overrides lastQBClassID: with lastQBClassID 4 and a default
		// group on class 2, the new PO starts on class 2.
		po.setQbClassID(lastQBClassID);

		LocationGroup defaultGroup = LocationGroupModuleClient.getDefaultLocationGroup(eveManager);
		if (defaultGroup != null) {
			po.getPoRecord().setLocationGroupID(defaultGroup.getId());
			po.setQbClassID(defaultGroup.getQBClass());
		}

		mainTabbedPane.setSelectedIndex(TAB_GENERAL);
		setEditMode(10);
		quantityFormattedTextField.setQuantity(Quantity.quantityOne);
		pnlPart.setSelectedID(-1);
		memoPanel.clearMemos();


		loading = true;
		cboVendor.setSelectedID(-1);
		cboShipTo.setSelectedID(-1);
		loading = false;

		setData();
		resetMinimumOrderInfo(null);
		customFieldPanel.clearData();
		enableControls(true);

		// focus on vendor combo box so the user can type vendor name
		cboVendor.requestFocus();

		// select default Company address by default location group
		selectCompanyAddressFromLG();

		// show the PO's company address and buyer
		pnlCompanyAddress.setAddress(po.getCustomerAddress(), po.getBuyer());
		// Cleared so savePO may ask for the class once for this new PO.
		askedForThisPO = false;
	}

	/*
	 * Loads the vendor's details and applies them to the PO.
	 */
	private void requestVendor(int vendorID) {
		// IDs below 1, as from a cleared combo, request nothing.
		if (vendorID < 1) {
			return;
		}

		// Request the vendor's details
		EVEvent event = eveManager.createRequest("Vendor", "getVendorDetails");
		event.add("vendor ID", vendorID);
		event = eveManager.sendAndWait(event);

		addVendorToPO(event);
	}

	/**
	 * Applies a vendor details reply to po: an alert note may be added to the PO note, cost rules
	 * are stored, held vendors must be confirmed, and defaults are copied. The carrier is copied
	 * only when the PO has none, while payment and shipping terms are replaced. The address chosen
	 * from the remit and main office types becomes the vendor address. Any exception shows one
	 * message.
	 */
	private void addVendorToPO(EVEvent event) {
		boolean updateLineItems = true;
		try {
			VendorRecord vendor = new VendorRecord((RecordCore) event.getObject("vendor"));

			if (vendor.getNote().length() > 0) {
				String newNote = UtilGui.showAlertNotesDialog(this, "Vendor Info", vendor.getNote(), "Add this alert to PO Notes.", noteTextArea.getText());

				noteTextArea.setText(newNote);
			}

			// Store the Vendor Cost Rules
			po.setVendorCostRules((ArrayList) event.getList("vendorCostRules", VendorCostRule.class));

			int status = vendor.getStatusID();
			if (status == VendorStatus.HOLD_PO.getId() || status == VendorStatus.HOLD_RECEIPT.getId() || status == VendorStatus.HOLD_ALL.getId()) {
				String msg = "The vendor has a status that you should be aware of. \n\n" + "Vendor Status = " + VendorStatus.getConstant(status) + "\n\n" + "Do you want to proceed anyway?";

				OptionMessage om = new OptionMessage(msg, 40, 6);
				// No clears the combo and returns before the vendor ID or name is set on the PO;
				// clearing the combo fires its change listener with -1, which requestVendor
				// ignores.
				if (JOptionPane.showConfirmDialog(this, om, "Vendor Alert", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
					cboVendor.setSelectedID(-1);
					cboVendor.requestFocus();
					vendorNameHyperLinkLabel.setText("");
					return;
				} else {
					calDateCreated.requestFocus();
				}
			}

			cboVendor.setSelectedID(vendor.getID());
			// if cboOnlyShowVendorParts, then list all parts connected to this vendor
			if (Boolean.getBoolean("cboOnlyShowVendorParts")) {
				pnlPart.setVendorID(vendor.getID());
			} else {
				pnlPart.setVendorID(-1);
			}
			po.setVendorName(vendor.getName());
			po.getPoRecord().setVendorID(vendor.getID());

			// use the vendor's default carrier if none is set
			if (po.getPoRecord().getCarrierID() == 0) {
				carrierLookupComboBox.setSelectedID(vendor.getDefaultCarrierID());
			}

			// Get Vendor's Addresses
			List<Address> vendorAddresses = event.getList(KeyConst.ADDRESS, Address.class);
			Address remitAddr = com.dortevia.fblogic.accounts.LogicAddress.getDefaultAddressesByType(vendorAddresses, AddressTypeConst.REMIT, AddressTypeConst.MAIN_OFFICE);

			remitAddr.setType(AddressTypeConst.REMIT);

			// Get Vendor's Contact
			AddressInformation info = com.dortevia.fblogic.accounts.LogicAddress.getContact(remitAddr.getAddressInformationList());

			// The contact name falls back to the vendor's name when the address holds no contact.
			String addressContactName;
			if (info == null) {
				addressContactName = vendor.getName();
			} else {
				addressContactName = info.getName();
			}

			po.setVendorAddress(remitAddr, addressContactName);
			paymentTermsLookupComboBox.setSelectedID(vendor.getDefaultPaymentTermsID());
			shipTermsFBComboBox.setSelectedID(vendor.getDefaultShipTermsID());

			resetMinimumOrderInfo(vendor.getMinOrderAmount());

			// With existing lines the user chooses whether po.updateItems updates their costs and
			// units for the new vendor; with no lines it runs without asking.
			if (po.getPoItemCount() > 0) {
				String msg = "Do you want the costs and uom's of existing line items to be updated based on the new vendor?";
				OptionMessage om = new OptionMessage(msg, 50, 5);
				if (JOptionPane.showConfirmDialog(this, om, "Vendor Changed", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
					updateLineItems = false;
				}
			}

			if (updateLineItems) {
				po.updateItems();
			}

			pnlVendorAddress.setAddress(po.getVendorAddress(), po.getVendorContact());
			pnlVendorAddress.setID(po.getVendorID());
			populateItemsTable();
			if (po.getVendorName() != null) {
				vendorNameHyperLinkLabel.setText(po.getVendorName());
			} else {
				vendorNameHyperLinkLabel.setText("");
			}

			pnlVendorAddress.setEnabledEdit(true);

		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Unable to apply the vendor's details.", "Vendor Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * A null, zero or negative minimum hides the label and field; a positive one shows both with
	 * its text.
	 */
	private void resetMinimumOrderInfo(Money minOrderAmount) {
		// Handle minimum order information for the selected vendor
		if (minOrderAmount == null || minOrderAmount.isZero() || minOrderAmount.isNegative()) {
			lblVendorMinimum.setVisible(false);
			txtVendorMinimum.setVisible(false);
		} else {
			lblVendorMinimum.setVisible(true);
			txtVendorMinimum.setVisible(true);
			txtVendorMinimum.setText(minOrderAmount.toString());
		}
	}

	/**
	 * Adds a new Miscellaneous line item to the PO being edited.
	 */
	private void addMiscItemPO() {
		// po.addItem() returns the new line number, or -1 when no line was added. On success the
		// table is rebuilt, the line opened in the item dialog in mode 10 and the PO marked
		// modified; exceptions are only printed.
		try {
			mainTabbedPane.setSelectedIndex(TAB_GENERAL);
			int lineNumber = po.addItem();
			if (lineNumber != -1) {

				populateItemsTable();
				showPOItem(lineNumber, 10);
				getController().setModified(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void removeItemFromPO() {

		POItemRowData firstSelectedRowData = mdlPoItems.getSelectedRowData();
		int firstSelectedLineItem = firstSelectedRowData.getPoItem().getPOLineItem();

		if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete the selected item(s)?", "Delete Item(s)", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

			ArrayList<Integer> lineNums = new ArrayList<>();
			for (POItemRowData rowData : mdlPoItems.getSelectedRowsData()) {
				lineNums.add(rowData.getPoItem().getPOLineItem());
			}

			try {
				po.removeItems(lineNums);
			} catch (POItemException e) {
				JOptionPane.showMessageDialog(this, e.getMessage(), "Delete Item(s) Failure", JOptionPane.ERROR_MESSAGE);
			}
			getController().setModified(true);

			populateItemsTable(firstSelectedLineItem);
		}
	}

	/**
	 * The item count is passed as the line number, so the last line is selected; with no lines the
	 * current row index is kept instead.
	 */
	private void populateItemsTable() {
		populateItemsTable(po.getNumItems());
	}

	/**
	 * Rebuilds every row from po's items and picks the row to select: a line number above 0 maps
	 * to row lineNum - 1, while 0 or less keeps the current row, and no selection falls back to
	 * row 0. The result is clamped to the last row. With 3 rows, lineNum 5 gives 4, clamped to 2;
	 * an empty table gives -1.
	 */
	private void populateItemsTable(int lineNum) {
		if (po == null) {
			return;
		}
		int selectedRow = lineNum <= 0 ? mdlPoItems.getSelectedRowIndex() : lineNum - 1;
		if (selectedRow < 0) {
			selectedRow = 0; // default to first row since nothing was previously selected
		}

		ArrayList<POItemRowData> rowDataList = new ArrayList<>();
		for (POItem poItem : po.getPoItems()) {
			poItem.setEveManager(eveManager);
			rowDataList.add(new POItemRowData(poItem, eveManager, getController()));
		}

		mdlPoItems.setTableData(rowDataList);

		// enable/disable remove button
		boolean hasRows = false;
		if (mdlPoItems.getRowCount() > 0) {
			hasRows = true;
		}
		// Delete depends here only on having rows and edit rights; the click handler narrows it by
		// selection and status later.
		deleteItemButton.setEnabled(hasRows && hasEditRights);

		refreshTotals();

		// Set selected row
		if (selectedRow >= mdlPoItems.getRowCount()) {
			selectedRow = mdlPoItems.getRowCount() - 1;
		}

		mdlPoItems.setSelectedRowIndex(selectedRow);
		enableFulfillable();

		// Set weight label
		String weightStr;
		// The weight shows with its unit code; an FBException puts its message in the label
		// instead.
		try {
			Quantity weight = po.getTotalWeight();
			weightStr = po.getTotalWeight().toString() + " " + UOMUtil.getUOMCode(eveManager, weight.getUOMID());
		} catch (FBException e) {
			weightStr = e.getMessage();
		}
		totalWeightLabel.setText(weightStr);
	}

	/**
	 * Shows the total, and while a cached vendor's minimum exceeds it, turns it red with a
	 * shortfall tooltip: a 500 minimum and a 320 total ask for 180 more. Unlike the issue check, a
	 * total of 0 also turns red when the minimum is positive.
	 */
	private void refreshTotals() {
		// Set total cost field
		totalTextField.setText(po.getTotalCost().toString());

		// Check total cost against minimum order amount
		VendorSearch vendor = (VendorSearch) eveManager.getCacheFBData().getData(VendorModule.LIST_VENDORS, po.getVendorID());
		if (vendor != null && vendor.getMinOrderAmount().greaterThan(po.getTotalCost())) {
			totalTextField.setForeground(Color.RED);
			totalTextField.setToolTipText("You need to order " + vendor.getMinOrderAmount().subtract(po.getTotalCost()) + " more to issue this order.");
		} else {
			totalTextField.setForeground(Color.BLACK);
			totalTextField.setToolTipText("");
		}
	}

	/**
	 * Reports that this module has an options window
	 *
	 * @return boolean
	 */
	public boolean hasOptions() {
		return true;
	}

	/**
	 * Opens the options dialog.
	 */
	public void showOptions() {
		// The dialog is built before the rights test; only users with "Purchase Order-Options" see
		// it.
		OptionsDialog optionsDialog = new OptionsDialog(baseFrame, true, eveManager);
		optionsDialog.setLocationRelativeTo(this);
		if (hasAccess("Purchase Order-Options")) {
			optionsDialog.show();
		} else {
			JOptionPane.showMessageDialog(this, "You need access rights to set these options", "Insufficient Rights", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Gets a reference to the main toolbar for this module.
	 *
	 * @return JToolbar
	 */
	public JToolBar getToolBar() {
		return mainToolBar;
	}

	/**
	 * Creates a new PO or loads the specified PO.
	 *
	 * @param params HashMap - holds the PO number under "Number"
	 * @return boolean
	 */
	public boolean showModule(String moduleName, String action, HashMap params) {

		// bring the module to front
		showModule("Purchase Order");

		// Action constant 10 creates a PO and 20 loads the PO whose number params holds under
		// "Number", each after checkSave, and a cancelled save returns false. Any other action
		// only brings the module forward.
		switch (OpenModuleActionTypeConst.getConstant(action)) {
			case 10:
				if (!checkSave()) {
					return false;
				}
				createPO();
				break;
			case 20:
				if (!checkSave()) {
					return false;
				}
				loadPO((String) params.get("Number"));
				break;
		}
		return true;
	}

	/**
	 * Handle an event that has been received..
	 *
	 * @param event EVEvent
	 * @return boolean - Whether the event was handled by this module
	 */
	public boolean handleEvent(EVEvent event) {
		// For type 102, "Edit" loads the PO and clears the modified flag but leaves success false,
		// "Delete" installs an empty PO, clears the form and returns true, and "AddVendor" applies
		// the vendor and returns true. Type 101 returns false, 201 is reported and returns true,
		// and other types return false.
		boolean success = false;

		if (event.getMessageType() == 102) {
			String handler = event.getDestination().getHandler();
			if (handler.equals("Edit")) {
				loadData(event);
				getController().setModified(false);
			} else if (handler.equals("Delete")) {
				po = new PO(eveManager);
				clearData();
				success = true;
				mainTabbedPane.setSelectedIndex(TAB_GENERAL);
				getController().setModified(false);
			} else if (handler.equals("AddVendor")) {
				success = true;
				addVendorToPO(event);
			}
		} else if (event.getMessageType() == 101) {
			success = false;
		} else if (event.getMessageType() == 201) {
			success = true;
			handleException(event);
		}

		return success;
	}

	/**
	 * -1 when no row is selected; callers treat 0 or less as no line.
	 */
	private int getSelectedPOItemLineNum() {
		POItemRowData rowData = mdlPoItems.getSelectedRowData();
		if (rowData != null) {
			return rowData.getPoItem().getPOLineItem();
		}
		return -1;
	}

	/**
	 * Chooses the item dialog mode: 40 without edit rights or in edit mode 20, 30 for drop-ship
	 * POs in other modes, and 20 otherwise. showPOItem may still change 40 or 20 from the item's
	 * status and type.
	 */
	private void editSelectedPOItem() {
		int lineNumber = getSelectedPOItemLineNum();
		// Returns while the dialog is still null, that is until initModule (or an earlier
		// showPOItem call) has created it.
		if (poItemDialog == null) {
			return;
		} else if (!hasEditRights) {
			showPOItem(lineNumber, 40);
			return;
		}

		switch (getEditMode()) {
			case 20:
				showPOItem(lineNumber, 40);
				break;
			default:
				if (po != null && po.getType() == POTypeConst.DROP_SHIP.getId()) {
					showPOItem(lineNumber, 30);
					disableForDropShip();
				} else {
					showPOItem(lineNumber, 20);
				}
		}
	}

	/*
	 * Show the POItemDialog corresponding to this lineNumber
	 *
	 * @param lineNumber - the POItem line number
	 */

	private void showPOItem(int lineNumber, int poItemEditMode) {

		// Line numbers start at 1, so 0 or the -1 of no selection shows the error message instead.
		if (lineNumber > 0) {
			// edit the selected Item
			POItem poItem = po.getItem(lineNumber);

			// Mode 40 is raised to 20 for an ENTERED item that is a misc purchase or a service
			// part. The check below runs afterwards and only lowers 20 to 40 for items not
			// ENTERED, so an item raised here is never lowered again.
			if (poItemEditMode == 40 && poItem.getStatusID() == POItemStatusConst.ENTERED.getId() && (poItem.getTypeID() == POItemTypeConst.MISC_PURCHASE.getId() || (po.getItemPartType(lineNumber) == PartTypeConst.SERVICE.getId()))) {
				poItemEditMode = 20;
			}
			// An issued item, not entered, opened with mode 20 is shown with 40; an entered
			// service part opened with 40 is shown with 20.
			if (poItemEditMode == 20 && poItem.getStatusID() != POItemStatusConst.ENTERED.getId()) {
				poItemEditMode = 40;
			}

			// Lines whose part ID is above 0 and that have no vendor parts get their part's list,
			// with null as the second argument, so the dialog has a starting cost; misc lines
			// without a part are left as they are.
			if (poItem.getVendorPartList() == null || poItem.getVendorPartList().size() <= 0) {
				// Get the cost of at least one CVendorPart to set the cost with an appropriate default value
				int partID = poItem.getPartID();
				if (partID > 0) {
					poItem.setEveManager(eveManager);
					poItem.setVendorPartList(partID, null);
				}
			}
			// A new dialog is built for every item shown; the one created in initModule is replaced,
			// not reused.
			poItemDialog = new POItemDialog(baseFrame, true, eveManager, this);
			poItemDialog.setData(po, poItem, poItemEditMode);
			poItemDialog.setLocationRelativeTo(this);
			poItemDialog.setModal(true);
			poItemDialog.showDialog();

			if (poItemDialog.isModified()) {
				// Dates are compared with hours and minutes trimmed, so only an earlier day
				// counts. Yes moves the order date to the item's through the picker, whose action
				// listener may mark the PO modified and offer to copy the date to all lines.
				Date itemDate = Util.trimHoursMinutes(poItem.getDateScheduledFulfillment());
				Date date = Util.trimHoursMinutes(po.getPoRecord().getDateFirstShip());
				if (date != null && itemDate != null && itemDate.before(date)) {
					int result = JOptionPane.showConfirmDialog(baseFrame,
							"This item is now scheduled to ship before the order's fulfillment date.  \n" +
									"Would you like to update the order's fulfillment date to match it?", "Fulfillment date of item changed", JOptionPane.YES_NO_OPTION);
					switch (result) {
						case JOptionPane.YES_OPTION:
							fulfillDateCalendarPicker.setDate(poItem.getDateScheduledFulfillment());
						case JOptionPane.NO_OPTION:
						default:
							break;
					}
				}
				getController().setModified(true);
			}
			// The table is rebuilt and the edited line reselected whether or not the dialog
			// changed anything.
			populateItemsTable(lineNumber);
		} else {
			JOptionPane.showMessageDialog(baseFrame, "No item selected to edit", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Returns the message to show for an error reply.
	 *
	 */
	@Override
	protected String getErrorMessage(EVEvent event) {
		String message;

		// Codes 11 and 2560 get this module's text; every other code uses the parent's message.
		int errorCode = event.getInt("errorCode");
		switch (errorCode) {
			case 11:
				message = "The specified PO Number already exists.";
				break;
			case 2560:
				message = "One or more POItems could not be deleted, perhaps the items have already been received.";
				break;
			default:
				message = super.getErrorMessage(event);
		}

		return message;
	}
}
