/*
 * Offers parts in a type-ahead combo. Its filter pulls the part list from the server the first
 * time it is asked and keeps it. init stores the manager, the inactive flag and the part types
 * that the request uses, then installs the filter. setVendorID drops the kept list, so the next
 * lookup asks again with the new vendor. A row matches when either its number or its description
 * starts with the typed text, ignoring case. The static helpers build type lists for callers to
 * pass to init.
 */
package com.peldatec.common.swing.swingutil.parampanels;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.combobox.FBFilter;
import com.dortevia.gui.rowdata.RowData;
import com.dortevia.gui.table.FBTableColumn;
import com.dortevia.gui.table.FBTableColumnEditable;
import com.dortevia.gui.table.FBTableColumnSettings;
import com.dortevia.sdk.constants.PartTypeConst;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Picks a part by typing the start of its number or description. The parts are those of the
 * given types, or only those a vendor sells once a vendor is set.
 */
public class PPStringPartNum extends JPanel
{
    private FBComboBox<PartRowData> cboPart = new FBComboBox<>();
    private PartFilter filter = new PartFilter();
    private EVEManager eveManager;
    private ArrayList<Integer> partTypes;
    private boolean includeInactive;
    /**
     * -1 is the value setVendorID documents as offering all parts. The field is sent unchanged as
     * "vendor ID" with each list request.
     */
    private int vendorID = -1;
    /**
     * Cache of the last fetched list. Null means the next getRawData call fetches again.
     */
    private ArrayList<PartRowData> parts;

    public PPStringPartNum()
    {
        super(new BorderLayout());
        cboPart.setName("cboPart");
        add(cboPart, BorderLayout.CENTER);
    }

    /**
     * The part types a purchase order takes.
     */
    public static ArrayList<Integer> getPOTypes()
    {
        // Builds a fresh ArrayList on each call, so a caller may change its copy without affecting
        // other callers.
        return new ArrayList<>(Arrays.asList(PartTypeConst.INVENTORY.getId(), PartTypeConst.NON_INVENTORY.getId(),
                                             PartTypeConst.SERVICE.getId(), PartTypeConst.SHIPPING.getId(),
                                             PartTypeConst.MISC.getId()));
    }

    /**
     * The part types a transfer order takes.
     */
    public static ArrayList<Integer> getTOTypes()
    {
        return new ArrayList<>(Arrays.asList(PartTypeConst.INVENTORY.getId(), PartTypeConst.NON_INVENTORY.getId(),
                                             PartTypeConst.SHIPPING.getId()));
    }

    /**
     * @param allowNew whether text that names no part may stand for a new one
     * @param includeInactive whether inactive parts are offered
     */
    public void init(JFrame baseFrame, EVEManager eveManager, boolean allowNew, boolean includeInactive, ArrayList<Integer> partTypes)
    {
        // getRawData reads these three fields to build its request, so init must run before the
        // combo first asks the filter for data.
        this.eveManager = eveManager;
        this.includeInactive = includeInactive;
        this.partTypes = partTypes;
        filter.setAllowNew(allowNew);
        cboPart.setFilter(filter, PartRowData.getSettings());
    }

    /**
     * Offers only the parts that vendor sells; -1 offers all.
     */
    public void setVendorID(int vendorID)
    {
        this.vendorID = vendorID;
        // Clearing the cache makes the next getRawData refetch with the new vendor. Without it,
        // the previous vendor's parts would stay on offer.
        parts = null;
    }

    public FBComboBox<PartRowData> getComboBox()
    {
        return cboPart;
    }

    public FBFilter<PartRowData> getFilter()
    {
        return filter;
    }

    public PartRowData getSelectedData()
    {
        return cboPart.getSelectedData();
    }

    /**
     * The text typed in the combo.
     */
    public String getText()
    {
        return cboPart.getText();
    }

    public int getSelectedID()
    {
        return cboPart.getSelectedID();
    }

    public void setSelectedID(int id)
    {
        cboPart.setSelectedID(id);
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        cboPart.setEnabled(enabled);
    }

    public void requestFocus()
    {
        cboPart.requestFocus();
    }

    /**
     * An inner, non-static class, so it reads the panel's manager, types, inactive flag, vendor
     * and parts cache directly.
     */
    private class PartFilter extends FBFilter<PartRowData>
    {
        protected ArrayList<PartRowData> getRawData()
        {
            // Fetches only when the cache is null. Later calls return the same list until
            // setVendorID clears it.
            if(parts == null)
            {
                EVEvent request = eveManager.createRequest("Part", "getPartList");
                request.addObject("types", partTypes);
                request.add("includeInactive", includeInactive);
                request.add("vendor ID", vendorID);
                EVEvent response = eveManager.sendAndWait(request);
                // The cache is set before the type check. A response of another type therefore
                // leaves an empty list cached, and it is not requested again until setVendorID
                // runs.
                parts = new ArrayList<>();
                if(response.getMessageType() == 102)
                {
                    // Each element is read as an array of id, number and description, in that
                    // order. An element of another shape fails its cast here.
                    for(Object[] part : (ArrayList<Object[]>) response.getObject(KeyConst.LIST))
                        parts.add(new PartRowData((Integer) part[0], (String) part[1], (String) part[2]));
                }
            }
            return parts;
        }

        protected boolean doesRowMatch(PartRowData rowData, String filter)
        {
            // Uppercasing with Locale.US keeps matching the same under any default locale. For
            // example, typing "bolt" matches the number "BOLT-10" or the description "Bolt, hex".
            String text = filter.toUpperCase(Locale.US);
            return rowData.num.toUpperCase(Locale.US).startsWith(text)
                   || rowData.description.toUpperCase(Locale.US).startsWith(text);
        }

        /**
         * Returns -1 for every text, so no part is created here, whatever allowNew was set to.
         */
        public int createNew(String filter)
        {
            return -1;
        }
    }

    /**
     * A part: its id, number and description.
     */
    public static class PartRowData implements RowData
    {
        /**
         * Column 0 shows the number at width 100 and column 1 the description at width 200. The
         * two definitions differ only in the last flag.
         */
        private static FBTableColumn colNum = new FBTableColumn(0, "Number", String.class, 100, "", FBTableColumnEditable.NOT_EDITABLE, false, false);
        private static FBTableColumn colDescription = new FBTableColumn(1, "Description", String.class, 200, "", FBTableColumnEditable.NOT_EDITABLE, false, true);

        private int id;
        private String num;
        private String description;

        PartRowData(int id, String num, String description)
        {
            this.id = id;
            this.num = num;
            this.description = description;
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
            // The order here, number then description, matches column ids 0 and 1 in getSettings.
            return new Object[] {num, description};
        }

        public void setValueAt(int columnID, Object value)
        {
        }

        public boolean isCellNotEditable(int columnID)
        {
            // Every cell is read-only, in line with the NOT_EDITABLE columns, so setValueAt above
            // is never given anything to store.
            return true;
        }

        static FBTableColumnSettings getSettings()
        {
            // A new settings object on each call, holding the shared static column objects.
            FBTableColumnSettings settings = new FBTableColumnSettings(true, true);
            settings.addColumn(colNum);
            settings.addColumn(colDescription);
            return settings;
        }
    }
}
