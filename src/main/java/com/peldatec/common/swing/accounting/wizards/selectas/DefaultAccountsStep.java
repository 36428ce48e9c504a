/*
 * Builds a wizard step that asks whether a default set of accounts should be created or existing
 * ones chosen, and for the second option lets the user pick one account for each of 21 roles. The
 * constructor prepares five AccountFilter instances, builds the Swing tree in initComponents, and
 * then fills its scrolling area with five AccountsSelectionPanel groups. Each group holds
 * AccountSet entries, and each entry is tied to a SelectASManager.AccountType. initContent later
 * seeds the create flag and the panels' selections from the shared SelectASManager, then shows the
 * step. validateStep checks the panels only when the choose option is selected.
 */
package com.peldatec.common.swing.accounting.wizards.selectas;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.accounting.filters.AccountFilter;
import com.peldatec.common.data.accounting.SelectASManager;
import com.peldatec.eve.modules.AccountingModule;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.sdk.constants.ASAccountTypeConst;
import com.dortevia.util.FbiException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

/**
 * The two radio buttons share a ButtonGroup, and their listeners show or hide the selection area,
 * so the visible state always follows the selected button.
 */
public class DefaultAccountsStep extends FBWizardStep {

	/**
	 * The same manager is handed to all five selection panels, supplies saved state in initContent
	 * and receives the error text in validateStep.
	 */
	private SelectASManager selectASManager = null;
	/**
	 * Shared by 17 of the 21 account entries; the four filters below each serve a single entry.
	 */
	private AccountFilter   accountFilter = null;
	private AccountFilter   accountsReceivableFilter = null;
	private AccountFilter   accountsPayableFilter = null;
	private AccountFilter   undepositedFundsFilter = null;
	private AccountFilter   varianceFilter = null;

	/**
	 * The five groups are always validated, seeded and laid out together, in the orders used by
	 * validateStep, initContent and createChoicePanels.
	 */
	AccountsSelectionPanel aparAccounts;
	AccountsSelectionPanel partTypeAccounts;
	AccountsSelectionPanel InventoryAccounts;
	AccountsSelectionPanel salesAccounts;
	AccountsSelectionPanel ShippingAccounts;

	public DefaultAccountsStep(SelectASManager selectASManager, EVEManager eveManager) {
		// The description mentions 21 accounts, matching the 21 AccountSet entries built in
		// createChoicePanels.
		super("Select Accounts", "Fishbowl needs to know which QuickBooks accounts to update.  Fishbowl can create a default set of 21 accounts in QuickBooks which will be unique to Fishbowl operations or you can select existing accounts in QuickBooks.");
		this.selectASManager = selectASManager;
		
		// Registers the account list with the cache only when the cached list is missing or empty,
		// and does so before any AccountFilter is built from the same manager.
		ArrayList list = eveManager.getCacheFBData().getList(AccountingModule.LIST_ASACCOUNTS);
		if (list == null || list.isEmpty()) 
			eveManager.getCacheFBData().registerList(AccountingModule.LIST_ASACCOUNTS, "Accounting", "getASAccountList");
		
		// Each filter is a separate instance, so narrowing one with setApporpiateAccountTypes or
		// removeAccountsOfType leaves the others unchanged; the two built with the extra true
		// argument are the receivable and payable ones.
		accountFilter = new AccountFilter(eveManager);
		undepositedFundsFilter = new AccountFilter(eveManager);
		varianceFilter = new AccountFilter(eveManager);
		accountsReceivableFilter = new AccountFilter(eveManager, true);
		accountsPayableFilter = new AccountFilter(eveManager, true);
		// Every filter drops its entry at index 0 before any type rule is applied.
		accountFilter.remove(0);
		accountsReceivableFilter.remove(0);
		accountsPayableFilter.remove(0);
		undepositedFundsFilter.remove(0);
		varianceFilter.remove(0);
		
		// Receivable accepts only ACCOUNTSRECEIVABLE, payable only ACCOUNTSPAYABLE, and
		// undeposited funds BANK or OTHERCURRENTASSET; a fresh list is made each time, so no two
		// filters share a list.
		ArrayList<ASAccountTypeConst> appropiateAccountTypes = new ArrayList<ASAccountTypeConst>();
		appropiateAccountTypes.add(ASAccountTypeConst.ACCOUNTSRECEIVABLE);
		accountsReceivableFilter.setApporpiateAccountTypes(appropiateAccountTypes);
		
		appropiateAccountTypes = new ArrayList<ASAccountTypeConst>();
		appropiateAccountTypes.add(ASAccountTypeConst.ACCOUNTSPAYABLE);
		accountsPayableFilter.setApporpiateAccountTypes(appropiateAccountTypes);

		appropiateAccountTypes = new ArrayList<ASAccountTypeConst>();
		appropiateAccountTypes.add(ASAccountTypeConst.BANK);
		appropiateAccountTypes.add(ASAccountTypeConst.OTHERCURRENTASSET);
		undepositedFundsFilter.setApporpiateAccountTypes(appropiateAccountTypes);

		// The variance filter is narrowed the other way, by removing COSTOFGOODSSOLD accounts
		// rather than naming the allowed types.
		varianceFilter.removeAccountsOfType(ASAccountTypeConst.COSTOFGOODSSOLD);
		
		
		// Must run before createChoicePanels, which adds the five groups into
		// accountSelectionPanel; that panel is created in initComponents and would still be null
		// otherwise.
		initComponents();

		createChoicePanels();

	}

