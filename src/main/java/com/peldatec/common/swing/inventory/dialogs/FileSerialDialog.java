/*
 * Modal dialog that reads serial numbers from a comma-separated text file and hands them to the
 * owning InputSerialPanel. The constructor keeps only the serial-number part trackings. OK, or
 * Enter through the default button, passes the typed path to readSerialsFile. That method parses
 * the file with CSVUtil, checks the header against those trackings and builds one SerialBox per
 * data row. The boxes reach the panel through addSerialNumbers only when every row passes, and
 * then the dialog closes; any error shows a message and leaves the dialog open.
 */
package com.peldatec.common.swing.inventory.dialogs;

import com.peldatec.common.swing.inventory.panels.InputSerialPanel;
import com.peldatec.ui.OptionMessage;
import com.peldatec.util.CSVUtil;
import com.peldatec.util.StringRowData;
import com.dortevia.fbo.FBObjectFactory;
import com.dortevia.fbo.tracking.PartTracking;
import com.dortevia.fbo.tracking.SerialBox;
import com.dortevia.fbo.tracking.SerialNum;
import com.dortevia.sdk.constants.tracking.PartTrackingTypeConst;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;

public class FileSerialDialog extends JDialog
{
    /**
     * Only the SERIAL_NUM trackings of the part, in the caller's order; its size is the column
     * count every file must have, and each SerialBox gets one SerialNum per entry.
     */
    private java.util.ArrayList<PartTracking> partTrackingList = new java.util.ArrayList<PartTracking>();
    /**
     * Receives the parsed boxes on success and is the component the dialog is centred on.
     */
    private InputSerialPanel serialPanel;
    /**
     * Last file picked in the chooser, used to preselect it when Browse is pressed again; it is
     * not what OK reads, which is the text field.
     */
    private java.io.File chosenFile;
    
