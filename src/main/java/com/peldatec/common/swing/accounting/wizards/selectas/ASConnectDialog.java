/*
 * Shows a small dialog whose window-opened event starts a connection through the manager. connect
 * runs again on each Retry and records the outcome in successful, which getSuccessful reports
 * after the dialog is gone.
 */
package com.peldatec.common.swing.accounting.wizards.selectas;

import com.peldatec.common.data.accounting.SelectASManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Connects to the accounting system once it shows, and closes when it is connected; otherwise it
 * shows why, and the user may retry or close it.
 */
public class ASConnectDialog extends JDialog {
	private SelectASManager selectASManager;
	private boolean successful = false;
	private JLabel lblStatus = new JLabel();
	private JButton btnRetry = new JButton("Retry");

	public ASConnectDialog(Frame owner, SelectASManager selectASManager) {
		// This constructor leaves the dialog modeless.
		super(owner);
		this.selectASManager = selectASManager;
		lblStatus.setText("Connecting to " + selectASManager.getAccountingType() + "...");
		lblStatus.setName("lblStatus");
		lblStatus.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		btnRetry.setName("btnRetry");
		btnRetry.addActionListener(e -> connect());
		JButton btnClose = new JButton("Close");
		btnClose.setName("btnClose");
		btnClose.addActionListener(e -> dispose());
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(btnRetry);
		pnlButtons.add(btnClose);
		getContentPane().add(lblStatus, BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				// The first attempt starts only once the dialog is shown. The call runs on the
				// event thread, which handles no other event until it returns.
				connect();
			}
		});
		setSize(420, 150);
		setLocationRelativeTo(owner);
	}

	private void connect() {
		// Each attempt overwrites successful, so pressing Close after a failed retry leaves it
		// false.
		successful = selectASManager.connect();
		if(successful)
			dispose();
		else
			lblStatus.setText("<html>" + selectASManager.getErrorMessage() + "</html>");
	}

	public boolean getSuccessful() {
		return successful;
	}
}
