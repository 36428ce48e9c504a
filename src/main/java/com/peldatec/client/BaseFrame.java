/*
 * Hosts the client's modules in one window. addModule sets each module up, gives it a card in the
 * center panel and a radio item in the Modules menu, and showModule switches cards only after the
 * active module agrees to deactivate and the new one agrees to activate. The active module decides
 * what the toolbar panel shows and whether File > Module Options is enabled, and that item calls
 * the active module's showOptions. The Jobs menu starts wizards through static managers, passing
 * the connection and this window; runWizard and ask are static helpers for modal wizards and small
 * input forms.
 */
package com.peldatec.client;

import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.ClientModuleImpl;
import com.peldatec.client.modules.accounting.AccountingManager;
import com.peldatec.client.modules.accounting.ExportManager;
import com.peldatec.client.modules.consignment.ConsignmentWizardManager;
import com.peldatec.client.modules.inventory.InventoryWizardManager;
import com.peldatec.client.modules.mo.MOWizardManager;
import com.peldatec.client.modules.part.wizards.rop.WizROP;
import com.peldatec.client.modules.shared.SharedControlsManager;
import com.peldatec.client.modules.so.SOModuleClient;
import com.peldatec.client.modules.taxrate.TaxRateManager;
import com.peldatec.client.modules.taxrate.dialogs.OptionsDialog;
import com.peldatec.client.modules.to.TOWizardManager;
import com.peldatec.client.modules.receiving.ReceivingWizardManager;
import com.peldatec.client.modules.uom.UOMWizardManager;
import com.peldatec.client.modules.vendor.VendorWizardManager;
import com.peldatec.common.swing.part.wizards.export.ExportWizard;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.WindowConstants;

/**
 * The main window. It hosts the modules, shows the active one with its toolbar, opens the active
 * module's options from its File menu, and starts from its Jobs menu the wizards that no module
 * starts.
 */
public class BaseFrame extends JFrame
{
    /**
     * The connection passed to every module and to nearly every wizard started from this window.
     */
    private EVEManager eveManager;
    /**
     * Modules keyed by name in the order added; the same name keys the card in pnlModules and the
     * radio item in moduleItems.
     */
    private LinkedHashMap<String,ClientModuleImpl> modules = new LinkedHashMap<>();
    /**
     * Null until a module first activates; showModule sets it only after both the outgoing and
     * incoming modules agree to the switch.
     */
    private ClientModuleImpl activeModule;
    /**
     * Holds only the active module's toolbar; showModule empties it at each switch.
     */
    private JPanel pnlToolBar = new JPanel(new BorderLayout());
    private JPanel pnlModules = new JPanel(new CardLayout());
    private JMenu mnuModules = new JMenu("Modules");
    /**
     * The lambda reads activeModule when the item is clicked, not when it is built, so it acts on
     * whichever module is showing at that moment.
     */
    private JMenuItem mniOptions = menuItem("Module Options...", () -> activeModule.showOptions());
    /**
     * The group keeps at most one module item selected; showModule also selects items in code,
     * because a refused switch has to move the selection back.
     */
    private ButtonGroup moduleGroup = new ButtonGroup();
    private LinkedHashMap<String,JRadioButtonMenuItem> moduleItems = new LinkedHashMap<>();

    public BaseFrame(EVEManager eveManager)
    {
        // The title names the signed-in user and the server host from the client settings;
        // Client.connect signs in before the window is built, so the credentials are there to
        // read.
        super("Client - " + eveManager.getUserCredentials().getUsername() + " @ "
              + ClientProperties.getProperty(ClientProperties.SERVER_HOST));
        this.eveManager = eveManager;
        eveManager.setBaseFrame(this);

        JMenuBar menuBar = new JMenuBar();
        JMenu mnuFile = new JMenu("File");
        mnuFile.add(mniOptions);
        mnuFile.add(menuItem("Exit", () -> dispose()));
        menuBar.add(mnuFile);
        menuBar.add(mnuModules);
        menuBar.add(createJobsMenu());
        setJMenuBar(menuBar);

        JLabel lblStatus = new JLabel("Signed in as " + eveManager.getUserCredentials().getUsername());
        lblStatus.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        getContentPane().add(pnlToolBar, BorderLayout.NORTH);
        getContentPane().add(pnlModules, BorderLayout.CENTER);
        getContentPane().add(lblStatus, BorderLayout.SOUTH);
        // Closing the window exits the JVM, while File > Exit calls dispose instead.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setSize(1000, 700);
        setLocationRelativeTo(null);
    }

