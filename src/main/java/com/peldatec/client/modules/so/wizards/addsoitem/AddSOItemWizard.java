package com.peldatec.client.modules.so.wizards.addsoitem;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.mo.wizards.monew.WizMOAddBOM;
import com.peldatec.client.modules.salespoint.SalesPointModuleClient;
import com.peldatec.client.modules.so.ISalesOrderTypeModule;
import com.peldatec.common.data.part.Part;
import com.peldatec.common.data.so.SO;
import com.peldatec.common.data.soitem.SOItem;
import com.peldatec.common.swing.product.wizards.kitconfig.StepWithChildren;
import com.peldatec.common.swing.product.wizards.kitconfig.StpOptionalItem;
import com.peldatec.common.swing.product.wizards.kitconfig.StpVariableItem;
import com.peldatec.common.tables.part.PartRecord;
import com.peldatec.common.tables.product.ProductRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.BOMModule;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.dortevia.fbdata.manufacture.BOMCache;
import com.dortevia.fbo.FBObjectFactory;
import com.dortevia.fbo.UOMQuantity;
import com.dortevia.fbo.product.KitItem;
import com.dortevia.fbo.wo.MOItem;
import com.dortevia.sdk.UOMUtil;
import com.dortevia.sdk.constants.KitItemTypeConst;
import com.dortevia.sdk.constants.PartTypeConst;
import com.dortevia.sdk.constants.SOItemTypeConst;
import com.dortevia.sdk.constants.wo.BOMAutoCreateTypeConst;
import com.dortevia.sdk.constants.wo.BOMItemTypeConst;
import com.jdc.components.wizard.WizardController;
import com.jdc.components.wizard.WizardStep;

import java.util.ArrayList;

/**
 * Builds one or more SO lines, adding steps as the user moves forward and removing them on the way
 * back. The result is soItemList, filled at finish.
 */
public class AddSOItemWizard extends WizardController {

	private SOItemTypeStep soItemTypeStep = null;
	private ProductStep productStep = null;
	private MiscItemStep miscItemStep = null;
	private AddTaxStep addTaxStep = null;
	private AddSubtotalStep addSubtotalStep = null;
	private AddDiscountStep addDiscountStep = null;
	private AddAssocPriceStep addAssocPriceStep = null;
	private QtyPriceStep qtyPriceStep = null;
	private NoteStep noteStep = null;
	private SelectSourceStep sourceStep = null;

	private EVEManager eveManager = null;
	private int customerID = 0;
	private SO so = null;
	private SOItem soItem = null;
	private ArrayList<SOItem> soItemList = null;
	private ArrayList<Object> kitItems = null;
	private int currentPartID = -1;
	private Part part = null;
	private Quantity qtyToBuild = Quantity.quantityZero;
	private Quantity qtyInPartUOM = Quantity.quantityZero;
	private boolean finished = false;
	private boolean configurable = false;
	private boolean forceManufacture = false;
	private boolean isCreditReturn = false;
	private ISalesOrderTypeModule moduleClient;

	/**
	 * With an existing soItem, the type, product and quantity steps are skipped and the wizard
	 * starts where the quantity and price step would lead. Otherwise only the type step is shown.
	 */
	public AddSOItemWizard(SO so, SOItem soItem, Quantity qty, ISalesOrderTypeModule moduleClient, boolean forceManufacture) {
		super();
		this.eveManager = moduleClient.getEVEManager();
		this.so = so;
		this.forceManufacture = forceManufacture;
		customerID = so.getCustomerID();
		qtyToBuild = qty;
		qtyInPartUOM = qty;
		this.moduleClient = moduleClient;
		kitItems = new ArrayList<Object>();
		soItemList = new ArrayList<SOItem>();
		if (soItem != null) {
			soItem.setQuantity(qty);
			this.soItem = soItem;
			soItemList.add(soItem);
			forwardFromQtyPriceStep();
		} else {
			this.soItem = so.createSOItem();
			soItemTypeStep = new SOItemTypeStep(this.soItem);
			soItemList.add(this.soItem);
			addStep(soItemTypeStep);
			addIndeterminateStep();
		}
	}

