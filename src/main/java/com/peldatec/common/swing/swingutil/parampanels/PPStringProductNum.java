/*
 * Offers products in a type-ahead combo. Its filter fetches the product list from the server on
 * first use and keeps it for the panel's life. A row matches when its product number starts with
 * the typed text, ignoring case. getValue returns the chosen product's number or, with nothing
 * chosen, the raw typed text. Each row can fetch its full record through the panel's manager,
 * which is why the row class is inner and not static.
 */
package com.peldatec.common.swing.swingutil.parampanels;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.tables.product.ProductRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.combobox.FBFilter;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;
import com.jdc.components.DefaultListItem;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Picks a product by typing the start of its number.
 */
public class PPStringProductNum extends JPanel
{
    private FBComboBox<ProductRowData> cboProduct = new FBComboBox<>();
    private ProductFilter filter = new ProductFilter();
    private EVEManager eveManager;
    private ArrayList<ProductRowData> products;

    public PPStringProductNum()
    {
        super(new BorderLayout());
        cboProduct.setName("cboProduct");
        add(cboProduct, BorderLayout.CENTER);
    }

    /**
     * @param allowNew whether text that names no product may stand for a new one
     * @param includeInactive whether inactive products are offered; the server offers the
     *            active ones
     */
    public void init(JFrame baseFrame, EVEManager eveManager, boolean allowNew, boolean includeInactive)
    {
        // The filter reads this field on its first fetch, and ProductRowData.getProduct reads it
        // on every call, so init must run before either.
        this.eveManager = eveManager;
        filter.setAllowNew(allowNew);
        cboProduct.setFilter(filter, ProductRowData.getSettings());
    }

    public FBComboBox<ProductRowData> getComboBox()
    {
        return cboProduct;
    }

    public ProductRowData getSelectedData()
    {
        return cboProduct.getSelectedData();
    }

    public int getSelectedID()
    {
        return cboProduct.getSelectedID();
    }

    /**
     * The number of the product chosen.
     */
    public Object getValue()
    {
        // With nothing selected, the typed text is returned, so the value is a string either way.
        // For example, typing "AB" without choosing a row gives "AB".
        return getSelectedData() == null ? getText() : getSelectedData().getValue();
    }

    /**
     * The text typed in the combo.
     */
    public String getText()
    {
        return cboProduct.getText();
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        cboProduct.setEnabled(enabled);
    }

    public void requestFocus()
    {
        cboProduct.requestFocus();
    }

    private class ProductFilter extends FBFilter<ProductRowData>
    {
        protected ArrayList<ProductRowData> getRawData()
        {
            // Fetched once. No method here sets products back to null, so the list stays as first
            // loaded.
            if(products == null)
            {
                EVEvent response = eveManager.sendAndWait(eveManager.createRequest("Product", "getProductList"));
                // The list is created before the type check. A response of another type therefore
                // leaves an empty list cached, and it is not fetched again.
                products = new ArrayList<>();
                if(response.getMessageType() == 102)
                {
                    for(DefaultListItem product : (ArrayList<DefaultListItem>) response.getObject(KeyConst.LIST))
                        products.add(new ProductRowData(product.getID(), product.toString()));
                }
            }
            return products;
        }

        protected boolean doesRowMatch(ProductRowData rowData, String filter)
        {
            // Compares prefixes after uppercasing with Locale.US. For example, "ab" matches
            // "AB-100" but not "XAB".
            return rowData.num.toUpperCase(Locale.US).startsWith(filter.toUpperCase(Locale.US));
        }

        public int createNew(String filter)
        {
            return -1;
        }
    }

    /**
     * A product: its id and number; its record is read from the server when asked for.
     */
    public class ProductRowData implements RowData
    {
        private int id;
        private String num;

        ProductRowData(int id, String num)
        {
            this.id = id;
            this.num = num;
        }

        public int getID()
        {
            return id;
        }

        public String getValue()
        {
            return num;
        }

        public Object[] getRow()
        {
            return new Object[] {num};
        }

        public void setValueAt(int columnID, Object value)
        {
        }

        public boolean isCellNotEditable(int columnID)
        {
            return true;
        }

        public ProductRecord getProduct()
        {
            // Each call sends a new request for this id and uses the answer's "Product" object.
            // Nothing is cached, so repeated calls repeat the round trip.
            EVEvent request = eveManager.createRequest("Product", "getProductDetails");
            request.add("ID", id);
            return new ProductRecord((RecordCore) eveManager.sendAndWait(request).getObject("Product"));
        }

        static FBTableColumnSettings getSettings()
        {
            FBTableColumnSettings settings = new FBTableColumnSettings(true, true);
            // One column, the product number at width 150, matching the one value that getRow
            // returns.
            settings.addColumn(new FBTableColumn(0, "Number", String.class, 150, "", FBTableColumnEditable.NOT_EDITABLE, false, true));
            return settings;
        }
    }
}
