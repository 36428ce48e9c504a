package com.peldatec.client.modules.po;

import com.peldatec.client.MemoPanel;
import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.modules.ClientModuleImpl;
import com.peldatec.client.modules.po.data.POItemRowData;
import com.peldatec.client.modules.po.dialogs.POItemDialog;
import com.peldatec.common.data.po.PO;
import com.peldatec.common.swing.part.dialogs.PartSearchDialog;
import com.peldatec.common.swing.po.ShowCostRules;
import com.peldatec.common.swing.po.dialogs.POSearchDialog;
import com.peldatec.common.swing.po.panels.POSearchPanel;
import com.peldatec.common.swing.ship.Filters.ShipTermsFilter;
import com.peldatec.common.swing.ship.Filters.ShipTermsRowData;
import com.peldatec.common.swing.swingutil.AddressPanel;
import com.peldatec.common.swing.swingutil.CustomFieldPanel;
import com.peldatec.common.swing.swingutil.parampanels.PPStringPartNum;
import com.peldatec.common.swing.swingutil.parampanels.PPStringQBClassID;
import com.peldatec.common.swing.swingutil.parampanels.PPStringVendorID;
import com.peldatec.common.tables.address.AddressRecord;
import com.peldatec.common.tables.po.PORecord;
import com.peldatec.common.tables.shipterms.ShipTermsRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.CarrierModule;
import com.peldatec.eve.modules.TermsModule;
import com.peldatec.eve.modules.UserModule;
import com.peldatec.eve.modules.logic.accounts.LogicAddress;
import com.peldatec.ui.Decorators;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.Quantity;
import com.peldatec.util.Util;
import com.dortevia.gui.button.FBButtonMainToolbar;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.combobox.FBDateComboBox;
import com.dortevia.gui.misc.GUIProperties;
import com.dortevia.gui.panel.FBSplitPane;
import com.dortevia.gui.table.FBTable;
import com.dortevia.gui.table.FBTableModel;
import com.dortevia.gui.textfield.FBTextArea;
import com.dortevia.sdk.constants.FOBPointConst;
import com.jdc.components.HyperLinkLabel;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;
import com.jdc.util.ComponentController;
import com.jidesoft.grid.JideCellEditorAdapter;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Client module for purchase orders. It holds the PO search, header fields, item table and
 * toolbar, and it controls access through the "Purchase Order-*" rights.
 */
public class POModuleClient extends ClientModuleImpl {

    private JButton editButton;
    private POSearchPanel poSearchPanel;
    private HyperLinkLabel vendorNameHyperLinkLabel;
    private FBTable tblPoItems;
    private AddressPanel pnlVendorAddress;
    private PPStringQBClassID pnlQBClassID;
    private FBDateComboBox confirmedCalendarPicker;
    private CustomFieldPanel customFieldPanel;
    private JLabel totalWeightLabel;
    private JLabel totalWeightLabelLabel;
    private QuantityFormattedTextField quantityFormattedTextField;
    private FBDateComboBox calDateCreated;
    private FBDateComboBox fulfillDateCalendarPicker;
    private FBTextArea noteTextArea;
    private JLookupComboBox fobLookupComboBox;
    private AddressPanel pnlCompanyAddress;
    private PPStringPartNum pnlPart;
    private JLookupComboBox carrierLookupComboBox;
    private JTextField txtPONumber;
    private JTextField txtVendorSO;
    private JTextField txtCustomerSO;
    private MemoPanel memoPanel;
    private JLookupComboBox paymentTermsLookupComboBox;
    private JLookupComboBox lgLookupComboBox;
    private FBButtonMainToolbar saveButton;
    private FBButtonMainToolbar issueButton;
    private FBButtonMainToolbar newButton;
    private PPStringVendorID cboVendor;
    private FBButtonMainToolbar copyButton;
    private FBButtonMainToolbar autoPOButton;
    private FBButtonMainToolbar btnReceive;
    private FBButtonMainToolbar printButton;
    private FBButtonMainToolbar helpButton;
    private FBSplitPane splPOSearch;
    private JLookupComboBox cboShipTo;
    private FBComboBox<ShipTermsRowData> shipTermsFBComboBox;
    private FBButtonMainToolbar deleteButton;
    private JMenuItem insertItemMenuItem;
    private JMenuItem addItemMenuItem;
    private JMenuItem editItemMenuItem;
    private JMenuItem mniVendorCostRules;
    private JMenuItem fulfillItemMenuItem;
    private JMenuItem deleteItemMenuItem;
    private JMenuItem moveUpMenuItem;
    private JMenuItem moveDownMenuItem;