    public FileSerialDialog( InputSerialPanel owner, java.util.ArrayList<PartTracking> partTrackingList )
    {
        serialPanel = owner;
        // Tracking types other than SERIAL_NUM are dropped here, so a part with two serial
        // trackings and one other tracking expects two columns in the file.
        this.partTrackingList.clear();
        
        for( PartTracking partTracking : partTrackingList )
        {
            if( partTracking.getTrackingType() == PartTrackingTypeConst.SERIAL_NUM )
            {
                this.partTrackingList.add( partTracking );
            }
        }

        // Must run before setDefaultButton below, because btnOK is only created inside
        // initComponents and would still be null otherwise.
        initComponents();
        setIconImage( new ImageIcon( getClass().getResource( "/com/peldatec/client/images/fb16.png" ) ).getImage() );
        getRootPane().setDefaultButton( btnOK );
        
        AbstractAction escAction = new AbstractAction()
        {
            public void actionPerformed( java.awt.event.ActionEvent evt )
            {
                btnCancelActionPerformed();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape cancel whichever child has focus, routing through
        // the same close path as the Cancel button.
        getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( "ESCAPE" ), "escape pressed" );
        getRootPane().getActionMap().put("escape pressed", escAction );
        
        // Packing before positioning lets setLocationRelativeTo centre the dialog using its final
        // size.
        pack();
        setLocationRelativeTo(owner);
    }
    
    /**
     * Returns true only after the whole file has been validated and handed to serialPanel; any
     * rejected row discards every box built so far, so the panel never receives a partial file.
     */
    private boolean readSerialsFile(String fileName)
    {
        java.util.ArrayList<SerialBox> serialBoxes = new java.util.ArrayList<SerialBox>();
        
        try
        {
            java.io.File serialsFile = new java.io.File( fileName );
            java.util.ArrayList<StringRowData> rows = CSVUtil.readCSVData( serialsFile );
            // A null or empty result from CSVUtil is treated the same way, as a file with nothing
            // to read.
            if( rows == null || rows.isEmpty() )
            {
                OptionMessage msg = new OptionMessage("There were no serial numbers found in the file.");
                JOptionPane.showMessageDialog(this, msg, "File Empty", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            
            // The column count is taken from the first row only, so with two serial trackings a
            // file whose first row has three cells is rejected before any name matching.
            if( rows.get(0).getStrings().size() != partTrackingList.size() )
            {
                OptionMessage msg = new OptionMessage("The wrong number of serial tracking types were found in the file.");
                JOptionPane.showMessageDialog(this, msg, "Invalid File", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            
            StringRowData header = null;
            int lineNumber = 0;
            for( StringRowData rowData : rows )
            {
                lineNumber++;
                
                // Every header cell must equal some tracking name, ignoring case, and the check
                // stops at the first miss; with trackings Serial and MAC, a header of "mac,serial"
                // is accepted in either order.
                if( lineNumber == 1 ) // first row will contain part tracking names as columns headers
                {
                    boolean found = false;
                    for( String item : rowData.getStrings() )
                    {
                        found = false;
                        for( PartTracking partTracking : partTrackingList )
                        {
                            if( partTracking.getName().equalsIgnoreCase( item ) )
                            {
                                found = true;
                                break;
                            }
                        }
                        
                        if( !found )
                        {
                            break;
                        }
                    }
                    
                    // A header is recognised only when its last checked cell matched, which with
                    // the early break means every cell matched.
                    if( found )
                    {
                        header = rowData;
                        continue; // header processed skip to next row
                    }
                    else
                    {
                        // With a single serial tracking the header row is optional: a name is
                        // synthesised and the first row falls through to be read as data. A first
                        // value equal to the tracking name, ignoring case, would have been taken
                        // as the header instead.
                        if( partTrackingList.size() == 1 )
                        {
                             header = new StringRowData( new String[]{ partTrackingList.get(0).getName() } );
                        }
                        else
                        {
                            OptionMessage msg = new OptionMessage("The first row in the file does not contain the part tracking names.");
                            JOptionPane.showMessageDialog(this, msg, "Invalid File", JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                    }
                }
                
                // Values are then fetched by tracking name rather than by position, which is why
                // the header column order does not have to follow partTrackingList.
                rowData.setColumnNames( header );
                SerialBox serialBox = FBObjectFactory.createSerialBox();
                for( PartTracking partTracking : partTrackingList )
                {
                    SerialNum serialNum = FBObjectFactory.createSerialNum();
                    serialNum.setPartTracking( partTracking );
                    String serialString = rowData.getString( partTracking.getName() );
                    if( serialString == null || serialString.trim().isEmpty() )
                    {
                        OptionMessage msg = new OptionMessage("All serial numbers must contain a value.\nError line: " + lineNumber);
                        JOptionPane.showMessageDialog(this, msg, "Invalid Serial Number", JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                    // The untrimmed string is stored, so surrounding spaces are kept and counted
                    // by the length check below.
                    serialNum.setSerialNum(serialString);
                    
                    // The limit is checked on the value read back from serialNum; a 42-character
                    // value is rejected and the message names its tracking and row.
                    if( serialNum.getSerialNum().length() > 41 )
                    {
                        OptionMessage msg = new OptionMessage( "Serial numbers cannot be longer than 41 characters.\n" +
                                                                serialNum.getPartTracking().getName() + ": " + serialNum.getSerialNum() + '\n' +
                                                                "Error line: " + lineNumber );
                        JOptionPane.showMessageDialog( this, msg, "Invalid Serial Number", JOptionPane.ERROR_MESSAGE );
                        return false;
                    }
                    
                    serialBox.addSerialNum( serialNum );
                }
                
                serialBoxes.add(serialBox);
            }
        }
        catch( java.io.FileNotFoundException fne )
        {
            // FileNotFoundException is caught ahead of the more general IOException so a missing
            // path gets its own message.
            OptionMessage msg = new OptionMessage("The specified file was not found. Please specify another.");
            JOptionPane.showMessageDialog(this, msg, "File Not Found", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        catch( java.io.IOException ioe )
        {
            OptionMessage msg = new OptionMessage("An problem occurred while trying to read the file: " + ioe.getMessage());
            JOptionPane.showMessageDialog(this, msg, "File Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        // Reached when the file held only a header row, for example a single line "Serial,MAC"
        // with no data beneath it.
        if( serialBoxes.isEmpty() )
        {
            OptionMessage msg = new OptionMessage("No serial numbers were found in that file.");
            JOptionPane.showMessageDialog(this, msg, "No Serial Numbers", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        else
        {
            serialPanel.addSerialNumbers(serialBoxes);
        }
        
        return true;
    }
    
    /**
     * Cancelling the chooser clears chosenFile but leaves the text field unchanged, so OK still
     * reads whatever path the field shows.
     */
    private void browseButtonActionPerformed()
    { 
        JFileChooser chooser = new JFileChooser();

        if (chosenFile != null)
        {
            chooser.setSelectedFile(chosenFile);
        }

        int returnVal = chooser.showOpenDialog(FileSerialDialog.this);
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            chosenFile = chooser.getSelectedFile();
            String fileName = chosenFile.getAbsolutePath();
            fileTextField.setText(fileName);
        }
        else
        {
            chosenFile = null;
        }
    }
    
    private void btnCancelActionPerformed()
    {
        closeDialog();
    }
    
    /**
     * On any failure the dialog stays open so the path can be corrected; it closes only when
     * readSerialsFile returns true.
     */
    private void btnOKActionPerformed()
    {
        String fileName = fileTextField.getText();
        if( fileName == null || fileName.length() < 1 )
        {
            OptionMessage msg = new OptionMessage("You must specify a text file to read serial numbers from.");
            JOptionPane.showMessageDialog(this, msg, "No File", JOptionPane.ERROR_MESSAGE);
        }
        else
        {
            if( readSerialsFile( fileName ) )
            {
                closeDialog();
            }
        }
    }
    
    /**
     * Hiding first ends the modal wait of whoever showed the dialog, and dispose then releases its
     * window resources.
     */
    private void closeDialog()
    {
        this.setVisible(false);
        this.dispose();
    }
    
    /**
     * Builds the layout: a grey title strip at the top, the file name row and instructions in the
     * centre, and OK and Cancel at the bottom. It also assigns the btnOK and fileTextField fields
     * that later code reads.
     */
    private void initComponents()
    {
        JPanel pnlInfo = new JPanel();
        JLabel lblTitle = new JLabel();
        JPanel pnlButton = new JPanel();
        JSeparator separator1 = new JSeparator();
        btnOK = new JButton();
        JButton btnCancel = new JButton();
        JPanel pnlContent = new JPanel();
        JLabel lblFileName = new JLabel();
        fileTextField = new JTextField();
        JButton browseButton = new JButton();
        JLabel lblInstructions = new JLabel();
        JPanel pnlSpacer = new JPanel();
        
        setTitle("Serial Numbers");
        setModal(true);
        setName("this");
        // Routing the window close button through closeDialog makes it behave like Cancel.
        addWindowListener( new java.awt.event.WindowAdapter() {
            public void windowClosing( java.awt.event.WindowEvent e ) {
                closeDialog();
            }
        } );
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        pnlInfo.setBackground(Color.gray);
        pnlInfo.setBorder(new EtchedBorder());
        pnlInfo.setMinimumSize(new Dimension(400, 38));
        pnlInfo.setPreferredSize(new Dimension(400, 38));
        pnlInfo.setName("pnlInfo");
        pnlInfo.setLayout(new FlowLayout(FlowLayout.LEFT));

        lblTitle.setFont(new Font("Dialog", Font.PLAIN, 18));
        lblTitle.setForeground(Color.white);
        lblTitle.setText("Read Serials From Text File");
        lblTitle.setName("lblTitle");
        pnlInfo.add(lblTitle);

        contentPane.add(pnlInfo, BorderLayout.NORTH);

        pnlButton.setBorder(null);
        pnlButton.setName("pnlButton");
        // The weight of 1.0 on column 0 takes all extra width, which pushes OK and Cancel in
        // columns 1 and 2 to the right edge.
        pnlButton.setLayout(new GridBagLayout());
        ((GridBagLayout)pnlButton.getLayout()).columnWidths = new int[] {0, 0, 0, 0};
        ((GridBagLayout)pnlButton.getLayout()).rowHeights = new int[] {0, 0};
        ((GridBagLayout)pnlButton.getLayout()).columnWeights = new double[] {1.0, 0.0, 0.0, 0.0001};
        ((GridBagLayout)pnlButton.getLayout()).rowWeights = new double[] {0.0, 0.0001};

        separator1.setName("separator1");
        pnlButton.add(separator1, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
            GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 0, 0));

        btnOK.setText("OK");
        btnOK.setName("SerialFromTextOKbtn");
        btnOK.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent e ) {
                btnOKActionPerformed();
            }
        } );
        pnlButton.add(btnOK, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.BOTH,
            new Insets(5, 0, 5, 5), 0, 0));

        btnCancel.setText("Cancel");
        btnCancel.setName("SerialFromTextCancelbtn");
        btnCancel.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent e ) {
                btnCancelActionPerformed();
            }
        } );
        pnlButton.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.BOTH,
            new Insets(5, 0, 5, 0), 0, 0));

        contentPane.add(pnlButton, BorderLayout.SOUTH);

        pnlContent.setName("pnlContent");
        // Row 1 has a minimum height of 55 for the instruction text, and row 2, holding the empty
        // spacer, takes any extra height through its weight of 1.0.
        pnlContent.setLayout(new GridBagLayout());
        ((GridBagLayout)pnlContent.getLayout()).rowHeights = new int[] {0, 55, 0};
        ((GridBagLayout)pnlContent.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0};

        lblFileName.setText("File Name:");
        lblFileName.setName("lblFileName");
        pnlContent.add(lblFileName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 5), 0, 0));

        fileTextField.setName("SerialFromTextFileNametxt");
        pnlContent.add(fileTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 0, 5, 5), 0, 0));

        browseButton.setName("SerialFromTextBrowsebtn");
        browseButton.setToolTipText("Select file...");
        browseButton.setIcon(new ImageIcon(getClass().getResource("/icon16/filesystem/folders/folder.png")));
        browseButton.setMargin(new Insets(2, 2, 2, 2));
        browseButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent e ) {
                browseButtonActionPerformed();
            }
        } );
        pnlContent.add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 0, 5, 5), 0, 0));

        lblInstructions.setText("<html>The file must be a plain text file with one serial number per line.  Each <br />different part tracking serial number must be separated by a comma.  <br />The  first line must contain the part tracking names that correspond to <br />the  serial numbers unless only one serial number is tracked on the part.</html>");
        lblInstructions.setName("lblInstructions");
        pnlContent.add(lblInstructions, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
            GridBagConstraints.NORTH, GridBagConstraints.NONE,
            new Insets(0, 5, 10, 5), 0, 0));

        pnlSpacer.setName("pnlSpacer");
        pnlSpacer.setLayout(new CardLayout());
        pnlContent.add(pnlSpacer, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
            new Insets(0, 0, 0, 0), 0, 0));

        contentPane.add(pnlContent, BorderLayout.CENTER);

        setLocationRelativeTo(getOwner());

    }
    
    /**
     * Kept as a field, unlike the other components, because the constructor makes it the root
     * pane's default button.
     */
    private JButton btnOK;
    /**
     * Read by btnOKActionPerformed as the path to parse and written by the Browse button.
     */
    private JTextField fileTextField;

}
