/*
 * Shows a modal dialog for editing two tax settings: whether sales tax is tracked, and the default
 * flat-rate tax for shopping cart imports. The constructor fetches the flat-rate tax list from the
 * server and fills the combo box. show() copies the current system properties into the properties
 * map and then into the controls. OK runs saveData(), which reads the controls back into the map,
 * sends it to the server, and mirrors it into System properties. If the tracking answer changed
 * since show(), an alert then asks the user to match the setting in QuickBooks.
 */
package com.peldatec.client.modules.taxrate.dialogs;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.ui.OptionMessage;
import com.peldatec.util.KeyConst;
import com.dortevia.sdk.constants.TaxRateTypeConst;
import com.jdc.components.DefaultListItem;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;

public class OptionsDialog extends JDialog 
{

  /**
   * Fixed size returned by getPreferredSize(). pack() and centering use it.
   */
  public static final int DIALOG_HEIGHT = 250;
  public static final int DIALOG_WIDTH  = 400;
  private EVEManager eveManager = null;

  /**
   * The tracking answer as last read from the radio buttons by getData(). It is compared with
   * orgTrackingSalesTax to decide whether to show the accounting alert.
   */
  private boolean       trackingSalesTax = false;
  /**
   * The tracking value read from System properties in loadData(). It stays unchanged while the
   * dialog is open.
   */
  private boolean       orgTrackingSalesTax = false;
  /**
   * Holds the values to save, keyed by property name. It is created only in loadData(), so show()
   * must run before saveData(). Otherwise getData() fails, the exception is caught, and saveData()
   * returns false.
   */
  private HashMap<String, String>       properties = null;

  public OptionsDialog(Frame parent, boolean modal, EVEManager manager) 
  {
      super(parent, modal);
      eveManager = manager;
      initComponents();
      setIconImage(new ImageIcon(getClass().getResource("/com/peldatec/client/images/fb16.png")).getImage());


		// Call the server to get the current tax rate list to fill the combobox
		EVEvent request = eveManager.createRequest("Tax Rate", "getTaxRateTypeList");
		request.add("type", TaxRateTypeConst.FLAT_RATE.getId());
		request.add("vendors", true);
		EVEvent response =  eveManager.sendAndWait(request);
		// The results are cast unchecked to a list of ListItem.
		ArrayList<ListItem> taxRateList = (ArrayList<ListItem>)response.getObject(KeyConst.SEARCH_RESULTS);
        // A blank entry with ID 0 is put first. This lets the user pick no default, which is
        // stored as "0", the same value loadData() uses when DefaultFlatTax is unset.
        taxRateList.add(0, new DefaultListItem(0, ""));
		cboFlatTax.setRefillData(taxRateList);
  }

