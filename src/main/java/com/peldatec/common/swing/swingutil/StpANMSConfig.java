/*
 * Builds a wizard step that collects Authorize.Net credentials: a transaction key, an API login ID
 * and an account type chosen with two radio buttons. The constructor picks one of two instruction
 * texts by endStep, builds the Swing widgets in initComponents, then points the two links at the
 * caller's URLs. initContent hands the finished panel to the wizard. validateStep checks the
 * entered values and throws FbiException on the first rule that fails, and the getters give the
 * raw field text and a numeric account type to whoever drives the wizard.
 */
package com.peldatec.common.swing.swingutil;

import com.dortevia.gui.misc.IconTitleBorderPanel;
import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.util.FbiException;
import com.jdc.components.HyperLinkLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class StpANMSConfig extends FBWizardStep {
    /**
     * The two instruction texts differ only in their last step, which says to click Finish here
     * and to click next in middleInstructions; the constructor shows one of them as the step
     * description.
     */
    private final String endInstructions = "PRE - An Internet connection is required to use Authorize.Net Merchant Services.\n\n" +
            "1) Signup for Authorize.Net.\n" +
            "2) Log in to Authorize.Net.\n" +
            "3) Click the 'Account' Menu.\n" +
            "4) Click the 'API Login ID and Transaction Key' under the 'Security Settings' header.\n" +
            "5) Copy and Paste the API Login ID and the Transaction Key.\n" +
            "6) Click Finish.";
    private final String middleInstructions = "PRE - An Internet connection is required to use Authorize.Net Merchant Services.\n\n" +
            "1) Signup for Authorize.Net.\n" +
            "2) Log in to Authorize.Net.\n" +
            "3) Click the 'Account' Menu.\n" +
            "4) Click the 'API Login ID and Transaction Key' under the 'Security Settings' header.\n" +
            "5) Copy and Paste the API Login ID and the Transaction Key.\n" +
            "6) Click next.";

    /**
     * Set once by the constructor; it chooses the instruction text and is read again in
     * setupWizardButtons.
     */
    boolean endStep;

    private JPanel ANMSStep;
    private HyperLinkLabel lnkConnTicket;
    private JLabel lblConnTicket;
    private JTextField txtConnTicket;
    private JLabel lblApiLoginID;
    private JTextField txtApiLoginID;
    private IconTitleBorderPanel pnlAccountType;
    private JRadioButton radAccountTypeCardPresent;
    private JRadioButton radAccountTypeCardNOTPresent;
    private HyperLinkLabel lnkANMSSignup;

    /**
     * urlTicket and urlSignup go to the two hyperlink labels; initComponents must run before the
     * setUrl calls, because the link fields stay null until it creates them.
     */
    public StpANMSConfig(String urlTicket, String urlSignup, boolean endStep) {
        super("Authorize.Net", "");

        if (endStep) {
            super.setDescription(endInstructions);
        } else {
            super.setDescription(middleInstructions);
        }

        this.endStep = endStep;

        initComponents();

        lnkANMSSignup.setUrl(urlSignup);
        lnkConnTicket.setUrl(urlTicket);
    }

    /**
     * Checks the transaction key, then the API login ID, then the account type, and stops at the
     * first failure. Each text value must be at least five characters long and contain no space,
     * and an empty value gets its own message. The untouched placeholder, for example "INSERT
     * TRANSACTION KEY HERE...", contains spaces, so it is rejected as invalid rather than as
     * missing.
     */
    public void validateStep() throws FbiException {
        String connTicket = txtConnTicket.getText();
        if ((connTicket == null) || (connTicket.length() < 1)) {
            throw new FbiException(4, "A Transaction Key must be entered.");
        } else if ((connTicket.length() < 5) || (connTicket.indexOf(' ') >= 0)) {
            throw new FbiException(4, "Please enter a Valid Transaction Key.");
        }

        String apiLoginId = txtApiLoginID.getText();
        if ((apiLoginId == null) || (apiLoginId.length() < 1)) {
            throw new FbiException(4, "An API Login ID must be entered.");
        } else if ((apiLoginId.length() < 5) || (apiLoginId.indexOf(' ') >= 0)) {
            throw new FbiException(4, "Please enter a Valid API Login ID.");
        }

        // Card Present starts selected and both buttons share a button group, so through the form
        // one of them stays selected; this check catches the case where neither is.
        if (!radAccountTypeCardNOTPresent.isSelected() && !radAccountTypeCardPresent.isSelected()) {
            throw new FbiException(4, "An Account Type must be selected.");
        }

    }

    protected void initContent() {
        addComponent(ANMSStep);
    }

    /**
     * Returns the Transaction Key field's text exactly as it stands, untrimmed and unchecked;
     * validateStep is where the rules are applied.
     */
    public String getConnectionTicket() {
        return txtConnTicket.getText();
    }

    public String getLoginID() {
        return txtApiLoginID.getText();
    }

    /**
     * Maps the radio selection to a code: 1 for Card Present (Retail), 2 for Card NOT Present
     * (E-Commerce), and 0 when neither is selected; Card Present is tested first.
     */
    public int getAccountType() {
        if (radAccountTypeCardPresent.isSelected()) {
            return 1;
        } else if (radAccountTypeCardNOTPresent.isSelected()) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Creates every widget first, then lays them out in ANMSStep on a two-column GridBagLayout:
     * row 0 holds the ticket link, rows 1 and 2 each pair a label with a text field, row 3 holds
     * the account type panel and row 4 the signup link.
     */
    private void initComponents() {
        ANMSStep = new JPanel();
        lnkConnTicket = new HyperLinkLabel();
        lblConnTicket = new JLabel();
        txtConnTicket = new JTextField();
        lblApiLoginID = new JLabel();
        txtApiLoginID = new JTextField();
        pnlAccountType = new IconTitleBorderPanel();
        radAccountTypeCardPresent = new JRadioButton();
        radAccountTypeCardNOTPresent = new JRadioButton();
        lnkANMSSignup = new HyperLinkLabel();

        //======== ANMSStep ========
        {
            ANMSStep.setName("ANMSStep");
            ANMSStep.setLayout(new GridBagLayout());

            //---- lnkConnTicket ----
            lnkConnTicket.setLaunchWebBrowser(true);
            lnkConnTicket.setText("Get Connection Ticket");
            lnkConnTicket.setName("lnkConnTicket");
            ANMSStep.add(lnkConnTicket, new GridBagConstraints(0, 0, 2, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(15, 0, 0, 0), 0, 0));

            //---- lblConnTicket ----
            lblConnTicket.setText("Transaction Key:");
            lblConnTicket.setName("lblConnTicket");
            ANMSStep.add(lblConnTicket, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(15, 5, 0, 0), 0, 0));

            //---- txtConnTicket ----
            txtConnTicket.setText("INSERT TRANSACTION KEY HERE...");
            txtConnTicket.setName("txtConnTicket");
            // Selecting all text on focus lets the first keystroke or paste replace the
            // placeholder instead of adding to it.
            txtConnTicket.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    txtConnTicketFocusGained();
                }
            });
            // A weightx of 1 in column 1 gives the text fields all the extra width, and HORIZONTAL
            // fill stretches them across it, while the labels in column 0 keep their preferred
            // size.
            ANMSStep.add(txtConnTicket, new GridBagConstraints(1, 1, 1, 1, 1, 0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(12, 3, 0, 0), 0, 0));

            //---- lblApiLoginID ----
            lblApiLoginID.setText("API Login ID:");
            lblApiLoginID.setName("lblApiLoginID");
            ANMSStep.add(lblApiLoginID, new GridBagConstraints(0, 2, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(15, 5, 0, 0), 0, 0));

            //---- txtApiLoginID ----
            txtApiLoginID.setText("INSERT API LOGIN ID HERE...");
            txtApiLoginID.setName("txtApiLoginID");
            txtApiLoginID.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    txtApiLoginIDFocusGained();
                }
            });
            ANMSStep.add(txtApiLoginID, new GridBagConstraints(1, 2, 1, 1, 1, 0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(12, 3, 0, 0), 0, 0));

            //======== pnlAccountType ========
            {
                pnlAccountType.setBorder(new TitledBorder(null, "Account Type", TitledBorder.LEADING, TitledBorder.TOP));
                pnlAccountType.setTitle("Account Type");
                pnlAccountType.setType(IconTitleBorderPanel.IconConst.Accounting);
                pnlAccountType.setName("pnlAccountType");
                pnlAccountType.setLayout(new GridBagLayout());

                //---- radAccountTypeCardPresent ----
                radAccountTypeCardPresent.setSelected(true);
                radAccountTypeCardPresent.setText("Card Present (Retail)");
                radAccountTypeCardPresent.setName("radAccountTypeCardPresent");
                pnlAccountType.add(radAccountTypeCardPresent, new GridBagConstraints(0, 0, 1, 1, 1, 0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

                //---- radAccountTypeCardNOTPresent ----
                radAccountTypeCardNOTPresent.setText("Card NOT Present (E-Commerce)");
                radAccountTypeCardNOTPresent.setName("radAccountTypeCardNOTPresent");
                pnlAccountType.add(radAccountTypeCardNOTPresent, new GridBagConstraints(0, 1, 1, 1, 1, 0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
            }
            ANMSStep.add(pnlAccountType, new GridBagConstraints(0, 3, 2, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(5, 5, 5, 5), 0, 0));

            //---- lnkANMSSignup ----
            lnkANMSSignup.setLaunchWebBrowser(true);
            lnkANMSSignup.setText("Sign up for Authorize.Net Merchant Services");
            lnkANMSSignup.setName("lnkANMSSignup");
            // The weighty of 1 gives this last row all spare vertical space, and the SOUTHWEST
            // anchor pins the link to its bottom-left corner, so it sits at the foot of the panel.
            ANMSStep.add(lnkANMSSignup, new GridBagConstraints(0, 4, 2, 1, 1, 1,
                    GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 10, 0), 0, 0));
        }

        // The group makes the two account type buttons mutually exclusive, so selecting one clears
        // the other.
        ButtonGroup grpAccountType = new ButtonGroup();
        grpAccountType.add(radAccountTypeCardPresent);
        grpAccountType.add(radAccountTypeCardNOTPresent);
    }

    private void txtApiLoginIDFocusGained() {
        txtApiLoginID.selectAll();
    }

    private void txtConnTicketFocusGained() {
        txtConnTicket.selectAll();
    }

    @Override
    public void setupWizardButtons() {
        super.setupWizardButtons();

        if (!endStep) {
            fireButtonEvent(3300, "FINISH");
        } else {
            fireButtonEvent(3302, "NEXT");
        }
    }


}
