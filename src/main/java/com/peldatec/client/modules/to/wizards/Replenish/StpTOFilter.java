/*
 * Third step of the replenish wizard: it collects three part-filter flags from check boxes and a
 * fulfillment date range from a PPDateRange, all built in initComponents. The getters read the
 * widgets live, so the wizard gets whatever is on screen when it calls them. WizCreateReplenishTO
 * reads them in finish, passes the include flag through and inverts the two hide flags into show
 * flags for its request. The step imposes no rule of its own, so it never blocks the wizard.
 */
package com.peldatec.client.modules.to.wizards.Replenish;

import com.peldatec.common.swing.swingutil.parampanels.PPDateRange;
import com.dortevia.gui.misc.IconTitleBorderPanel;
import com.jdc.components.wizard.WizardStep;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.border.TitledBorder;

public class StpTOFilter extends WizardStep {

	private IconTitleBorderPanel pnlPartFilters;

	private JCheckBox chkIncludeAllParts;
	private JCheckBox chkHideManufacture;
	private JCheckBox chkHideConfigurable;

	private IconTitleBorderPanel pnlFulfillmentDate;
	private PPDateRange drFulfillmentDate;

	public StpTOFilter() {
		initComponents();

		// drFulfillmentDate is only assigned inside initComponents, so these two calls must come
		// after it or they would hit a null field.
		drFulfillmentDate.setLabelName("");
		drFulfillmentDate.setNameFilter("All");
	}

	@Override
	public String getStepContentTitle() {
		return "Select Part Filters";
	}

	@Override
	public String getStepInstructions() {
		return "Select the Filters to use to select the Quantity and Parts to add to the Replenish Transfer Order.";
	}

	@Override
	public String getStepTitle() {
		return "Select Replenish Part Filters";
	}

	@Override
	public boolean isStepValid() {
		// No combination of filters or dates is rejected, so the wizard can always move past this
		// step.
		return true;
	}

	/**
	 * Checked by default; the value is sent unchanged as showZeroROPs when the wizard finishes.
	 */
	public boolean getIncludeAllParts() {
		return chkIncludeAllParts.isSelected();
	}

	public void setIncludeAllParts(boolean includeAllParts) {
		chkIncludeAllParts.setSelected(includeAllParts);
	}

	/**
	 * Sent inverted: checked, the default, yields showAlwaysManucature=false in the wizard's
	 * request.
	 */
	public boolean getHideManufacture() {
		return chkHideManufacture.isSelected();
	}

	public void setHideManufacture(boolean hideManufacture) {
		chkHideManufacture.setSelected(hideManufacture);
	}

	/**
	 * Also sent inverted, as showConfigurable; checked by default, so configurable parts are
	 * excluded unless the user unchecks it.
	 */
	public boolean getHideConfigurable() {
		return chkHideConfigurable.isSelected();
	}

	public void setHideConfigurable(boolean hideConfigurable) {
		chkHideConfigurable.setSelected(hideConfigurable);
	}

	/**
	 * Both dates come straight from the range widget at call time; the wizard passes them on as
	 * dateStart and dateEnd.
	 */
	public Date getFromDate() {
		return drFulfillmentDate.getFromDate();
	}

	public Date getToDate() {
		return drFulfillmentDate.getToDate();
	}

