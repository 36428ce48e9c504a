package com.peldatec.client.modules.uom;

import com.peldatec.client.modules.uom.wizards.addconv.NewConversionHelper;

import java.text.DecimalFormat;

/**
 * Words a conversion the way the confirmation step shows it, e.g. "Multiply quarts by 4 to get
 * cups". The description goes from the source unit to the target, the inverse back again.
 */
public class ConversionDescriptionFormatter
{
    private static DecimalFormat decimalFormat = new DecimalFormat("0.#####");

    public static String getDescription(NewConversionHelper helper)
    {
        return describe(helper.getFromTypeString(), helper.getToTypeString(), helper.getFactor(), helper.isFirstIsBigger());
    }

    public static String getInverseDescription(NewConversionHelper helper)
    {
        return describe(helper.getToTypeString(), helper.getFromTypeString(), helper.getFactor(), !helper.isFirstIsBigger());
    }

    /**
     * Going from the bigger unit to the smaller one multiplies by the factor; the other way
     * divides.
     */
    private static String describe(String from, String to, double factor, boolean fromIsBigger)
    {
        return (fromIsBigger ? "Multiply " : "Divide ") + from + " by " + decimalFormat.format(factor) + " to get " + to;
    }
}
