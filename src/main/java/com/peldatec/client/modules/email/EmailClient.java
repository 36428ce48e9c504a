package com.peldatec.client.modules.email;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * E-mails a purchase order's PDF through the server. The constructor shows the dialog and returns
 * when it closes. The recipient starts as the e-mail address the server has for the order's
 * vendor address of the given type.
 */
public class EmailClient extends JDialog
{
    private EVEManager eveManager;
    private File file;
    private boolean deleteAfterSend;

    private JTextField txtTo = new JTextField(30);
    private JTextField txtSubject = new JTextField(30);
    private JTextArea txtBody = new JTextArea(8, 30);
    private JButton btnSend = new JButton("Send");
    private JButton btnCancel = new JButton("Cancel");

    /**
     * @param filePath        the file to attach
     * @param fileName        the name the attachment is shown and sent under
     * @param poNumber        the number of the order the file shows
     * @param addressType     the type (AddressTypeConst id) of the vendor address whose e-mail
     *                        address the recipient starts as; the PO module passes 30, remit to
     * @param deleteAfterSend whether the file is deleted once it has been sent; the PO module
     *                        passes false and leaves the temporary file to deleteOnExit
     */
    public EmailClient(Component parent, EVEManager eveManager, String filePath, String fileName, String poNumber,
                       int addressType, boolean deleteAfterSend)
    {
        super(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "E-mail Purchase Order", ModalityType.APPLICATION_MODAL);
        this.eveManager = eveManager;
        this.file = new File(filePath);
        this.deleteAfterSend = deleteAfterSend;

        txtTo.setName("txtTo");
        txtSubject.setName("txtSubject");
        txtBody.setName("txtBody");
        btnSend.setName("btnSend");
        btnCancel.setName("btnCancel");
        txtTo.setText(getRecipient(poNumber, addressType));
        txtSubject.setText("Purchase Order " + poNumber);
        txtBody.setText("Please find attached purchase order " + poNumber + ".");
        txtBody.setLineWrap(true);
        txtBody.setWrapStyleWord(true);

        JPanel pnlFields = new JPanel(new GridBagLayout());
        addRow(pnlFields, 0, "To:", txtTo);
        addRow(pnlFields, 1, "Subject:", txtSubject);
        addRow(pnlFields, 2, "Attachment:", new JLabel(fileName));
        pnlFields.add(new JScrollPane(txtBody), new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                                                       GridBagConstraints.BOTH, new Insets(6, 8, 0, 8), 0, 0));
        btnSend.addActionListener(e -> send(fileName));
        btnCancel.addActionListener(e -> setVisible(false));
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnSend);
        pnlButtons.add(btnCancel);
        getContentPane().add(pnlFields, BorderLayout.CENTER);
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
        dispose();
    }

    private static void addRow(JPanel panel, int row, String label, Component field)
    {
        panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                            GridBagConstraints.NONE, new Insets(6, 8, 0, 4), 0, 0));
        panel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 8), 0, 0));
    }

    /**
     * The e-mail address of the order's vendor address of that type; "" when there is none.
     */
    private String getRecipient(String poNumber, int addressType)
    {
        EVEvent request = eveManager.createRequest("Email", "getRecipient");
        request.add("poNum", poNumber);
        request.add("addressType", addressType);
        EVEvent response = eveManager.sendAndWait(request);
        String email = response.getMessageType() == 102 ? response.getString("email") : null;
        return email == null ? "" : email;
    }

    /**
     * Sends the message with the file; the dialog closes when the server has sent it.
     */
    private void send(String fileName)
    {
        if(txtTo.getText().trim().isEmpty())
        {
            JOptionPane.showMessageDialog(this, "Enter the address to send to.", "E-mail", JOptionPane.ERROR_MESSAGE);
            return;
        }
        byte[] content;
        try
        {
            content = Files.readAllBytes(file.toPath());
        }
        catch(IOException e)
        {
            JOptionPane.showMessageDialog(this, "The attachment can not be read: " + e.getMessage(), "E-mail", JOptionPane.ERROR_MESSAGE);
            return;
        }
        EVEvent request = eveManager.createRequest("Email", "send");
        request.add("to", txtTo.getText().trim());
        request.add("subject", txtSubject.getText());
        request.add("body", txtBody.getText());
        request.add("fileName", fileName);
        request.add("file", content);
        EVEvent response = eveManager.sendAndWait(request);
        boolean sent = response.getMessageType() == 102;
        String message = response.getString(KeyConst.MESSAGE);
        if(message == null)
            message = sent ? "The e-mail was sent." : "The e-mail was not sent.";
        JOptionPane.showMessageDialog(this, message, "E-mail",
                                      sent ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
        if(!sent)
            return;
        if(deleteAfterSend)
            file.delete();
        setVisible(false);
    }
}