    public static final String moduleIconName = "/module/purchaseorder48.png";
    public static final String HANDLER_EDIT = "Edit";
    public static final String HANDLER_DELETE = "Delete";
    public static final String HANDLER_LIST = "List";
    public static final String HANDLER_ADDVENDOR = "AddVendor";
    public static final String DEFAULT_HELP = "pomod";
    private static final int TAB_GENERAL = 0;
    private int menuItemPreferredLocation = 100;
    private int inactiveTerm = -1;
    private int inactiveClass = -1;
    private int inactiveCarrier = -1;
    private int inactiveLocationGroup = -1;
    private boolean hasEditRights = false;
    private boolean hasVoidRights = false;
    private boolean hasIssueRights = false;
    private boolean hasDeleteRights = false;
    private boolean hasAutoPORights = false;
    private ShowCostRules showCostRulesAction;
    private ShipTermsFilter filter;
    private FBTableModel<POItemRowData> mdlPoItems;
    /**
     * This is created once in initModule and reused for every item edit.
     */
    private POItemDialog poItemDialog = null;
    /**
     * The default class ID, replaced by the "lastQBClassID" client property when that ID is still
     * offered by the class combo.
     */
    private int lastQBClassID = 1;
    private boolean loading = false;
    private PartSearchDialog partSearchDialog = null;
    private final String SAVE_PREFIX = "Purchase Order #";
    private boolean askedForThisPO = false;
    private PO po;

