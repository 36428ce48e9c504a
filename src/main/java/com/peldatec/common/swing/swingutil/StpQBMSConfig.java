/*
 * Builds a wizard step that collects an Intuit Merchant Services connection ticket. The
 * constructor picks one of two instruction texts by endStep and builds the widgets. It then sets
 * the ticket link's URL, shows the same URL as read-only text and sets the signup link's URL.
 * initContent hands the panel to the wizard, validateStep checks the entered ticket, and
 * getConnectionTicket returns it as typed.
 */
package com.peldatec.common.swing.swingutil;

import com.dortevia.gui.wizard.FBWizardStep;
import com.dortevia.util.FbiException;
import com.jdc.components.HyperLinkLabel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class StpQBMSConfig extends FBWizardStep {
	/**
	 * The two texts differ only in their last step, Finish versus next; the constructor shows one
	 * of them as the step description.
	 */
	private static final String endInstructions = "An Internet connection is required to use Intuit Merchant Services. Internet Explorer is required to Configure Intuit Merchant Services.\n\n" + "1) Signup for Intuit Merchant Services.\n"
											+ "2) Click the 'Get Connection Ticket' link.\n" + "3) Log in to Intuit Merchant Services.\n" + "4) Agree and Copy the Connection Code.\n"
											+ "5) Paste the Connection Code into the Text Box.\n" + "6) Click Finish.";
	private static final String middleInstructions = "An Internet connection is required to use Intuit Merchant Services. Internet Explorer is required to Configure Intuit Merchant Services.\n\n"
														+ "1) Signup for Intuit Merchant Services.\n" + "2) Click the 'Get Connection Ticket' link.\n" + "3) Log in to Intuit Merchant Services.\n"
														+ "4) Agree and Copy the Connection Code.\n" + "5) Paste the Connection Code into the Text Box.\n" + "6) Click next.";
	private boolean endStep;

	private JPanel QBMSStep;
	private HyperLinkLabel lnkConnTicket;
	private JTextField txtConnUrl;
	private JLabel lblConnTicket;
	private JTextField txtConnTicket;
	private HyperLinkLabel lnkQBMSSignup;

	/**
	 * initComponents must run before the link and URL fields are set, since those fields are null
	 * until it creates them.
	 */
	public StpQBMSConfig(String urlTicket, String urlSignup, boolean endStep) {
		super("Intuit Merchant Services", "");

		if (endStep) {
			super.setDescription(endInstructions);
		} else {
			super.setDescription(middleInstructions);
		}

		this.endStep = endStep;

		initComponents();

		lnkConnTicket.setUrl(urlTicket);
		// The ticket URL is also written into the read-only txtConnUrl, with three leading spaces,
		// so it shows as text as well as behind the link.
		txtConnUrl.setText("   " + urlTicket);
		lnkQBMSSignup.setUrl(urlSignup);
	}

	/**
	 * Rejects an empty ticket with one message, and a ticket shorter than five characters or
	 * containing a space with another. The placeholder text contains spaces, so leaving it
	 * unchanged fails the second rule.
	 */
	public void validateStep() throws FbiException {
		String connTicket = txtConnTicket.getText();
		if ((connTicket == null) || (connTicket.length() < 1)) {
			throw new FbiException(4, "A Connection Ticket must be entered.");
		} else if ((connTicket.length() < 5) || (connTicket.indexOf(' ') >= 0)) {
			throw new FbiException(4, "Please enter a Valid Connection Ticket.");
		}
	}

	protected void initContent() {
		addComponent(QBMSStep);
	}

	/**
	 * Returns the field text untrimmed and unchecked; validateStep applies the rules.
	 */
	public String getConnectionTicket() {
		return txtConnTicket.getText();
	}

	/**
	 * Creates all widgets before configuring any of them and lays them out on a GridBagLayout,
	 * with the panel's preferred size set to 326 by 200 pixels and its minimum to 209 by 200.
	 */
	private void initComponents() {
		QBMSStep = new JPanel();
		lnkConnTicket = new HyperLinkLabel();
		txtConnUrl = new JTextField();
		lblConnTicket = new JLabel();
		txtConnTicket = new JTextField();
		lnkQBMSSignup = new HyperLinkLabel();

		// ======== QBMSStep ========
		QBMSStep.setMinimumSize(new Dimension(209, 200));
		QBMSStep.setPreferredSize(new Dimension(326, 200));
		QBMSStep.setName("QBMSStep");
		QBMSStep.setLayout(new GridBagLayout());

		// ---- lnkConnTicket ----
		lnkConnTicket.setText("Get Connection Ticket");
		lnkConnTicket.setName("lnkConnTicket");
		lnkConnTicket.setPreferredSize(new Dimension(121, 14));
		lnkConnTicket.setMaximumSize(new Dimension(200, 14));
		lnkConnTicket.setMinimumSize(new Dimension(125, 14));
		lnkConnTicket.setAlignmentY(0.0F);
		lnkConnTicket.setAutoscrolls(true);
		lnkConnTicket.setLaunchWebBrowser(true);
		QBMSStep.add(lnkConnTicket, new GridBagConstraints(0, 0, 3, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 1, 0, 0), 0, 0));

		// ---- txtConnUrl ----
		txtConnUrl.setEditable(false);
		// Together with being non-editable, borderless and transparent, the small font makes the
		// URL field read like a label, while a non-editable text field still lets the user select
		// and copy the URL.
		txtConnUrl.setFont(new Font("Tahoma", Font.PLAIN, 9));
		txtConnUrl.setBorder(null);
		txtConnUrl.setOpaque(false);
		txtConnUrl.setMinimumSize(new Dimension(125, 11));
		txtConnUrl.setMargin(new Insets(1, 2, 1, 1));
		txtConnUrl.setName("txtConnUrl");
		QBMSStep.add(txtConnUrl, new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));

		// ---- lblConnTicket ----
		lblConnTicket.setText("Connection Ticket:");
		lblConnTicket.setName("lblConnTicket");
		QBMSStep.add(lblConnTicket, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));

		// ---- txtConnTicket ----
		txtConnTicket.setText("INSERT CONNECTION TICKET HERE...");
		txtConnTicket.setName("txtConnTicket");
		// Selecting all text on focus lets typing or pasting replace the placeholder instead of
		// adding to it.
		txtConnTicket.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				txtConnTicketFocusGained();
			}
		});
		QBMSStep.add(txtConnTicket, new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(12, 3, 0, 0), 0, 0));

		// ---- lnkQBMSSignup ----
		lnkQBMSSignup.setLaunchWebBrowser(true);
		lnkQBMSSignup.setText("Sign up for QuickBooks Merchant Services");
		lnkQBMSSignup.setName("lnkQBMSSignup");
		QBMSStep.add(lnkQBMSSignup, new GridBagConstraints(0, 2, 3, 1, 0, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 10, 0), 0, 0));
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