	private void initComponents() {
		this.pnlPartFilters = new IconTitleBorderPanel();
		this.chkIncludeAllParts = new JCheckBox();
		this.chkHideManufacture = new JCheckBox();
		this.chkHideConfigurable = new JCheckBox();
		this.pnlFulfillmentDate = new IconTitleBorderPanel();
		this.drFulfillmentDate = new PPDateRange();

		this.setName("TOReplenishFilterPanel");
		// Row 1 is held to at least 94 pixels for the date panel. The tiny weight on the empty row
		// 2 gives it all spare height, so both panels stay pressed to the top.
		this.setLayout(new GridBagLayout());
		((GridBagLayout) this.getLayout()).rowHeights = new int[] { 0, 94, 0 };
		((GridBagLayout) this.getLayout()).columnWeights = new double[] { 1.0 };
		((GridBagLayout) this.getLayout()).rowWeights = new double[] { 0.0, 0.0, 0.0001 };

		// ======== pnlPartFilters ========
		{
			this.pnlPartFilters.setBorder(new TitledBorder(
											null,
											"Part Filters",
											TitledBorder.LEADING,
											TitledBorder.TOP));
			this.pnlPartFilters.setName("TOReplenishFilterPartPanel");
			this.pnlPartFilters.setTitle("Part Filters");
			this.pnlPartFilters.setType(IconTitleBorderPanel.IconConst.Filters);
			this.pnlPartFilters.setLayout(new GridBagLayout());

			// ---- chkIncludeAllParts ----
			{
				this.chkIncludeAllParts.setSelected(true);
				this.chkIncludeAllParts.setText("Include parts with no "
												+ "ROP/OUL (defaults to 0/0)");
				this.chkIncludeAllParts.setName("TOReplenishIncludePartCB");
				// The check boxes start at gridy 1, leaving row 0 of the inner grid empty; each is
				// inset 12 pixels from the left edge.
				this.pnlPartFilters.add(this.chkIncludeAllParts,
										new GridBagConstraints(0, 1, 1, 1, 0.0,
																0.0,
																GridBagConstraints.NORTHWEST,
																GridBagConstraints.NONE,
																new Insets(0, 12,
																			0, 0),
																0, 0));
			}

			// ---- chkHideManufacture ----
			{
				this.chkHideManufacture.setSelected(true);
				this.chkHideManufacture.setText("Hide parts set to "
												+ "'Always Manufacture'");
				this.chkHideManufacture.setName("TOReplenishHidePartCB");
				this.pnlPartFilters.add(this.chkHideManufacture,
										new GridBagConstraints(0, 2, 1, 1, 0.0,
																0.0,
																GridBagConstraints.NORTHWEST,
																GridBagConstraints.NONE,
																new Insets(0, 12,
																			0, 0),
																0, 0));
			}

			// ---- chkHideConfigurable ----
			{
				this.chkHideConfigurable.setSelected(true);
				this.chkHideConfigurable.setText("Hide configurable parts ");
				this.chkHideConfigurable.setName("TOReplenishHideConfigCB");
				// Only this last box has weights of 1.0, so it takes all of the panel's spare
				// space and, anchored NORTHWEST, keeps the three boxes packed at the top left.
				this.pnlPartFilters.add(this.chkHideConfigurable,
										new GridBagConstraints(0, 3, 1, 1, 1.0,
																1.0,
																GridBagConstraints.NORTHWEST,
																GridBagConstraints.NONE,
																new Insets(0, 12,
																			0, 0),
																0, 0));
			}
		}
		// HORIZONTAL fill stretches the filter panel across column 0, whose weight of 1.0 gives it
		// the step's full width.
		this.add(this.pnlPartFilters,
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
											GridBagConstraints.NORTH,
											GridBagConstraints.HORIZONTAL,
											new Insets(15, 2, 0, 2), 0, 0));

		// ======== pnlFulfillmentDate ========
		{
			this.pnlFulfillmentDate.setBorder(new TitledBorder(
											null,
											"Fulfillment Date Filter",
											TitledBorder.LEADING,
											TitledBorder.TOP));
			this.pnlFulfillmentDate.setName("TOReplenishFulfillDatePanel");
			this.pnlFulfillmentDate.setTitle("Date Range Filter");
			this.pnlFulfillmentDate.setType(IconTitleBorderPanel.IconConst.Filters);
			this.pnlFulfillmentDate.setLayout(new BorderLayout());

			// ---- drFulfillmentDate ----
			this.drFulfillmentDate.setMinimumSize(new Dimension(450, 30));
			this.drFulfillmentDate.setName("TOReplenishDateRange");
			// The range is at least 450 and preferably 500 pixels wide; BOTH fill on the outer
			// panel lets it grow beyond that.
			this.drFulfillmentDate.setPreferredSize(new Dimension(500, 30));
			this.pnlFulfillmentDate.add(this.drFulfillmentDate,
										BorderLayout.CENTER);
		}
		// Placed in row 1, the row held to a minimum of 94 pixels, directly below the part
		// filters.
		this.add(this.pnlFulfillmentDate,
					new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
											GridBagConstraints.CENTER,
											GridBagConstraints.BOTH,
											new Insets(15, 2, 0, 2), 0, 0));
	}
}
