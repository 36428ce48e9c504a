package com.peldatec.client.modules.po;

import com.peldatec.client.MemoPanel;
import com.peldatec.client.modules.ClientModuleImpl;
import com.peldatec.common.swing.po.panels.POSearchPanel;
import com.peldatec.common.swing.ship.Filters.ShipTermsRowData;
import com.peldatec.common.swing.swingutil.AddressPanel;
import com.peldatec.common.swing.swingutil.CustomFieldPanel;
import com.peldatec.common.swing.swingutil.FBEditableUrlLink;
import com.peldatec.common.swing.swingutil.parampanels.PPStringPartNum;
import com.peldatec.common.swing.swingutil.parampanels.PPStringQBClassID;
import com.peldatec.common.swing.swingutil.parampanels.PPStringVendorID;
import com.peldatec.ui.QuantityFormattedTextField;
import com.dortevia.gui.button.FBButtonMainToolbar;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.combobox.FBDateComboBox;
import com.dortevia.gui.misc.IconTitleBorderPanel;
import com.dortevia.gui.panel.FBSplitPane;
import com.dortevia.gui.table.FBTable;
import com.dortevia.gui.textfield.FBTextArea;
import com.jdc.components.HyperLinkLabel;
import com.jdc.components.JLookupComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Keeps each widget of the purchase order screen in a field. The handler methods named in the
 * listeners of initComponents can then reach them after construction.
 */
public class POModuleClient extends ClientModuleImpl {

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
    private JPanel summaryPanel1;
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
    /**
     * Typed to ShipTermsRowData, so the shipping terms box only holds rows of that type.
     */
    private FBComboBox<ShipTermsRowData> shipTermsFBComboBox;
    private JLabel totalWeightLabelLabel;
    private JLabel totalWeightLabel;
    private JPanel jPanel1;
    private JLabel vendorLabel2;
    private HyperLinkLabel vendorNameHyperLinkLabel;
    private FBEditableUrlLink urlLink;
    private JLabel lblType;
    private JLabel txtType;
    private FBDateComboBox calDateCreated;
    private IconTitleBorderPanel notePanel;
    private JScrollPane jScrollPane2;
    private FBTextArea noteTextArea;
    private JPanel memo1Panel;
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
    /**
     * The line item popup menu and its entries are built in initComponents. Nothing in that method
     * shows them.
     */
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
        // Every component is created before any is configured. The lambdas and adapters below call
        // handler methods on this object, which must exist with these exact names.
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
        summaryPanel1 = new JPanel();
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
        vendorLabel2 = new JLabel();
        vendorNameHyperLinkLabel = new HyperLinkLabel();
        urlLink = new FBEditableUrlLink();
        lblType = new JLabel();
        txtType = new JLabel();
        calDateCreated = new FBDateComboBox();
        notePanel = new IconTitleBorderPanel();
        jScrollPane2 = new JScrollPane();
        noteTextArea = new com.dortevia.gui.textfield.FBTextArea();
        memo1Panel = new JPanel();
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

        splPOSearch.setDividerLocation(220);
        splPOSearch.setName("splPOSearch"); // NOI18N

        // Minimum and preferred are both 225 wide, so the search side asks for a fixed width. The
        // split divider starts at 220.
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
        editButton.addActionListener(e -> editButtonActionPerformed());
        search.add(editButton);

        poPanel.add(search, BorderLayout.SOUTH);

        poSearchPanel.setName("POSearchOptionsPanel");
        poPanel.add(poSearchPanel, BorderLayout.CENTER);

        searchTabbedPane.addTab("PO", null, poPanel, "");

        leftPanel.add(searchTabbedPane, BorderLayout.CENTER);


        splPOSearch.setLeftComponent(leftPanel);

        // JSplitPane respects component minimum sizes when the divider is dragged. A 1x1 minimum
        // lets the divider move almost to the right edge.
        rightPanel.setMinimumSize(new Dimension(1, 1));
        rightPanel.setName("POModuleMainPanel");
        rightPanel.setLayout(new BorderLayout());

