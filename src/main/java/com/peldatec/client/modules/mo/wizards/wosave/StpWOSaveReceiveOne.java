/*
 * Collects how a work order's finished good is received: the date finished, the quantity, the
 * destination location and, for tracked parts, the tracking entries. The constructor fills the
 * fields from the given WOItem and WO and preselects a default location in the requested location
 * group. Every change to the quantity, whether typed or scaled by setBOMQty, goes through
 * txtQtyChanged, which feeds the tracking panel and then calls checkForSplit to decide whether the
 * "new work order" checkbox may be used. validateStep checks the inputs and writes the tracking,
 * quantity used and destination back onto the shared WOItem.
 */
package com.peldatec.client.modules.mo.wizards.wosave;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.location.data.LocationFBRowData;
import com.peldatec.client.modules.location.data.LocationFilter;
import com.peldatec.common.data.location.LocationUtil;
import com.peldatec.common.swing.swingutil.TrackingPanel;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.fb.util.TrackingUtil;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.FBObjectFactory;
import com.dortevia.fbo.PartDefaultLocation;
import com.dortevia.fbo.tracking.SerialNum;
import com.dortevia.fbo.tracking.Tracking;
import com.dortevia.fbo.wo.ConsumeItem;
import com.dortevia.fbo.wo.WO;
import com.dortevia.fbo.wo.WOItem;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.combobox.FBDateComboBox;
import com.dortevia.gui.misc.IconTitleBorderPanel;
import com.dortevia.gui.textfield.FBLabel;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.sdk.UOMUtil;
import com.dortevia.sdk.constants.PartTypeConst;
import com.dortevia.util.FbiException;
import com.jdc.util.ComponentController;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StpWOSaveReceiveOne extends FBWizardStep {

	public static final String title = "Receive Finished Good";
	public static final String description = "Where would you like to put the Finished Good?";

	private EVEManager eveManager;
	private WOItem woItemFG;
	/**
	 * Stays false until setItemsLeft is called, and while false checkForSplit never enables the
	 * split checkbox.
	 */
	private boolean itemsLeft;
	private WO wo;

	public StpWOSaveReceiveOne(EVEManager eveManager, WOItem woItemFG, WO wo, int locationGroupID) {
		super(title, description + "\n" + woItemFG.getDescription());
		this.eveManager = eveManager;
		this.woItemFG = woItemFG;
		this.wo = wo;
		setChoiceStep(false);
		initComponents();
		// Reuses the work order's existing finish date; otherwise it defaults to the current
		// moment.
		if (wo.getDateFinished() != null) {
			cboFinishedDate.setDate(wo.getDateFinished());
		} else {
			cboFinishedDate.setDateNow();
		}

		cboLocation.setFilter(new LocationFilter(eveManager), LocationFBRowData.getSettings());
		// Only the first default location whose group matches is selected; if none match, the
		// combo is left without a selection.
		for (PartDefaultLocation defLocation : woItemFG.getPart().getDefaultLocations()) {
			if (defLocation.getLocation().getLocationGroupID() == locationGroupID) {
				cboLocation.setSelectedID(defLocation.getLocation().getLocationID());
				break;
			}
		}

		txtPart.setText(woItemFG.getPart().getNum() + " - " + woItemFG.getPart().getDescription());
		txtQty.setQuantity(woItemFG.getQtyToFulfill());
		txtUom.setText(woItemFG.getUOM().getCode());
		txtOrgQty.setQuantity(woItemFG.getQtyToFulfill());
		// The border is made visible before txtQtyChanged runs because that method only feeds the
		// tracking panel when the border is visible.
		if (woItemFG.getPart().getPartTrackingSize() > 0) {
			pnlTrackingBorder.setVisible(true);
			pnlTracking.initType(new ComponentController(), woItemFG.getPart().getPartTrackingList());
			txtQtyChanged();
		} else {
			pnlTrackingBorder.setVisible(false);
		}

		// Location is hidden for non-inventory parts, and checkForLocation only demands a location
		// for inventory parts.
		if (woItemFG.getPart().getType() != PartTypeConst.INVENTORY) {
			lblLocation.setVisible(false);
			cboLocation.setVisible(false);
		}
	}

	/**
	 * Scales the quantity to fulfill by the ratio of the new BOM quantity to the ordered quantity.
	 * With 10 ordered, 20 to fulfill and bomQty 5, the new quantity is 20 × 5/10 = 10. If the
	 * scaled value does not fit the item's UOM, for example 2.5 in a whole-unit UOM, it is rounded
	 * up instead.
	 */
	public void setBOMQty(int bomQty) {
		int orgBOMQty = wo.getQtyOrdered();
		if (bomQty != orgBOMQty) {
			Quantity orgQty = woItemFG.getQtyToFulfill();

			Quantity newQty = orgQty.multiply((double) bomQty / (double) orgBOMQty);
			try {
				UOMUtil.testQuantityWithUOM(FBObjectFactory.createUOMQuantity(newQty, woItemFG.getUOM()));
			} catch (FbiException e1) {
				// did not fit the UOM
				newQty = newQty.roundUp();
			}
			txtQty.setQuantity(newQty);
			// The checkbox is preset from itemsLeft, but txtQtyChanged then calls checkForSplit,
			// which clears it again unless the new quantity is below the original and non-zero.
			chkFulfillWO.setSelected(itemsLeft);
			txtQtyChanged();
		}
	}

	/**
	 * Converts the entered quantity from the item's UOM to the part's own UOM before handing it to
	 * the tracking panel, so the panel counts entries in the part's units.
	 */
	private void txtQtyChanged() {
		if (pnlTrackingBorder.isVisible()) {
			int partUOMID = woItemFG.getPart().getUomID();
			int currentUOMID = woItemFG.getUOM().getUOMID();
			Quantity qty = txtQty.getQuantity();
			if (partUOMID != currentUOMID) {
				qty = UOMUtil.convertQty(eveManager, qty, currentUOMID, partUOMID);
			}
			// Negative values are not passed to the tracking panel, so it keeps its previous
			// needed quantity.
			if (qty.greaterThanOrEqualTo(0)) {
				pnlTracking.setQtyNeeded(qty);
			}
		}
		checkForSplit();
	}

	/**
	 * A split is only offered for a partial quantity. With an original of 10, a quantity of 4
	 * enables the checkbox when itemsLeft is true, while 10, 12 or 0 disable and clear it.
	 */
	private void checkForSplit() {
		if (txtQty.getQuantity().lessThan(txtOrgQty.getQuantity()) && !txtQty.getQuantity().isZero()) {
			chkFulfillWO.setEnabled(itemsLeft);
		} else {
			chkFulfillWO.setEnabled(false);
			chkFulfillWO.setSelected(false);
		}
	}

	public WOItem getWOItem() {
		return woItemFG;
	}

	public Date getDateFinished() {
		return cboFinishedDate.getDate();
	}

	@Override
	protected void initContent() {
		addComponent(pnlContent, true);
		// Runs checkForSplit again so the checkbox reflects any itemsLeft value set after
		// construction.
		checkForSplit();
	}

	/**
	 * Checks run in a fixed order, and each failure throws FbiException. The tracking, quantity
	 * used and destination are written to the WOItem before the date checks, so a date error
	 * leaves those writes in place.
	 */
	public void validateStep() throws FbiException {
		if (txtQty.getQuantity().lessThanOrEqualTo(0)) {
			txtQty.requestFocusInWindow();
			throw new FbiException(11, "Quantity must be greater than zero.");
		}
		// Throws if the quantity does not fit the item's UOM, for example a fraction in a
		// whole-unit UOM.
		UOMUtil.testQuantityWithUOM(FBObjectFactory.createUOMQuantity(txtQty.getQuantity(), woItemFG.getUOM()));
		if (pnlTrackingBorder.isVisible()) {
			try {
				Tracking newTracking = FBObjectFactory.createTracking();
				newTracking.setTrackingItemList(pnlTracking.getTrackingList(true));

				// Builds a separate Tracking from the new tracking's XML and removes serials that
				// this work order consumes for the same part. Those serials are then not reported
				// as already in the system, and the removal leaves the tracking stored on the item
				// untouched.
				if (newTracking.isTrackingSN()) {
					Tracking trackingTest = FBObjectFactory.createTracking(newTracking.getXml());
					for (ConsumeItem consumeItem : wo.getConsumeItems()) {
						if (consumeItem.getPart().getID() == woItemFG.getPart().getID()) {
							trackingTest = TrackingUtil.subtractSerialNumbers(trackingTest, consumeItem.getTracking());
						}
					}
					checkTrackingForDuplicateSerials(eveManager, woItemFG.getPart().getID(), trackingTest);
				}

				woItemFG.setTracking(newTracking);
			} catch (IllegalStateException e) {
				throw new FbiException(11, e.getMessage(), e);
			}
		}

		try {
			checkForLocation(cboLocation.getSelectedID(), woItemFG);
		} catch (FbiException e) {
			cboLocation.requestFocusInWindow();
			throw e;
		}
		woItemFG.setQtyUsed(txtQty.getQuantity());
		// The destination is only set when a row is selected, which can be missing for
		// non-inventory parts.
		if (cboLocation.getSelectedData() != null) {
			woItemFG.setDestLocation(LocationUtil.getLocationFromLocationSearch(cboLocation.getSelectedData().getLocationSearch()));
		}

		if (cboFinishedDate.getDate() == null) {
			throw new FbiException(11, "The date finished must be specified.");
		}
		// A finish date equal to the start date passes; only an earlier one is rejected.
		if (cboFinishedDate.getDate().before(wo.getDateStarted())) {
			throw new FbiException(11, "The date finished must be after the date started.");
		}
	}

	/**
	 * Any ID below 1 counts as no selection.
	 */
	public static void checkForLocation(int locationID, WOItem woItemFG) throws FbiException {
		if (locationID < 1 && woItemFG.getPart().getType() == PartTypeConst.INVENTORY) {
			throw new FbiException(11, "A Location must be selected.");
		}
	}

	/**
	 * Asks the Inventory service whether the serials are valid for the part. An error code in the
	 * response is thrown as is; otherwise the response lists the serials that already exist, and a
	 * non-empty list becomes one error message.
	 */
	public static void checkTrackingForDuplicateSerials(EVEManager eveManager, int partid, Tracking newTracking) throws FbiException {
		// check that serials are valid
		EVEvent request = eveManager.createRequest("Inventory", "isSerialValid");
		request.add("Part ID", partid);
		request.addObject("Serial Numbers", newTracking.getSerialList());
		EVEvent response = eveManager.sendAndWait(request);
		String errorCode = response.getString("errorCode");
		if (errorCode != null) {
			throw new FbiException(11, errorCode);
		} else {
			ArrayList<SerialNum> invalidSerials = (ArrayList<SerialNum>) response.getObject("Serial Numbers");
			if (invalidSerials.size() != 0) {
				StringBuilder error = new StringBuilder("The following serial numbers are already in the system: ");
				for (SerialNum num : invalidSerials) {
					error.append(num.getSerialNum()).append(", ");
				}

				// Removes only the last comma of the trailing ", ", so "A, B, " becomes "A, B "
				// with a trailing space.
				int index = error.lastIndexOf(",");
				error.replace(index, index + 1, "");
				throw new FbiException(11, error.toString());
			}
		}
	}

	/**
	 * Enter is skipped, so the tracking and split state are not recomputed on that key.
	 */
	private void txtQtyKeyReleased(KeyEvent e) {
		if (e.getKeyCode() != KeyEvent.VK_ENTER) {
			txtQtyChanged();
		}
	}

	/**
	 * Rechecks right away so the checkbox state follows the new value.
	 */
	public void setItemsLeft(boolean left) {
		this.itemsLeft = left;
		checkForSplit();
	}

	/**
	 * Lays out rows for the part, date, quantity with UOM and original, location, tracking and the
	 * split checkbox. The tracking row has the only non-zero row weight, so it takes the extra
	 * height.
	 */
	private void initComponents() {
		pnlContent = new JPanel();
		lblPart = new JLabel();
		txtPart = new FBLabel();
		label1 = new JLabel();
		cboFinishedDate = new FBDateComboBox();
		lblQty = new JLabel();
		txtQty = new QuantityFormattedTextField();
		txtUom = new FBLabel();
		lblOrgQty = new JLabel();
		txtOrgQty = new QuantityFormattedTextField();
		lblLocation = new JLabel();
		cboLocation = new FBComboBox<LocationFBRowData>();
		pnlTrackingBorder = new IconTitleBorderPanel();
		pnlTracking = new TrackingPanel();
		chkFulfillWO = new JCheckBox();

		// ======== pnlContent ========
		{
			pnlContent.setName("pnlContent");
			pnlContent.setLayout(new GridBagLayout());
			((GridBagLayout)pnlContent.getLayout()).columnWidths = new int[] {0, 105, 0, 0, 0, 0};
			((GridBagLayout)pnlContent.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0};
			((GridBagLayout)pnlContent.getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0, 0.0, 0.5, 1.0E-4};
			((GridBagLayout)pnlContent.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 1.0E-4};

			// ---- lblPart ----
			lblPart.setText("Part:");
			lblPart.setName("lblPart");
			pnlContent.add(lblPart, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

			// ---- txtPart ----
			txtPart.setName("txtPart");
			pnlContent.add(txtPart, new GridBagConstraints(1, 0, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

			// ---- label1 ----
			label1.setText("Date Finished:");
			label1.setName("label1");
			pnlContent.add(label1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

			// ---- cboFinishedDate ----
			cboFinishedDate.setTimeDisplayed(true);
			cboFinishedDate.setName("cboFinishedDate");
			pnlContent.add(cboFinishedDate, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

			// ---- lblQty ----
			lblQty.setText("Quantity:");
			lblQty.setName("lblQty");
			pnlContent.add(lblQty, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

			// ---- txtQty ----
			txtQty.setName("txtQty");
			txtQty.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					txtQtyKeyReleased(e);
				}
			});
			pnlContent.add(txtQty, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

			// ---- txtUom ----
			txtUom.setName("txtUom");
			pnlContent.add(txtUom, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

			// ---- lblOrgQty ----
			lblOrgQty.setText("Original:");
			lblOrgQty.setName("lblOrgQty");
			pnlContent.add(lblOrgQty, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

			// ---- txtOrgQty ----
			txtOrgQty.setEditable(false);
			txtOrgQty.setBorder(null);
			txtOrgQty.setName("txtOrgQty");
			pnlContent.add(txtOrgQty, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

			// ---- lblLocation ----
			lblLocation.setText("Location:");
			lblLocation.setName("lblLocation");
			pnlContent.add(lblLocation, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

			// ---- cboLocation ----
			cboLocation.setDropDownWidth(300);
			cboLocation.setName("cboLocation");
			pnlContent.add(cboLocation, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

			// ======== pnlTrackingBorder ========
			{
				pnlTrackingBorder.setTitle("Tracking");
				pnlTrackingBorder.setType(IconTitleBorderPanel.IconConst.Tracking);
				pnlTrackingBorder.setName("pnlTrackingBorder");
				pnlTrackingBorder.setLayout(new BorderLayout());

				// ---- pnlTracking ----
				pnlTracking.setName("pnlTracking");
				pnlTrackingBorder.add(pnlTracking, BorderLayout.CENTER);
			}
			pnlContent.add(pnlTrackingBorder, new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

			// ---- chkFulfillWO ----
			chkFulfillWO.setText("Create new work order with remaining materials");
			// Starts disabled; checkForSplit alone enables it.
			chkFulfillWO.setEnabled(false);
			chkFulfillWO.setName("chkFulfillWO");
			pnlContent.add(chkFulfillWO, new GridBagConstraints(0, 5, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}
	}

	/**
	 * The caller reads this to decide whether a new work order is created for the remaining
	 * materials.
	 */
	public boolean isSplitWO() {
		return chkFulfillWO.isSelected();
	}

	/**
	 * Loads existing tracking entries into the panel, overriding what the constructor set up.
	 */
	public void setTracking(Tracking tracking) {
		pnlTracking.setTracking(tracking.getTrackingItemList());
	}

	private JPanel pnlContent;
	private JLabel lblPart;
	private FBLabel txtPart;
	private JLabel label1;
	private FBDateComboBox cboFinishedDate;
	private JLabel lblQty;
	private QuantityFormattedTextField txtQty;
	private FBLabel txtUom;
	private JLabel lblOrgQty;
	private QuantityFormattedTextField txtOrgQty;
	private JLabel lblLocation;
	private FBComboBox<LocationFBRowData> cboLocation;
	private IconTitleBorderPanel pnlTrackingBorder;
	private TrackingPanel pnlTracking;
	private JCheckBox chkFulfillWO;
}
