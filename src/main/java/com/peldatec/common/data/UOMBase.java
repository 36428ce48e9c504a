package com.peldatec.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One UOM with its conversions. Each conversion is a row {other UOM id, its abbreviation,
 * multiply, factor, description, new}: a to-conversion turns this UOM into the other, a
 * from-conversion turns the other into this one.
 */
public class UOMBase implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int uomID;
    private HashMap<Integer,String> codes;
    private ArrayList<Object[]> toConversions = new ArrayList<>();
    private ArrayList<Object[]> fromConversions = new ArrayList<>();

    /**
     * @param codes the abbreviation of every UOM, by id
     */
    public UOMBase(int uomID, HashMap<Integer,String> codes)
    {
        this.uomID = uomID;
        this.codes = codes;
    }

    public int getUomID()
    {
        return uomID;
    }

    public ArrayList<Object[]> getToConversions()
    {
        return toConversions;
    }

    public ArrayList<Object[]> getFromConversions()
    {
        return fromConversions;
    }

    public void addToConversion(int toID, double multiply, double factor, String description, boolean isNew)
    {
        toConversions.add(new Object[] {toID, codes.get(toID), multiply, factor, description, isNew});
    }

    public void addFromConversion(int fromID, double multiply, double factor, String description, boolean isNew)
    {
        fromConversions.add(new Object[] {fromID, codes.get(fromID), multiply, factor, description, isNew});
    }
}
