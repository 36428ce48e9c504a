/*
 * Wizard step that shows the new list prices a pricing rule produces, handing all work to a
 * NewPricesPanel it builds in its constructor. The caller sets the rule, validateStep locks the
 * panel, and the resulting product price rows are read back from the same panel.
 */
package com.dortevia.swing.pricingrule.wizards.updateProductPrices;

import com.peldatec.client.common.EVEManager;
import com.dortevia.fbo.PricingRule;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.swing.pricingrule.NewPricesPanel;
import com.dortevia.swing.pricingrule.ProductPriceRowData;
import com.dortevia.util.FbiException;

import java.util.List;

public class NewPricesStep extends FBWizardStep {
    private static final String title="New List Prices";
    private static final String description="This is a list of the new prices as calculated by the selected pricing rule.  If you " +
        "Finish this wizard all of the applicable products will be updated to their new prices.";
    private NewPricesPanel newPricesPanel; 
    
    
    /**
     * The manager is given to the panel before its search panel is initialised.
     */
    public NewPricesStep(EVEManager eveManager) {
        super(title,description);
        initComponents();
        newPricesPanel = new NewPricesPanel();
        newPricesPanel.setEveModule(eveManager);
        newPricesPanel.initSearchPanel();
    }
    
    public void setPricingRule(PricingRule pricingRule) {
        newPricesPanel.setPricingRule(pricingRule);
    }
    
    /**
     * Reads the rows from the panel on each call; the step stores none itself.
     */
    public List<ProductPriceRowData> getProductPriceRowDataList() {
        return newPricesPanel.getProductPriceRowDataList();
    }
    
    /**
     * Validation only calls lockdown, so any FbiException can only come from it.
     */
    public void validateStep() throws FbiException {
        newPricesPanel.lockdown();
    }
    
    protected void initContent() {
        addComponent(newPricesPanel);
    }
    
    private void initComponents() {

    }
}