	public boolean isNoteStepTheOnlyOne() {
		if ((getSteps() == null) || (getSteps().size() < 1) || (getStep(1) instanceof NoteStep))
			return true;
		else
			return false;
	}

	/**
	 * Cancel empties the result list so callers add no lines; soItem itself is still returned by
	 * getSOItem.
	 */
	public void cancel() {
		soItemList = new ArrayList<SOItem>();
	}

	public SOItem getSOItem() {
		return soItem;
	}

	public ArrayList<SOItem> getSOItemList() {
		return soItemList;
	}

	public void finish() {
		ProductRecord productRecord = soItem.getProductRecord();
		if (productRecord != null && productRecord.isKitFlag() && !productRecord.isKitGroupedFlag()) {
			// not adding ungrouped kits here, each individual item is added
			// below in addKitSOItems(..)
			soItemList.remove(0);
		}
		if (soItem.getTypeID() == SOItemTypeConst.SALE.getId()) {
			// The adjustment is folded into the unit price only for SALE lines.
			soItem.setUnitPrice(soItem.getUnitPrice().add(soItem.getAdjustAmount()));
		}
		addKitSOItems(kitItems);
		if (soItem.getMoItems() != null) {
			for (MOItem moItem : soItem.getMoItems()) {
				if (moItem.getParentItemID() == 0) {
					// this is the FG item, therefore it should have the same
					// note as the SOItem.
					moItem.setInstructionNote(soItem.getNote());
				}
			}
		}
		finished = true;
	}

	/**
	 * Appends depth first, so each parent line comes before its children and the line order
	 * matches the kit structure. Ungrouped kits are not added themselves, but their children still
	 * are.
	 */
	private void addKitSOItems(ArrayList<Object> kitItemsList) {
		// need to add these after the SOLine that they were once contained by.
		// Doing this recursivley since the order is important. Adding children
		// of each item as well.

		for (Object o : kitItemsList) {
			if (o instanceof SOItem) {
				SOItem soItem = (SOItem) o;
				ProductRecord productRecord = soItem.getProductRecord();
				// ungrouped kits are skipped, their items will be added
				if (productRecord == null || !productRecord.isKitFlag() || productRecord.isKitGroupedFlag()) {
					soItemList.add(soItem);
				}
			} else if (o instanceof StepWithChildren) {
				StepWithChildren wizStep = (StepWithChildren) o;
				SOItem soItem = wizStep.getSOItem();
				ProductRecord productRecord = soItem.getProductRecord();
				if (wizStep.addItem() && (productRecord == null || !productRecord.isKitFlag() || productRecord.isKitGroupedFlag())) {
					soItemList.add(soItem);
				} else if (wizStep instanceof StpOptionalItem && !wizStep.addItem() && soItemList.size() > 0) {
					// we will want to add any adjustment if an optional item is
					// not added, so adding the adjustment amount to the "kit"
					// SOItem, which finish may have taken out of the list already.
					SOItem kit = this.soItem;
					kit.setAdjustAmount(kit.getAdjustAmount().add(soItem.getAdjustAmount()));
				}
				addKitSOItems(wizStep.getChildren());
			}
		}
	}

	public boolean wasFinished() {
		return finished;
	}

	@Override
	public String getWizardTitle() {
		return "Add SO Item Wizard";
	}