	/**
	 * Builds the 21 AccountSet entries, each with a label, an HTML tooltip, a filter and a
	 * SelectASManager.AccountType, then groups them into five AccountsSelectionPanel instances and
	 * stacks those in the scrolling panel. Receivable, payable, undeposited funds and cost
	 * variance use their own filters; the remaining 17 share accountFilter.
	 */
	private void createChoicePanels() {
		// Tooltips are wrapped in HTML with br tags so Swing renders them over several lines.
		String tooltip = "<HTML>\n" +
				"Select the QuickBooks account to record the money owed to a business,<br>\n" +
				"that is, invoices for which a business has not received payment. This <br>\n" +
				"must be an \"Accounts Receivable\" account.\n" +
				"</HTML>";

		AccountSet accountsReceivable = new AccountSet("Accounts Receivable", tooltip, accountsReceivableFilter, SelectASManager.AccountType.AccountsReceivable);

		tooltip = "<HTML>\n" +
		"Select the QuickBooks account Fishbowl will use to record outstanding<br>bills of a business. This must be an \"Accounts Payable\" account.\n" +
		"</HTML>";

		AccountSet accountsPayable = new AccountSet("Accounts Payable", tooltip, accountsPayableFilter, SelectASManager.AccountType.AccountsPayable);

		tooltip = "<HTML>Select the QuickBooks account Fishbowl will use to handle all undeposited<br>" +
		"funds. It is usually an \"Other Current Asset\" account type called<br>\"Undeposited Funds\" in QuickBooks.\n" +
		"</HTML>";
		AccountSet undepositedFunds = new AccountSet("Undeposited Funds", tooltip, undepositedFundsFilter, SelectASManager.AccountType.UndepositedFunds);

		tooltip = "<HTML>All transactions associated with Capital Equipment part types<br>"+
		          "will be tracked in this account.   Usually a \"Fixed Asset\" account.</HTML>";
		
		AccountSet capitalEquipment = new AccountSet("Capital Equipment", tooltip, accountFilter, SelectASManager.AccountType.CapitalEquipment);

		tooltip = "<HTML>All transactions associated with Internal-Use part types will be<br>"+
	              "tracked in this account.Usually an \"Expense\" account.</HTML>";
		AccountSet internalUse = new AccountSet("Internal Use", tooltip, accountFilter, SelectASManager.AccountType.InternelUse);


		tooltip = "<HTML>All transactions associated with Non-Inventory part types will<br>"+
	              "be tracked in this account.  Usually an \"Expense\" account.</HTML>";

		AccountSet nonInventory = new AccountSet("Non Inventory", tooltip, accountFilter, SelectASManager.AccountType.NonInventory);

		tooltip = "<HTML>All transactions associated with Service part types will<br>"+
	              "be tracked in this account.  Usually an \"Expense\" account.</HTML>";

		AccountSet service = new AccountSet("Service", tooltip, accountFilter, SelectASManager.AccountType.Service);

		tooltip = "<HTML>All transactions associated with Labor part types will be<br>"+
	              "tracked in this account.  Usually an \"Expense\" account.</HTML>";

		AccountSet labor = new AccountSet("Labor", tooltip, accountFilter, SelectASManager.AccountType.Labor);

		tooltip = "<HTML>All transactions associated with Overhead part types will be<br>"+
	              "tracked in this account.  Usually an \"Expense\" account.</HTML>\"";

		AccountSet overhead = new AccountSet("Overhead", tooltip, accountFilter, SelectASManager.AccountType.Overhead);

		tooltip = "<HTML>Tracks the income from the sale of taxable items.  This is usually <br>"+
		          "an \"Income\" account.</HTML>";
		AccountSet salesRetail = new AccountSet("Sales Retail", tooltip, accountFilter, SelectASManager.AccountType.SalesRetail);

		tooltip = "<HTML>Tracks the amounts associated with discounts charged to <br>" +
		          "customers (I.E. for returns or restocking fees).  Should be<br>"+
		          "an \"Income\" account type.</HTML>";
		AccountSet discountIncome = new AccountSet("Discount Income", tooltip, accountFilter, SelectASManager.AccountType.DiscountIncome);

		tooltip = "<HTML>Tracks the amounts associated with discounts given to<br>" +
		          "customers on a sale.  Should be an \"Expense\" account type.</HTML>";
		AccountSet discountExpense = new AccountSet("Discount Expense", tooltip, accountFilter, SelectASManager.AccountType.DiscountExpense);

		tooltip = "<HTML>Tracks the expense from the sale of miscellaneous items.  This is usually <br>"+
		          "an \"Expense\" account.</HTML>";

		AccountSet miscExpense = new AccountSet("Miscellaneous Expense", tooltip, accountFilter, SelectASManager.AccountType.MiscExpense);

		tooltip = "<HTML>Keeps track of customer charges for shipping.  <br>"+
		          "This should be an \"Income\" account.</HTML>";
		AccountSet shippingIncome = new AccountSet("Shipping Income", tooltip, accountFilter, SelectASManager.AccountType.ShippingIncome);

		tooltip = "<HTML>Keeps track of vendor charges for shipping to us.  <br>"+
                   "This should be an \"Expense\" account.</HTML>";
		AccountSet shippingExpense = new AccountSet("Shipping Expense", tooltip, accountFilter, SelectASManager.AccountType.ShippingExpense);

		tooltip = "<HTML>Determines the account that shipping cost expense posts against. <br>"+
                  "This should be an \"Other Current Liability\" account.</HTML>";
		AccountSet shippingAccrual = new AccountSet("Shipping Accrual", tooltip, accountFilter, SelectASManager.AccountType.ShippingAccrual);

		tooltip = "<HTML>Tracks the current value of your inventory. This should be an<br>" +
		          "\"Other Current Asset\" account.</HTML>";
		AccountSet inventoryAsset = new AccountSet("Inventory Asset", tooltip, accountFilter, SelectASManager.AccountType.InventoryAsset);

		tooltip = "<HTML>The cost of goods and materials held in inventory and then sold. <br>"+
		          "On a profit and loss report, QuickBooks subtracts the total cost <br>"+
		          "of goods sold from your total income to provide a gross profit <br>"+
		          "before expenses.  This must be a \"Cost of Goods Sold\" account type.</HTML>";
		AccountSet cogs = new AccountSet("COGS", tooltip, accountFilter, SelectASManager.AccountType.COGS);

		tooltip = "<HTML>This account is used when inventory is scrapped (i.e. adjustments <br>"+
		          "go down due to damage, theft, spoilage, etc.).  This should be an<br>"+
		          "\"Expense\" account.</HTML>";
		AccountSet scrappedInventory = new AccountSet("Scrapped Inventory", tooltip, accountFilter, SelectASManager.AccountType.ScrappedInventory);

		tooltip = "<HTML>This account is used to track cycle-count adjustments to inventory. <br>"+
		          "This must be a \"Cost of Goods Sold\" account type.</HTML>";
		AccountSet inventoryAdjustment = new AccountSet("Inventory Adjustment", tooltip, accountFilter, SelectASManager.AccountType.InventoryAdjustment);

		tooltip = "<HTML>The \"Cost Variance\" account will only be used if the costing method <br>"+
		          "specified is \"Standard Costing\".  A credit balance in a cost variance account is <br>"+
		          "always favorable.</HTML>";
		AccountSet costVariance = new AccountSet("Cost Variance", tooltip, varianceFilter, SelectASManager.AccountType.CostVariance);

		// Group sizes are 3, 6, 4, 3 and 5, which add up to 21. Each group gets a new list, so no
		// two panels share an entry list, and the order of the add calls is the order passed to
		// the panel.
		ArrayList<AccountSet> accountSets = new ArrayList<AccountSet>();
		accountSets.add(accountsReceivable);
		accountSets.add(accountsPayable);
		accountSets.add(undepositedFunds);
		String titleText = "AR/AP Accounts";
		aparAccounts = new AccountsSelectionPanel(accountSets, titleText, selectASManager);

		accountSets = new ArrayList<AccountSet>();
		accountSets.add(capitalEquipment);
		accountSets.add(internalUse);
		accountSets.add(nonInventory);
		accountSets.add(service);
		accountSets.add(labor);
		accountSets.add(overhead);
		titleText = "Part Type Accounts";
		partTypeAccounts = new AccountsSelectionPanel(accountSets, titleText, selectASManager);

		// The sales group is filled in a different order from the one the entries were built in:
		// discount expense comes before discount income.
		accountSets = new ArrayList<AccountSet>();
		accountSets.add(salesRetail);
		accountSets.add(discountExpense);
		accountSets.add(discountIncome);
		accountSets.add(miscExpense);
		titleText = "Sales Accounts";
		salesAccounts = new AccountsSelectionPanel(accountSets, titleText, selectASManager);

		accountSets = new ArrayList<AccountSet>();
		accountSets.add(shippingIncome);
		accountSets.add(shippingExpense);
		accountSets.add(shippingAccrual);
		titleText = "Shipping Accounts";
		ShippingAccounts = new AccountsSelectionPanel(accountSets, titleText, selectASManager);

		accountSets = new ArrayList<AccountSet>();
		accountSets.add(inventoryAsset);
		accountSets.add(cogs);
		accountSets.add(scrappedInventory);
		accountSets.add(inventoryAdjustment);
		accountSets.add(costVariance);
		titleText = "Inventory Accounts";
		InventoryAccounts = new AccountsSelectionPanel(accountSets, titleText, selectASManager);

		// Each group goes in grid column 0, rows 0 to 4, anchored top-left with no fill, so it
		// keeps its preferred size. The row order here is the top-to-bottom order in the scroll
		// view.
		accountSelectionPanel.add(aparAccounts, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 			   new Insets(3, 2, 0, 0), 0, 0));
		accountSelectionPanel.add(partTypeAccounts, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 			   new Insets(3, 2, 0, 0), 0, 0));
		accountSelectionPanel.add(salesAccounts, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 			   new Insets(3, 2, 0, 0), 0, 0));
		accountSelectionPanel.add(ShippingAccounts, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 			   new Insets(3, 2, 0, 0), 0, 0));
		accountSelectionPanel.add(InventoryAccounts, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 			   new Insets(3, 2, 0, 0), 0, 0));

	}

	/**
	 * Builds the fixed layout: two radio buttons above a choice panel that wraps a scroll pane,
	 * whose view is accountSelectionPanel. Only empty containers are created here; the account
	 * groups are added later by createChoicePanels.
	 */
	private void initComponents() {

		accountSelectionStep = new JPanel();
		createRadioButton = new JRadioButton();
		chooseRadioButton = new JRadioButton();
		accountsChoicePanel = new JPanel();
		scrollPane3 = new JScrollPane();
		accountSelectionPanel = new JPanel();

		accountSelectionStep.setName("AccountingDefaultStepPnl");
		accountSelectionStep.setMinimumSize(new Dimension(400, 350));
		accountSelectionStep.setPreferredSize(new Dimension(400, 350));
		// There are three rows: the create button, a 40-pixel row for the choose button, and the
		// choice area. Only the third row has weight, so it takes all the extra height when the
		// step grows.
		accountSelectionStep.setLayout(new GridBagLayout());
		((GridBagLayout)accountSelectionStep.getLayout()).columnWidths = new int[] {489};
		((GridBagLayout)accountSelectionStep.getLayout()).rowHeights = new int[] {0, 40, 238};
		((GridBagLayout)accountSelectionStep.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0};

		
		// Create is selected by default here; initContent may later switch to choose through
		// setCreateAccounts.
		createRadioButton.setSelected(true);
		createRadioButton.setText("Use Fishbowl created accounts.  (Recommended)");
		createRadioButton.setName("AccountingDefaultStepCreateRdb");
		// The listener only hides the choice area and clears nothing, so selections made earlier
		// remain in the panels if the user switches back.
		createRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createRadioButtonActionPerformed();
			}
		});
		accountSelectionStep.add(createRadioButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(6, 6, 0, 0), 0, 0));

		
		chooseRadioButton.setText("Choose from existing QuickBooks accounts.");
		chooseRadioButton.setName("AccountingDefaultStepChooseRdb");
		chooseRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chooseRadioButtonActionPerformed();
			}
		});
		accountSelectionStep.add(chooseRadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(6, 6, 0, 0), 0, 0));

		
		accountsChoicePanel.setMinimumSize(new Dimension(400, 100));
		accountsChoicePanel.setPreferredSize(new Dimension(400, 100));
		accountsChoicePanel.setBorder(null);
		accountsChoicePanel.setName("accountsChoicePanel");
		accountsChoicePanel.setLayout(new GridBagLayout());
		((GridBagLayout)accountsChoicePanel.getLayout()).columnWidths = new int[] {475, 0};
		((GridBagLayout)accountsChoicePanel.getLayout()).rowHeights = new int[] {232, 0};
		((GridBagLayout)accountsChoicePanel.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
		((GridBagLayout)accountsChoicePanel.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

		
		scrollPane3.setBackground(UIManager.getColor("Button.background"));
		scrollPane3.setBorder(UIManager.getBorder("TextField.border"));
		// The vertical bar is always shown, and each scroll step moves 12 pixels.
		scrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane3.setName("scrollPane3");
		scrollPane3.getVerticalScrollBar().setUnitIncrement(12);

		
		accountSelectionPanel.setBorder(null);
		accountSelectionPanel.setName("accountSelectionPanel");
		accountSelectionPanel.setLayout(new GridBagLayout());
		((GridBagLayout)accountSelectionPanel.getLayout()).columnWidths = new int[] {0, 0};
		((GridBagLayout)accountSelectionPanel.getLayout()).rowHeights = new int[] {0, 0};
		((GridBagLayout)accountSelectionPanel.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
		((GridBagLayout)accountSelectionPanel.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};
		// accountSelectionPanel is the viewport view, so the stacked groups scroll inside
		// scrollPane3 instead of stretching the step.
		scrollPane3.setViewportView(accountSelectionPanel);

		
		accountsChoicePanel.add(scrollPane3, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));

		
		accountSelectionStep.add(accountsChoicePanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));

		// The group makes the two buttons mutually exclusive; each button's listener then sets the
		// choice area's visibility to match.
		ButtonGroup buttonGroup1 = new ButtonGroup();
		buttonGroup1.add(createRadioButton);
		buttonGroup1.add(chooseRadioButton);
	
	}

	private void createRadioButtonActionPerformed() {
		accountsChoicePanel.setVisible(false);
	}

	private void chooseRadioButtonActionPerformed() {
		accountsChoicePanel.setVisible(true);

	}

	/**
	 * Skips every check when create is selected. Otherwise the panels are checked in the order
	 * AR/AP, part type, inventory, sales, shipping, and && stops at the first panel whose
	 * ValidatePanel returns false. On failure the message is stored in the manager and then read
	 * back into an FbiException with code 4, so callers find the same text in either place.
	 */
	public void validateStep() throws FbiException {
		if (createRadioButton.isSelected())
			return;

		if (aparAccounts.ValidatePanel() &&
			partTypeAccounts.ValidatePanel() &&
			InventoryAccounts.ValidatePanel() &&
			salesAccounts.ValidatePanel() &&
			ShippingAccounts.ValidatePanel() 
			)
			return;
		
		selectASManager.setErrorMessage("Select an account for each account type.  'Use Default' is not considered an account.");
		throw new FbiException(4, selectASManager.getErrorMessage());
	}

	/**
	 * The order matters here. The create flag is set first, each panel's data is set before its
	 * IDs, and setCreateAccounts then reads the flag just written. For example, when
	 * configuredBefore returns true the flag becomes false, so the choose button ends up selected
	 * and the selection area is visible. When it returns false the flag is true and the area stays
	 * hidden.
	 */
	protected void initContent() {
		selectASManager.setCreateAccounts(!selectASManager.configuredBefore());
		
		aparAccounts.setSelectedData();
		partTypeAccounts.setSelectedData();
		InventoryAccounts.setSelectedData();
		salesAccounts.setSelectedData();
		ShippingAccounts.setSelectedData();

		aparAccounts.setSelectedIDs();
		partTypeAccounts.setSelectedIDs();
		InventoryAccounts.setSelectedIDs();
		salesAccounts.setSelectedIDs();
		ShippingAccounts.setSelectedIDs();
		
		setCreateAccounts();
		// The step panel is attached here rather than in the constructor, so it is added when the
		// content is initialised.
		addComponent(accountSelectionStep);

	}

	private JPanel accountSelectionStep;
	private JRadioButton createRadioButton;
	private JRadioButton chooseRadioButton;
	private JPanel accountsChoicePanel;
	private JScrollPane scrollPane3;
	private JPanel accountSelectionPanel;

	/**
	 * Reads the radio button directly, so the result reflects the user's current choice rather
	 * than the manager flag set in initContent.
	 */
	public boolean getCreateAccounts () {
		return createRadioButton.isSelected();
	}
	
	/**
	 * Sets the buttons and the choice area from the manager flag. In the choose branch the create
	 * button's label also loses its "(Recommended)" suffix; the create branch leaves the label
	 * unchanged.
	 */
	public void setCreateAccounts() {
		if (selectASManager.isCreateAccounts()) {
			createRadioButton.setSelected(true);
			accountsChoicePanel.setVisible(false);
		} else {
			createRadioButton.setText("Use Fishbowl created accounts.");
			chooseRadioButton.setSelected(true);
			accountsChoicePanel.setVisible(true);
		}
	}

	/**
	 * Runs the base button setup first, then fires button event 3300 with "FINISH" on top of it.
	 */
	public void setupWizardButtons() {
		super.setupWizardButtons();
		fireButtonEvent (3300, "FINISH");
	}




}
