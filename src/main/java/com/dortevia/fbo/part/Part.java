package com.dortevia.fbo.part;

import com.dortevia.fbo.PartDefaultLocation;
import com.dortevia.fbo.UOM;
import com.dortevia.fbo.tracking.PartTracking;
import com.dortevia.sdk.constants.PartTypeConst;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The business object of a part: number, description, type and the unit it is counted in.
 */
public class Part implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String num;
    private String description;
    private PartTypeConst type;
    private UOM uom;
    private int uomID;
    private boolean pickInUOMofPart;
    private String upc;
    private int defaultBOMID;
    private boolean configurable;
    private boolean alwaysManufacture;
    private ArrayList<PartDefaultLocation> defaultLocations = new ArrayList<>();
    private ArrayList<PartTracking> partTrackingList = new ArrayList<>();

    public Part()
    {
    }

    public Part(int id, String num, String description, PartTypeConst type, UOM uom, int uomID, boolean pickInUOMofPart)
    {
        this.id = id;
        this.num = num;
        this.description = description;
        this.type = type;
        this.uom = uom;
        this.uomID = uomID;
        this.pickInUOMofPart = pickInUOMofPart;
    }

    public int getID()
    {
        return id;
    }

    public void setID(int id)
    {
        this.id = id;
    }

    public void setNum(String num)
    {
        this.num = num;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * The part's bar code number.
     */
    public void setUPC(String upc)
    {
        this.upc = upc;
    }

    public void setTypeID(int typeID)
    {
        type = PartTypeConst.getConstant(typeID);
    }

    /**
     * The unit the part is counted in.
     */
    public void setUOM(UOM uom)
    {
        this.uom = uom;
        uomID = uom == null ? 0 : uom.getId();
    }

    public String getNum()
    {
        return num;
    }

    public String getDescription()
    {
        return description;
    }

    public PartTypeConst getType()
    {
        return type;
    }

    public UOM getUOM()
    {
        return uom;
    }

    public int getUomID()
    {
        return uomID;
    }

    /**
     * Whether its picks count in the part's unit rather than the product's.
     */
    public boolean isPickInUOMofPart()
    {
        return pickInUOMofPart;
    }

    /**
     * Where the part goes by default, one location per location group.
     */
    public ArrayList<PartDefaultLocation> getDefaultLocations()
    {
        return defaultLocations;
    }

    /**
     * The kinds of tracking the part carries, such as its serial number.
     */
    public ArrayList<PartTracking> getPartTrackingList()
    {
        return partTrackingList;
    }

    public int getPartTrackingSize()
    {
        return partTrackingList.size();
    }

    public boolean hasTracking()
    {
        return !partTrackingList.isEmpty();
    }

    /**
     * How the part is made to order: its default bill of materials (0 for none), whether that bill
     * has options chosen for each order, and whether every sale is manufactured.
     */
    public void setManufacturing(int defaultBOMID, boolean configurable, boolean alwaysManufacture)
    {
        this.defaultBOMID = defaultBOMID;
        this.configurable = configurable;
        this.alwaysManufacture = alwaysManufacture;
    }

    public int getDefaultBOMID()
    {
        return defaultBOMID;
    }

    public boolean isConfigurable()
    {
        return configurable;
    }

    public boolean isAlwaysManufacture()
    {
        return alwaysManufacture;
    }
}
