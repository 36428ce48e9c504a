/*
 * Modal dialog that asks for a smaller quantity to split off from a given one and hands it back to
 * the caller. The constructor builds the form through initComponents, keeps a copy of the starting
 * quantity for the error text, and holds the caller's Quantity as the result until OK accepts a
 * new value. Because the dialog is modal, setVisible(true) blocks until closeDialog hides it. The
 * caller then reads getSplitQuantity, which still returns the original object if the user
 * cancelled, closed the window or never got past the error check.
 */
package com.peldatec.client.modules.consignment.dialogs;

import com.peldatec.ui.OptionMessage;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.Quantity;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import org.jdesktop.layout.GroupLayout;

public class SplitQuantityDialog extends JDialog {

   public static final int DIALOG_HEIGHT = 150;
   public static final int DIALOG_WIDTH = 200;
   /**
    * Separate Quantity rebuilt from the caller's storage string; it is only read to fill in the
    * error message.
    */
   private Quantity maxQuantity;
   /**
    * Starts as the very object the caller passed in and is replaced only by a new Quantity when OK
    * accepts the entry.
    */
   private Quantity returnQuantity;
   private JFrame owner;
   private JPanel pnlTitle;
   private JLabel lblQtyTitle;
   private JPanel pnlQty;
   private JLabel lblQty;
   private QuantityFormattedTextField qftQty;
   private JPanel pnlButton;
   private JButton btnOK;
   private JButton btnCancel;
   
   /**
    * Creates new form SplitQuantityDialog
    * @param owner the owning frame.
    * @param quantity The Quantity to split.
    */
   public SplitQuantityDialog(JFrame owner, Quantity quantity) {
      super(owner);
      initComponents();
      // Runs after pack inside initComponents, so this fixed 200 by 150 size is the one the dialog
      // opens with.
      this.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
      this.owner = owner;
      // Centred again here because the size just changed; the call in initComponents centred the
      // packed size.
      this.setLocationRelativeTo(owner);
      this.maxQuantity = new Quantity(quantity.toStringStorageValue());
      this.returnQuantity = quantity;
       //set the default button
      this.getRootPane().setDefaultButton(btnOK);
   }

   private void initComponents() {
       pnlTitle = new JPanel();
       lblQtyTitle = new JLabel();
       pnlQty = new JPanel();
       lblQty = new JLabel();
       qftQty = new QuantityFormattedTextField();
       pnlButton = new JPanel();
       btnOK = new JButton();
       btnCancel = new JButton();

       setTitle("Split Quantity");
       setModal(true);
       setName("this");
       // Closing through the title bar goes through closeDialog as well, leaving returnQuantity
       // untouched, the same as Cancel.
       addWindowListener(new java.awt.event.WindowAdapter() {
           @Override
        public void windowClosing(java.awt.event.WindowEvent e) {
               closeDialog();
           }
       });

       Container contentPane = getContentPane();
       contentPane.setLayout(new BorderLayout());

       pnlTitle.setBackground(java.awt.Color.gray);
       pnlTitle.setBorder(new EtchedBorder());
       pnlTitle.setName("pnlQty");
       pnlTitle.setLayout(new FlowLayout(FlowLayout.LEFT));

       lblQtyTitle.setFont(new Font("Dialog", 0, 18));
       lblQtyTitle.setForeground(java.awt.Color.white);
       lblQtyTitle.setText("Enter new quantity");
       lblQtyTitle.setName("lblQty");
       pnlTitle.add(lblQtyTitle);

       contentPane.add(pnlTitle, BorderLayout.NORTH);
       pnlQty.setInheritsPopupMenu(true);
       pnlQty.setName("pnlQty");

       lblQty.setHorizontalAlignment(SwingConstants.RIGHT);
       lblQty.setText("New Quantity:");
       lblQty.setName("lblQty");

       qftQty.setName("ConsignmentSplitQtytxt");

       GroupLayout pnlQtyLayout = new GroupLayout(pnlQty);
       pnlQty.setLayout(pnlQtyLayout);
       pnlQtyLayout.setHorizontalGroup(
           pnlQtyLayout.createParallelGroup()
           .add(pnlQtyLayout.createSequentialGroup()
               .add(6, 6, 6)
               .add(lblQty, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
               .add(9, 9, 9)
               .add(qftQty, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE))
       );
       pnlQtyLayout.setVerticalGroup(
           pnlQtyLayout.createParallelGroup()
           .add(pnlQtyLayout.createSequentialGroup()
               .add(10, 10, 10)
               .add(pnlQtyLayout.createParallelGroup()
                   .add(lblQty)
                   .add(qftQty, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .add(299, 299, 299))
       );

       contentPane.add(pnlQty, BorderLayout.CENTER);

       pnlButton.setBorder(new EtchedBorder());
       pnlButton.setName("pnlButton");
       pnlButton.setLayout(new FlowLayout(FlowLayout.RIGHT));

       btnOK.setText("OK");
       btnOK.setName("ConsignmentSplitOKbtn");
       btnOK.addActionListener(new java.awt.event.ActionListener() {
           @Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
               btnOKActionPerformed();
           }
       });
       pnlButton.add(btnOK);

       btnCancel.setText("Cancel");
       btnCancel.setDefaultCapable(false);
       btnCancel.setName("ConsignmentSplitCancelbtn");
       btnCancel.addActionListener(new java.awt.event.ActionListener() {
           @Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
               btnCancelActionPerformed();
           }
       });
       pnlButton.add(btnCancel);

       contentPane.add(pnlButton, BorderLayout.SOUTH);
       pack();
       this.setLocationRelativeTo(this.getOwner());
   }

    private void btnOKActionPerformed() {
        String qtyValue = qftQty.getText();
        // An empty field does nothing: no message appears and the dialog stays open.
        if (qtyValue != null && qtyValue.length() > 0) {
            Quantity newQty = new Quantity(qtyValue);
            // Subtracts the entry from the starting quantity; with a start of 10, entering 4 gives
            // 6 and is accepted, while entering 12 gives -2 and is rejected.
            Quantity testQty = this.returnQuantity.subtract(newQty);
            if (testQty.isNegative()) { //error
                OptionMessage msg = new OptionMessage("The new quantity must be less than " + this.maxQuantity.toString());
                JOptionPane.showMessageDialog(this.owner, msg, "Consignment Error", JOptionPane.ERROR_MESSAGE);
                // Returning here keeps the dialog open with the old result so the user can correct
                // the entry.
                return;
            }
            this.returnQuantity = newQty;
            this.closeDialog();
        }
    }
    
    /**
     * Read this after the modal dialog returns; it is either the accepted entry or the caller's
     * own Quantity.
     */
    public Quantity getSplitQuantity() {
        return this.returnQuantity;
    }

    private void btnCancelActionPerformed() {
        this.closeDialog();
    }
   
    private void closeDialog() {
        // Hiding ends the modal wait in the caller; dispose then frees the window's native
        // resources.
        this.setVisible(false);
        this.dispose();
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(500,500);
    }
}