        titlePanel.setBackground(Color.gray);
        titlePanel.setBorder(new EtchedBorder());
        titlePanel.setName("POModuleMainTitlePanel");
        titlePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Style 0 is Font.PLAIN. The identification label next to it uses the same font, so both
        // read as one title.
        titleLabel.setFont(new Font("Dialog", 0, 18));
        titleLabel.setForeground(Color.white);
        // Class.getResource returns null when the path is not on the classpath, and new ImageIcon
        // with a null URL throws. A renamed or missing icon therefore stops the whole module panel
        // from being built, not just that one icon. The same holds for every icon loaded below.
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
        // A preferred height of 325 gives the tab area its starting height inside the right panel.
        // The width of 10 lets BorderLayout CENTER decide the real width.
        poDetailsPanel.setPreferredSize(new Dimension(10, 325));
        poDetailsPanel.setLayout(new BorderLayout());

        mainTabbedPane.setName("POContentMainTabsPanel");
        generalPanel.setName("POGeneralTabPanel");
        generalPanel.setLayout(new BorderLayout());

        generalContentPanel.setName("POGenralTabContentPanel");
        generalContentPanel.setLayout(new GridBagLayout());

        headerPanel.setName("POGeneralTabHeaderPanel");
        // Only columns 1, 3 and 5, which hold the input fields, get spare width. Label columns 0,
        // 2 and 4 stay at their preferred size, so labels do not drift away from their fields when
        // the window widens.
        headerPanel.setLayout(new GridBagLayout());

        ((GridBagLayout) headerPanel.getLayout()).columnWeights = new double[]{0.0, 1.0, 0.0, 1.0, 0.0, 1.0};
        lblVendor.setText("Vendor:");
        lblVendor.setFocusable(false);
        lblVendor.setName("POGeneralHeaderVendorLbl");
        headerPanel.add(lblVendor, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        cboVendor.setName("jinVendor");
        // The vendor picker has no weight of its own, but column 1's layout weight of 1.0 still
        // widens the cell, and fill BOTH stretches the picker into it.
        headerPanel.add(cboVendor, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

        lblPONumber.setText("PO No:");
        lblPONumber.setName("POGeneralPONoLbl");
        headerPanel.add(lblPONumber, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 5, 5), 0, 0));

