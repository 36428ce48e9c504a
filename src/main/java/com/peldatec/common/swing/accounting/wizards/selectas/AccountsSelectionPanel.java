package com.peldatec.common.swing.accounting.wizards.selectas;

import com.peldatec.common.data.accounting.SelectASManager;
import com.jdc.components.JLookupComboBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * A titled group of account choices, one combo of accounts for each account set; a choice goes
 * to the manager as it is made.
 */
public class AccountsSelectionPanel extends JPanel {
	private ArrayList<AccountSet> accountSets;
	private ArrayList<JLookupComboBox> combos = new ArrayList<>();
	private SelectASManager selectASManager;

	public AccountsSelectionPanel(ArrayList<AccountSet> accountSets, String title, SelectASManager selectASManager) {
		super(new GridBagLayout());
		this.accountSets = accountSets;
		this.selectASManager = selectASManager;
		setBorder(new TitledBorder(title));
		for(int i = 0; i < accountSets.size(); i++) {
			AccountSet accountSet = accountSets.get(i);
			JLabel label = new JLabel(accountSet.name + ":");
			label.setToolTipText(accountSet.tooltip);
			JLookupComboBox combo = new JLookupComboBox();
			combo.setName("cbo" + accountSet.accountType.name());
			combo.setToolTipText(accountSet.tooltip);
			combo.setUseDefaultItem(true);
			combo.setDefaultItemText("Use Default");
			combo.addActionListener(e -> selectASManager.setAccountID(accountSet.accountType, Math.max(combo.getSelectedID(), 0)));
			combos.add(combo);
			add(label, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
			add(combo, new GridBagConstraints(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 4), 0, 0));
		}
	}

	/**
	 * Fills each combo with the accounts its set offers.
	 */
	public void setSelectedData() {
		for(int i = 0; i < combos.size(); i++)
			combos.get(i).setRefillData(accountSets.get(i).filter.getListItems());
	}

	/**
	 * Selects the account the manager holds for each set.
	 */
	public void setSelectedIDs() {
		for(int i = 0; i < combos.size(); i++)
			combos.get(i).setSelectedID(selectASManager.getAccountID(accountSets.get(i).accountType));
	}

	/**
	 * Whether every set has an account chosen.
	 */
	public boolean ValidatePanel() {
		for(JLookupComboBox combo : combos) {
			if(combo.getSelectedID() <= 0)
				return false;
		}
		return true;
	}
}