	public void hidingStep(WizardStep step) {
		if (this.getLastAction() == ACTION_NEXT) {
			if (step instanceof SOItemTypeStep) {
				forwardFromTypeStep();
			} else if (step instanceof QtyPriceStep) {
				forwardFromQtyPriceStep();
			} else if (step instanceof SelectSourceStep) {
				sourceStep = (SelectSourceStep) step;
				forwardFromWOSourceStep();
			} else if (step instanceof StepWithChildren) {
				addChildSteps((StepWithChildren) step);
			}
		} else if (this.getLastAction() == ACTION_BACK) {
			if (step instanceof ProductStep) {
				// Backing out of the product step starts over with a fresh SOItem, dropping
				// everything chosen after the type step.
				removeAllSteps();
				noteStep = null;
				// The type steps are bound to the dropped SOItem, so the new one gets its own.
				miscItemStep = null;
				addSubtotalStep = null;
				addDiscountStep = null;
				addAssocPriceStep = null;
				addTaxStep = null;
				soItemList = new ArrayList<SOItem>();
				soItem = so.createSOItem();
				soItemTypeStep = new SOItemTypeStep(soItem);
				soItemList.add(soItem);
				addStep(soItemTypeStep);
				addIndeterminateStep();
				fireContentChanged();
			} else if ((step instanceof MiscItemStep) || (step instanceof AddSubtotalStep) || (step instanceof AddDiscountStep)
					|| (step instanceof AddAssocPriceStep) || (step instanceof AddTaxStep)) {
				removeStep(step);
				addIndeterminateStep();
				fireContentChanged();
			} else if (step instanceof NoteStep) {
				// The note step is removed here only when a back order step exists but is not in
				// the wizard.
				if (!soItem.getProductRecord().isKitFlag() && backorderStep != null && !contains(backorderStep)) {
					// Note Step should only be added before the BackOrderStep
					// is shown.
					removeStep(noteStep);
					addIndeterminateStep();
					fireContentChanged();
				}
				if (sourceStep != null) {
					removeStep(sourceStep);
					removeIndeterminateStep();
				}
			} else if (step instanceof SelectSourceStep) {
				// Going back past the source step discards any MO items created from it, and the
				// step itself, which the next pass adds again.
				soItem.setMoItems(new ArrayList<MOItem>());
				removeStep(step);
				fireContentChanged();
				configurable = false;
			} else if (step instanceof BackorderStep) {
				removeStep(noteStep);
				removeStep(backorderStep);
				addIndeterminateStep();
				fireContentChanged();
			}
		}
	}

	private void forwardFromWOSourceStep() {
		removeIndeterminateStep();
		if (sourceStep.createWorkOrder()) {
			createMO(sourceStep.getBOM(), sourceStep.getSOItem(), sourceStep.getPart());
		} else {
			soItem.setMoItems(new ArrayList<MOItem>());
		}
		addNoteStep();
		fireContentChanged();
	}

	private void createMO(BOMCache bom, SOItem soItem, Part part) {
	  // Nothing is created for parts without a default BOM.
	  if (part.getDefaultBOMID() != 0) {
	    WizMOAddBOM wizMONew = new WizMOAddBOM(bom, soItem.getQtyToFulfill(), soItem.getDateScheduledFulfillment(), soItem.getQbClassID(), moduleClient);
	    // MO items are stored only if the MO wizard is confirmed, but the shortage check still
	    // runs on the wizard's items either way.
	    if (wizMONew.showWizard()) {
	      soItem.setMoItems(wizMONew.getMOItems());
	    }
	    if (checkBackordered(wizMONew.getMOItems())) {
	      addMissingInventoryStep();
	    }
	  }
	}

	private void forwardFromQtyPriceStep() {
		removeIndeterminateStep();
		boolean partChanged = false;
		// The part is reloaded only when the part or the quantity differs from the last load, so
		// going back and forward again without changes keeps it.
		if (part == null || soItem.getPartID() != currentPartID || (!qtyToBuild.equals(soItem.getQuantity()))) {
			part = new Part(eveManager);
			part.load(soItem.getPartID());
			currentPartID = part.getID();
			qtyToBuild = qtyInPartUOM = soItem.getQuantity();
			if (soItem.getUOMID() != part.getUomID()) {
				// qtyInPartUOM is converted from the line's UOM to the part's own UOM.
				qtyInPartUOM = UOMUtil.convertQty(eveManager, qtyInPartUOM, soItem.getUOMID(), part.getUomID());
			}
			partChanged = true;
		}

		// Either part flag or the constructor's forceManufacture routes a SALE line through the
		// configurator.
		configurable = part.isAlwaysManufacture() || part.isConfigurable() || forceManufacture;
		if (configurable && soItem.getTypeID() == SOItemTypeConst.SALE.getId()) {
			// configurable or always manufactured sale items go through the
			// configurator.
			setupConfigurator(soItem, part, partChanged);
		} else if (soItem.getProductRecord().isKitFlag()) {
			soItem.setTypeID(SOItemTypeConst.KIT.getId());
			createKitConfigurationSteps(soItem, kitItems);
			addKitStepsToWizard();
			addNoteStep();
		} else {
			// In this case it is not a configurable product and therefore
			// should not have associated WOs. We always need a Note Step.
			if (checkBackordered()) {
				addMissingInventoryStep();
			}
			addNoteStep();
		}
		fireContentChanged();
	}

