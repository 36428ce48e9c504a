/*
 * Wizard step where the user enters the numeric ratio between the two units. onShow loads the
 * helper's factor and builds the labels so the larger unit (per the ordering step) is named first.
 * The sentence reads as "1 larger is [factor] smaller". isStepValid requires a positive factor,
 * and it asks the UOM service whether the target is integral before accepting a fractional factor.
 * onHide copies the entered value back into the shared helper.
 */
package com.peldatec.client.modules.uom.wizards.addconv;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.ui.Decorators;
import com.dortevia.fbo.UOM;
import com.jdc.components.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FactorStep extends WizardStep {
    private NewConversionHelper helper = null;
    /**
     * Shows at least one decimal and up to five, e.g. 4 displays as "4.0" and 0.3333333 as
     * "0.33333".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0####");
    private EVEManager eveManager;

    public FactorStep(EVEManager eveManager, NewConversionHelper useHelper) {
        this.eveManager = eveManager;
        initComponents();
        helper = useHelper;
        Decorators.makeAutoSelect(jFormattedTextField1);
    }

    private void initComponents() {


        jLabelOneUnitIs = new JLabel();
        jFormattedTextField1 = new JFormattedTextField(decimalFormat);
        jLabelResultUnitName = new JLabel();
        jPanelLayoutHelper = new JPanel();

        setName("UOMAddConvFactorStepPanel");
        setLayout(new GridBagLayout());
        jLabelOneUnitIs.setText("1 XXX is");
        jLabelOneUnitIs.setFocusable(false);
        jLabelOneUnitIs.setName("UOMAddConvFactor1unitIslabel");
        add(jLabelOneUnitIs,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST
                                   , GridBagConstraints.NONE, new java.awt.Insets(6, 12, 0, 0), 0, 0));
        jFormattedTextField1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jFormattedTextField1.setMinimumSize(new Dimension(4, 21));
        jFormattedTextField1.setName("UOMAddConvFactorTextField");
        jFormattedTextField1.setPreferredSize(new Dimension(100, 21));
        add(jFormattedTextField1,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER
                                   , GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));
        jLabelResultUnitName.setText("YYY");
        jLabelResultUnitName.setFocusable(false);
        jLabelResultUnitName.setName("UOMAddConvEndLabel");
        add(jLabelResultUnitName,
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST
                                   , GridBagConstraints.NONE, new java.awt.Insets(6, 6, 0, 0), 0, 0));
        jPanelLayoutHelper.setName("jPanelLayoutHelper");
        jPanelLayoutHelper.setLayout(new FlowLayout());
        add(jPanelLayoutHelper,
            new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER
                                   , GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));

    }

    public String getStepContentTitle() {
        return "Factor Step";
    }

    public String getStepInstructions() {
        return "Fill in blank with the correct number.";
    }

    public String getStepTitle() {
        return "Defining the ratio between the units";
    }

    public boolean isStepValid() {
        double factor = getFactorValue();
        // Zero and negative ratios are rejected first, so the integral test only ever sees
        // positive values.
        if (factor <= 0) {
            setInvalidStepReason("The entered value must be greater than 0");
            return false;
        }

        if(!fractionalIntragalTest())
        {
            setInvalidStepReason("The conversion to an Integral UOM requires an Integer for the Ratio.");
            return false;
        }
        return true;
    }

    public void onHide() {
        // The field value is copied into the helper on hide so that ConfirmationStep and finish
        // see the latest entry.
        helper.setFactor(getFactorValue());
    }

    public void onShow() {
        // The helper's factor starts at 0, so a first visit shows zero, which isStepValid would
        // reject until changed.
        jFormattedTextField1.setValue(helper.getFactor());
        // The larger unit is always named first, so the factor means how many smaller units make
        // one larger one, e.g. "1 quart is 4 cups".
        if (helper.isTargetLarger()) {
            jLabelOneUnitIs.setText("1 " + helper.getToTypeString() + " is ");
            jLabelResultUnitName.setText(" " + helper.getFromTypeString());
        } else {
            jLabelOneUnitIs.setText("1 " + helper.getFromTypeString() + " is ");
            jLabelResultUnitName.setText(helper.getToTypeString());
        }

        jFormattedTextField1.requestFocus();
    }

    private double getFactorValue() {
        // The formatted field holds a Number parsed by the DecimalFormat, which is widened to
        // double here.
        return ((Number)jFormattedTextField1.getValue()).doubleValue();
    }

    // A fractional ratio is only allowed when the target UOM is not integral
    private boolean fractionalIntragalTest()
    {
        // intValue truncates, so 2.5 gives 2.0 and counts as fractional while 3.0 does not; since
        // the factor is already positive, truncation only drops the fractional part.
        Double orgQty = getFactorValue();
        Double wholeQty = (double) orgQty.intValue();
        if(orgQty > wholeQty)
        {
            // Only fractional factors trigger a synchronous round trip to the UOM service for the
            // target unit identified by the helper's to ID.
            EVEvent request = eveManager.createRequest("UOM","getUOM");
            request.add("uomID",helper.getToID());
            EVEvent response = eveManager.sendAndWait(request);
            // Any response type other than 102 makes the test fail, so the step stays invalid when
            // the lookup does not succeed.
            if(response.getMessageType() != 102)
            {
                return false;
            }
            UOM uom = (UOM)response.getObject("uom");
            // Only the target unit's integral flag is checked; a fractional factor is allowed when
            // the target is not integral.
            if(uom.isIntegral())
            {
                return false;
            }
        }
        return true;
    }

    private JLabel jLabelOneUnitIs;
    private JFormattedTextField jFormattedTextField1;
    private JLabel jLabelResultUnitName;
    private JPanel jPanelLayoutHelper;

}
