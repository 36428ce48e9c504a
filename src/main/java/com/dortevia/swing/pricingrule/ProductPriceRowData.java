/*
 * Adapts one product-price record to a row of the pricing rule's product table. The row gives the
 * product number, description, current price and new price, and getSettings builds the four
 * matching read-only columns. The row's id is the product id and its value the product number.
 */
package com.dortevia.swing.pricingrule;

import com.dortevia.fbdata.warehouse.ProductPriceFlo;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;
import com.peldatec.util.Money;

/**
 * Row adapter for one product and the new price its pricing rule gives it.
 */
public class ProductPriceRowData implements RowData
{
    /**
     * The leading numbers 0 to 3 match the positions of the values in the array getRow returns, so
     * the two must change together. These columns are static, so every settings object from
     * getSettings holds the same column instances.
     */
    protected static FBTableColumn colNum = new FBTableColumn(0, "Product", String.class, 90, "", FBTableColumnEditable.NOT_EDITABLE, false, false);
    protected static FBTableColumn colDescription = new FBTableColumn(1, "Description", String.class, 180, "", FBTableColumnEditable.NOT_EDITABLE, false, true);
    protected static FBTableColumn colPrice = new FBTableColumn(2, "Price", Money.class, 80, "", FBTableColumnEditable.NOT_EDITABLE, false, false);
    protected static FBTableColumn colNewPrice = new FBTableColumn(3, "New Price", Money.class, 80, "", FBTableColumnEditable.NOT_EDITABLE, false, false);

    private ProductPriceFlo data;

    public ProductPriceRowData(ProductPriceFlo data)
    {
        this.data = data;
    }

    public ProductPriceFlo getData()
    {
        return data;
    }

    public int getID()
    {
        return data.getProductID();
    }

    public String getValue()
    {
        return data.getProductNum();
    }

    public Object[] getRow()
    {
        // Values are read from the record at each call, so a row read after the record's new price
        // changes shows the changed price.
        return new Object[] {data.getProductNum(), data.getDescription(), data.getPrice(), data.getNewPrice()};
    }

    public static FBTableColumnSettings getSettings()
    {
        FBTableColumnSettings settings = new FBTableColumnSettings(true, true);
        settings.addColumn(colNum);
        settings.addColumn(colDescription);
        settings.addColumn(colPrice);
        settings.addColumn(colNewPrice);
        return settings;
    }
}
