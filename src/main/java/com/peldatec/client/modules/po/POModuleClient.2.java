package com.peldatec.client.modules.po;

import com.peldatec.client.MemoPanel;
import com.peldatec.client.modules.ClientModuleImpl;
import com.peldatec.client.modules.po.data.POItemRowData;
import com.peldatec.common.data.po.PO;
import com.peldatec.common.data.poitem.POItem;
import com.peldatec.common.swing.po.panels.POSearchPanel;
import com.peldatec.common.swing.ship.Filters.ShipTermsRowData;
import com.peldatec.common.swing.swingutil.AddressPanel;
import com.peldatec.common.swing.swingutil.CustomFieldPanel;
import com.peldatec.common.swing.swingutil.FBEditableUrlLink;
import com.peldatec.common.swing.swingutil.parampanels.PPStringPartNum;
import com.peldatec.common.swing.swingutil.parampanels.PPStringQBClassID;
import com.peldatec.common.swing.swingutil.parampanels.PPStringVendorID;
import com.peldatec.ui.QuantityFormattedTextField;
import com.dortevia.gui.button.FBButtonMainToolbar;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.combobox.FBDateComboBox;
import com.dortevia.gui.misc.IconTitleBorderPanel;
import com.dortevia.gui.panel.FBSplitPane;
import com.dortevia.gui.table.FBTable;
import com.dortevia.gui.table.FBTableModel;
import com.dortevia.gui.textfield.FBTextArea;
import com.jdc.components.HyperLinkLabel;
import com.jdc.components.JLookupComboBox;
import java.awt.event.MouseEvent;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class POModuleClient extends ClientModuleImpl {
    private FBTableModel<POItemRowData> mdlPoItems;
    /**
     * When true, verifyReqShipDate returns without doing anything.
     */
    private boolean loading = false;

    private PO po;

    private void tblPoItemsMouseReleased(MouseEvent e) {
        // The popup trigger is checked on release because some platforms report it on release
        // rather than on press.
        if (e.isPopupTrigger()) {
            // Any cell edit in progress is committed first, so menu actions work on the model's
            // current values.
            mdlPoItems.stopEditing();
            lineItemsPopupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Set only around programmatic changes to fulfillDateCalendarPicker. It keeps
     * verifyReqShipDate from acting on those changes.
     */
    private boolean changingDate = false;


    private FBSplitPane splPOSearch;
    private JPanel leftPanel;
    private JTabbedPane searchTabbedPane;
    private JPanel poPanel;
    private JPanel search;
    private JButton editButton;
    private POSearchPanel poSearchPanel;
    private JPanel rightPanel;
    private JPanel titlePanel;
    private JLabel titleLabel;
    private JLabel titleIdentificationLabel;
    private JPanel contentPanel;
    private JPanel poDetailsPanel;
    private JTabbedPane mainTabbedPane;
    private JPanel generalPanel;
    private JPanel generalContentPanel;
    private JPanel headerPanel;
    private JLabel lblVendor;
    private PPStringVendorID cboVendor;
    private JLabel lblPONumber;
    private JTextField txtPONumber;
    private JLabel lblStatus;
    private JTextField txtStatus;
    private JLabel jLabel2;
    private FBDateComboBox fulfillDateCalendarPicker;
    private JLabel lblCustomerSO;
    private JTextField txtCustomerSO;
    private JLabel lblVendorSO;
    private JTextField txtVendorSO;
    private JLabel lblShipTo;
    private JLookupComboBox cboShipTo;
    private JPanel itemPanel;
    private JScrollPane poItemScrollPane;
    private FBTable tblPoItems;
    private JPanel quickAddPanel;
    private JLabel partLabel;
    private PPStringPartNum pnlPart;
    private JLabel quantityLabel;
    private com.peldatec.ui.QuantityFormattedTextField quantityFormattedTextField;
    private JButton addButton;
    private JToolBar buttonToolBar;
    private JButton addPartItemButton;
    private JButton addMiscItemButton;
    private JButton editItemButton;
    private JButton deleteItemButton;
    private JButton fulfillItemButton;
    private JPanel summaryPanel1;
    private JLabel lgLabel;
    private JLookupComboBox lgLookupComboBox;
    private JLabel totalLabel;
    private JTextField totalTextField;
    private JLabel classLabel;
    private PPStringQBClassID pnlQBClassID;
    private JLabel lblVendorMinimum;
    private JTextField txtVendorMinimum;
    private JPanel addressesPanel;
    private AddressPanel pnlVendorAddress;
    private AddressPanel pnlCompanyAddress;
    private JPanel poDetailsTabPanel;
    private JPanel detailsContentPanel;
    private IconTitleBorderPanel detailsPanel;
    private JLabel lblDateCreated;
    private JLabel dateCompletedLabelLabel;
    private JLabel dateCompletedLabel;
    private JLabel dateIssuedLabelLabel;
    private JLabel dateIssuedLabel;
    private JLabel paymentTermsLabelLabel;
    private JLookupComboBox paymentTermsLookupComboBox;
    private JLabel fobLabelLabel;
    private JLookupComboBox fobLookupComboBox;
    private JLabel revisionLabelLabel;
    private JLabel revisionLabel;
    private JLabel lastUserLabelLabel;
    private JLabel usernameLabel;
    private JLabel dateConfirmedLabelLabel;
    private FBDateComboBox confirmedCalendarPicker;
    private JLabel carrierLabelLabel;
    private JLookupComboBox carrierLookupComboBox;
    private JLabel shippingTermsLabelLabel;
    private FBComboBox<ShipTermsRowData> shipTermsFBComboBox;
    private JLabel totalWeightLabelLabel;
    private JLabel totalWeightLabel;
    private JPanel jPanel1;
    private JLabel vendorLabel2;
    private HyperLinkLabel vendorNameHyperLinkLabel;
    private FBEditableUrlLink urlLink;
    private JLabel lblType;
    private JLabel txtType;
    private FBDateComboBox calDateCreated;
    private IconTitleBorderPanel notePanel;
    private JScrollPane jScrollPane2;
    private FBTextArea noteTextArea;
    private JPanel memo1Panel;
    private JButton printMemosButton;
    private com.peldatec.client.MemoPanel memoPanel;
    private JPanel customPanel;
    private com.peldatec.common.swing.swingutil.CustomFieldPanel customFieldPanel;
    private JToolBar mainToolBar;
    private com.dortevia.gui.button.FBButtonMainToolbar newButton;
    private com.dortevia.gui.button.FBButtonMainToolbar issueButton;
    private com.dortevia.gui.button.FBButtonMainToolbar saveButton;
    private com.dortevia.gui.button.FBButtonMainToolbar deleteButton;
    private JSeparator jSeparator3;
    private com.dortevia.gui.button.FBButtonMainToolbar btnReceive;
    private com.dortevia.gui.button.FBButtonMainToolbar autoPOButton;
    private JSeparator jSeparator1;
    private com.dortevia.gui.button.FBButtonMainToolbar copyButton;
    private com.dortevia.gui.button.FBButtonMainToolbar printButton;
    private com.dortevia.gui.button.FBButtonMainToolbar helpButton;
    private JPopupMenu lineItemsPopupMenu;
    private JMenuItem insertItemMenuItem;
    private JMenuItem addItemMenuItem;
    private JMenuItem editItemMenuItem;
    private JMenuItem mniVendorCostRules;
    private JMenuItem fulfillItemMenuItem;
    private JMenuItem deleteItemMenuItem;
    private JMenuItem moveUpMenuItem;
    private JMenuItem moveDownMenuItem;

    /**
     * Reacts to a change of the fulfillment date picker. The record's date is written before the
     * prompt, so every path that rejects the change must also put the record back, as the cancel
     * branch does.
     */
    private void verifyReqShipDate() {
        // changingDate is set around each programmatic setDate below, so if setting the picker
        // calls back into this method, the call returns at once instead of prompting again. While
        // loading is true, field updates are not treated as user edits.
        if (changingDate || loading) return;
        Date oldDate = po.getPoRecord().getDateFirstShip();
        Date newDate = fulfillDateCalendarPicker.getDate();
        // A cleared date is never accepted. The picker is reset to the record's current date and
        // nothing else changes.
        if (newDate == null) {
            changingDate = true;
            fulfillDateCalendarPicker.setDate(oldDate);
            changingDate = false;
            return;
        }
        po.getPoRecord().setDateFirstShip(newDate);
        // With no line items there is nothing to offer, so the new header date is kept without a
        // prompt.
        if (po.getPoItemCount() == 0) {
            return;
        }
        int result = JOptionPane.showConfirmDialog(baseFrame, "The fulfillment date of this order has changed.  Would you like to update \nthe fulfillment dates of all the line items to match it?", "Requested ship date changed", JOptionPane.YES_NO_CANCEL_OPTION);
        switch (result) {
            // Yes overwrites the scheduled fulfillment date of every line item, including items
            // that had their own date.
            case JOptionPane.YES_OPTION:
                for (POItem item : po.getPoItems()) {
                    item.setDateScheduledFulfillment(newDate);
                }
                break;
            // No keeps the new header date and leaves the line item dates as they were.
            case JOptionPane.NO_OPTION:
                break;
            // This covers Cancel and also closing the dialog, which returns CLOSED_OPTION.
            default:
                // cancelled or closed: restore the previous date
                changingDate = true;
                fulfillDateCalendarPicker.setDate(oldDate);
                changingDate = false;

                // The record was already updated above, so resetting the picker alone would leave
                // the record holding the rejected date.
                po.getPoRecord().setDateFirstShip(oldDate);
                break;
        }
    }

}
