/*
 * Builds table rows for tax-rate search results, with a column layout that depends on the
 * QuickBooks region. A static initializer runs init() once, which decides whether the region is
 * Australia and creates the column definitions, giving each one its position. Each instance wraps
 * one TaxRateSearch. getRow() places its values at those positions, and getSettings() registers
 * the same columns in the same order.
 */
package com.peldatec.client.modules.taxrate.data;

import com.peldatec.ui.PercentFormatter;
import com.peldatec.util.Money;
import com.dortevia.fbdata.TaxRateSearch;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;
import com.dortevia.qb.QBType;

import java.text.ParseException;

public class TaxRateSearchRowData implements RowData
{

	private TaxRateSearch data;
	private static int colCount;
	protected static FBTableColumn colName;
	protected static FBTableColumn colCode;
	protected static FBTableColumn colRate;
	protected static FBTableColumn colAmount;
    private static boolean isAustralia;

	/**
	 * Runs once when the class loads, so the region check and column layout are fixed before any
	 * row or settings object exists.
	 */
	static
	{
		init();
	}
	
	protected static void init()
	{
		// Positions start at 0, and each created column takes the next one. Australia gives Name
		// 0, Code 1, Rate 2. Any other region gives Name 0, Rate 1, Amount 2. Either way colCount
		// ends at 3.
		colCount = 0;
		colName = new FBTableColumn(colCount++, "Name", String.class, 100, "", FBTableColumnEditable.NOT_EDITABLE, false, true);
        // If the QBVersion property is unset, the US name is used, so the non-Australian layout
        // with an Amount column is chosen.
        isAustralia = QBType.getConstant(System.getProperty("QBVersion", QBType.US.getName())) == QBType.AU;
        if(isAustralia)
        {
            colCode = new FBTableColumn(colCount++, "Code", String.class, 55, "", FBTableColumnEditable.NOT_EDITABLE, false, false);
        }
		colRate = new FBTableColumn(colCount++, "Rate", String.class, 55,"", FBTableColumnEditable.NOT_EDITABLE, false, false);
        if(!isAustralia)
        {
            colAmount = new FBTableColumn(
               colCount++, "Amount", Money.class,70, "", FBTableColumnEditable.NOT_EDITABLE, false, false);
        }
	}

	public TaxRateSearchRowData(TaxRateSearch data)
	{
		this.data = data;
	}

	public int getID()
	{
		return data.getId();
	}

	/**
	 * Returns the tax code in Australia and the name elsewhere.
	 */
	public String getValue()
	{
        if(isAustralia)
        {
            return data.getTaxCode();
        }
        else
        {
		    return data.getName();
        }
	}

	public Object[] getRow()
	{
        String formattedRate;
        // The rate is formatted as a percentage with up to four decimal places. If formatting
        // throws ParseException, the raw toString() of the rate is shown instead.
        PercentFormatter pf = new PercentFormatter("#,##0.####%");
        try
        {
            formattedRate = pf.valueToString(data.getRate());
        }
        catch(ParseException e)
        {
            formattedRate = data.getRate().toString();
        }
		// The array is sized by colCount and filled through each column's own index, so its slots
		// line up with the order built in init().
		Object[] values = new Object[colCount];
		values[colName.getColIndex()] = data.getName();
        if(isAustralia)
        {
            values[colCode.getColIndex()] = data.getTaxCode();
        }
		values[colRate.getColIndex()] = formattedRate;
        if(!isAustralia)
        {
            values[colAmount.getColIndex()] = data.getAmount();
        }
		return values;
	}

	public void setValueAt(int columnID, Object value)
	{
	}

	public boolean isCellNotEditable(int columnID)
	{
		return false;
	}

    public TaxRateSearch getData()
    {
        return data;
    }

	
	
    /**
     * Adds columns in the same region-dependent order that init() used when assigning positions.
     */
    public static FBTableColumnSettings getSettings()
    {
        FBTableColumnSettings settings = new FBTableColumnSettings(true, true);
        settings.addColumn(colName);
        if(isAustralia)
        {
            settings.addColumn(colCode);
        }
        settings.addColumn(colRate);
        if(!isAustralia)
        {
            settings.addColumn(colAmount);
        }
        return settings;
    }	
}