        txtPONumber.setMinimumSize(new Dimension(80, 21));
        txtPONumber.setName("POGeneralPONoTxt");
        txtPONumber.setPreferredSize(new Dimension(80, 21));
        // A JTextField with no text or column count has an almost zero preferred width.
        // GridBagLayout would also fall back to the minimum size when space is short. Setting both
        // to 80x21 keeps the field usable in either case. The other header text fields use the
        // same pattern.
        headerPanel.add(txtPONumber, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 5, 5), 0, 0));

        lblStatus.setText("Status:");
        lblStatus.setFocusable(false);
        lblStatus.setName("POGeneralStatusLbl");
        headerPanel.add(lblStatus, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 5, 5), 0, 0));

        // Status is shown in a read-only, borderless text field, so it reads like a label. It
        // starts as "Entered" until something else sets it.
        txtStatus.setEditable(false);
        txtStatus.setText("Entered");
        txtStatus.setBorder(null);
        txtStatus.setMinimumSize(new Dimension(75, 14));
        txtStatus.setName("POGeneralStatusTxt");
        txtStatus.setPreferredSize(new Dimension(75, 14));
        // The right inset is 0 here, unlike the 5 used elsewhere, because column 5 is the last
        // column and needs no gap after it.
        headerPanel.add(txtStatus, new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 5, 0), 0, 0));

        jLabel2.setText("Fulfillment Date:");
        jLabel2.setName("PODetailsFulfillmentDateLbl");
        headerPanel.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));

        fulfillDateCalendarPicker.setMinimumSize(new Dimension(121, 21));
        fulfillDateCalendarPicker.setName("PODetailsFulfillmentDateeCdp");
        fulfillDateCalendarPicker.setPreferredSize(new Dimension(121, 21));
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

        // Of the lookup combo boxes in this panel, only the ship-to box has item enforcement
        // turned off.
        cboShipTo.setEnforceItemFromCombo(false);
        cboShipTo.setMinimumSize(new Dimension(275, 21));
        cboShipTo.setName("POGeneralShipToTxt");
        cboShipTo.setPreferredSize(new Dimension(275, 21));
        // The ship-to listener receives the ItemEvent. Most other handlers here are called without
        // their event.
        cboShipTo.addItemListener(this::cboShipToItemStateChanged);
        // Ship-to spans grid columns 3 to 5, so it lines up under the PO number, status and vendor
        // SO fields. Columns 0 and 1 of this row are left empty.
        headerPanel.add(cboShipTo, new GridBagConstraints(3, 2, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        generalContentPanel.add(headerPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));

        // The item grid has three rows: quick add (0), table and side toolbar (1), summary (2).
        // The rowHeights array sets minimums, so the table row never shrinks below 261 pixels and
        // the summary row never below 58. Only row 1 has weight, so all extra height goes to the
        // table.
        itemPanel.setName("POGeneralItemPanel");
        itemPanel.setLayout(new GridBagLayout());

        ((GridBagLayout) itemPanel.getLayout()).rowHeights = new int[]{0, 261, 58};
        ((GridBagLayout) itemPanel.getLayout()).rowWeights = new double[]{0.0, 1.0, 0.0};
        poItemScrollPane.setName("POGeneralItemScrollPane");
        tblPoItems.setName("POGeneralItemTbl");
        // Click, press and release are all forwarded to the handlers. Swing reports the popup
        // trigger on press on some platforms and on release on others. The line item popup menu
        // built at the end of this method is not set as the table's component popup menu here.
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
        // Grid columns, not add order, set the layout: quantity label 0, quantity field 1, part
        // label 2, part field 3, add button 4. Swing's default focus order follows screen
        // position, so Tab moves quantity, part, then add. Only the part column has weight and
        // grows with the panel.
        quickAddPanel.add(partLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));

        pnlPart.setName("jinQAPart");
        quickAddPanel.add(pnlPart, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 0), 0, 0));

        quantityLabel.setText("Quantity:");
        quantityLabel.setFocusable(false);
        quantityLabel.setName("POGeneralItemAddQuantityLbl");
        quickAddPanel.add(quantityLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));

        quantityFormattedTextField.setHorizontalAlignment(JTextField.TRAILING);

        // The quick add quantity starts at 1.
        quantityFormattedTextField.setText("1");
        quantityFormattedTextField.setMinimumSize(new Dimension(80, 20));
        quantityFormattedTextField.setName("POGeneralItemAddQuantityTxt");
        quantityFormattedTextField.setPreferredSize(new Dimension(80, 20));
        quickAddPanel.add(quantityFormattedTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));

        addButton.setIcon(new ImageIcon(getClass().getResource("/icon16/toolbar/others/add.png")));
        addButton.setToolTipText("Add Part");
        // The button is fixed at 21x21 through its minimum, preferred and maximum sizes. That
        // matches the 21-pixel height of the neighbouring fields.
        addButton.setMaximumSize(new Dimension(21, 21));
        addButton.setMinimumSize(new Dimension(21, 21));
        addButton.setName("POGeneralItemAddItemBtn");
        addButton.setPreferredSize(new Dimension(21, 21));
        addButton.addActionListener(e -> addButtonActionPerformed());
        // This runs on the release of any key while the button has focus. The action listener
        // above runs separately on normal button activation.
        addButton.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                addButtonKeyReleased();
            }
        });

        quickAddPanel.add(addButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 2, 0, 0), 0, 0));

        itemPanel.add(quickAddPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 5, 7), 0, 0));

        buttonToolBar.setFloatable(false);
        // 1 is SwingConstants.VERTICAL, so the item buttons stack in a column beside the table.
        // The toolbar cannot be dragged off because floating is disabled.
        buttonToolBar.setOrientation(1);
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

        // NONE with NORTHWEST keeps the item toolbar at its natural size, pinned to the top of the
        // table row, however tall that row becomes.
        itemPanel.add(buttonToolBar, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 0, 5, 0), 0, 0));

        // Column 2 of the summary grid holds no component but has weight 1.0. It acts as a spacer
        // that pushes the total and vendor minimum fields to the right edge. Row 1 keeps at least
        // 31 pixels.
        summaryPanel1.setName("POGeneralSummaryPanel");
        summaryPanel1.setLayout(new GridBagLayout());

        ((GridBagLayout) summaryPanel1.getLayout()).rowHeights = new int[]{0, 31};
        ((GridBagLayout) summaryPanel1.getLayout()).columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0};
        lgLabel.setText("Location Group:");
        lgLabel.setName("POGeneralSummaryLocGroupLbl");
        summaryPanel1.add(lgLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 5, 5), 0, 0));

        // 32767 is Short.MAX_VALUE, so only the width is capped at 150. The same cap is used for
        // the class field below.
        lgLookupComboBox.setMaximumSize(new Dimension(150, 32767));
        lgLookupComboBox.setMinimumSize(new Dimension(150, 21));
        lgLookupComboBox.setName("POGeneralSummaryLocGroupCbo");
        lgLookupComboBox.setPreferredSize(new Dimension(150, 21));
        // Only the closing event is handled, so the handler runs each time the drop-down list
        // closes. That includes closing by cancel, and it does not run on every highlighted item
        // while the list is open.
        lgLookupComboBox.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuCanceled(PopupMenuEvent evt) {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
                lgLookupComboBoxPopupMenuWillBecomeInvisible();
            }

            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
            }
        });

        summaryPanel1.add(lgLookupComboBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));

        totalLabel.setText("Total:");
        totalLabel.setName("POGeneralSummaryTotalLbl");
        summaryPanel1.add(totalLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));

        // The total is read-only and right-aligned, so figures line up by their last digit.
        totalTextField.setEditable(false);
        totalTextField.setHorizontalAlignment(JTextField.TRAILING);

        totalTextField.setMinimumSize(new Dimension(100, 21));
        totalTextField.setName("POGeneralSummaryTotalTxt");
        totalTextField.setPreferredSize(new Dimension(100, 21));
        summaryPanel1.add(totalTextField, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        classLabel.setText("Class:");
        classLabel.setName("POGeneralSummaryClassLbl");
        summaryPanel1.add(classLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 5, 5), 0, 0));

        pnlQBClassID.setMaximumSize(new Dimension(150, 32767));
        pnlQBClassID.setMinimumSize(new Dimension(150, 21));
        pnlQBClassID.setName("POGeneralSummaryClassCbo");
        pnlQBClassID.setPreferredSize(new Dimension(150, 21));
        summaryPanel1.add(pnlQBClassID, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));

        lblVendorMinimum.setText("Vendor Minimum:");
        lblVendorMinimum.setName("lblVendorMinimum"); // NOI18N
        summaryPanel1.add(lblVendorMinimum, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));

        // Vendor minimum is read-only like the total. It has no explicit size, so its width comes
        // from its grid column.
        txtVendorMinimum.setEditable(false);
        txtVendorMinimum.setHorizontalAlignment(JTextField.RIGHT);

        txtVendorMinimum.setName("txtVendorMinimum"); // NOI18N
        summaryPanel1.add(txtVendorMinimum, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        itemPanel.add(summaryPanel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));

        // Rows of the general content grid are header (0), addresses (1) and items (2), even
        // though items are added before addresses. Only the items row has weighty, so it alone
        // grows with the tab.
        generalContentPanel.add(itemPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 0, 2), 0, 0));

        // The 280 minimum width equals two 135-wide address panels plus the 12-pixel gap between
        // them.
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
        // Weights of 0.5 on each address panel split the spare width equally between vendor and
        // ship-to. The 12-pixel left inset on the second one separates them.
        addressesPanel.add(pnlVendorAddress, new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        pnlCompanyAddress.setBackground(Color.white);
        pnlCompanyAddress.setBorder(new EtchedBorder());
        pnlCompanyAddress.setFocusable(false);
        pnlCompanyAddress.setMinimumSize(new Dimension(135, 120));
        pnlCompanyAddress.setName("POGeneralShipToPanel");
        pnlCompanyAddress.setPreferredSize(new Dimension(135, 120));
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

        // Components are added out of row order; gridy alone decides placement. Rows run: 0
        // vendor, 1 type, 2 issued and revision, 3 created and last user, 4 completed, 5
        // confirmed, 6 shipping terms, 7 payment terms, 8 FOB, 9 carrier, 10 total weight, 11
        // filler. Columns 2 and 3 are used only in rows 0, 2 and 3.
        lblDateCreated.setText("Date Created:");
        lblDateCreated.setName("PODetailsDateCreatedLableLbl");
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
        // Label and value in the weight row get a 6-pixel bottom inset, the only detail row with
        // one.
        detailsPanel.add(totalWeightLabelLabel, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 6, 0), 0, 0));

        totalWeightLabel.setText("weightLabel");
        totalWeightLabel.setMaximumSize(new Dimension(57, 21));
        totalWeightLabel.setMinimumSize(new Dimension(57, 21));
        totalWeightLabel.setName("weightLabel");
        totalWeightLabel.setPreferredSize(new Dimension(57, 21));
        // The weight value spans columns 1 to 3, so long text can run under the revision and last
        // user columns.
        detailsPanel.add(totalWeightLabel, new GridBagConstraints(1, 10, 3, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 6, 0), 0, 0));

        jPanel1.setName("jPanel1");
        jPanel1.setLayout(new FlowLayout());
        // This empty panel spans all four columns and takes every bit of spare width and height.
        // That keeps the detail rows above packed against the top-left corner instead of spread
        // across the tab.
        detailsPanel.add(jPanel1, new GridBagConstraints(0, 11, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        vendorLabel2.setText("Vendor:");
        vendorLabel2.setName("vendorLabelLabel");
        detailsPanel.add(vendorLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 12, 0, 0), 0, 0));

        // "Sample Vendor" is only the starting text before a vendor name is set.
        vendorNameHyperLinkLabel.setText("Sample Vendor");
        vendorNameHyperLinkLabel.setMaximumSize(new Dimension(60, 21));
        vendorNameHyperLinkLabel.setMinimumSize(new Dimension(60, 21));
        vendorNameHyperLinkLabel.setName("vendorNameHyperLinkLabel");
        vendorNameHyperLinkLabel.setPreferredSize(new Dimension(60, 21));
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
        // Type is shown in a plain label starting as "Standard" and spans columns 1 to 3 of its
        // row.
        detailsPanel.add(txtType, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 12, 0, 0), 0, 0));

        calDateCreated.setMinimumSize(new Dimension(70, 21));
        calDateCreated.setName("POGeneralDateCdp");
        calDateCreated.setPreferredSize(new Dimension(95, 21));
        calDateCreated.setToolTipText("The date the Purcase Order was created.");
        calDateCreated.addActionListener(e -> calDateActionPerformed());
        detailsPanel.add(calDateCreated, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 12, 0, 0), 0, 0));

        // Extra height in this tab is split by weighty 1.1 against the note panel's 0.9, so
        // details get 55% and the note 45%. For example, 200 spare pixels become 110 for details
        // and 90 for the note. Changing either weight shifts that ratio.
        detailsContentPanel.add(detailsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 0, 2), 0, 0));

        // A titled etched border is set here, and the same "Note" title is also passed to the
        // panel's own setTitle.
        notePanel.setBorder(new TitledBorder(new EtchedBorder(), "Note", TitledBorder.LEADING, TitledBorder.TOP));
        notePanel.setTitle("Note");
        notePanel.setIcon(new ImageIcon(getClass().getResource("/icon24/textanddocuments/others/notebook.png")));
        notePanel.setType(com.dortevia.gui.misc.IconTitleBorderPanel.IconConst.Notes);
        // Minimum, preferred and maximum sizes are all 500x40. The note panel still grows through
        // its 0.9 weighty and fill BOTH in the details tab grid.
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

        // The scroll pane's own weights are 0.0, but the layout's column and row weights of 1.0
        // still give this cell all spare space, and fill BOTH stretches the scroll pane into it.
        // The trailing 1.0E-4 entries cover a column and row that no component uses.
        notePanel.add(jScrollPane2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        detailsContentPanel.add(notePanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 0, 2), 0, 0));

        poDetailsTabPanel.add(detailsContentPanel, BorderLayout.CENTER);

        mainTabbedPane.addTab("Details", null, poDetailsTabPanel, "");

        memo1Panel.setName("POMemoTabPanel");
        memo1Panel.setLayout(new GridBagLayout());

        printMemosButton.setText("Print Memos");
        printMemosButton.setName("POMemoPrintBtn");
        printMemosButton.addActionListener(e -> printMemosButtonActionPerformed());
        memo1Panel.add(printMemosButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 6, 0), 0, 0));

        memoPanel.setName("POMemoPanel");
        memoPanel.setPreferredSize(new Dimension(490, 583));
        memo1Panel.add(memoPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Tab indexes follow the add order: General 0, Details 1, Memo 2, Custom 3. Inserting a
        // tab earlier shifts every index after it.
        mainTabbedPane.addTab("Memo", memo1Panel);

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

        // The main toolbar is only built and kept in its field here. It is not added to this
        // panel's BorderLayout.
        mainToolBar.setFloatable(false);
        mainToolBar.setRollover(true);

        mainToolBar.setName("mainToolBar"); // NOI18N
        newButton.setIcon(new ImageIcon(getClass().getResource("/icon16/textanddocuments/documents/document_new.png")));
        newButton.setText("New");
        newButton.setToolTipText("New PO");
        // 0 is SwingConstants.CENTER and 3 is SwingConstants.BOTTOM, so the text sits centred
        // under the icon with no gap. Every main toolbar button below repeats these values.
        newButton.setHorizontalTextPosition(0);
        newButton.setIconTextGap(0);
        newButton.setMargin(new Insets(0, 2, 0, 2));
        newButton.setName("POToolbarNewbtn");
        newButton.setVerticalTextPosition(3);
        newButton.addActionListener(e -> newButtonActionPerformed());
        mainToolBar.add(newButton);

        issueButton.setIcon(new ImageIcon(getClass().getResource("/icon16/textanddocuments/documents/document_out.png")));
        issueButton.setText("Issue");
        issueButton.setToolTipText("Issue PO");
        issueButton.setHorizontalTextPosition(0);
        issueButton.setIconTextGap(0);
        issueButton.setMargin(new Insets(0, 2, 0, 2));
        issueButton.setName("POToolbarIssuebtn");
        issueButton.setVerticalTextPosition(3);
        issueButton.addActionListener(e -> issueButtonActionPerformed());
        mainToolBar.add(issueButton);

        saveButton.setIcon(new ImageIcon(getClass().getResource("/icon16/filesystem/disks/disk_blue.png")));
        saveButton.setText("Save");
        saveButton.setToolTipText("Save PO");
        saveButton.setHorizontalTextPosition(0);
        saveButton.setIconTextGap(0);
        saveButton.setMargin(new Insets(0, 2, 0, 2));
        saveButton.setName("POToolbarSavebtn");
        saveButton.setVerticalTextPosition(3);
        saveButton.addActionListener(e -> saveButtonActionPerformed());
        mainToolBar.add(saveButton);

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/icon16/toolbar/others/delete.png")));
        deleteButton.setText("Delete");
        deleteButton.setToolTipText("Delete PO");
        deleteButton.setHorizontalTextPosition(0);
        deleteButton.setIconTextGap(0);
        deleteButton.setMargin(new Insets(0, 2, 0, 2));
        deleteButton.setName("POToolbarDeletebtn");
        deleteButton.setVerticalTextPosition(3);
        deleteButton.addActionListener(e -> deleteButtonActionPerformed());
        mainToolBar.add(deleteButton);

        // 1 is SwingConstants.VERTICAL. The 10x50 maximum stops the separator from stretching
        // across the toolbar.
        jSeparator3.setOrientation(1);
        jSeparator3.setMaximumSize(new Dimension(10, 50));
        jSeparator3.setName("jSeparator3");
        mainToolBar.add(jSeparator3);

        btnReceive.setIcon(new ImageIcon(getClass().getResource("/icon16/others/truck.png")));
        btnReceive.setText("Receive PO");
        btnReceive.setToolTipText("Go to the Receiving module for the current order.");
        // Receive PO is the only main toolbar button made non-focusable, so keyboard focus stays
        // where it was after a click.
        btnReceive.setFocusable(false);
        btnReceive.setHorizontalTextPosition(0);
        btnReceive.setIconTextGap(0);
        btnReceive.setMargin(new Insets(0, 2, 0, 2));
        btnReceive.setName("ReceivingToolbarReceivebtn");
        btnReceive.setVerticalTextPosition(3);
        // Receive PO, Auto PO and Duplicate each get their own button size. The other main toolbar
        // buttons keep the default.
        btnReceive.setButtonSize(new Dimension(65, 35));
        btnReceive.addActionListener(e -> btnReceiveActionPerformed());
        mainToolBar.add(btnReceive);

        // Auto PO uses the same document_new icon as the New button. Only the text tells them
        // apart.
        autoPOButton.setIcon(new ImageIcon(getClass().getResource("/icon16/textanddocuments/documents/document_new.png")));
        autoPOButton.setText("Auto PO");
        autoPOButton.setHorizontalTextPosition(0);
        autoPOButton.setIconTextGap(0);
        autoPOButton.setMargin(new Insets(0, 2, 0, 2));
        autoPOButton.setMaximumSize(new Dimension(56, 38));
        autoPOButton.setName("POToolbarAutoPOBtn");
        autoPOButton.setVerticalTextPosition(3);
        autoPOButton.setButtonSize(new Dimension(50, 35));
        autoPOButton.setToolTipText("Automatically create needed Purchase Orders");
        autoPOButton.addActionListener(e -> autoPOButtonActionPerformed());
        mainToolBar.add(autoPOButton);

        jSeparator1.setOrientation(1);
        jSeparator1.setMaximumSize(new Dimension(10, 50));
        jSeparator1.setName("jSeparator1");
        mainToolBar.add(jSeparator1);

        copyButton.setIcon(new ImageIcon(getClass().getResource("/icon16/textanddocuments/documents/documents_new.png")));
        copyButton.setText("Duplicate");
        copyButton.setToolTipText("Duplicate the selected Purchase Order.");
        copyButton.setHorizontalTextPosition(0);
        copyButton.setIconTextGap(0);
        copyButton.setMargin(new Insets(0, 2, 0, 2));
        copyButton.setName("POToolbarDuplicatebtn");
        copyButton.setVerticalTextPosition(3);
        copyButton.setButtonSize(new Dimension(55, 35));
        copyButton.addActionListener(e -> copyButtonActionPerformed());
        mainToolBar.add(copyButton);

        printButton.setIcon(new ImageIcon(getClass().getResource("/icon16/toolbar/others/printer2.png")));
        printButton.setText("Print");
        printButton.setToolTipText("Print");
        printButton.setHorizontalTextPosition(0);
        printButton.setIconTextGap(0);
        printButton.setMargin(new Insets(0, 2, 0, 2));
        printButton.setName("POToolbarPrintbtn");
        printButton.setVerticalTextPosition(3);
        printButton.addActionListener(e -> printButtonActionPerformed());
        mainToolBar.add(printButton);

        helpButton.setIcon(new ImageIcon(getClass().getResource("/icon16/helpandsupport/help.png")));
        helpButton.setText("Help");
        helpButton.setToolTipText("Help");
        helpButton.setHorizontalTextPosition(0);
        helpButton.setIconTextGap(0);
        helpButton.setMargin(new Insets(0, 2, 0, 2));
        helpButton.setName("POToolbarHelpbtn");
        helpButton.setVerticalTextPosition(3);
        helpButton.addActionListener(e -> helpButtonActionPerformed());
        mainToolBar.add(helpButton);

        lineItemsPopupMenu.setName("lineItemsPopupMenu");
        // Popup entries appear in the order they are added: insert, add, edit, vendor cost rules,
        // fulfill, delete, move up, move down.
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
}
