package com.peldatec.client.modules.vendor;

import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.vendor.wizards.newvendor.NewVendor;
import com.peldatec.common.swing.wo.panels.WOSearchComboBox;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Util;
import com.dortevia.fbdata.warehouse.ProductPriceFlo;
import com.dortevia.fbo.PricingRule;
import com.dortevia.gui.wizard.FBWizard;
import com.dortevia.swing.pricingrule.ProductPriceRowData;
import com.dortevia.swing.pricingrule.wizards.updateProductPrices.NewPricesStep;
import com.jdc.components.JLookupComboBox;

import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Runs the vendor and pricing jobs from the main window, and the work order search: the new
 * vendor wizard, the update of product prices by a pricing rule, and the work order picker.
 */
public class VendorWizardManager
{
    /**
     * Runs the new vendor wizard, which saves the vendor; answers its id, 0 when none is saved.
     */
    public static int newVendor(EVEManager eveManager, JFrame baseFrame)
    {
        NewVendor wizard = new NewVendor(eveManager, NewVendor.CALLER_DEFAULT, baseFrame);
        BaseFrame.runWizard(wizard, baseFrame);
        if(wizard.getID() > 0)
            JOptionPane.showMessageDialog(baseFrame, "Vendor " + wizard.getVendorRecord().getName() + " saved.", "New Vendor", JOptionPane.INFORMATION_MESSAGE);
        return wizard.getID();
    }

    /**
     * Asks for a pricing rule, shows its products' new prices and, when the wizard is finished,
     * sets them; answers how many were set.
     */
    public static int updateProductPrices(EVEManager eveManager, JFrame baseFrame)
    {
        ArrayList<PricingRule> rules = (ArrayList<PricingRule>) eveManager.sendAndWait(eveManager.createRequest("Pricing Rule", "getPricingRuleList")).getObject(KeyConst.LIST);
        JLookupComboBox cboRule = new JLookupComboBox();
        cboRule.setName("cboPricingRule");
        cboRule.setRefillData(Util.convertToDefaultListItem(rules));
        if(!BaseFrame.ask(baseFrame, "Update Product Prices", "Pricing rule:", cboRule) || cboRule.getSelectedID() <= 0)
            return 0;
        NewPricesStep step = new NewPricesStep(eveManager);
        for(PricingRule rule : rules)
        {
            if(rule.getId() == cboRule.getSelectedID())
                step.setPricingRule(rule);
        }
        FBWizard wizard = new FBWizard(baseFrame, "Update Product Prices");
        wizard.append(step);
        if(!wizard.showWizard())
            return 0;
        ArrayList<ProductPriceFlo> prices = new ArrayList<>();
        for(ProductPriceRowData row : step.getProductPriceRowDataList())
            prices.add(row.getData());
        EVEvent request = eveManager.createRequest("Pricing Rule", "updateProductPrices");
        request.addObject("productPrices", prices);
        int updated = eveManager.sendAndWait(request).getInt("updated");
        JOptionPane.showMessageDialog(baseFrame, updated + " product prices updated.", "Update Product Prices", JOptionPane.INFORMATION_MESSAGE);
        return updated;
    }

    /**
     * Shows the work order picker, of all statuses, and the id of the work order picked; 0 when
     * none is.
     */
    public static int woSearch(EVEManager eveManager, JFrame baseFrame)
    {
        WOSearchComboBox cboWO = new WOSearchComboBox(eveManager, baseFrame, -1);
        cboWO.setName("cboWOSearchPanel");
        if(!BaseFrame.ask(baseFrame, "Work Order Search", "Work order:", cboWO) || cboWO.getSelectedID() <= 0)
            return 0;
        JOptionPane.showMessageDialog(baseFrame, "Work order id " + cboWO.getSelectedID() + " picked.", "Work Order Search", JOptionPane.INFORMATION_MESSAGE);
        return cboWO.getSelectedID();
    }
}