    private void initComponents() {
        infoPanel = new JPanel();
        jLabel1 = new JLabel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        contentPanel = new JPanel();
        optionsTabbedPane = new JTabbedPane();
        pnlGeneral = new JPanel();
        lblChargeTax = new JLabel();
        rbnYesTax = new JRadioButton();
        rbnNoTax = new JRadioButton();
        lblInfo = new JLabel();
        spacerPanel = new JPanel();
        pnlImports = new JPanel();
        lblInstructions = new JLabel();
        lblFlatTax = new JLabel();
        cboFlatTax = new JLookupComboBox();
        lblSpacer = new JLabel();

        setTitle("Module Options");
        setModal(true);
        setName("TaxRateOptions"); // NOI18N
        setResizable(false);
        // Closing the window takes the same path as Cancel, so nothing is saved.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog();
            }
        });

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        infoPanel.setBackground(Color.gray);
        infoPanel.setBorder(new EtchedBorder());
        infoPanel.setName("infoPanel"); // NOI18N
        infoPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel1.setFont(new Font("Dialog", 0, 18)); // NOI18N
        jLabel1.setForeground(Color.white);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/icon24/others/preferences.png"))); // NOI18N
        jLabel1.setText("Options");
        jLabel1.setName("jLabel1"); // NOI18N
        infoPanel.add(jLabel1);

        contentPane.add(infoPanel, BorderLayout.NORTH);

        buttonPanel.setBorder(new EtchedBorder());
        buttonPanel.setName("TaxRateOptionsButtonPanel"); // NOI18N
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        okButton.setText("OK");
        okButton.setName("TaxRateOptionsOKButton"); // NOI18N
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed();
            }
        });
        buttonPanel.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.setName("TaxRateCancelButton"); // NOI18N
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed();
            }
        });
        buttonPanel.add(cancelButton);

        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        contentPanel.setName("TaxRateOptionsContentPanel"); // NOI18N
        contentPanel.setLayout(new BorderLayout());

        optionsTabbedPane.setName("TaxRateTabbedPanel"); // NOI18N

        pnlGeneral.setName("TaxRateOptionsGeneralTab"); // NOI18N
        pnlGeneral.setLayout(new GridBagLayout());

        lblChargeTax.setText("Do you charge Sales Tax?");
        lblChargeTax.setName("lblChargeTax"); // NOI18N
        pnlGeneral.add(lblChargeTax, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0));

        rbnYesTax.setText("Yes");
        rbnYesTax.setName("TaxRateOptionsYesChargeSalesTax"); // NOI18N
        pnlGeneral.add(rbnYesTax, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0));

        rbnNoTax.setText("No");
        rbnNoTax.setName("TaxRateOptionsNoCahrgeSalesTaxRadioButton"); // NOI18N
        pnlGeneral.add(rbnNoTax, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0));

        lblInfo.setText("You must restart the application to see these changes take effect.");
        lblInfo.setName("lblInfo"); // NOI18N
        pnlGeneral.add(lblInfo, new GridBagConstraints(0, 1, 5, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0));

        spacerPanel.setName("spacerPanel"); // NOI18N
        spacerPanel.setLayout(new GridBagLayout());
        pnlGeneral.add(spacerPanel, new GridBagConstraints(0, 2, 5, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        optionsTabbedPane.addTab("General", pnlGeneral);

        pnlImports.setName("TaxRateOptionsImportPanel"); // NOI18N
        pnlImports.setLayout(new GridBagLayout());

        lblInstructions.setText("The default flat rate tax to use with shopping cart imports.");
        lblInstructions.setName("lblInstructions"); // NOI18N
        pnlImports.add(lblInstructions, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 16, 6, 16), 0, 0));

        lblFlatTax.setText("Default Flat Tax:");
        lblFlatTax.setToolTipText("The default flat rate tax to use with shopping cart imports.");
        lblFlatTax.setName("lblFlatTax"); // NOI18N
        pnlImports.add(lblFlatTax, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 16, 6, 0), 0, 0));

        cboFlatTax.setModel(new DefaultComboBoxModel(new String[] { }));
        cboFlatTax.setName("TaxRateOptionsDefaultFlatTaxComboBox"); // NOI18N
        pnlImports.add(cboFlatTax, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 2, 6, 6), 0, 0));

        lblSpacer.setName("lblSpacer"); // NOI18N
        pnlImports.add(lblSpacer, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        optionsTabbedPane.addTab("Imports", pnlImports);

        contentPanel.add(optionsTabbedPane, BorderLayout.CENTER);

        contentPane.add(contentPanel, BorderLayout.CENTER);

        // pack() runs after every component is added, so the size comes from getPreferredSize().
        // Centering on the owner happens after packing, so it uses that final size.
        pack();
        setLocationRelativeTo(getOwner());

        // Create the button groups
        ButtonGroup buttonGroup1 = new ButtonGroup();
        buttonGroup1.add(rbnYesTax);
        buttonGroup1.add(rbnNoTax);
    }

    private void okButtonActionPerformed() {
  	  // If saving fails, the dialog stays open and no alert is shown.
  	  if (!saveData())
  	      return;
  	  closeDialog();
  	  // The alert appears only when the tracking answer differs from the value loaded in show().
  	  // For example, if it loaded as false and the user picks Yes, the alert appears.
  	  if (this.trackingSalesTax != this.orgTrackingSalesTax)
  	  {
  	      String msg = "Since you have changed the tracking of Sales Tax, " +
                "go to QuickBooks and make sure the same answer is selected to the " +
                "'Do you Charge Sales Tax?' question in Edit | Preferences | Sales Tax " +
                "| Company Preferences.  If Fishbowl and QuickBooks do not agree as to " +
                "whether you are tracking Sales Tax, there may be invoices and payments " +
                "which do not export properly to QuickBooks.";
        OptionMessage optMsg = new OptionMessage(msg, 30, 8);
	    	JOptionPane.showMessageDialog(
	    			this,
	    			optMsg,
	    		  "Accounting Alert",
	    		  JOptionPane.INFORMATION_MESSAGE
	    	);
  	  }
    }

    private void cancelButtonActionPerformed() {
        closeDialog();
    }

    /**
     * The dialog is hidden and then disposed, which releases its window resources.
     */
    private void closeDialog() {
        setVisible(false);
        dispose();
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT);
    }

    /** 
     * Send the new properties to the server.
     * @return whether the save was successful
     */
    public boolean saveData()
    {
    	try
    	{
	        // getData() copies the control values into properties before anything is sent.
	        if(!getData())
	        {
	            return false;
	        }
	        EVEvent event = eveManager.createRequest("Property", "setProperties");
	        // The whole map is sent, including the DefaultFlatTax entry even when only the
	        // tracking answer changed.
	        event.addObject("propertyList", properties);
	        eveManager.send(event);

          // Update the system properties so the data is available to the entire 
          // application.
          Iterator<Map.Entry<String, String>> eIter = properties.entrySet().iterator();
          Map.Entry<String, String> e;
          while (eIter.hasNext())
          {
            e = eIter.next();
            String key = e.getKey();
            String value = e.getValue();
            // Entries with a null key or value are skipped, because System.setProperty throws
            // NullPointerException on null.
            if ((key != null) && (value != null))
              System.setProperty(key, value);
          }
          
	        return true;
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		return false;
    	}
    }
    
    private void loadData()
    {
    	// A new map is built on every show(), so edits from an earlier cancelled session are
    	// discarded.
    	properties = new HashMap<String, String>();
    	properties.put("Acct TrackingSalesTax", System.getProperty("Acct TrackingSalesTax"));
        // DefaultFlatTax defaults to "0", which matches the blank combo entry. The tracking value
        // may be null if the property is unset.
        properties.put("DefaultFlatTax", System.getProperty("DefaultFlatTax","0"));
        // Boolean.getBoolean reads the named system property and is true only if its value equals
        // "true", ignoring case. An unset property gives false.
        orgTrackingSalesTax = Boolean.getBoolean("Acct TrackingSalesTax");
        trackingSalesTax = orgTrackingSalesTax;
    }
    
    private boolean getData() throws Exception
    {
      // This overwrites any null tracking value from loadData(), so both entries are non-null
      // after this method.
      properties.put("Acct TrackingSalesTax", Boolean.toString(rbnYesTax.isSelected()));
      int taxRateID = cboFlatTax.getSelectedID();

      // A negative ID is stored as 0, the blank entry's ID. For example, -1 is saved as "0".
      if (taxRateID < 0)
        taxRateID = 0;
      properties.put("DefaultFlatTax", Integer.toString(taxRateID));
      trackingSalesTax = rbnYesTax.isSelected();
      return true;
    }

    private void setData()
    {
    	// Boolean.valueOf yields true only for "true", ignoring case, so a null or other value
    	// selects No.
    	rbnYesTax.setSelected(Boolean.valueOf(properties.get("Acct TrackingSalesTax")));
    	// No is set explicitly so that exactly one button is selected, even on the first show.
    	rbnNoTax.setSelected(!rbnYesTax.isSelected());
        // Integer.valueOf needs a numeric string. A non-numeric DefaultFlatTax property would
        // throw NumberFormatException here.
        cboFlatTax.setSelectedID(Integer.valueOf(properties.get("DefaultFlatTax")));

    }

    @Override
    public void show()
    {
    	// Loading comes first, then filling the controls, then showing. This order makes each
    	// opening reflect the current system properties.
    	loadData();
    	setData();
    	super.show();
    }

    // Variables declaration - do not modify
    private JButton cancelButton;
    private JPanel contentPanel;
    private JLookupComboBox cboFlatTax;
    private JLabel jLabel1;
    private JTabbedPane optionsTabbedPane;
    private JPanel spacerPanel;
    private JLabel lblFlatTax;
    private JRadioButton rbnYesTax;
    private JPanel pnlImports;
    private JLabel lblInfo;
    private JPanel buttonPanel;
    private JLabel lblChargeTax;
    private JRadioButton rbnNoTax;
    private JButton okButton;
    private JPanel infoPanel;
    private JLabel lblInstructions;
    private JPanel pnlGeneral;
    private JLabel lblSpacer;
    // End of variables declaration

}
