/*
 * Second wizard step: it picks the From and To location groups and which side owns the transfer
 * order. The constructor loads two lists once, the user's location groups and the entire set. The
 * two Owner check boxes decide which combo gets which list: the owner side is offered the user
 * list and the other side every group. The handlers keep the boxes mutually exclusive, so
 * unchecking one checks the other, and each change refills both combos. WizCreateReplenishTO later
 * reads the IDs, names and owner flag from this step.
 */
package com.peldatec.client.modules.to.wizards.Replenish;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.modules.LocationGroupModule;
import com.peldatec.eve.modules.UserModule;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;
import com.jdc.components.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class StpTOLGSelect extends WizardStep {

	/**
	 * Filled only in the constructor, after initComponents, and then handed to the combos on every
	 * owner change.
	 */
	private ArrayList<ListItem> locationGroupsUser;
	private ArrayList<ListItem> locationGroupsAll;

	private JLabel lblFrom;
	private JLookupComboBox cboFrom;
	private JCheckBox chkFrom;
	private JLabel lblTo;
	private JLookupComboBox cboTo;
	private JCheckBox chkTo;

	@SuppressWarnings("unchecked")
	public StpTOLGSelect(EVEManager eveManager) {
		super();
		initComponents();

		// GET THE LIST INFORMATION
		locationGroupsUser = (ArrayList<ListItem>) eveManager.getLists()
								.getFullList(UserModule.LOCATION_GROUP_LIST);
		locationGroupsAll = (ArrayList<ListItem>) eveManager.getLists()
				.getFullList(LocationGroupModule.LOCATION_GROUP_ENTIRE_LIST);

		// SET DEFAULT VALUE TO FROM AS OWNER
		this.chkFrom.setSelected(true);

		this.chkFromActionPerformed();
	}

	@Override
	public String getStepContentTitle() {
		return "Select Location Groups";
	}

	@Override
	public String getStepInstructions() {
		return "Select the Location Group for the From and the To. The To "
				+ "Location Group will be used for moving Inventory into as "
				+ "well as calculating the Quantities to use through the "
				+ "Report Order Point Numbers.";
	}

	@Override
	public String getStepTitle() {
		return "Select Transfer Order Location Groups";
	}

	@Override
	public boolean isStepValid() {
		// An ID below 1 counts as no selection. The checks run in order, and the first failure
		// sets the reason and stops.
		if (this.cboFrom.getSelectedID() < 1) {
			this.setInvalidStepReason("A From Location Group must be selected.");
			return false;
		}
		if (this.cboTo.getSelectedID() < 1) {
			this.setInvalidStepReason("A To Location Group must be selected.");
			return false;
		}
		if (!this.chkFrom.isSelected() && !this.chkTo.isSelected()) {
			this.setInvalidStepReason("An Owner must be assigned to this "
					+ "Transfer Order");
			return false;
		}
		return true;
	}

	public boolean isFromOwner() {
		return this.chkFrom.isSelected();
	}

	/**
	 * The boxes are flipped directly. setSelected fires no action event, so the combos are
	 * refilled here as a click refills them.
	 */
	public void setFromOwner(boolean isFromOwner) {
		if (isFromOwner) {
			this.chkFrom.setSelected(true);
			this.chkTo.setSelected(false);
		} else {
			this.chkFrom.setSelected(false);
			this.chkTo.setSelected(true);
		}
		this.chkFromActionPerformed();
	}

	public int getFromLGID() {
		return this.cboFrom.getSelectedID();
	}

	public String getFromLGName() {
		// Returns the combo's displayed text, which the wizard copies into the order's ship-from
		// location group alongside the ID.
		return this.cboFrom.getText();
	}

	public void setFromLGID(int lgID) {
		this.cboFrom.setSelectedID(lgID);
	}

	public int getToLGID() {
		return this.cboTo.getSelectedID();
	}

	public String getToLGName() {
		// Paired with getToLGID when the wizard fills the order's ship-to group; the To ID alone
		// also goes into the populateTO request.
		return this.cboTo.getText();
	}

	public void setToLGID(int lgID) {
		this.cboTo.setSelectedID(lgID);
	}

	private void initComponents() {
		this.lblFrom = new JLabel();
		this.cboFrom = new JLookupComboBox();
		this.chkFrom = new JCheckBox();
		this.lblTo = new JLabel();
		this.cboTo = new JLookupComboBox();
		this.chkTo = new JCheckBox();

		this.setName("TOReplenishLGPanel");
		this.setLayout(new GridBagLayout());
		((GridBagLayout) this.getLayout()).columnWidths = new int[] { 0, 0, 0, 0 };
		((GridBagLayout) this.getLayout()).rowHeights = new int[] { 0, 0, 0 };
		((GridBagLayout) this.getLayout()).columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0001 };
		((GridBagLayout) this.getLayout()).rowWeights = new double[] { 0.0, 0.0, 0.0001 };

		// ---- lblFrom ----
		{
			this.lblFrom.setText("From:");
			this.lblFrom.setToolTipText("Select the Location Group to pick From");
			this.lblFrom.setName("TOReplenishLGFromLabel");
			this.add(this.lblFrom, new GridBagConstraints(0, 0, 1, 1, 0.0,
							0.0, GridBagConstraints.NORTHWEST,
							GridBagConstraints.NONE,
							new Insets(25, 15, 0, 0), 0, 0));
		}

		// ---- cboFrom ----
		{
			// Both combos start with an empty model; their real items arrive through setRefillData
			// from the owner handlers.
			this.cboFrom.setModel(new DefaultComboBoxModel<String>(
					new String[] {}));
			this.cboFrom.setMinimumSize(new Dimension(200, 22));
			this.cboFrom.setName("TOReplenishLGFromCmbBx");
			this.cboFrom.setPreferredSize(new Dimension(200, 22));
			this.add(this.cboFrom, new GridBagConstraints(1, 0, 1, 1, 0.0,
					0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE,
					new Insets(22, 5, 0, 0), 0, 0));
		}

		// ---- chkFrom ----
		{
			this.chkFrom.setText("Owner");
			this.chkFrom.setBorder(BorderFactory.createEmptyBorder());
			this.chkFrom.setFocusable(false);
			this.chkFrom.setMargin(new Insets(0, 0, 0, 0));
			this.chkFrom.setName("TOReplenishFromOwnerCB");
			// Clicks go to chkFromActionPerformed, which reacts to the box's new state rather than
			// toggling anything itself.
			this.chkFrom.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					StpTOLGSelect.this.chkFromActionPerformed();
				}
			});
			this.add(this.chkFrom, new GridBagConstraints(2, 0, 1, 1, 0.0,
							0.0, GridBagConstraints.NORTHWEST,
							GridBagConstraints.NONE,
							new Insets(25, 5, 0, 0), 0, 0));
		}

		// ---- lblTo ----
		{
			this.lblTo.setText("To:");
			this.lblTo.setToolTipText("Select the Location Group to Replenish.");
			this.lblTo.setName("TOReplenishLGToLabel");
			this.add(this.lblTo, new GridBagConstraints(0, 1, 1, 1, 0.0,
							0.0, GridBagConstraints.NORTHWEST,
							GridBagConstraints.NONE,
							new Insets(15, 15, 0, 0), 0, 0));
		}

		// ---- cboTo ----
		{
			this.cboTo.setModel(new DefaultComboBoxModel<String>(
					new String[] {}));
			this.cboTo.setMinimumSize(new Dimension(200, 22));
			this.cboTo.setName("TOReplenishLGToCmbBx");
			this.cboTo.setPreferredSize(new Dimension(200, 22));
			this.add(this.cboTo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(12, 5, 0, 0), 0, 0));
		}

		// ---- chkTo ----
		{
			this.chkTo.setText("Owner");
			this.chkTo.setBorder(BorderFactory.createEmptyBorder());
			this.chkTo.setFocusable(false);
			this.chkTo.setMargin(new Insets(0, 0, 0, 0));
			this.chkTo.setName("TOReplenishLGOwnerCB");
			// Clicks go to the mirror handler, chkToActionPerformed.
			this.chkTo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					StpTOLGSelect.this.chkToActionPerformed();
				}
			});
			this.add(this.chkTo, new GridBagConstraints(2, 1, 1, 1, 0.0,
					0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE,
					new Insets(15, 5, 0, 0), 0, 0));
		}
	}

	/**
	 * Runs after the From box changes. Checked: From owns, so To is unchecked, From gets the
	 * user's groups and To gets all groups. Unchecked: To becomes owner and the lists swap. Either
	 * way, a combo left with an ID below 1 is set to its first item, so each side gets a default
	 * choice.
	 */
	private void chkFromActionPerformed() {
		if (this.chkFrom.isSelected()) {
			this.chkTo.setSelected(false);
			this.cboFrom.setRefillData(locationGroupsUser);
			this.cboTo.setRefillData(locationGroupsAll);
		} else {
			this.chkTo.setSelected(true);
			this.cboFrom.setRefillData(locationGroupsAll);
			this.cboTo.setRefillData(locationGroupsUser);
		}

		if (this.cboFrom.getSelectedID() < 1) {
			this.cboFrom.setSelectedToFirstItem();
		}

		if (this.cboTo.getSelectedID() < 1) {
			this.cboTo.setSelectedToFirstItem();
		}
	}

	/**
	 * Mirror of chkFromActionPerformed keyed on the To box: when To is checked it owns and gets
	 * the user list, and From gets every group; unchecking it hands ownership back to From.
	 */
	private void chkToActionPerformed() {
		if (this.chkTo.isSelected()) {
			this.chkFrom.setSelected(false);
			this.cboTo.setRefillData(locationGroupsUser);
			this.cboFrom.setRefillData(locationGroupsAll);
		} else {
			this.chkFrom.setSelected(true);
			this.cboTo.setRefillData(locationGroupsAll);
			this.cboFrom.setRefillData(locationGroupsUser);
		}

		if (this.cboFrom.getSelectedID() < 1) {
			this.cboFrom.setSelectedToFirstItem();
		}
		if (this.cboTo.getSelectedID() < 1) {
			this.cboTo.setSelectedToFirstItem();
		}
	}

}