	private void addNoteStep() {
		// The note step is created once and reused, so an entered note survives going back; it is
		// never added twice.
		if (noteStep == null) {
			noteStep = new NoteStep(soItem);
		}
		if (!getSteps().contains(noteStep))
			addStep(noteStep);
	}

	private void forwardFromTypeStep() {
		removeIndeterminateStep();
		isCreditReturn = false;
		switch (soItem.getType()) {
		case CREDIT_RETURN:
			// isCreditReturn is reset on each pass, so changing the type after going back clears
			// it.
			isCreditReturn = true; // falls through to SALE
		case SALE:
			productStep = new ProductStep(soItem, eveManager, customerID);
			addStep(productStep);
			qtyPriceStep = new QtyPriceStep(soItem, eveManager);
			addStep(qtyPriceStep);
			addIndeterminateStep();
			break;
		case MISC_SALE:
		case MISC_CREDIT:
			// Type steps are reused across back and forward on the same SOItem so entered values
			// are kept.
			if (miscItemStep == null)
				miscItemStep = new MiscItemStep(soItem, eveManager);
			addStep(miscItemStep);
			break;
		case SUBTOTAL:
			if (addSubtotalStep == null)
				addSubtotalStep = new AddSubtotalStep(soItem);
			addStep(addSubtotalStep);
			break;

		case DISCOUNT_AMOUNT:
			if (addDiscountStep == null)
				addDiscountStep = new AddDiscountStep(soItem, eveManager);
			addStep(addDiscountStep);
			break;

		case ASSOC_PRICE:
			if (addAssocPriceStep == null)
				addAssocPriceStep = new AddAssocPriceStep(soItem, eveManager);
			addStep(addAssocPriceStep);
			break;

		case TAX:
			if (addTaxStep == null)
				addTaxStep = new AddTaxStep(soItem, so, eveManager);
			addStep(addTaxStep);
			break;

		default:
			System.out.println("Unknown SO Item Type selected!!!!!!!!!!!!");
			break;
		}
		fireContentChanged();
	}

	private void setupConfigurator(SOItem soItem, Part part, Boolean partChanged) {
		BOMCache bom = (BOMCache) eveManager.getCacheFBData().getData(BOMModule.LIST_BOM, part.getDefaultBOMID());
		// Reads a JVM system property, and is true only when it is set to "true". When set, the MO
		// wizard opens directly and the source step is skipped.
		Boolean configure = Boolean.getBoolean("Always Configure SOItems");
		boolean autoCreate = false;
		if (bom != null && bom.getAutoCreateTypeID() == BOMAutoCreateTypeConst.ALWAYS_CREATE.getId()) {
			// Always Create is cheked for the BOM
			autoCreate = true;
		} else if (bom != null && bom.getAutoCreateTypeID() == BOMAutoCreateTypeConst.WHEN_SHORT.getId()) {
			// 'When Short' is selected
			// yes, if part is short, auto create work orders.
			UOMQuantity qtyInPartUOM = FBObjectFactory.createUOMQuantity(soItem.getQtyToFulfill(), soItem.getUOM());
			if (moduleClient.isPartShort(part, qtyInPartUOM.getQuantity(part.getUomID()), so.getLocationGroupID(), soItem)) {
				autoCreate = true;
			} else {
				// 'When Short' with enough stock: no MO is created and no source step is added.
				return;
			}
		}

		if (configure || autoCreate) {
			// creating an MO should be done first thing after the QtyPriceStep
			// has been completed.
			createMO(bom, soItem, part);
		} else {
			// The existing source step is reused for the same SOItem unless the part changed, so
			// the user's earlier choice survives back and forward.
			if (sourceStep == null || partChanged || sourceStep.getSOItem() != soItem) {
				sourceStep = new SelectSourceStep(soItem, part, eveManager);
			}
			addStep(sourceStep);
			addIndeterminateStep();
		}
	}