    /**
     * The PO search dialog cache is cleared before the address item list is registered with the
     * list source.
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
        // When disconnected, nothing is refreshed and the module stays inactive. The rights are
        // reread on every activation, so changes made since initModule take effect.
        if (eveManager.isConnected()) {
            hasEditRights = this.hasAccess("Purchase Order-Edit");
            hasVoidRights = this.hasAccess("Purchase Order-Void");
            hasIssueRights = this.hasAccess("Purchase Order-Issue");
            hasDeleteRights = this.hasAccess("Purchase Order-Delete");
            hasAutoPORights = this.hasAccess("Purchase Order-AutoPO");
            // Rights are set before the base activation and the search, so the toolbar state and
            // search see the current rights.
            boolean success = super.activateModule();
            executeSearch();
            // A class ID of 0 or less means nothing is selected. Class 1 is used as the default,
            // matching the lastQBClassID fallback.
            if (pnlQBClassID.getSelectedID() <= 0) {
                pnlQBClassID.setSelectedID(1);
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
        // A PO that exists only on the client has nothing to report on. The dialog explains why,
        // and the exception aborts the print request instead of returning an empty parameter map.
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
            // An ID of 0 or less means no stored PO. The map is then returned empty and the report
            // runs without a PO number.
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
        // The base setup runs first, and initComponents must run before any of the component
        // fields below are used.
        super.initModule();
        initComponents();

        hasEditRights = this.hasAccess("Purchase Order-Edit");
        hasVoidRights = this.hasAccess("Purchase Order-Void");
        hasIssueRights = this.hasAccess("Purchase Order-Issue");
        hasDeleteRights = this.hasAccess("Purchase Order-Delete");
        hasAutoPORights = this.hasAccess("Purchase Order-AutoPO");

        showCostRulesAction = new ShowCostRules();
        showCostRulesAction.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                // Redraws the items table after a cost-rule change and keeps the selected line.
                // Line 0 is passed when no row is selected.
                POItemRowData rowData = mdlPoItems.getSelectedRowData();
                int lineItem = 0;
                if (rowData != null) {
                    lineItem = rowData.getPoItem().getPOLineItem();
                }
                populateItemsTable(lineItem);
            }
        });
        mniVendorCostRules.setAction(showCostRulesAction);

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

        totalWeightLabel.setText("");
        totalWeightLabel.setToolTipText("Calculated weight of all parts on the order.");
        totalWeightLabelLabel.setToolTipText(totalWeightLabel.getToolTipText());

        vendorNameHyperLinkLabel.setText("");

        pnlVendorAddress.init("Vendor", "getVendorAddresses", "vendor ID", eveManager, baseFrame, getController());
        pnlVendorAddress.setShowContact(true);
        pnlCompanyAddress.init("Company", "getCompanyAddresses2", null, eveManager, baseFrame, getController());
        pnlCompanyAddress.setShowContact(true);

        poItemDialog = new POItemDialog(baseFrame, true, eveManager, this);

        // A missing or empty property keeps the default of 1. A stored class ID that the combo no
        // longer offers also falls back to 1.
        String defaultClassStr = ClientProperties.getProperty("lastQBClassID");
        if (defaultClassStr != null && defaultClassStr.length() > 0) {
            lastQBClassID = Integer.parseInt(defaultClassStr);
            Object testValue = pnlQBClassID.getComboBox().getValueByID(lastQBClassID);
            if (testValue == null) {
                lastQBClassID = 1;
            }
        }

        quantityFormattedTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // Enter in the quantity field moves focus on to the part field, so quantity then
                // part can be entered from the keyboard.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    pnlPart.requestFocus();
                }
            }
        });
        poSearchPanel.init(eveManager, getModuleName(), HANDLER_LIST);
        poSearchPanel.loadDefault();
        poSearchPanel.getPnlPagedSearch().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Both a double click and Enter on the search results load the selected PO.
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

        eveManager.registerLookupCombo(CarrierModule.SOURCE_ITEM_LIST, carrierLookupComboBox);
        eveManager.registerLookupCombo(TermsModule.SOURCE_ITEM_LIST, paymentTermsLookupComboBox);
        eveManager.registerLookupCombo(UserModule.LOCATION_GROUP_LIST, lgLookupComboBox);
        eveManager.registerLookupCombo(LogicAddress.SOURCE_ITEM_LIST, cboShipTo);

        pnlQBClassID.init(eveManager, true);
        cboVendor.init(eveManager);
        cboVendor.getComboBox().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Only a vendor that differs from the PO's current vendor is requested, so
                // reselecting the same vendor does not reload it.
                if (po.getVendorID() != cboVendor.getSelectedID()) {
                    requestVendor(cboVendor.getSelectedID());
                }
                quantityFormattedTextField.requestFocusInWindow();
            }
        });

        pnlPart.init(baseFrame, eveManager, false, false, PPStringPartNum.getPOTypes());
        // Each change of the part combo adds a line item. Tabbing out of the combo therefore must
        // not fire change listeners, or leaving the field would add an item.
        pnlPart.getComboBox().setTabFireChangeListeners(false);
        pnlPart.getComboBox().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                addButtonActionPerformed();
                quantityFormattedTextField.requestFocusInWindow();
            }
        });
        setupShipTermsFBComboBox();

        ArrayList<ListItem> list = Util.convertToDefaultListItem(FOBPointConst.getList());
        fobLookupComboBox.setRefillData(list);

        mdlPoItems = new FBTableModel<POItemRowData>("poItemsTable", tblPoItems, POItemRowData.getSettings());

        tblPoItems.addCellEditorListener(new JideCellEditorAdapter() {
            @Override
            public void editingStopped(ChangeEvent changeEvent) {
                // The base handler runs first so the edited value is committed before the totals
                // are recalculated.
                super.editingStopped(changeEvent);
                refreshTotals();
            }
        });
        // These are registered before GUIProperties.loadComponents at the end of this method, so
        // their saved layout is restored.
        GUIProperties.registerComponent(splPOSearch, getModuleName());
        GUIProperties.registerComponent(mdlPoItems, getModuleName());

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

        pnlQBClassID.getComboBox().addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                classLookupComboBoxPopupMenuWillBecomeInvisible();
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }

            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            }
        });

        // The quantity field starts at one, so a part picked without typing a quantity is added
        // with quantity 1.
        quantityFormattedTextField.setQuantity(Quantity.quantityOne);
        cc.registerModifiable(memoPanel);
        cc.registerModifiable(customFieldPanel);
        customFieldPanel.init(cc, PORecord.RECORD_TYPE, eveManager);

        // Controls start disabled, and the modified flag is cleared last so that the setup above
        // is not counted as an unsaved change.
        setEditMode(20);
        enableControls(false);
        cc.setModified(false);

        memoPanel.init(eveManager, getModuleName(), PORecord.TABLE_ID);
        Decorators.addIncDec(txtPONumber);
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
        GUIProperties.loadComponents(getModuleName());
    }


    private void setupShipTermsFBComboBox() {
        // This blocks on a server round trip for the full ship terms list, and the filter is built
        // from that snapshot.
        EVEvent request = eveManager.createRequest("Shipping Terms", "getAllShipTermsList");
        EVEvent response = eveManager.sendAndWait(request);
        List<ShipTermsRecord> shipTerms = response.getList("ShipTermsList", ShipTermsRecord.class);
        filter = new ShipTermsFilter(shipTerms);
        shipTermsFBComboBox.setFilter(filter, ShipTermsRowData.getSettings());
    }

    /**
     * All item hotkeys use Ctrl+Shift, which keeps them apart from the Ctrl-only toolbar shortcuts
     * registered in initModule.
     */
    private final KeyStroke addItemHotkey = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
    private final KeyStroke editItemHotkey = KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
    private final KeyStroke deleteItemHotkey = KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
    private final KeyStroke fulfillItemHotkey = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
    private final KeyStroke insertItemHotkey = KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
    private final KeyStroke moveItemUpHotkey = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
    private final KeyStroke costRulesHotkey = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
    private final KeyStroke moveItemDownHotkey = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
    private final Action addItemAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The action is disabled while the handler runs, so a repeated keystroke cannot start
            // it again before it finishes. The same pattern is used by the other item actions
            // below.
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

