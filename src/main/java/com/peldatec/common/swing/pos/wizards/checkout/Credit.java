/*
 * Takes a card payment from swipe data, typed card details or the ID of an earlier authorization,
 * and exposes each value through getters. Validation checks the typed card only when there is
 * neither a swipe nor an authorization ID. It then records the typed card number as the payment
 * line's reference. processCreditCard reports whether the charge box is ticked.
 */
package com.peldatec.common.swing.pos.wizards.checkout;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.postransaction.POSTransaction;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * A card payment: the card typed in or swiped, or the transaction ID of an earlier
 * authorization to capture; the wizard charges it through the card gateway when asked to.
 */
public class Credit extends TenderStep
{
    /**
     * The box is ticked by default, so a charge is requested unless the user unticks it.
     */
    private JCheckBox chkProcess = new JCheckBox("Charge the card now", true);
    private JTextField txtSwipeData = new JTextField();
    private JTextField txtCardNumber = new JTextField();
    private JTextField txtExpMonth = new JTextField();
    private JTextField txtExpYear = new JTextField();
    private JTextField txtSecurityCode = new JTextField();
    private JTextField txtNameOnCard = new JTextField();
    private JTextField txtAddress = new JTextField();
    private JTextField txtPostalCode = new JTextField();
    private JTextField txtCountry = new JTextField();
    private JTextField txtTransactionID = new JTextField();

    public Credit(POSTransaction posTransaction, int step, EVEManager eveManager)
    {
        super(posTransaction, step);
        chkProcess.setName("chkProcess");
        txtCardNumber.setName("txtCardNumber");
        txtExpMonth.setName("txtExpMonth");
        txtExpYear.setName("txtExpYear");
        addField("", chkProcess);
        addField("Swipe:", txtSwipeData);
        addField("Card Number:", txtCardNumber);
        addField("Expiry Month:", txtExpMonth);
        addField("Expiry Year:", txtExpYear);
        addField("Security Code:", txtSecurityCode);
        addField("Name on Card:", txtNameOnCard);
        addField("Billing Address:", txtAddress);
        addField("Postal Code:", txtPostalCode);
        addField("Country Code:", txtCountry);
        addField("Authorization ID:", txtTransactionID);
    }

    public String getStepInstructions()
    {
        return "Swipe the card or type its details; to capture an earlier authorization, enter its ID instead.";
    }

    /**
     * Needs a swipe, an authorization ID, or a card number of 12 to 19 digits with its expiry
     * month (1 to 12) and year.
     */
    public boolean isStepValid()
    {
        // An authorization ID of one character or less counts as none, so typed card details are
        // then required. With a swipe or a longer ID, the card checks are skipped.
        if(!wasSwiped() && getTransactionID().length() <= 1)
        {
            // getCCNumber has already removed spaces, so "4111 1111 1111 1111" passes as 16
            // digits.
            if(!getCCNumber().matches("\\d{12,19}"))
            {
                setInvalidStepReason("Enter the card number, 12 to 19 digits.");
                return false;
            }
            // The month pattern accepts 1 to 9 with an optional leading zero, or 10 to 12. The
            // year must be two or four digits, so a month of "13" or a three-digit year fails.
            if(!getExpDateMonth().matches("0?[1-9]|1[0-2]") || !getExpDateYear().matches("\\d{2}|\\d{4}"))
            {
                setInvalidStepReason("Enter the expiry month (1 to 12) and year.");
                return false;
            }
        }
        // The reference is the typed number even after a swipe or with an authorization ID; in
        // those cases it can be empty.
        getTransaction().setReference(getCCNumber());
        return true;
    }

    /**
     * Whether the wizard charges the card through the gateway.
     */
    public boolean processCreditCard()
    {
        return chkProcess.isSelected();
    }

    public boolean wasSwiped()
    {
        // Any non-blank swipe text counts as a swipe; its content is not parsed here.
        return !getSwipeData().isEmpty();
    }

    public String getSwipeData()
    {
        return txtSwipeData.getText().trim();
    }

    public String getCCNumber()
    {
        // Only spaces are removed, so dashes stay in the number and make the digit check fail.
        return txtCardNumber.getText().replace(" ", "");
    }

    public String getExpDateMonth()
    {
        return txtExpMonth.getText().trim();
    }

    public String getExpDateYear()
    {
        return txtExpYear.getText().trim();
    }

    public String getSecurityCode()
    {
        return txtSecurityCode.getText();
    }

    public String getNameOnCard()
    {
        return txtNameOnCard.getText();
    }

    public String getBillingsAddress()
    {
        return txtAddress.getText();
    }

    public String getPostalCode()
    {
        return txtPostalCode.getText();
    }

    public String getBillingsCountry()
    {
        return txtCountry.getText();
    }

    /**
     * The ID of an earlier authorization to capture; empty for a new charge.
     */
    public String getTransactionID()
    {
        // The value is trimmed, so blanks around the ID do not count toward the length test in
        // isStepValid.
        return txtTransactionID.getText().trim();
    }
}
