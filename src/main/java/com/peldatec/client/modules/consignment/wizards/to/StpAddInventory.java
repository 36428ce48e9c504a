/*
 * Provides the wizard step where the user builds the list of transfer-order items shown in a
 * table. A quantity is typed and a part is picked in the quick-add row. Changing the part combo or
 * pressing the add button runs addPartFromSearch, which checks the input, fetches the part from
 * the server through EVEManager, checks the part type and appends a new row. Deleting, from the
 * toolbar or the popup menu, removes the selected rows and renumbers the rows that remain. The
 * table is the only store of items: isStepValid and getItems both read it.
 */
package com.peldatec.client.modules.consignment.wizards.to;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.ErrorHandler;
import com.peldatec.common.data.to.TOItemRowData;
import com.peldatec.common.swing.swingutil.parampanels.PPStringPartNum;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.ui.QuantityFormattedTextField;
import com.peldatec.util.FbiMsgUtil;
import com.peldatec.util.ImageUtil;
import com.peldatec.util.Quantity;
import com.dortevia.fbo.FBOException;
import com.dortevia.fbo.FBORuntimeException;
import com.dortevia.fbo.FBObjectFactory;
import com.dortevia.fbo.orders.TransferOrderItem;
import com.dortevia.fbo.part.Part;
import com.dortevia.sdk.constants.PartTypeConst;
import com.dortevia.sdk.constants.to.TOItemStatusConst;
import com.jdc.components.JTable2;
import com.jdc.components.TableRowData;
import com.jdc.components.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class StpAddInventory extends WizardStep {

    /**
     * Sends blocking request/response events to the server, both for part lookups and for
     * thumbnail images.
     */
    private EVEManager eveManager;

	private JScrollPane scrItems;
	/**
	 * Holds every item the user has added, as TOItemRowData rows; the wizard reads its data
	 * through getItems.
	 */
	private JTable2 tblItems;
	private JPanel pnlQuickAdd;
	private JLabel lblQAQty;
	private QuantityFormattedTextField txtQAQty;
    private JLabel lblQAPart;
    /**
     * Part picker whose selected ID or typed text decides which part addPartFromSearch requests.
     */
    private PPStringPartNum pnlPart;
    private JButton btnQAPartAdd;
	private JToolBar tbrItems;
	private JButton btnItemDelete;
	private JPopupMenu mnuItems;
	private JMenuItem mniDeleteItem;

	// -- ********************************************** --
	// -- Methods                                        --
	// -- ********************************************** --
    
	public StpAddInventory(EVEManager eveMan, boolean to) {
        eveManager = eveMan;

        // Must run before the lines below, because they call methods on tblItems and pnlPart,
        // which initComponents creates.
        initComponents();

		tblItems.setColumnNames( new String[] { "Line", "Number", "Description", "Qty", "UOM", "Type", "Status", "Date Fulfilled"} );
		// The flag picks which list of part types the picker offers: the transfer-order list when
		// true, the purchase-order list when false.
		if (to) {
			pnlPart.init(eveManager.getbaseFrame(), eveManager, false, false, PPStringPartNum.getTOTypes());
		} else {
			pnlPart.init(eveManager.getbaseFrame(), eveManager, false, false, PPStringPartNum.getPOTypes());
		}
		// Picking a part in the combo adds it at once with the current quantity, so the add button
		// is not needed for combo picks.
		pnlPart.getComboBox().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				btnQAPartAddActionPerformed();
				txtQAQty.requestFocusInWindow();
			}
		});
		// Stays disabled until setButtons sees at least one row.
		btnItemDelete.setEnabled(false);
	}
	
	public String getStepContentTitle() {
		return "Add Items";
	}
	public String getStepInstructions() {
		return "Add items to the order.";
	}
	public String getStepTitle() {
		return "Add Items";
	}
	
	/**
	 * Returns false and shows a warning dialog while the table is empty; one row is enough to
	 * pass.
	 */
	public boolean isStepValid() {
		boolean valid = (tblItems.getTableData().size() > 0);
		
		if(!valid) {
			JOptionPane.showMessageDialog(this, 
                    "You need to select at least one item for this transfer order.", 
                    "Transfer Order Error",
					JOptionPane.WARNING_MESSAGE);
		}
		return valid;
	}
	
    /**
     * A line item of -1 tells addPartFromSearch to append after the last row.
     */
    private void btnQAPartAddActionPerformed() {
        addPartFromSearch(-1);
    }

    /**
     * Each failed check shows a dialog and leaves the table unchanged. Missing selection and a
     * non-positive quantity throw FBOException, which the catch block reports. An unresolvable
     * part, a server error or a wrong part type return early instead.
     */
    private void addPartFromSearch(int lineItem) {
        try {
            if (pnlPart.getSelectedData() == null) {
                throw new FBOException(2001, "An Inventory / Non-Inventory part must be selected before it can be added.");
            }
            Quantity qty = txtQAQty.getQuantity();
            // Rejects zero and negative quantities, for example 0 or -2.
            if (qty.lessThanOrEqualTo(0)) { throw new FBOException(2205, FbiMsgUtil.getMessageString(2205)); }

            TransferOrderItem toItem = FBObjectFactory.createTransferOrderItem();
            toItem.setTransferOrderItemID(-1 * tblItems.getRowCount());

            EVEvent request = eveManager.createRequest("Part", "getPart");
            int selectedPartID = pnlPart.getSelectedID();
            // A positive selected ID is preferred; otherwise the typed text is looked up by name.
            // With neither, a warning is shown and nothing is added.
            if (selectedPartID > 0) {
                request.add("part ID", selectedPartID);
            } else if (pnlPart.getText().length() > 0) {
                request.add("partName", pnlPart.getText());
            } else {
                JOptionPane.showMessageDialog(this,
                        "Only Active Inventory and Non-Inventory Parts can be added to a Transfer Order.",
                        "Wrong Part Type",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Blocks until the server answers.
            EVEvent response = eveManager.sendAndWait(request);
            if (response.getMessageType() == 201) // Response is an error message
            {
                JOptionPane.showMessageDialog(this,
                        getMessage(response),
                        "Transfer Order Item",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }

            Part part = (Part) response.getObject("part");
            PartTypeConst partTypeID = part.getType();
            // Only inventory, non-inventory and shipping parts pass; any other type shows a
            // warning and adds nothing.
            if (partTypeID != PartTypeConst.INVENTORY && partTypeID != PartTypeConst.NON_INVENTORY && partTypeID != PartTypeConst.SHIPPING) {
                JOptionPane.showMessageDialog(this,
                        "Only Active Inventory, Non-Inventory, and Shipping Parts can be added to a Transfer Order.",
                        "Wrong Part Type",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            // A negative lineItem appends: with 3 rows the new line becomes 4. Any other value is
            // used as given.
            if (lineItem < 0) {
                toItem.setLineItem(tblItems.getRowCount() + 1);
            } else {
                toItem.setLineItem(lineItem);
            }
            toItem.setRevision(1);
            toItem.setLineNumber(part.getNum());
            toItem.setLineDescription(part.getDescription());
            toItem.setPart(part);
            toItem.setQuantityToFulfill(qty);
            toItem.setUOM(part.getUOM());
            toItem.setStatus(TOItemStatusConst.ENTERED);
            toItem.setTypeID(10);

            // Wraps the item in a row object so the table can show and select it.
            final TOItemRowData rowData = new TOItemRowData();
            rowData.setToItem(toItem);
            tblItems.addRow(rowData);
            tblItems.setSelectedID(toItem.getTransferOrderItemID());
            // reset for next entry
            pnlPart.setSelectedID(-1);
            // Resets the quantity to one so the next part can be entered.
            txtQAQty.setQuantity(Quantity.quantityOne);
            txtQAQty.requestFocus();

        } catch (FBOException e) {
            // Covers the two checks at the top, which throw FBOException with their messages.
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Input Error: \n" + e.getMessage(), "Error",JOptionPane.ERROR_MESSAGE);
        }
        // Refreshes the delete button after a row is added or the error dialog is shown. The early
        // returns above skip it, but they also leave the table unchanged.
        setButtons();
    }

	/**
	 * Gives the next steps the rows held by the table. Every row added here is a TOItemRowData.
	 */
	public List<TableRowData> getItems(){
		return tblItems.getTableData();
	}

    /**
     * Builds the text for an error response. A throwable error uses the server's errorMessage with
     * a prefix. Otherwise ErrorHandler supplies the text and errorParams fill its placeholders;
     * for example "Part {0} not found" with ["A1"] becomes "Part A1 not found".
     */
    private String getMessage(EVEvent event) {
            String[] parameters = null;
            String message;
            if (event.getBoolean("isThrowable")) {
                    message = "Fishbowl Server Error:  " + event.getString("errorMessage");
            } else {
                    parameters = (String[]) event.get("errorParams");
                    message = ErrorHandler.getExceptionMsg(event);
            }

            if (parameters != null) {
                    try {
                            message = MessageFormat.format(message, (Object[]) parameters);
                    } catch (Exception e) {
                            // If formatting fails, the exception class name fills the {0} of a
                            // new pattern and the unformatted text is appended to the result.
                            parameters = new String[] { e.getClass().getName() };
                            message = MessageFormat.format("Unable to format error message from server: {0} The unformatted message was: ",
                                            (Object[]) parameters) + message;
                    }
            }
            return message;
    }

	private void mniDeleteItemActionPerformed() {
		// The popup-menu item shares the toolbar button's delete logic.
		btnItemDeleteActionPerformed();
	}
	
	/**
	 * Orders rows by ascending line number so that renumbering after a delete follows the line
	 * order.
	 */
	private static class TOItemRowDataComparator implements Comparator<TableRowData>{
		@Override
		public int compare(TableRowData row1, TableRowData row2) {
			TOItemRowData t1 = (TOItemRowData)row1;
			TOItemRowData t2 = (TOItemRowData)row2;
			if(t1.getLineNum() < t2.getLineNum()) {
				return -1;
			} else if(t1.getLineNum() > t2.getLineNum()) {
				return 1;
			}
			return 1;
		}
	}

	private void btnItemDeleteActionPerformed() {
		// With no selection an error dialog is shown and nothing changes.
		if (tblItems.getSelectedRowCount() <= 0) {
			JOptionPane.showMessageDialog(this, "Please Select an Item", "No Item Selected", JOptionPane.ERROR_MESSAGE);
		} else {
			List<TableRowData> rows = tblItems.getTableData();
			List<TableRowData> selected = tblItems.getSelectedRowsData();
			// Sorting first makes the renumbering loop below walk the rows in line order.
			Collections.sort(rows, new TOItemRowDataComparator());
			int lineItem = 0;
			// If any selected row has a status beyond Entered, the whole delete is refused and no
			// row is removed.
			for(TableRowData tableRowData:  selected){
				TOItemRowData data = (TOItemRowData)tableRowData;
				if (data.getStatusID() > TOItemStatusConst.ENTERED.getId())
				{
					JOptionPane.showMessageDialog(this, "Transfer Order Items must have a status of Entered in order to be deleted.", "Deletion Error", JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
			// renumber the rows that remain
			for (TableRowData row:rows) {
				if (!selected.contains(row)) {
					lineItem++;
					TOItemRowData toItem = (TOItemRowData)row;
					toItem.setLineNum(lineItem);
				}
			}
			for (TableRowData row:selected) {
				rows.remove(row);
			}
			// Puts the reduced, renumbered list back into the table so the display updates.
			tblItems.setTableData(rows);
			// Disables delete once the last row has been removed.
			setButtons();
		}
	}
	
	private void setButtons(){
		btnItemDelete.setEnabled(tblItems.getTableData().size() > 0);
	}
	
	/**
	 * Runs on mouse release, as wired in initComponents.
	 */
	private void tblItemsMouseClicked(MouseEvent evt) {
		if (evt != null){
			switch(evt.getButton()){
			case MouseEvent.BUTTON1:
				if(evt.getClickCount() == 1){
					// An Alt single-click with the left button shows the selected row's part
					// thumbnail.
					if(evt.isAltDown()){
						// alt-click shows the part's thumbnail image
						try{
							TOItemRowData data = (TOItemRowData)tblItems.getSelectedRowData();
							EVEvent request = eveManager.createRequest("Image", "getImage", "PartSearch", "GetImageFromServer");
							request.add("tableName", "Part");
							// Asks for the image stored for the part on the currently selected
							// row.
							request.add("recordID", data.getToItem().getPart().getID());
							byte[] thumb;
							EVEvent response = eveManager.sendAndWait(request);
							thumb = response.getEncodedBytes("thumbnail");
							// When the server returns no thumbnail, nothing is shown.
							if(thumb != null){
								// The server supplies the width and height used to scale the
								// decoded image.
								int width = response.getInt("tWidth");
								int height = response.getInt("tHeight");
								ImageIcon image = new ImageIcon(ImageUtil.scaleImage(ImageUtil.decodeImage(thumb), width, height, false));
								JOptionPane.showMessageDialog(this, image, "Part: "+ data.getPartNum()+" - " + data.getPartDesc(), JOptionPane.PLAIN_MESSAGE);
							}
						}catch (IOException e) {
						}catch(FBORuntimeException e){
							e.printStackTrace();
						}
					}
				}
				break;
			// The middle and right buttons both open the delete popup at the click point.
			case MouseEvent.BUTTON2:
			case MouseEvent.BUTTON3:
				mnuItems.show(evt.getComponent(), evt.getX(), evt.getY());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Lays out the quick-add panel on row 0 and the table on row 1, with the delete toolbar to the
	 * table's right. Column 0 and row 1 take the extra space, so the table stretches while the
	 * toolbar keeps its size.
	 */
	private void initComponents() {
		scrItems = new JScrollPane();
		tblItems = new JTable2();
		pnlQuickAdd = new JPanel();
		lblQAQty = new JLabel();
		txtQAQty = new QuantityFormattedTextField();
        lblQAPart = new JLabel();
        pnlPart = new PPStringPartNum();
        btnQAPartAdd = new JButton();
		tbrItems = new JToolBar();
		btnItemDelete = new JButton();
		mnuItems = new JPopupMenu();
		mniDeleteItem = new JMenuItem();

		// ======== this ========
		setName("this");
		setLayout(new GridBagLayout());
		((GridBagLayout)getLayout()).columnWidths = new int[] {0, 0, 0};
		((GridBagLayout)getLayout()).rowHeights = new int[] {0, 0, 0};
		((GridBagLayout)getLayout()).columnWeights = new double[] {1.0, 0.0, 1.0E-4};
		((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 1.0, 1.0E-4};

		// ======== scrItems ========
		{
			scrItems.setName("scrItems");

			// ---- tblItems ----
			tblItems.setName("ConsignmentTOAddInventoryItemstbl");
			tblItems.setShowGrid(false);
			// Listens for release rather than click, so tblItemsMouseClicked gets every button
			// press.
			tblItems.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseReleased(MouseEvent e) {
					tblItemsMouseClicked(e);
				}
			});
			scrItems.setViewportView(tblItems);
		}
		add(scrItems, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		// ======== pnlQuickAdd ========
		{
			pnlQuickAdd.setName("pnlQuickAdd");
			pnlQuickAdd.setLayout(new GridBagLayout());

			// ---- lblQAQty ----
			lblQAQty.setText("Quantity:");
			lblQAQty.setFocusable(false);
			lblQAQty.setName("lblQAQty");
			pnlQuickAdd.add(lblQAQty, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(6, 12, 0, 0), 0, 0));

			// ---- txtQAQty ----
			txtQAQty.setHorizontalAlignment(SwingConstants.TRAILING);
			txtQAQty.setText("1");
			txtQAQty.setMinimumSize(new Dimension(80, 21));
			txtQAQty.setName("ConsignmentTOQAQtytxt");
			txtQAQty.setPreferredSize(new Dimension(80, 21));
			pnlQuickAdd.add(txtQAQty, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(6, 5, 0, 0), 0, 0));

			// ---- lblQAPart ----
			lblQAPart.setText("Part:");
			lblQAPart.setFocusable(false);
			lblQAPart.setName("lblQAPart");
			pnlQuickAdd.add(lblQAPart, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(6, 12, 0, 0), 0, 0));

			// ---- pnlPart ----
			pnlPart.setMinimumSize(new Dimension(150, 20));
			pnlPart.setName("jinQAPart");
			pnlPart.setPreferredSize(new Dimension(150, 20));
			// Only the part picker has horizontal weight, so it absorbs the panel's extra width.
			pnlQuickAdd.add(pnlPart, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(6, 5, 0, 0), 0, 0));

            // ---- btnQAPartAdd ----
            btnQAPartAdd.setIcon(new ImageIcon(getClass().getResource("/icon16/toolbar/others/add.png")));
            btnQAPartAdd.setToolTipText("Add Part");
            btnQAPartAdd.setMaximumSize(new Dimension(21, 21));
            btnQAPartAdd.setMinimumSize(new Dimension(21, 21));
            btnQAPartAdd.setName("ConsignmentTOQAPartAddbtn");
            btnQAPartAdd.setPreferredSize(new Dimension(21, 21));
            // The add button follows the same path as picking in the combo.
            btnQAPartAdd.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    btnQAPartAddActionPerformed();
                }
            });
            pnlQuickAdd.add(btnQAPartAdd, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(6, 2, 0, 0), 0, 0));
		}
		add(pnlQuickAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 5, 0), 0, 0));

		// ======== tbrItems ========
		{
			tbrItems.setBorder(null);
			tbrItems.setOrientation(SwingConstants.VERTICAL);
			tbrItems.setRollover(true);
			tbrItems.setName("tbrItems");
			tbrItems.setOpaque(false);

			// ---- btnItemDelete ----
			btnItemDelete.setIcon(new ImageIcon(getClass().getResource("/icon16/textanddocuments/documents/document_delete.png")));
			btnItemDelete.setToolTipText("Delete Item");
			btnItemDelete.setMargin(new Insets(2, 2, 2, 2));
			btnItemDelete.setName("ConsignmentTODeleteItembtn");
			// Delete is offered both here and in the popup menu; both call
			// btnItemDeleteActionPerformed.
			btnItemDelete.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					btnItemDeleteActionPerformed();
				}
			});
			tbrItems.add(btnItemDelete);
		}
		add(tbrItems, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		// ======== mnuItems ========
		{
			mnuItems.setName("mnuItems");
			mnuItems.setLayout(new FlowLayout());

			// ---- mniDeleteItem ----
			mniDeleteItem.setIcon(new ImageIcon(getClass().getResource("/icon16/textanddocuments/documents/document_delete.png")));
			mniDeleteItem.setText("Delete Item");
			mniDeleteItem.setName("ConsignmentTOAddPartDeleteItemmeni");
			mniDeleteItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mniDeleteItemActionPerformed();
				}
			});
			mnuItems.add(mniDeleteItem);
		}
	}
}
