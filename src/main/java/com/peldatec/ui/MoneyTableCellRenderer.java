package com.peldatec.ui;

import com.peldatec.util.Money;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a Money cell as an amount with the dollar sign, aligned right.
 */
public class MoneyTableCellRenderer extends DefaultTableCellRenderer
{
    public MoneyTableCellRenderer()
    {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    protected void setValue(Object value)
    {
        setText(value instanceof Money ? ((Money) value).toFullString() : "");
    }
}