    /**
     * Builds the Jobs menu as submenus by area. Each item's action runs on the event thread when
     * chosen and passes the shared connection and this window, except split quantity, the date
     * filter, the parameter panels and the two card-processing setups, which take only the window.
     * Both card-processing items call one method, with true for the Authorize.Net item and false
     * for the Intuit one.
     */
    private JMenu createJobsMenu()
    {
        JMenu mnuJobs = new JMenu("Jobs");
        JMenu mnuUOM = new JMenu("Units of Measure");
        mnuUOM.add(menuItem("Add UOM...", () -> UOMWizardManager.addUOM(eveManager, this)));
        mnuUOM.add(menuItem("Add UOM Conversion...", () -> UOMWizardManager.addConversion(eveManager, this)));
        mnuJobs.add(mnuUOM);
        JMenu mnuConsignment = new JMenu("Consignment");
        mnuConsignment.add(menuItem("Add Location...", () -> ConsignmentWizardManager.addLocation(eveManager, this)));
        mnuConsignment.add(menuItem("Consignment Purchase Order...", () -> ConsignmentWizardManager.createPO(eveManager, this)));
        mnuConsignment.add(menuItem("Consignment Sales Order...", () -> ConsignmentWizardManager.createSO(eveManager, this)));
        mnuConsignment.add(menuItem("Consignment Transfer Steps...", () -> ConsignmentWizardManager.transferSteps(eveManager, this)));
        mnuConsignment.add(menuItem("Split Quantity...", () -> ConsignmentWizardManager.splitQuantity(this)));
        mnuJobs.add(mnuConsignment);
        JMenu mnuInventory = new JMenu("Inventory");
        mnuInventory.add(menuItem("Move Inventory...", () -> InventoryWizardManager.moveSteps(eveManager, this)));
        mnuInventory.add(menuItem("Serial Numbers...", () -> InventoryWizardManager.serialNumbers(eveManager, this)));
        mnuInventory.add(menuItem("Inventory of a Product...", () -> InventoryWizardManager.inventoryStats(eveManager, this)));
        mnuInventory.add(menuItem("Tag Search...", () -> InventoryWizardManager.tagSearch(eveManager, this)));
        mnuJobs.add(mnuInventory);
        JMenu mnuManufacturing = new JMenu("Manufacturing");
        mnuManufacturing.add(menuItem("Auto Manufacture...", () -> MOWizardManager.autoMO(eveManager, this)));
        mnuManufacturing.add(menuItem("New Manufacture Order...", () -> MOWizardManager.newMO(eveManager, this)));
        mnuManufacturing.add(menuItem("Add Manufacture Order Item...", () -> MOWizardManager.addMOItem(eveManager, this)));
        mnuManufacturing.add(menuItem("Start and Finish Work Order...", () -> MOWizardManager.workOrder(eveManager, this)));
        mnuJobs.add(mnuManufacturing);
        JMenu mnuParts = new JMenu("Parts");
        // Reorder points and export have no manager method; a fresh wizard is built at each click
        // and run modally through runWizard.
        mnuParts.add(menuItem("Reorder Points...", () -> runWizard(new WizROP(eveManager), this)));
        mnuParts.add(menuItem("Export...", () -> runWizard(new ExportWizard(eveManager), this)));
        mnuJobs.add(mnuParts);
        JMenu mnuSales = new JMenu("Sales");
        mnuSales.add(menuItem("New Sales Order...", () -> SOModuleClient.newSalesOrder(eveManager, this)));
        mnuSales.add(menuItem("Quick Ship...", () -> SOModuleClient.quickShip(eveManager, this)));
        mnuJobs.add(mnuSales);
        JMenu mnuShared = new JMenu("Shared Controls");
        mnuShared.add(menuItem("Address Picker...", () -> SharedControlsManager.addressPicker(eveManager, this)));
        mnuShared.add(menuItem("Date Range Filter...", () -> SharedControlsManager.dateFilter(this)));
        mnuShared.add(menuItem("Parameter Panels...", () -> SharedControlsManager.paramPanels(this)));
        mnuJobs.add(mnuShared);
        JMenu mnuAccounting = new JMenu("Accounting");
        mnuAccounting.add(menuItem("Export Transactions...", () -> ExportManager.export(eveManager, this)));
        mnuAccounting.add(menuItem("Reset Post Status...", () -> AccountingManager.resetPostStatus(eveManager, this)));
        mnuAccounting.add(menuItem("Mark All As Posted...", () -> AccountingManager.markAllAsPosted(eveManager, this)));
        mnuAccounting.add(menuItem("Accounting Setup...", () -> AccountingManager.setup(eveManager, this)));
        mnuAccounting.add(menuItem("Authorize.Net Setup...", () -> AccountingManager.cardProcessing(this, true)));
        mnuAccounting.add(menuItem("Intuit Merchant Services Setup...", () -> AccountingManager.cardProcessing(this, false)));
        mnuJobs.add(mnuAccounting);
        JMenu mnuTaxRates = new JMenu("Tax Rates");
        // The tax rate options dialog is built at each click with true as its second argument and
        // shown directly, not through runWizard.
        mnuTaxRates.add(menuItem("Tax Rate Options...", () -> new OptionsDialog(this, true, eveManager).setVisible(true)));
        mnuTaxRates.add(menuItem("Tax Rates...", () -> TaxRateManager.showTaxRates(eveManager, this)));
        mnuJobs.add(mnuTaxRates);
        JMenu mnuTransferOrders = new JMenu("Transfer Orders");
        mnuTransferOrders.add(menuItem("Replenish Transfer Order...", () -> TOWizardManager.replenish(eveManager, this)));
        mnuTransferOrders.add(menuItem("Putaway Transfer Order...", () -> TOWizardManager.putaway(eveManager, this)));
        mnuJobs.add(mnuTransferOrders);
        JMenu mnuVendors = new JMenu("Vendors and Pricing");
        mnuVendors.add(menuItem("New Vendor...", () -> VendorWizardManager.newVendor(eveManager, this)));
        mnuVendors.add(menuItem("Update Product Prices...", () -> VendorWizardManager.updateProductPrices(eveManager, this)));
        mnuVendors.add(menuItem("Work Order Search...", () -> VendorWizardManager.woSearch(eveManager, this)));
        mnuJobs.add(mnuVendors);
        JMenu mnuReceiving = new JMenu("Receiving and Returns");
        mnuReceiving.add(menuItem("Reconcile Order...", () -> ReceivingWizardManager.reconcileOrder(eveManager, this)));
        mnuReceiving.add(menuItem("New RMA...", () -> ReceivingWizardManager.newRMA(eveManager, this)));
        mnuJobs.add(mnuReceiving);
        return mnuJobs;
    }

