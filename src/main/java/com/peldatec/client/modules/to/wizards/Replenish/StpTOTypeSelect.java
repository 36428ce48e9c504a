/*
 * First wizard step: two radio buttons in a ButtonGroup choose whether the replenish transfer
 * order is a ship or a move type, with Ship selected at start. getType and setType translate
 * between the buttons and the numeric type ID. WizCreateReplenishTO sends that ID as TOType in its
 * request and stores it on the created order.
 */
package com.peldatec.client.modules.to.wizards.Replenish;

import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class StpTOTypeSelect extends WizardStep {

	private JRadioButton radTypeShip;
	private JRadioButton radTypeMove;

	public StpTOTypeSelect() {
		super();
		initComponents();
	}

	@Override
	public String getStepContentTitle() {
		return "Select Type";
	}

	@Override
	public String getStepInstructions() {
		return "Select the type of Transfer Order you wish to create. The "
				+ "type will determine if the order goes to shipping or not.";
	}

	@Override
	public String getStepTitle() {
		return "Select Transfer Order Type";
	}

	@Override
	public boolean isStepValid() {
		// Ship starts selected, so this check fails only if both buttons end up deselected.
		if (!this.radTypeMove.isSelected() && !this.radTypeShip.isSelected()) {
			this.setInvalidStepReason("A Type must be selected.");
			return false;
		}
		return true;
	}

	// Type IDs: 10 = ship, 20 = move, 0 = none selected
	public int getType() {
		// Example: with Move selected this returns 20, which finish sends as TOType.
		if (this.radTypeMove.isSelected()) {
			return 20;
		} else if (this.radTypeShip.isSelected()) {
			return 10;
		} else {
			return 0;
		}
	}

	/**
	 * Selects the button matching the ID. Any other value, including 0, takes the default branch,
	 * which calls setSelected(false) on both buttons.
	 */
	public void setType(final int typeID) {
		switch (typeID) {
		case 10:
			this.radTypeShip.setSelected(true);
			this.radTypeMove.setSelected(false);
			break;
		case 20:
			this.radTypeMove.setSelected(true);
			this.radTypeShip.setSelected(false);
			break;
		default:
			this.radTypeMove.setSelected(false);
			this.radTypeShip.setSelected(false);
			break;
		}
	}

	private void initComponents() {
		this.radTypeShip = new JRadioButton();
		this.radTypeMove = new JRadioButton();

		this.setName("TOReplenishTypePanel");
		this.setLayout(new GridBagLayout());
		((GridBagLayout) this.getLayout()).columnWidths = new int[] { 0, 0 };
		((GridBagLayout) this.getLayout()).rowHeights = new int[] { 0, 0, 0 };
		((GridBagLayout) this.getLayout()).columnWeights = new double[] { 0.0, 0.0001 };
		((GridBagLayout) this.getLayout()).rowWeights = new double[] { 0.0, 0.0, 0.0001 };

		// ---- radTypeShip ----
		{
			// Ship is the preselected default, so a freshly built step already passes isStepValid.
			this.radTypeShip.setSelected(true);
			this.radTypeShip.setText("Ship");
			this.radTypeShip.setToolTipText("Select this type if you wish the "
											+ "Replenish to pick, pack, and "
											+ "ship the Inventory to a new "
											+ "Location Group.");
			this.radTypeShip.setBorder(BorderFactory.createEmptyBorder());
			this.radTypeShip.setFocusable(false);
			this.radTypeShip.setMargin(new Insets(0, 0, 0, 0));
			this.radTypeShip.setName("TOTypeShipRB");
			this.add(this.radTypeShip,
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.NORTHWEST,
							GridBagConstraints.NONE,
							new Insets(25, 15, 0, 0), 0, 0));
		}

		// ---- radTypeMove ----
		{
			this.radTypeMove.setText("Move");
			this.radTypeMove
					.setToolTipText("Select this type if you wish the "
									+ "Replenish to create a pick to move the "
									+ "Inventory to a new Location Group.");
			this.radTypeMove.setBorder(BorderFactory.createEmptyBorder());
			this.radTypeMove.setFocusable(false);
			this.radTypeMove.setMargin(new Insets(0, 0, 0, 0));
			this.radTypeMove.setName("TOTypeMoveRB");
			this.add(this.radTypeMove, new GridBagConstraints(0, 1, 1, 1,
					0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE,
					new Insets(15, 15, 0, 0), 0, 0));
		}

		// A local group is enough: adding a button stores the group in its model, which keeps the
		// two buttons mutually exclusive after this method returns.
		final ButtonGroup grpType = new ButtonGroup();
		grpType.add(this.radTypeShip);
		grpType.add(this.radTypeMove);
	}

}
