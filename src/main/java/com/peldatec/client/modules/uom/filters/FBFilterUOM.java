/*
 * Builds and filters the rows of a unit-of-measure combo box. getRawData turns the cached unit
 * list into rows; when a conversion unit ID above -1 is set, it keeps only that unit and the units
 * it converts to. When extras are enabled, it also appends two read-only synthetic units with IDs
 * -2 and -3. doesRowMatch then filters each row against the typed text. setConversionUOMID fills
 * the conversions map that getRawData reads, so it must be called before getRawData whenever
 * narrowing is wanted.
 */
package com.peldatec.client.modules.uom.filters;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.uom.UOMRowData;
import com.peldatec.eve.modules.UOMModule;
import com.dortevia.fbdata.misc.UOM;
import com.dortevia.fbdata.misc.UOMConversion;
import com.dortevia.fbdata.misc.UOMImpl;
import com.dortevia.gui.combobox.FBFilter;
import com.dortevia.sdk.constants.UOMTypeConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class FBFilterUOM extends FBFilter<UOMRowData>
{
    private EVEManager eveManager;
    private boolean includeInActive = false;
    private boolean includeExtraUOMs = false;
    /**
     * Any value of -1 or below turns conversion narrowing off in getRawData.
     */
    private int conversionUOMID = -1;
    private UOMTypeConst limitToType = null;
    /**
     * Keyed by target unit ID and holding only conversions from conversionUOMID; it stays null
     * until setConversionUOMID is first called.
     */
    private HashMap<Integer,UOMConversion> conversions;
    private ArrayList<Integer> forbiddenIDs;

    public FBFilterUOM(EVEManager eveManager)
    {
        this(eveManager, false, false);
    }
    public FBFilterUOM(EVEManager eveManager, boolean includeInActive, boolean includeExtraUOMs)
    {
        this.eveManager = eveManager;
        this.includeInActive = includeInActive;
        this.includeExtraUOMs = includeExtraUOMs;
        this.forbiddenIDs = new ArrayList<>();
        this.conversionUOMID = -1;
        this.limitToType = null;
        // Typed text never creates a unit; createNew also returns -1 unconditionally.
        this.setAllowNew(false);
    }

    public void setConversionUOMID(int conversionUOMID)
    {
        this.conversionUOMID = conversionUOMID;
        // The map is rebuilt from the cache on each call and keeps only rows whose from ID
        // matches, keyed by to ID, so a later row with the same to ID replaces an earlier one;
        // e.g. for 5 with rows 5->7, 5->9 and 3->7 the keys are 7 and 9.
        ArrayList<UOMConversion> datas = eveManager.getCacheFBData().getList(UOMModule.LIST_UOM_CONV);
        conversions = new HashMap<>();
        for(UOMConversion data : datas)
        {
            if(data.getFromUOMID() == conversionUOMID)
                conversions.put(data.getToUOMID(),data);
        }
    }

    public int getConversionUOMID()
    {
        return conversionUOMID;
    }

    public UOMTypeConst getLimitToType()
    {
        return limitToType;
    }

    public void setLimitToType(UOMTypeConst limitToType)
    {
        this.limitToType = limitToType;
    }


    public int createNew(String filter)
    {
        return -1;
    }


    protected boolean doesRowMatch(UOMRowData rowData, String filter)
    {
        // The synthetic units (IDs -2 and -3) pass before any other test, so they show whatever is
        // typed and regardless of the forbidden list or type limit.
        if(includeExtraUOMs && rowData.getID() < -1)
            return true;

        // Both sides are upper-cased with the same fixed locale, so the prefix tests are
        // case-insensitive and don't depend on the user's default locale.
        filter = filter.toUpperCase(Locale.US);
        if(!includeInActive && !rowData.isActive())
            return false;

        if(forbiddenIDs.contains(rowData.getID()))
            return false;

        // A null limit means units of every type are allowed.
        if(getLimitToType() != null)
            if(getLimitToType().getId() != rowData.getUom().getTypeID())
                return false;

        // Prefix match on name first, then code; e.g. typing "ga" becomes "GA" and matches a name
        // "Gallon" or a code "GAL".
        if(rowData.getUom().getName().toUpperCase(Locale.US).startsWith(filter))
            return true;
        
        if(rowData.getUom().getCode().toUpperCase(Locale.US).startsWith(filter))
            return true;
        
        return false;
    }


    protected ArrayList<UOMRowData> getRawData()
    {
        ArrayList<UOM> datas = eveManager.getCacheFBData().getList(UOMModule.LIST_UOM);

        ArrayList<UOMRowData> newList = new ArrayList<>();
        for(UOM data : datas)
        {
            // Short-circuit order matters: when narrowing is off, the conversions map (possibly
            // still null) is never read; with ID 5 and conversions to 7 and 9, only units 5, 7 and
            // 9 become rows.
            if(conversionUOMID <= -1 || conversions.containsKey(data.getId()) || data.getId() == conversionUOMID)
            {
                newList.add(new UOMRowData(data));
            }
        }

        // The extra units are added after the real ones and never go through the conversion
        // narrowing; their IDs below -1 are what doesRowMatch uses to always keep them.
        if(includeExtraUOMs)
        {
            UOM uomNone = new UOMImpl();
            uomNone.setId(-2);
            uomNone.setCode("");
            uomNone.setName("");
            uomNone.setActiveFlag(true);
            uomNone.setDescription("");
            uomNone.setIntegral(false);
            uomNone.setReadOnly(true);
            uomNone.setType("");
            uomNone.setTypeID(UOMTypeConst.COUNT.getId());
            newList.add(new UOMRowData(uomNone));

            UOM uomMoney = new UOMImpl();
            uomMoney.setId(-3);
            uomMoney.setCode("Money");
            uomMoney.setName("Money");
            uomMoney.setActiveFlag(true);
            uomMoney.setDescription("This is a UOM holder for dealing with money");
            uomMoney.setIntegral(false);
            uomMoney.setReadOnly(true);
            uomMoney.setType("");
            uomMoney.setTypeID(UOMTypeConst.COUNT.getId());
            newList.add(new UOMRowData(uomMoney));
        }
        return newList;
    }

    /**
     * Forbidden IDs are only consulted in doesRowMatch; adding the same ID twice is harmless and
     * there is no way to remove one.
     */
    public void addForbiddenID(int uomID)
    {
        forbiddenIDs.add(uomID);
    }

}