	private BackorderStep backorderStep = null;

	private boolean checkBackordered() {
		return checkBackordered(null);
	}

	private boolean checkBackordered(ArrayList<MOItem> moItemList) {
		if (soItem.getTypeID() != SOItemTypeConst.SALE.getId()) {
			return false; // if this soItem is not a sale, we don't want to
							// bother checking availability.
		}
		if (!(moduleClient instanceof SalesPointModuleClient)) {
			// Reads a JVM system property that defaults to 0. A value of 2 skips the availability
			// check, but never for the SalesPoint client.
			int insuffChoice = Integer.getInteger("Insufficient Inventory Check", 0);
			if (insuffChoice == 2) {
				return false;
			}
		}
		boolean checkBOMItems = part.isConfigurable() || part.isAlwaysManufacture();
		// Reset on each call so the step lists only the items short in this check;
		// addBackOrderStep collects every short item into one step.
		backorderStep = null;
		if (!checkBOMItems) {
			// Part is never Configured or Always Manufactured, so let's check
			// it's qty available by itself.
			Quantity qtyAvail = getQuantityAvailable(part.getID());
			if (qtyInPartUOM.greaterThan(0) && qtyInPartUOM.greaterThan(qtyAvail) && part.getTypeID() == PartTypeConst.INVENTORY.getId()) {
				// Create BackOrder Step
				addBackOrderStep(part.getNumber() + " - " + part.getDescription());
			}
		} else {
			// Part is always Configured or Always Manufactured, so let's check
			// it's BOMItems quantities available.
			if (moItemList == null || moItemList.isEmpty()) {
				return false;
			}
			for (MOItem moItem : moItemList) {
				if ((moItem.getType() == BOMItemTypeConst.RAW_GOOD || moItem.getType() == BOMItemTypeConst.REPAIR)
						&& (moItem.getPart().getType() == PartTypeConst.INVENTORY)) {
					// Raw Good BOM item
					UOMQuantity qtyAvail = FBObjectFactory.createUOMQuantity(getQuantityAvailable(moItem.getPart().getID()), moItem.getPart()
							.getUOM());

					UOMQuantity soItemQuantity = FBObjectFactory.createUOMQuantity(soItem.getQuantity(), soItem.getUOM());
					Quantity qty = Quantity.quantityOne;
					UOMQuantity bomRGQuantity = FBObjectFactory.createUOMQuantity(moItem.getQtyToFulfill(), moItem.getUOM());
					UOMQuantity multiplier = null;
					for (MOItem item : moItemList) {
						if (item.isFinishedGood() && item.getPart().getID() == soItem.getPartID()) {
							UOMQuantity bomFGQuantity = FBObjectFactory.createUOMQuantity(item.getQtyToFulfill(), item.getUOM());
							if (bomFGQuantity.lessThan(soItemQuantity)) {
								// Multiplier is how many BOM batches cover the SO quantity,
								// rounded up. Example: SO qty 10, finished good qty 4 per BOM
								// gives 2.5, rounded to 3; a raw good needing 2 per BOM then needs
								// 6. If the finished good qty is not less than the SO qty, the
								// multiplier stays 1.
								multiplier = soItemQuantity.divide(bomFGQuantity).roundUp();
							}
						}
					}
					if (multiplier == null) {
						multiplier = FBObjectFactory.createUOMQuantity(qty, moItem.getUOM());
					}
					Quantity totalRGQuantity = bomRGQuantity.getQuantity(bomRGQuantity.getBaseUOM()).multiply(
							multiplier.getQuantity(multiplier.getBaseUOM()));
					UOMQuantity testQuantity = FBObjectFactory.createUOMQuantity(totalRGQuantity, bomRGQuantity.getBaseUOM());

					if (testQuantity.greaterThanZero() && testQuantity.greaterThan(qtyAvail)) {
						// not enough of this raw good, bring up the back order
						// step.
						addBackOrderStep(moItem.getDescription());
					}
				}
			}
		}
		return backorderStep != null;
	}