    private static final String ACTION_ADD_ITEM_KEY = "addItem";
    private static final String ACTION_EDIT_ITEM_KEY = "editItem";
    private static final String ACTION_DELETE_ITEM_KEY = "deleteItem";
    private static final String ACTION_FULFILL_ITEM_KEY = "fulfillItem";
    private static final String ACTION_MOVE_ITEM_UP_KEY = "moveItemUp";
    private static final String ACTION_MOVE_ITEM_DOWN_KEY = "moveItemDown";
    private static final String ACTION_INSERT_ITEM_KEY = "insertItem";

    /**
     * WHEN_IN_FOCUSED_WINDOW makes the keystroke work anywhere in the window, not only while the
     * table has focus. Reusing a key string replaces the action bound to it earlier.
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
        // The cost rules action is the same instance that mniVendorCostRules uses, so the hotkey
        // and the menu item share one listener.
        addKeyboardHotKey(tblPoItems, costRulesHotkey, "costRules", showCostRulesAction);

        // Accelerators on the menu items show the same keystrokes that are bound on the table
        // above.
        insertItemMenuItem.setAccelerator(insertItemHotkey);
        addItemMenuItem.setAccelerator(addItemHotkey);
        editItemMenuItem.setAccelerator(editItemHotkey);
        fulfillItemMenuItem.setAccelerator(fulfillItemHotkey);
        deleteItemMenuItem.setAccelerator(deleteItemHotkey);
        moveUpMenuItem.setAccelerator(moveItemUpHotkey);
        moveDownMenuItem.setAccelerator(moveItemDownHotkey);

    }

}
