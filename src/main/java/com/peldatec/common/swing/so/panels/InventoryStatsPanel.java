package com.peldatec.common.swing.so.panels;

import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.inventory.dialogs.QtyDialog;
import com.peldatec.common.swing.inventory.panels.QtyPanel;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.ImageUtil;
import com.peldatec.util.Quantity;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Shows on-hand and available quantities for one product, with an optional thumbnail. Whether the
 * panel and the image show is read from client properties in init, so init must run before a
 * product is selected.
 */
public class InventoryStatsPanel extends JPanel {
	/**
	 * Stores EVEManager for communication purposes
	 */
	private EVEManager eveManager;
	/**
	 * If set to -1, no product is selected.
	 */
	private int productID = -1;
	
	/**
	 * While false, getAvailable sends no request and the labels keep whatever they last showed.
	 */
	private boolean showPanel = true;
    private boolean showImages = true;
    
	/**
	 * Creates new form InventoryStatsPanel
	 */
	public InventoryStatsPanel() {
		initComponents();
	}

	/**
	 * Method to initialize the panel, sets properties and assigns EVEManager
	 * @param eveManager EVEManager to be used for communication
	 */
	public void init(EVEManager eveManager){
		this.eveManager = eveManager;
		//not only load but set all associated items
		showImages = Boolean.parseBoolean(ClientProperties.getProperty("DisplayQuickFindImage", Boolean.toString(true)));
		// Calling setSelected on the check box fires no action event, so the handler is called
		// directly to show or hide the image panel to match.
		showImageCheckBox.setSelected(showImages);
		showImageCheckBoxActionPerformed();
		showPanel = Boolean.parseBoolean(ClientProperties.getProperty("ShowInventoryStats", Boolean.toString(true)));
		setVisible(showPanel);
		// Stays disabled until a product that returns quantity info has been loaded.
		detailButton.setEnabled(false);
	}
	/**
	 * Set the chosen product to inventory stats panel.
	 * @param selectedID the ID of the selected product
	 */
	public void setSelectedID(int selectedID) {
		this.productID = selectedID;
		// Sends a request through eveManager, so init must have been called first.
		getAvailable(productID);
	}
	/**
	 * Get the chosen product in the quick find panel.
	 * @return productID, will be -1 if none selected.
	 */
	public int getSelectedID() {
		return productID;
	}

	/**
	 * Method to get the available amounts of a part
	 * @param productID the ID of the part
	 */
	private void getAvailable(int productID) {
		if(!showPanel)return;
		EVEvent request = eveManager.createRequest("Inventory", "getQtyInfo");
		request.add("Product ID", productID);
		EVEvent response = eveManager.sendAndWait(request);
		if (response.getMessageType()==102) {
			
			Quantity qtyOnHand = (Quantity) response.get("QuantityOnHand");
			// A missing on-hand quantity marks a non-inventory part. QuantityAvailable is read
			// only in this branch and is expected to be present whenever on-hand is.
			if(qtyOnHand!=null){
				onHandLabel.setText(qtyOnHand.toString());
				Quantity avail = (Quantity) response.get("QuantityAvailable");
				availableLabel.setText(avail.toString());
				detailButton.setEnabled(true);
			}else{
				onHandLabel.setText("Not Inventory Part");
				availableLabel.setText("Not Inventory Part");
				detailButton.setEnabled(false);
			}
			// The image is reloaded in both branches, so non-inventory parts still show their
			// picture.
			loadImage(productID);
		}else{
			// Nothing of the previous product is kept for this one.
			onHandLabel.setText("");
			availableLabel.setText("");
			detailButton.setEnabled(false);
			imageLabel.setIcon(null);
		} // end if
	} // end getAvailable

