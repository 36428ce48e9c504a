package com.dortevia.importexport.impl;

import com.jdc.components.DefaultListItem;

import javax.swing.DefaultListModel;

/**
 * The import and export types, each a bean name with its type id.
 */
public class IEUtil
{
    /** The export bean names; a type's id is its place in this list, from 1. */
    private static final String[] EXPORTS = {"ExportVendors", "ExportCustomers", "ExportPartProductAndVendorPricing", "ExportVendorCostRules",
                                             "ExportPurchaseOrder", "ExportPurchaseOrderLineItems", "ExportPurchaseOrderAsSalesOrder",
                                             "ExportSalesOrder", "ExportTrueCommerce", "ExportDobaOrderTracking", "ExportBillOfMaterials"};

    /**
     * The types of the kind ("Export") as DefaultListItems of the type id and bean name.
     */
    public static DefaultListModel getImportExportList(String kind, boolean includeHidden, boolean includeDisabled)
    {
        DefaultListModel list = new DefaultListModel();
        if(kind.equals("Export"))
        {
            for(int i = 0; i < EXPORTS.length; i++)
                list.addElement(new DefaultListItem(i + 1, EXPORTS[i]));
        }
        return list;
    }

    /**
     * The bean name of the type id in the list, or null.
     */
    public static String getIEBeanNameByTypeID(int typeID, DefaultListModel list)
    {
        for(int i = 0; i < list.size(); i++)
        {
            DefaultListItem item = (DefaultListItem) list.get(i);
            if(item.getID() == typeID)
                return item.toString();
        }
        return null;
    }
}
