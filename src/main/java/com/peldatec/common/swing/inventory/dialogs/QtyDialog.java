/*
 * Modal dialog that shows a QtyPanel with quantity details for an owner frame and closes on OK,
 * returning no result. The constructor stores the two display flags first, because initComponents
 * builds the QtyPanel from them. It then gives the panel the EVEManager before calling init with
 * the caller's data panel, then packs and centres the dialog. OK and the window close button both
 * go through closeDialog.
 */
package com.peldatec.common.swing.inventory.dialogs;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.inventory.panels.QtyPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class QtyDialog extends JDialog
{
    /**
     * Passed into the QtyPanel constructor during initComponents, so both flags must be set before
     * that call.
     */
    private boolean showGroups;
    private boolean showOnOrder;
    
    public QtyDialog( JFrame owner, EVEManager em, QtyPanel dataPanel, boolean showGroups, boolean showOnOrder )
    {
        super( owner );
        this.showGroups = showGroups;
        this.showOnOrder = showOnOrder;
        this.initComponents();
        setIconImage( new ImageIcon( getClass().getResource( "/com/peldatec/client/images/fb16.png" ) ).getImage() );
        // The manager is given to the panel before init, which receives the caller's QtyPanel as
        // its data source.
        qtyPanel.setEveManager( em );
        qtyPanel.init( dataPanel );
        
        // Packing after the panel is filled sizes the dialog to its contents before it is centred
        // on the owner.
        this.pack();
        setLocationRelativeTo( owner );
    }
        
    private void okButtonActionPerformed()
    {
        this.closeDialog();
    }
    
    /**
     * Hiding ends the modal wait of the caller that showed the dialog, and dispose then frees the
     * window.
     */
    private void closeDialog()
    {
        this.setVisible( false );
        this.dispose();
    }

    private void initComponents()
    {
        infoPanel = new JPanel();
        titleLabel = new JLabel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        jPanel1 = new JPanel();
        // Only the last two arguments vary with the caller; the other three are fixed for every
        // QtyDialog.
        qtyPanel = new QtyPanel( null, true, false, showGroups, showOnOrder );

        setTitle( "Inventory" );
        setModal(true);
        setName( "this" );
        addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent e )
            {
                closeDialog();
            }
        } );

        Container contentPane = getContentPane();
        contentPane.setLayout( new BorderLayout() );

        infoPanel.setBackground( Color.gray );
        infoPanel.setBorder( new EtchedBorder() );
        infoPanel.setName( "infoPanel" );
        infoPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );

        titleLabel.setFont( new Font( "Dialog", Font.PLAIN, 18 ) );
        titleLabel.setForeground( Color.white );
        titleLabel.setText( "Quantity Details" );
        titleLabel.setName( "titleLabel" );
        infoPanel.add( titleLabel );

        contentPane.add( infoPanel, BorderLayout.NORTH );

        buttonPanel.setBorder( new EtchedBorder() );
        buttonPanel.setName( "buttonPanel" );
        buttonPanel.setLayout( new FlowLayout( FlowLayout.RIGHT ) );

        okButton.setText( "OK" );
        okButton.setName( "QuantityOKbtn" );
        okButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e )
            {
                okButtonActionPerformed();
            }
        } );
        buttonPanel.add( okButton );

        contentPane.add( buttonPanel, BorderLayout.SOUTH );

        jPanel1.setName( "jPanel1" );
        jPanel1.setLayout( new GridBagLayout() );

        qtyPanel.setBorder( null );
        qtyPanel.setName( "qtyPanel" );
        // Weights of 1.0 and BOTH fill make the panel grow with the dialog.
        jPanel1.add( qtyPanel, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets( 2, 2, 0, 0 ), 0, 0 ) );

        contentPane.add( jPanel1, BorderLayout.CENTER );

        setLocationRelativeTo( getOwner() );
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel infoPanel;
    private JLabel titleLabel;
    private JPanel buttonPanel;
    private JButton okButton;
    private JPanel jPanel1;
    private QtyPanel qtyPanel;
    // End of variables declaration//GEN-END:variables
}