	/**
	 * Method to load the image into the thumbnail panel
	 * @param productID the ID of the part to display the image of
	 */
	private void loadImage(int productID){
		// With images turned off, no request is sent and the current icon is left in place.
		if(!showImageCheckBox.isSelected())return;
		// Covers the -1 "nothing selected" value as well as zero.
		if (productID<1) {  // if no part selected
			imageLabel.setIcon(null);
			return;
		}
		try{
			EVEvent event =eveManager.createRequest("Image", "getImage", "ProductSearch", "GetImageFromServer");
			event.add("tableName", "Product");
			event.add("recordID", Integer.valueOf(productID));
			EVEvent response =  eveManager.sendAndWait(event);
			byte[] thumb = response.getEncodedBytes("thumbnail");
			if(thumb!=null){
				// The thumbnail is scaled to the label's current size. Before the first layout
				// this size can be zero.
				int width = imageLabel.getWidth();
				int height = imageLabel.getHeight();
				imageLabel.setIcon(new ImageIcon(ImageUtil.scaleImage(ImageUtil.decodeImage(thumb), width, height,false)));
			}else{
				imageLabel.setIcon(null);
			}
			
		}catch(IOException e){
			// The failure is only logged; the previous product's image is not kept.
			e.printStackTrace();
			imageLabel.setIcon(null);
		}
	}
	/**
	 * Method initComponents called from the constructor to initialize
	 * and place the contained components
	 */
    private void initComponents() {//GEN-BEGIN:initComponents
        imagePanel = new javax.swing.JPanel();
        imageLabel = new javax.swing.JLabel();
        statsPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        detailButton = new javax.swing.JButton();
        onHandLabel = new javax.swing.JLabel();
        availableLabel = new javax.swing.JLabel();
        showImageCheckBox = new javax.swing.JCheckBox();

        setName("this"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        imagePanel.setBorder(new javax.swing.border.EtchedBorder());
        imagePanel.setMaximumSize(new java.awt.Dimension(2147483647, 250));
        imagePanel.setName("imagePanel"); // NOI18N
        imagePanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                imagePanelComponentResized(evt);
            }
        });
        imagePanel.setLayout(new java.awt.GridBagLayout());

        imageLabel.setBackground(java.awt.Color.white);
        imageLabel.setBorder(new javax.swing.border.EtchedBorder());
        imageLabel.setMaximumSize(new java.awt.Dimension(190, 190));
        imageLabel.setMinimumSize(new java.awt.Dimension(190, 190));
        imageLabel.setOpaque(true);
        imageLabel.setPreferredSize(new java.awt.Dimension(190, 190));
        imageLabel.setName("imageLabel"); // NOI18N
        imagePanel.add(imageLabel, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        add(imagePanel, java.awt.BorderLayout.CENTER);

        statsPanel.setBorder(new javax.swing.border.EtchedBorder());
        statsPanel.setMaximumSize(new java.awt.Dimension(10000, 71));
        statsPanel.setMinimumSize(new java.awt.Dimension(250, 71));
        statsPanel.setPreferredSize(new java.awt.Dimension(250, 71));
        statsPanel.setName("statsPanel"); // NOI18N
        statsPanel.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("On Hand:");
        jLabel1.setName("jLabel1"); // NOI18N
        statsPanel.add(jLabel1, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 5, 0, 0), 0, 0));

        jLabel3.setText("Available:");
        jLabel3.setName("jLabel3"); // NOI18N
        statsPanel.add(jLabel3, new java.awt.GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(2, 5, 0, 0), 0, 0));

        detailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icon16/helpandsupport/about.png")));
        detailButton.setToolTipText("Display more information.");
        detailButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        detailButton.setIconTextGap(0);
        detailButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
        detailButton.setName("InventoryStatsDetailbtn"); // NOI18N
        detailButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        detailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                detailButtonActionPerformed();
            }
        });
        statsPanel.add(detailButton, new java.awt.GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.EAST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 0, 0, 5), 0, 0));

        onHandLabel.setText("0");
        onHandLabel.setName("InventoryStatsOnHandValuelbl"); // NOI18N
        statsPanel.add(onHandLabel, new java.awt.GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 0, 0, 0), 0, 0));

        availableLabel.setText("0");
        availableLabel.setName("InventoryStatsAvailableValuelbl"); // NOI18N
        statsPanel.add(availableLabel, new java.awt.GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        showImageCheckBox.setSelected(true);
        showImageCheckBox.setText("Display product image");
        showImageCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        showImageCheckBox.setName("InventoryStatsDisplyImagechk"); // NOI18N
        showImageCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showImageCheckBoxActionPerformed();
            }
        });
        statsPanel.add(showImageCheckBox, new java.awt.GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 5, 5, 0), 0, 0));

        add(statsPanel, java.awt.BorderLayout.SOUTH);

    }//GEN-END:initComponents

	
	/**
	 * Method for the action performed when the "show check box" is changed
	 */
	private void showImageCheckBoxActionPerformed() {
		// When unchecked, loadImage returns at once, so hiding the panel triggers no fetch.
		imagePanel.setVisible(showImageCheckBox.isSelected());
		loadImage(productID);
	}
	/**
	 * Method for the action performed when the detail button is pushed
	 */
	private void detailButtonActionPerformed() {
		Container parent =this.getTopLevelAncestor();
		JFrame owner;
		if (parent instanceof JFrame) {
			owner = (JFrame) parent;
		} else {
			// With no frame ancestor, Swing's shared hidden frame owns the dialog.
			owner = null;
		}
		// With no product selected, the button disables itself instead of opening an empty dialog.
		if(productID>0){
			QtyPanel newQtyPanel = new QtyPanel(eveManager, true, true, true, false);
			newQtyPanel.refreshByProduct(productID);
			QtyDialog detailDlg = new QtyDialog(owner, eveManager, newQtyPanel, true,false);
			detailDlg.setVisible(true);
		}else{
			detailButton.setEnabled(false);
		}
	}
	/**
	 * Method for when the component resized,
	 * determines if the image panel is displaying
	 * and if it is scales the image for the new
	 * size of the panel, and displays it.
	 * 
	 * @param evt ComponentEvent
	 */
	private void imagePanelComponentResized(ComponentEvent evt) {//GEN-FIRST:event_imagePanelComponentResized
		// The panel is made square up to a 200-pixel height, and the label is set 5 pixels
		// smaller. For example, width 300 gives a panel of 300x200 and a label of 295x195. Width
		// 150 gives 150x150 and 145x145.
		int maxHeight = 200;
		Component panel = evt.getComponent();
		if(panel.isVisible()){
			int width = panel.getWidth();
			int height = width;
			if(height>maxHeight)height=maxHeight;
			Dimension size=new Dimension(width, height);
			panel.setPreferredSize(size);
			size=new Dimension(width-5, height-5);
			imageLabel.setPreferredSize(size);
			imageLabel.setMaximumSize(size);
			// The old icon is cleared so a thumbnail scaled for the previous size is not shown.
			// Every resize fetches the image from the server again.
			imageLabel.setIcon(null);
			loadImage(productID);
			panel.repaint();
		}
	}//GEN-LAST:event_imagePanelComponentResized

	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel availableLabel;
    private javax.swing.JButton detailButton;
    private javax.swing.JPanel imagePanel;
    private javax.swing.JLabel imageLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel onHandLabel;
    private javax.swing.JCheckBox showImageCheckBox;
    private javax.swing.JPanel statsPanel;
    // End of variables declaration//GEN-END:variables
}