    /**
     * Shows the wizard over the window until it is finished or cancelled.
     */
    public static void runWizard(WizardController wizard, JFrame baseFrame)
    {
        // The dialog is modal, so setVisible blocks until the wizard closes, and cleanupWizard
        // runs only after that.
        WizardDialog wd = new WizardDialog(baseFrame, true, wizard);
        wd.setLocationRelativeTo(baseFrame);
        wd.setVisible(true);
        WizardDialog.cleanupWizard(wd);
    }

    /**
     * Asks the user to fill the fields, each after its label; false when cancelled.
     */
    public static boolean ask(JFrame baseFrame, String title, Object... labelsAndFields)
    {
        // A grid of two columns in which a String becomes a label and anything else is cast to
        // Component, so the arguments alternate label and field. For example ("Name", txtName,
        // "Qty", txtQty) gives two rows; an odd count leaves the last cell alone in its row.
        JPanel panel = new JPanel(new GridLayout(0, 2, 6, 6));
        for(Object item : labelsAndFields)
            panel.add(item instanceof String ? new JLabel((String) item) : (Component) item);
        // Only OK gives true; Cancel and closing the dialog both give false. The fields keep what
        // the user typed, for the caller to read.
        return JOptionPane.showConfirmDialog(baseFrame, panel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
    }

    /**
     * Wraps an action as a menu item; the event the listener receives is not passed to the action.
     */
    private static JMenuItem menuItem(String text, Runnable action)
    {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(e -> action.run());
        return item;
    }

    /**
     * Adds a module to the window and to the Modules menu; the first one added is shown.
     */
    public void addModule(ClientModuleImpl module)
    {
        // setup and registerSources run before the module is stored or shown, so a module is ready
        // before showModule can activate it.
        module.setup(eveManager, this);
        module.registerSources();
        // The module name keys the map, the card and the radio item, while the title is the menu
        // text.
        modules.put(module.getModuleName(), module);
        pnlModules.add(module, module.getModuleName());
        JRadioButtonMenuItem item = new JRadioButtonMenuItem(module.getModuleTitle());
        item.addActionListener(e -> showModule(module.getModuleName()));
        moduleGroup.add(item);
        mnuModules.add(item);
        moduleItems.put(module.getModuleName(), item);
        // Each module added while none is active is offered activation, so if the first refuses,
        // the next one added is tried.
        if(activeModule == null)
            showModule(module.getModuleName());
    }

    public ClientModuleImpl getActiveModule()
    {
        return activeModule;
    }

    /**
     * Null for a name never added.
     */
    public ClientModuleImpl getModule(String name)
    {
        return modules.get(name);
    }

    /**
     * Makes the named module the active one, unless the active module or the named one refuses.
     */
    public boolean showModule(String name)
    {
        ClientModuleImpl module = modules.get(name);
        // Picking the module already active skips the deactivate and activate calls but still
        // refreshes the radio item, options item, toolbar and card below.
        if(module != activeModule)
        {
            // The active module is asked first, and the || stops there when it refuses, so the new
            // module's activateModule is not called in that case.
            if((activeModule != null && !activeModule.deactivateModule()) || !module.activateModule())
            {
                // The button group has already selected the radio item that was clicked, so the
                // active module's item is selected again to match what is shown.
                if(activeModule != null)
                    moduleItems.get(activeModule.getModuleName()).setSelected(true);
                return false;
            }
        }
        activeModule = module;
        moduleItems.get(name).setSelected(true);
        mniOptions.setEnabled(module.hasOptions());
        // The toolbar is replaced rather than added to, and a module with no toolbar leaves the
        // panel empty.
        pnlToolBar.removeAll();
        if(module.getToolBar() != null)
            pnlToolBar.add(module.getToolBar(), BorderLayout.CENTER);
        ((CardLayout) pnlModules.getLayout()).show(pnlModules, name);
        // The toolbar panel's children changed after layout, so it is laid out and painted again;
        // CardLayout.show validates the module panel by itself.
        pnlToolBar.revalidate();
        pnlToolBar.repaint();
        return true;
    }
}