	private void addBackOrderStep(String description) {
		if (backorderStep == null)
			backorderStep = new BackorderStep();
		backorderStep.addItem(description);
	}

	/**
	 * Precondition: backorderStep is non-null; callers reach this only after checkBackordered
	 * returned true.
	 */
	private void addMissingInventoryStep() {
		// backorderstep is already initialized
		addStep(backorderStep);
		fireContentChanged();
	}

	private Quantity getQuantityAvailable(int partID) {
		// On any failure the method returns -1, so any positive required quantity then counts as
		// short and raises the back order step.
		Quantity available = new Quantity(-1L);
		EVEvent event = eveManager.createRequest("Inventory", "getQtyAvailableToSale");
		try {
			event.add("Part ID", partID);
			EVEvent response = eveManager.sendAndWait(event);
			available = (Quantity) response.get("QuantityAvailable");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return available;
	}

	public void showingStep(WizardStep step) {
		if (this.getLastAction() == ACTION_BACK) {
			if (step instanceof StepWithChildren) {
				// when we back up to a kit item that has been added,
				// lets remove it's children.
				removeChildSteps((StepWithChildren) step);
			} else if (step instanceof QtyPriceStep && soItem.getProductRecord().isKitFlag()) {
				// lets remove ALL steps after the qtyPriceStep. All the kit
				// stuff will be recreated when the qtyPriceStep is finished.
				for (int i = getSteps().size() - 1; i >= getCurrentStepNum(); i--) {
					removeStep(i);
				}
				// Clearing keeps finish from adding stale kit lines; forwardFromQtyPriceStep
				// rebuilds the list.
				kitItems.clear();

				addIndeterminateStep();
				fireContentChanged();
			}
		}

	}

	private void createKitConfigurationSteps(SOItem soItem, ArrayList<Object> kitItems) {
		// based on this wizard configuring a kit, and not adding them to the
		// steps variable initially. The user may press back before finish is
		// pressed, then it may be changed and come back here.
		EVEvent e = eveManager.createRequest("Product", "getKitItems");
		e.add("ID", soItem.getProductID());
		EVEvent r = eveManager.sendAndWait(e);
		@SuppressWarnings("unchecked")
		ArrayList<KitItem> kitItemList = (ArrayList<KitItem>) r.getObject("kitItemList");
		for (KitItem kitItem : kitItemList) {
			SOItem kitSOItem = so.createSOItem();
			switch (kitItem.getKitItemType()) {
			case VARIABLE: {
				kitSOItem.setProductID(kitItem.getProduct().getID(), so.getCustomerID());
				StpVariableItem stpVariableItem = new StpVariableItem(eveManager, kitItem, kitSOItem, soItem.getQuantity(), soItem
						.getProductNum(), soItem.getProductRecord().isUsePriceFlag());
				kitItems.add(stpVariableItem);
				break;
			}

			case OPTIONAL:
			case VARIABLE_OPTIONAL: {
				StpOptionalItem stpOptionalItem = new StpOptionalItem(kitItem, kitSOItem, soItem.getQuantity(), soItem.getProductNum(), soItem
						.getProductRecord().isUsePriceFlag());
				kitItems.add(stpOptionalItem);
				break;
			}

			default: {
				KitItemTypeConst kitItemTypeID = kitItem.getKitItemType();
				if (kitItemTypeID == KitItemTypeConst.DISCOUNT) {
					kitSOItem.setDiscount(kitItem.getDiscount().getID());
				} else if (kitItemTypeID == KitItemTypeConst.TAX_RATE) {
					kitSOItem.setTaxRate(kitItem.getTaxRate().getID());
				} else {
					kitSOItem.setProductID(kitItem.getProduct().getID(), so.getCustomerID());
				}
				if (kitItemTypeID != KitItemTypeConst.DISCOUNT && kitItemTypeID != KitItemTypeConst.TAX_RATE) {
					kitSOItem.setUOMID(kitItem.getUOM().getUOMID());
					if (kitItem.getProduct().isKit()) {
						kitSOItem.setTypeID(SOItemTypeConst.KIT.getId());
					} else {
						kitSOItem.setTypeID(kitItem.getSOItemTypeID());
					}
					// Default qty is per kit, so it scales with the parent. Example: 2 per kit on
					// a line of 3 kits gives 6.
					kitSOItem.setQuantity(kitItem.getQtyDefault().multiply(soItem.getQuantity()));
					kitSOItem.setUnitPrice(UOMUtil.convertMoney(eveManager, kitSOItem.getUnitPrice(),
							kitItem.getProduct().getUOM().getUOMID(), kitSOItem.getUOMID()));
					// A kit sold at its own price prices none of its items.
					if (soItem.getProductRecord().isUsePriceFlag())
						kitSOItem.setUnitPrice(Money.moneyZero);
				}

				// Kit items with configurable or always manufactured parts go through the
				// configurator now. That may open the MO wizard or add a source step.
				if (kitSOItem.getPartID() > 0) {
					if (kitSOItem.getPartRecord().isAlwaysManufacture() || kitSOItem.getPartRecord().isConfigureable()) {
						Part part = new Part(eveManager);
						part.load(kitSOItem.getPartID());
						setupConfigurator(kitSOItem, part, true);
					}
				}
				kitItems.add(kitSOItem);
				if (kitItemTypeID != KitItemTypeConst.DISCOUNT && kitItemTypeID != KitItemTypeConst.TAX_RATE) {
					if (kitSOItem.getProductRecord().isKitFlag()) {
						// Nested kits append their items to the same list right after this item,
						// so kitItems holds the whole tree flattened in order.
						createKitConfigurationSteps(kitSOItem, kitItems);
					}
				}
				break;
			}
			}
			// For credit returns, every kit line becomes a credit return. This overrides the KIT
			// or product type set above.
			if (isCreditReturn)
				kitSOItem.setTypeID(SOItemTypeConst.CREDIT_RETURN.getId());
		}
	}

	private void addKitStepsToWizard() {
		for (Object o : kitItems) {
			if (o instanceof WizardStep)
				addStep((WizardStep) o);
		}
	}

	private void addChildSteps(StepWithChildren step) {
		// checks to see if it should add it's children
		if (step.addItem()) {
			// lets create it's substeps with this temp array.
			SOItem soItem = step.getSOItem();
			ArrayList<Object> childList = new ArrayList<Object>();
			ProductRecord productRecord = soItem.getProductRecord();
			PartRecord partRecord = soItem.getPartRecord();
			if (productRecord != null && productRecord.isKitFlag()) {
				createKitConfigurationSteps(soItem, childList);
			} else if (partRecord != null && (partRecord.isConfigureable() || partRecord.isAlwaysManufacture())) {
				Part part = new Part(eveManager);
				part.load(soItem.getPartID());
				setupConfigurator(soItem, part, false);
			}

			int stepNum = getCurrentStepNum();
			// adding all WizardSteps to the wizard, and setting the whole list
			// to the parent(for ease of canceling/refreshing).
			for (int i = childList.size() - 1; i >= 0; i--) {
				Object listItem = childList.get(i);
				if (listItem instanceof WizardStep) {
					addStep((WizardStep) listItem, stepNum);
				}
			}
			fireContentChanged();
			// The whole list, including plain SOItems, is kept on the parent so removeChildSteps
			// can undo it when the user backs up to this step.
			step.setChildren(childList);
		}
	}

	/**
	 * Removes only the WizardSteps; plain SOItems in the list are never wizard steps.
	 */
	private void removeChildSteps(StepWithChildren step) {
		for (Object o : step.getChildren()) {
			if (o instanceof WizardStep) {
				removeStep((WizardStep) o);
			}
		}
		fireContentChanged();
	}
}
