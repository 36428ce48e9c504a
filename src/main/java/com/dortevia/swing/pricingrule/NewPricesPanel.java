/*
 * Shows the products and suggested prices that belong to one pricing rule, in a paged search table
 * under a label naming the rule. The constructor only builds the components; setEveModule must
 * then supply the request manager, which also wires the search panel to it and registers the
 * shared ID filter object. setPricingRule writes the rule's id into that filter object and runs
 * the search, and the resulting rows are read back as ProductPriceRowData through
 * getProductPriceRowDataList. Hiding the panel disables the search panel.
 */
package com.dortevia.swing.pricingrule;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.common.PnlPagedSearch;
import com.peldatec.common.data.util.DTOProxyFactory;
import com.dortevia.fbdata.FBData;
import com.dortevia.fbdata.warehouse.ProductPriceFlo;
import com.dortevia.fbo.PricingRule;
import com.dortevia.util.FbiException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class NewPricesPanel extends JPanel {

    /**
     * The current Pricing Rule
     */
    private PricingRule pricingRule = null;

    /**
     * The search data used to filter products on the new suggested prices table
     */
    private FBData pricingRuleIDData = (FBData)DTOProxyFactory.createValueObject(FBData.class);

    /**
     * The request manager
     */
    private EVEManager eveManager;

    /**
     * Default constructor for visual bean
     */
    public NewPricesPanel() {
        initComponents();
    }

    /**
     * Sets the request manager used to execute searches
     *
     * @param eveManager The request manager
     */
    public void setEveModule(EVEManager eveManager) {
        this.eveManager = eveManager;

        // Initialization happens here rather than in the constructor because the search panel
        // needs the manager; setPricingRule should therefore come after this call, since it runs
        // the search.
        initSearchPanel();
    }

    /**
     * Initializes the search panel
     */
    public void initSearchPanel() {
        pnlPagedSearch.init(
            ProductPriceRowData.getSettings(),
            eveManager,
            "PricingRule.ID",
            "Pricing Rule",
            "getPricingRuleProducts",
            "Pricing Rule",
            "List");
        // Registers the field object itself; setPricingRule later changes only its id and searches
        // again, without calling addFilter a second time.
        pnlPagedSearch.addFilter("ID", pricingRuleIDData, 10);
    }

    /**
     * Sets the current PricingRule
     *
     * @param pricingRule the Pricing Rule
     */
    public void setPricingRule(PricingRule pricingRule) {
        this.pricingRule = pricingRule;

        // A null rule is stored as id 0 in the filter object.
        if (pricingRule != null) {
            pricingRuleIDData.setId(pricingRule.getId());
        } else {
            pricingRuleIDData.setId(0);
        }        

        // With a null rule no search runs and the label is left as it was, so the previous rows
        // stay visible until clearComponents is called.
        if (pricingRule != null) {
            pricingRuleLabel.setText(pricingRule.toString());
            pnlPagedSearch.executeSearch(10);
        }        
    }

    /**
     * Gets the current pricing rule
     *
     * @return The pricing rule
     */
    public PricingRule getPricingRule() {
        return pricingRule;
    }

    /**
     * Gets the list of ProductPriceRowData objects
     *
     * @return List of ProductPriceRowData objects
     */
    public List<ProductPriceRowData> getProductPriceRowDataList() {
        // Rows come from the table model and were built by getRowData in initComponents, one per
        // ProductPriceFlo in the search result.
        return pnlPagedSearch.getTblModel().getTableData();
    }

    /**
     * Stops editing in the table and saves GUI settings
     */
    public void lockdown() throws FbiException{
        // Editing is stopped before the settings are saved, so no cell editor is still open when
        // the panel is locked down.
        pnlPagedSearch.getTblModel().stopEditing();
        pnlPagedSearch.saveGUISettings();
    }

    /**
     * Clears the components on the panel
     */
    public void clearComponents() {
        pricingRuleLabel.setText("");
        pnlPagedSearch.clearData();
    }

    public JPanel getContents() {
        return this;
    }

    /**
     * Saves the table GUI settings
     */
    public void saveGuiSettings() {
        pnlPagedSearch.saveGUISettings();
    }

    /**
     * Loads the table GUI settings
     */
    public void loadGuiSettings() {
        pnlPagedSearch.loadGUISettings();
    }

    /**
     * Run by the componentHidden listener registered in initComponents.
     */
    private void thisComponentHidden() {
        pnlPagedSearch.setEnabled(false);
    }        

    private void initComponents() {
        // getString throws MissingResourceException if the bundle lacks the label key, so the
        // bundle must define it.
        ResourceBundle bundle = ResourceBundle.getBundle("swing");
        label1 = new JLabel();
        pricingRuleLabel = new JLabel();
        pnlPagedSearch = new PnlPagedSearch<com.dortevia.swing.pricingrule.ProductPriceRowData,com.dortevia.fbdata.warehouse.ProductPriceFlo>() {
            // Converts each search result into one row object, keeping order; a null result list
            // yields an empty list rather than null.
            protected ArrayList<ProductPriceRowData> getRowData(ArrayList<ProductPriceFlo> dataList) {
                ArrayList<ProductPriceRowData> list = new ArrayList<ProductPriceRowData>();

                if (dataList != null) {
                    Iterator<ProductPriceFlo> iterator = dataList.iterator();

                    while (iterator.hasNext()) {
                        ProductPriceFlo data = iterator.next();
                        list.add(new ProductPriceRowData(data));
                    }
                }

                return list;
            }
        };

        //======== this ========
        setName("this");
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                thisComponentHidden();
            }
        });
        // Two columns and two rows: the caption and the rule text share row 0, column 1 takes the
        // extra width through its 1.0 weight, and the search panel spans both columns in row 1,
        // where its weighty of 1.0 gives that row the extra height.
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {0, 0, 0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {0, 0, 0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

        //---- label1 ----
        label1.setText(bundle.getString("NewPricesPanel.label1.text"));
        label1.setName("label1");
        add(label1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 5, 5), 0, 0));

        //---- pricingRuleLabel ----
        pricingRuleLabel.setName("pricingRuleLabel");
        add(pricingRuleLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 5, 0), 0, 0));

        //---- pnlPagedSearch ----
        pnlPagedSearch.setName("pnlPricingRulesPagedSearch");
        add(pnlPagedSearch, new GridBagConstraints(0, 1, 2, 1, 0.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
    }

    private JLabel label1;
    private JLabel pricingRuleLabel;
    private PnlPagedSearch<com.dortevia.swing.pricingrule.ProductPriceRowData,com.dortevia.fbdata.warehouse.ProductPriceFlo> pnlPagedSearch;
}
