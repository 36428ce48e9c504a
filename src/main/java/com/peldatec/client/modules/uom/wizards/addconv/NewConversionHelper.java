/*
 * Holds the state shared by all steps of the add-conversion wizard: source and target units, their
 * order, the ratio and the generated descriptions. The constructor prunes the caller's list of
 * candidate units. It removes any unit whose abbreviation already appears among the base's
 * existing to-conversions, so the target step cannot offer a duplicate. OrderingStep sets
 * targetLarger and firstIsBigger as opposites, FactorStep sets the factor, and ConfirmationStep
 * sets both descriptions. AddConvController.finish then reads the ID, factor, order and
 * descriptions. After construction, isOrdered is already true with targetLarger false, so the
 * ordering step opens with a statement preselected.
 */
package com.peldatec.client.modules.uom.wizards.addconv;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.UOMBase;
import com.peldatec.common.tables.uom.UOMRecord;
import com.dortevia.sdk.constants.UOMTypeConst;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewConversionHelper {

    public NewConversionHelper(UOMBase useBase,String fromString,int UomId
                               ,UOMTypeConst fromUOMType,List useUomList
                               ,EVEManager eveManager,UOMRecord uom)
    {
        uomBase = useBase;
        fromTypeString = fromString;
        uomList = useUomList;
        toID = UomId;
        this.uom = uom;
        toTypeString = null;
        // fromUOMType must not be null, because its name is read immediately to cache the type
        // string.
        setFromUOMType(fromUOMType);
        // This runs after uomBase and uomList are assigned, because the pruning reads both.
        eliminateExistingConversions();
        // This overrides the true initializer for targetLarger and, as a side effect, sets
        // isOrdered to true.
        this.setTargetLarger(false);
        this.eveManager = eveManager;
    }

    /**
     * Each conversion and each candidate row is an Object[] whose index 1 is compared as the
     * abbreviation string. For each existing conversion, the first candidate with an equal
     * abbreviation is removed in place through the iterator. That changes the list the caller
     * passed in, and the break means a later duplicate abbreviation in the list survives; e.g.
     * existing "CUP" removes the first "CUP" row only.
     */
    private void eliminateExistingConversions() {
        ArrayList convs = uomBase.getToConversions();

        for (Iterator it = convs.iterator(); it.hasNext();)
        {
            Object o[] = (Object[]) it.next();

            String abbrev = (String) o[1];

            for(Iterator it2 = uomList.iterator(); it2.hasNext();)
            {
                Object[] uom = (Object[]) it2.next();
                String uomAbbrev = (String) uom[1];

                if(uomAbbrev.compareTo(abbrev) == 0)
                {
                    it2.remove();
                    break;
                }
            }
        }
    }

    public String getFromTypeString() {
        return fromTypeString;
    }

    public void setToID(int id)
    {
        toID = id;

    }
 	public int getToID() {
 		return toID;
 	}

    public void setToTypeString(String type)
    {
        toTypeString = type;
    }
    public String getToTypeString()
    {
        return toTypeString;
    }


    public void setFactor(double newFactor)
    {
        factor = newFactor;
    }

    public double getFactor()
    {
        return factor;
    }

    public void setMultiply(double multiply)
    {
        this.multiply = multiply;
    }

    public double getMultiply()
    {
        return multiply;
    }

    public void setDescription(String desc)
    {
        description = desc;
    }
    public String getDescription() {
        return description;
    }

    public void setInverseDescription(String desc)
    {
        inverseDescription = desc;
    }
    public String getInverseDescription() {
        return inverseDescription;
    }

    public void setInverse(boolean inverse) {
        doInverseAlso = inverse;
    }
    public boolean isInverse() {
        return doInverseAlso;
    }

    /**
     * finish uses this to choose which side of the conversion pair gets the factor; OrderingStep
     * keeps it the opposite of targetLarger.
     */
    public boolean isFirstIsBigger() {
        return firstIsBigger;
    }

    public void setFirstIsBigger(boolean firstIsBigger) {
        this.firstIsBigger = firstIsBigger;
    }

    /**
     * Setting an order, from any caller including the constructor, marks the helper as ordered.
     */
    public void setTargetLarger(boolean larger)
    {
        this.isOrdered = true;
        this.targetLarger = larger;
    }

    /**
     * Even reading the value marks the helper as ordered, so any call here makes isOrdered return
     * true afterwards.
     */
    public boolean isTargetLarger()
    {
        this.isOrdered = true;
        return this.targetLarger;
    }

    public List getUomList() {
        return uomList;
    }

    public UOMTypeConst getFromUOMType() {
        return fromUOMType;
    }

    public void setFromUOMType(UOMTypeConst fromUOMType) {
        this.fromUOMType = fromUOMType;
        fromUOMTypeString = fromUOMType.getName();
    }

    public String getFromUOMTypeString() {
        return fromUOMTypeString;
    }
    
    public boolean isOrdered()
    {
        return isOrdered;
    }

    public UOMRecord getUom() {
    	return uom;
    }

    public EVEManager getEveManager() {
        return eveManager;
    }

    private UOMBase uomBase;
    private String fromTypeString;
    private UOMRecord uom;
    private String toTypeString;
    private int toID;
    private boolean firstIsBigger = false;
    private double multiply = 0;
    private double factor = 0;
    private String description = "";
    private String inverseDescription = "";
    /**
     * Its true initializer is replaced with false by the constructor before any step reads it.
     */
    private boolean targetLarger = true;
    private boolean doInverseAlso = true;
    /**
     * This flag is already true once construction finishes, because the constructor calls
     * setTargetLarger.
     */
    private boolean isOrdered = false;
    private UOMTypeConst fromUOMType;
    private String fromUOMTypeString;
    private List uomList;
    private EVEManager eveManager;
}
