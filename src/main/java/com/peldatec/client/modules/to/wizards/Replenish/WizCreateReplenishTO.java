/*
 * Drives the replenish wizard through three steps, added in the order type, location groups,
 * filters. finish sends a populateTO request built from all three steps and waits for the reply.
 * On success it keeps the returned transfer order items; on an error reply it shows the message
 * and marks the wizard invalid. getCreatedTO then builds a new transfer order from the steps'
 * current values and attaches those items. It must be called after a successful finish, otherwise
 * the items list is still null or left over from an earlier run.
 */
package com.peldatec.client.modules.to.wizards.Replenish;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.TOModule;
import com.dortevia.fbo.FBOException;
import com.dortevia.fbo.FBObjectFactory;
import com.dortevia.fbo.LocationGroup;
import com.dortevia.fbo.orders.TransferOrder;
import com.dortevia.fbo.orders.TransferOrderItem;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;

import java.util.ArrayList;

import javax.swing.JOptionPane;

public class WizCreateReplenishTO extends WizardController {

	private EVEManager eveManager;

	private TransferOrder to;

	private StpTOTypeSelect stpType;
	private StpTOLGSelect stpLG;
	private StpTOFilter stpFilter;

	private ArrayList<TransferOrderItem> toItems;

	public WizCreateReplenishTO(EVEManager eveManager) {
		this.eveManager = eveManager;
		// eveManager must be set before init, because the location group step loads its lists
		// through it in its constructor.
		this.init();
	}

	private void init() {
		this.stpType = new StpTOTypeSelect();
		this.stpLG = new StpTOLGSelect(eveManager);
		this.stpFilter = new StpTOFilter();

		this.addStep(this.stpType);
		this.addStep(this.stpLG);
		this.addStep(this.stpFilter);
	}

	public TransferOrder getCreatedTO() throws FBOException {
		// Each call creates a fresh order; only the items list carries over from finish.
		this.to = TOModule.createNewTransferOrder(eveManager);

		to.setTypeID(this.stpType.getType());

		to.setOwner(this.stpLG.isFromOwner());

		// Reuse the order's existing ship-from group if it has one, otherwise create one; its ID
		// and name are then overwritten from the step.
		LocationGroup lgFrom = to.getShipFromLG();
		if (lgFrom == null) {
			lgFrom = FBObjectFactory.createLocationGroup();
		}
		lgFrom.setLocationGroupID(this.stpLG.getFromLGID());
		lgFrom.setLocationGroupName(this.stpLG.getFromLGName());
		this.to.setShipFromLG(lgFrom);

		LocationGroup lgTo = to.getShipToLG();
		if (lgTo == null) {
			lgTo = FBObjectFactory.createLocationGroup();
		}
		lgTo.setLocationGroupID(this.stpLG.getToLGID());
		lgTo.setLocationGroupName(this.stpLG.getToLGName());
		this.to.setShipToLG(lgTo);

		// The items come from the last successful finish; an error reply leaves the previous value
		// in place.
		this.to.setItemsList(this.toItems);

		return this.to;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void finish() {
		EVEvent request = eveManager.createRequest("Transfer Order",
				"populateTO");
		request.add("TOType", stpType.getType());
		request.add("TOToLocationGroup", stpLG.getToLGID());
		request.add("showZeroROPs", this.stpFilter.getIncludeAllParts());
		// The filter step stores hide flags but the request takes show flags, so both are
		// inverted. Example: with both boxes checked by default, false is sent for each.
		request.add("showAlwaysManucature", !this.stpFilter.getHideManufacture());
		request.add("showConfigurable", !this.stpFilter.getHideConfigurable());
		request.add("dateStart", this.stpFilter.getFromDate());
		request.add("dateEnd", this.stpFilter.getToDate());

		EVEvent response = eveManager.sendAndWait(request);

		// 201 is the error message type; the wizard stays open with its message
		if (response.getMessageType() == 201) {
			final String message = response.getString("message");
			JOptionPane.showMessageDialog(this.getWizardDialog(), message,
										"Transfer Order Error",
										JOptionPane.ERROR_MESSAGE);
			this.setInvalidReason(message);
		} else {
			// The cast is unchecked; a reply whose TOItems is not an ArrayList would throw
			// ClassCastException here.
			this.toItems = (ArrayList<TransferOrderItem>) response
					.getObject("TOItems");
		}
	}

	@Override
	public void hidingStep(WizardStep step) {
		// Not used.
	}

	@Override
	public void showingStep(WizardStep step) {
		// Not used.
	}

	@Override
	public String getWizardTitle() {
		return "Create Transfer Order: Replenish Wizard";
	}

	@Override
	public void cancel() {
		// Not used.
	}
}
