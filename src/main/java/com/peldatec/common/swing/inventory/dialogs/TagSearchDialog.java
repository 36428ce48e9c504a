/*
 * Modal dialog for choosing an inventory tag of a part through a TagSearchPanel. It rejects tags
 * whose available quantity is below the amount needed. The tags come either from a server request
 * built with EVEManager for a part ID, or from a list supplied by the caller. execute runs the
 * search, shows the dialog and, once it closes, returns OK_OPTION or CANCEL_OPTION. doTagSearch
 * wraps this and copies the chosen tag and location IDs into two combo boxes. The inherited size
 * handling is keyed by setKey, applied when the dialog is built and saved again on every close.
 */
package com.peldatec.common.swing.inventory.dialogs;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.inventory.panels.TagSearchPanel;
import com.peldatec.common.swing.swingutil.SearchDialogBase;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.Tag;
import com.jdc.components.JLookupComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class TagSearchDialog extends SearchDialogBase
{
    /**
     * The amount the chosen tag must have available; compared in btnOKActionPerformed against the
     * quantity in the selected row.
     */
    private Quantity qtyNeeded;
    /**
     * Set only by the part-ID constructor; when the caller supplies the tag list it stays 0.
     */
    private int partID = 0;
    /**
     * Result read by execute once the modal dialog closes; only a validated OK sets OK_OPTION.
     */
    private int dialogReturn = JOptionPane.CANCEL_OPTION;
    /**
     * Holds the dialog most recently created by doTagSearch.
     */
    private static TagSearchDialog tagSearchDialog = null;
    
    public TagSearchDialog( Frame parent, EVEManager eveManager, int partID, Quantity qtyNeeded )
    {
        super( parent );
        this.partID = partID;
        this.qtyNeeded = qtyNeeded;
        this.initComponents();
        init();
        // Sends an Inventory getTags request carrying the part ID and blocks until sendAndWait
        // returns the response.
        EVEvent request = eveManager.createRequest( "Inventory", "getTags" );
        request.add( "Part ID", partID );
        EVEvent response = eveManager.sendAndWait( request );
        
        // Only a response of type 102 initialises the panel with its Tag list and applies the
        // saved size; any other type leaves the panel without tags and skips setKey.
        if( response.getMessageType() == 102 )
        {
            java.util.ArrayList<Tag> tags = (java.util.ArrayList<Tag>) response.getObject( "Tag" );
            pnlTagSearch.init( eveManager, tags );
            
            setKey();
        }
    }
    
    public TagSearchDialog( Frame parent, EVEManager eveManager, java.util.ArrayList<Tag> masterTags, Quantity qtyNeeded )
    {
        super( parent );
        this.qtyNeeded = qtyNeeded;
        this.initComponents();
        init();
        pnlTagSearch.init( eveManager, masterTags );
        setKey();
    }
    
    /**
     * Routes a double-click or Enter on the results table through btnOKActionPerformed so the same
     * selection and quantity checks apply. It must run after initComponents, which creates
     * pnlTagSearch.
     */
    private void init()
    {
        pnlTagSearch.getDBSearchPanel().addMouseListener( new java.awt.event.MouseAdapter()
        {
             public void mouseClicked( java.awt.event.MouseEvent evt )
             {
                if( evt.getClickCount() == 2 )
                {
                    btnOKActionPerformed();
                }
             }
        });
        pnlTagSearch.getDBSearchPanel().addKeyListener( new java.awt.event.KeyAdapter() 
        {
            public void keyPressed( java.awt.event.KeyEvent evt )
            {
                if( evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER )
                {
                    btnOKActionPerformed();
                }
            }            
        });
    }
    
    /**
     * The key must be set before setDialogSize and matches the one used when closeDialog saves the
     * size.
     */
    private void setKey()
    {
        key = "tagSearchSize";
        setDialogSize();
    }
    
        
    /**
     * Returns true whenever OK was accepted, but only writes to the combo boxes when the selected
     * row's tag ID is above 0; the location is set before the tag. The IDs are read from row
     * positions 5 and 6.
     */
    public static boolean doTagSearch( JLookupComboBox cboLoc, JLookupComboBox cboTag, Frame baseFrame, EVEManager eveManager, java.util.ArrayList<Tag> masterTags, Quantity qtyNeeded )
    {
        tagSearchDialog = new TagSearchDialog( baseFrame, eveManager, masterTags, qtyNeeded );
        tagSearchDialog.setLocationRelativeTo( baseFrame );
        
        if( tagSearchDialog.execute() == JOptionPane.OK_OPTION )
        {
            Object[] row = tagSearchDialog.getSelectedRowData();
            int tagID = ((Integer)row[5]).intValue();
            int locID = ((Integer)row[6]).intValue();
            
            if( tagID > 0 )
            {
                cboLoc.setSelectedID( locID );
                cboTag.setSelectedID( tagID );
            }
            
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * The result is reset before showing so an earlier OK cannot leak into this call. setVisible
     * blocks here because the dialog is modal, and dialogReturn is read once closeDialog hides it.
     */
    public int execute()
    {
        dialogReturn = JOptionPane.CANCEL_OPTION;
        pnlTagSearch.executeSearch();
        setVisible(true);
        return dialogReturn;
    }
    
    public int getSelectedID()
    {
        return pnlTagSearch.getSelectedID();
    }
    
    /**
     * 
     * @return the selected row: Object[1]=available Quantity, Object[5]=tag id, Object[6]=location id
     */
    public Object[] getSelectedRowData()
    {
        return pnlTagSearch.getDBSearchPanel().getSelectedRowData();
    }
    
    public String getTagInfo()
    {
        return pnlTagSearch.getTagInfo();
    }
    
    public int getPartID()
    {
        return partID;
    }
    
    /**
     * Saves the current size under the key before hiding, so every way of closing keeps the size
     * for the next time.
     */
    private void closeDialog()
    {
        this.saveDialogSize();
        this.setVisible(false);
        this.dispose();
    }
    
    /**
     * Closing the window leaves dialogReturn unchanged, so after execute's reset it reports
     * CANCEL_OPTION.
     */
    private void thisWindowClosing()
    {
        this.closeDialog();
    }
    
    private void btnOKActionPerformed()
    {
        // An ID below 1 counts as no selection, and the dialog stays open.
        if( pnlTagSearch.getSelectedID() < 1 )
        {
            javax.swing.JOptionPane.showMessageDialog( this, "Please select a Tag.", "Tag Error", javax.swing.JOptionPane.ERROR_MESSAGE );
            return;
        }
        Object[] row = getSelectedRowData();
        Quantity qtyAvailable = (Quantity)row[1];
        
        // For example, with 5 needed and 3 available the tag is refused and the dialog stays open
        // for another choice.
        if( qtyAvailable.lessThan( qtyNeeded ) )
        {
            javax.swing.JOptionPane.showMessageDialog( this, "Selected Tag does not have enough available.", "Tag Quantity Error", javax.swing.JOptionPane.ERROR_MESSAGE );
            return;
        }
        
        dialogReturn = JOptionPane.OK_OPTION;
        closeDialog();
    }
    
    private void btnCancelActionPerformed()
    {
        dialogReturn = JOptionPane.CANCEL_OPTION;
        closeDialog();
    }
    
    private void pnlTagSearchMouseClicked(MouseEvent e)
    {// GEN-FIRST:event_pnlTagSearchMouseClicked
        // Acts only on a double-click whose reported button is NOBUTTON; the event is consumed
        // whether or not OK runs.
        if(( e.getClickCount() == 2 ) && ( e.getButton() == MouseEvent.NOBUTTON ))
        {
            this.btnOKActionPerformed();
        }
        e.consume();
    }// GEN-LAST:event_pnlTagSearchMouseClicked
    

    private void initComponents()
    {
        JPanel pnlTitle = new JPanel();
        JLabel lblTitle = new JLabel();
        pnlTagSearch = new TagSearchPanel();
        JPanel pnlButtons = new JPanel();
        JButton btnOK = new JButton();
        JButton btnCancel = new JButton();
        
        this.setTitle( "Tag Search" );
        this.setModal( true );
        this.setName( "this" );
        this.addWindowListener( new java.awt.event.WindowAdapter() {
            public void windowClosing( java.awt.event.WindowEvent e ) {
                thisWindowClosing();
            }
        });
        Container contentPane = getContentPane();
        contentPane.setLayout( new BorderLayout() );
        
        pnlTitle.setBackground( Color.gray );
        pnlTitle.setBorder( new EtchedBorder() );
        pnlTitle.setName( "pnlTitle" );
        pnlTitle.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        
        lblTitle.setText( "Tag Search" );
        lblTitle.setFont( new Font( "Dialog", 0, 18 ) );
        lblTitle.setForeground( Color.white );
        lblTitle.setName( "lblTitle" );
        pnlTitle.add( lblTitle );
        
        contentPane.add( pnlTitle, BorderLayout.NORTH );
        
        pnlTagSearch.setName( "pnlTagSearch" );
        pnlTagSearch.addMouseListener( new java.awt.event.MouseAdapter()
        {
            public void mouseClicked( MouseEvent e )
            {
                pnlTagSearchMouseClicked( e );
            }
        });
        contentPane.add( pnlTagSearch, java.awt.BorderLayout.CENTER );
        
        pnlButtons.setName( "pnlButtons" );
        pnlButtons.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
        
        btnOK.setText( "Ok" );
        btnOK.setMnemonic( 'O' );
        btnOK.setName( "btnOK" );
        btnOK.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent e )
            {
                btnOKActionPerformed();
            }
        });
        pnlButtons.add( btnOK );
        
        btnCancel.setText( "Cancel" );
        btnCancel.setName( "btnCancel" );
        btnCancel.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent e )
            {
                btnCancelActionPerformed();
            }
        });
        pnlButtons.add( btnCancel );
        
        contentPane.add( pnlButtons, java.awt.BorderLayout.SOUTH );
        
        pack();
        setLocationRelativeTo( getOwner() );
    }
       /**
        * Created in initComponents and then used by every constructor, search and selection
        * method, so initComponents must run before them.
        */
       private TagSearchPanel pnlTagSearch;

}
