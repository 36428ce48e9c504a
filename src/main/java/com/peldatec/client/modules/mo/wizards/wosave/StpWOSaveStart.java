/*
 * Asks when a work order starts, how many units to start, whether to start its pick and who is
 * assigned. The constructor sets both quantities to the ordered quantity and then locks the start
 * quantity when the pick has already started, when finishing, or when at most one unit is ordered.
 * The caller reads the choices through the getters after validateStep passes.
 */
package com.peldatec.client.modules.mo.wizards.wosave;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.calendar.panels.AssignedUsersPanel;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.User;
import com.dortevia.fbo.wo.WO;
import com.dortevia.gui.combobox.FBDateComboBox;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.util.FbiException;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StpWOSaveStart extends FBWizardStep {

	public static final String title = "Start Work Order";
	public static final String description = "When is this Work Order being started?";

	public StpWOSaveStart(Frame baseFrame, EVEManager eveManager, WO wo,
			boolean pickStarted, String header, boolean isFinishing) {
		super(title, header + "\n" + description);
		setChoiceStep(false);
		initComponents();
		pnlAssignedUsers.init(eveManager, baseFrame);
		pnlAssignedUsers.setEnabled(true);
		// Boolean.getBoolean reads a JVM system property, so the box starts checked only when
		// AutoStartPickWithWO is set to "true".
		chkStartPick.setSelected(Boolean.getBoolean("AutoStartPickWithWO"));

		calDateStarted.setDateNow();

		// Both fields start at the ordered quantity, so unless it is edited the full order is
		// started.
		txtQtyOrig.setQuantity(new Quantity(wo.getQtyOrdered()));
		txtQtyStart.setQuantity(new Quantity(wo.getQtyOrdered()));

		pnlAssignedUsers.loadUserList(wo.getAssignedUsers());

		// The first matching branch wins. A started pick or a finishing run also disables the pick
		// checkbox, while an order of one or fewer units only locks the quantity.
		if (pickStarted) {
			txtQtyStart.setEditable(false);
			txtQtyStart
					.setToolTipText("Pick must be in an entered status to partially start a Work Order with a quantity greater than 1.");
			chkStartPick.setSelected(false);
			chkStartPick.setEnabled(false);
		} else if (!isFinishing && txtQtyOrig.getQuantity()
				.lessThanOrEqualTo(Quantity.quantityOne)) {
			txtQtyStart.setEditable(false);
			txtQtyStart
					.setToolTipText("Pick must be in an entered status to partially start a Work Order with a quantity greater than 1.");
		} else if (isFinishing) {
			txtQtyStart.setEditable(false);
			txtQtyStart
					.setToolTipText("You must press the start button To partially start a Work Order.");
			chkStartPick.setSelected(false);
			chkStartPick.setEnabled(false);
		}
	}

	public Date getDateStarted() {
		return calDateStarted.getDate();
	}

	public boolean getPickStart() {
		return chkStartPick.isSelected();
	}

	public ArrayList<User> getAssignedUsers() {
		return pnlAssignedUsers.getUserList();
	}

	public int getQtyStart() {
		// The int cast truncates, which is exact because validateStep rejects non-integral values.
		return (int) txtQtyStart.getQuantity().doubleValue();
	}

	@Override
	protected void initContent() {
		addComponent(pnlContent, true);
	}

	@Override
	public void validateStep() throws FbiException {
		// A null start date, then an invalid quantity, then one above the original are rejected in
		// that order.
		if (calDateStarted.getDate() == null) {
			throw new FbiException(11,
					"A start date must be set.");
		}
		Quantity qtyStart = txtQtyStart.getQuantity();
		// For example 0, -1 and 2.5 are all rejected, while 3 passes.
		if (qtyStart == null || qtyStart.isZero() || qtyStart.isNegative()
				|| !qtyStart.isIntegral()) {
			throw new FbiException(
					11,
					"Please select a valid start quantity. It must be integral and greater than zero.");
		}

		Quantity qtyOrig = txtQtyOrig.getQuantity();
		// A start quantity equal to the original passes; only a larger one is rejected.
		if (qtyStart.greaterThan(qtyOrig)) {
			throw new FbiException(11,
					"Start quantity must be less than the orginal quantity");
		}
	}

	/**
	 * Builds a two-column grid with labels on the left. The assigned-users panel spans both
	 * columns in the only row with non-zero weight, so it takes the extra height.
	 */
	private void initComponents() {
		pnlContent = new JPanel();
		lblDateStarted = new JLabel();
		calDateStarted = new FBDateComboBox();
		lblQtyOrig = new JLabel();
		txtQtyOrig = new QuantityFormattedTextField();
		lblQtyStart = new JLabel();
		txtQtyStart = new QuantityFormattedTextField();
		chkStartPick = new JCheckBox();
		pnlAssignedUsers = new AssignedUsersPanel();

		//======== pnlContent ========
		{
			pnlContent.setName("pnlContent");
			pnlContent.setLayout(new GridBagLayout());
			((GridBagLayout)pnlContent.getLayout()).columnWidths = new int[] {0, 0, 0};
			((GridBagLayout)pnlContent.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0};
			((GridBagLayout)pnlContent.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
			((GridBagLayout)pnlContent.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0, 1.0E-4};

			//---- lblDateStarted ----
			lblDateStarted.setText("Date Started:");
			lblDateStarted.setName("lblDateStarted");
			pnlContent.add(lblDateStarted, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 5), 0, 0));

			//---- calDateStarted ----
			calDateStarted.setTimeDisplayed(true);
			calDateStarted.setName("calDateStarted");
			pnlContent.add(calDateStarted, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 0), 0, 0));

			//---- lblQtyOrig ----
			lblQtyOrig.setText("Original Quantity:");
			lblQtyOrig.setName("lblQtyOrig");
			pnlContent.add(lblQtyOrig, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 5), 0, 0));

			//---- txtQtyOrig ----
			txtQtyOrig.setEditable(false);
			txtQtyOrig.setName("txtQtyOrig");
			pnlContent.add(txtQtyOrig, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 0), 0, 0));

			//---- lblQtyStart ----
			lblQtyStart.setText("Start Quantity:");
			lblQtyStart.setName("lblQtyStart");
			pnlContent.add(lblQtyStart, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 5), 0, 0));

			//---- txtQtyStart ----
			txtQtyStart.setName("txtQtyStart");
			pnlContent.add(txtQtyStart, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 0), 0, 0));

			//---- chkStartPick ----
			chkStartPick.setText("Start the pick");
			chkStartPick.setName("chkStartPick");
			pnlContent.add(chkStartPick, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 0), 0, 0));

			//---- pnlAssignedUsers ----
			pnlAssignedUsers.setName("pnlAssignedUsers");
			pnlContent.add(pnlAssignedUsers, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		}
	}

	private JPanel pnlContent;
	private JLabel lblDateStarted;
	private FBDateComboBox calDateStarted;
	private JLabel lblQtyOrig;
	private QuantityFormattedTextField txtQtyOrig;
	private JLabel lblQtyStart;
	private QuantityFormattedTextField txtQtyStart;
	private JCheckBox chkStartPick;
	private AssignedUsersPanel pnlAssignedUsers;
}
