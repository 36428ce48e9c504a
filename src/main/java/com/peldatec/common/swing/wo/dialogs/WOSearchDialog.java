/*
 * Provides a modal work order picker that shows a search panel with OK and Cancel buttons and
 * reports which button closed it. The static doWOSearch helpers share one lazily created dialog:
 * each call sets up the target, runs execute, which refreshes the search and blocks until the
 * dialog closes, and then copies the chosen work order number into a text field or the chosen id
 * into a combo box. The button handlers set dialogReturn before hiding the dialog, and execute
 * reads it once setVisible returns.
 */
package com.peldatec.common.swing.wo.dialogs;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.wo.panels.WOSearchPanel;
import com.dortevia.gui.combobox.FBComboBox;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

public class WOSearchDialog extends JDialog
{
    private int dialogReturn = JOptionPane.OK_OPTION;
    /**
     * One instance is shared by every doWOSearch call and reused after each close.
     */
    private static WOSearchDialog woSearchDialog = null;

    public WOSearchDialog(Window owner, EVEManager eveManager)
    {
        super(owner, ModalityType.APPLICATION_MODAL);
        initComponents();
        pnlWOSearch.init(eveManager);
    }

    /**
     * Only the first call's frame and manager are used; later calls reuse the existing dialog even
     * if they pass different ones.
     */
    private static void checkDialogCreation(Frame baseFrame, EVEManager eveManager)
    {
        if(woSearchDialog == null)
        {
            woSearchDialog = new WOSearchDialog(baseFrame, eveManager);
            woSearchDialog.setLocationRelativeTo(baseFrame);
        }
    }

    public static boolean doWOSearch(JTextField txtWOSearch, Frame baseFrame, EVEManager eveManager)
    {
        checkDialogCreation(baseFrame, eveManager);
        if(woSearchDialog.execute() == JOptionPane.OK_OPTION)
        {
            String woNum = woSearchDialog.getSelectedText();
            // An empty selection leaves the field unchanged, yet the method still returns true
            // because OK was pressed.
            if(woNum.length() > 0)
            {
                txtWOSearch.setText(woNum);
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * This overload sets the status filter; the text-field overload does not call setStatusID.
     */
    public static boolean doWOSearch(FBComboBox cboWOSearch, Frame baseFrame, EVEManager eveManager, int statusID)
    {
        checkDialogCreation(baseFrame, eveManager);
        // Set before execute so the status is in place when execute runs the search.
        woSearchDialog.setStatusID(statusID);
        if(woSearchDialog.execute() == JOptionPane.OK_OPTION)
        {
            int woID = woSearchDialog.getSelectedID();
            // getSelectedID maps any id below 1 to -1, so the combo only changes for a real
            // selection; for example a panel id of 0 becomes -1 and is skipped.
            if(woID > 0)
            {
                cboWOSearch.setSelectedID(woID);
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Refreshes the results before each showing, then blocks until OK or Cancel closes the dialog.
     * Returns JOptionPane.OK_OPTION for OK, CANCEL_OPTION for Cancel or for closing the window.
     */
    public int execute()
    {
        pnlWOSearch.executeSearch();
        dialogReturn = JOptionPane.CANCEL_OPTION;
        // The dialog is APPLICATION_MODAL, so this call blocks until a handler hides it, and the
        // next line reads the value that handler set.
        setVisible(true);
        return dialogReturn;
    }

    public void setStatusID(int statusID)
    {
        pnlWOSearch.setStatusID(statusID);
    }

    /**
     * Normalizes every id below 1, including 0 and negatives, to -1.
     */
    public int getSelectedID()
    {
        int id = pnlWOSearch.getSelectedID();
        if(id < 1)
        {
            id = -1;
        }
        return id;
    }

    public String getSelectedText()
    {
        return pnlWOSearch.getSelectedText();
    }

    public String getSelectedWONumber()
    {
        // Returns an empty string when there is no valid selection instead of reading the row
        // data.
        if(pnlWOSearch.getSelectedID() < 1)
        {
            return "";
        }
        return pnlWOSearch.getSelectedRowData().getWO().getWONum();
    }

    private void closeDialog()
    {
        setVisible(false);
        // Disposing releases the window resources; the shared instance can still be shown again,
        // since a disposed window is rebuilt when made visible.
        dispose();
    }

    private void btnOKActionPerformed()
    {
        // With no row selected a message is shown and the dialog stays open, leaving dialogReturn
        // at CANCEL_OPTION as set by execute.
        if(pnlWOSearch.getSelectedID() == 0)
        {
            JOptionPane.showMessageDialog(this, "Please select a Work Order.", "No WO Selected", JOptionPane.OK_OPTION);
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

    private void pnlWOSearchMouseClicked(MouseEvent e)
    {
        // Only clicks whose source is a JTable count; a left double click goes through the same
        // path as OK, including the no-selection check.
        if(e.getComponent() instanceof JTable)
        {
            switch(e.getButton())
            {
            case MouseEvent.BUTTON1:
                if(e.getClickCount() == 2)
                {
                    btnOKActionPerformed();
                }
                break;
            case MouseEvent.BUTTON3:
                break;
            default:
                // ignore
                break;
            }
        }
    }

    private void initComponents() {
        pnlWOSearch = new WOSearchPanel();
        pnlButtons = new JPanel();
        btnOK = new JButton();
        btnCancel = new JButton();

        //======== this ========
        setTitle("Work Order Search");
        setName("this");
        Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());
        ((GridBagLayout)contentPane.getLayout()).columnWidths = new int[] {0, 0};
        ((GridBagLayout)contentPane.getLayout()).rowHeights = new int[] {0, 0, 0};
        ((GridBagLayout)contentPane.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
        ((GridBagLayout)contentPane.getLayout()).rowWeights = new double[] {1.0, 0.0, 1.0E-4};

        //---- pnlWOSearch ----
        pnlWOSearch.setName("pnlWOSearch");
        pnlWOSearch.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                pnlWOSearchMouseClicked(e);
            }
        });
        contentPane.add(pnlWOSearch, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(5, 5, 5, 5), 0, 0));

        //======== pnlButtons ========
        {
            pnlButtons.setName("pnlButtons");
            pnlButtons.setLayout(new GridBagLayout());
            ((GridBagLayout)pnlButtons.getLayout()).columnWidths = new int[] {0, 85, 80};
            ((GridBagLayout)pnlButtons.getLayout()).columnWeights = new double[] {1.0, 0.0, 0.0};

            //---- btnOK ----
            btnOK.setText("OK");
            btnOK.setMnemonic('O');
            btnOK.setName("btnOK");
            btnOK.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    btnOKActionPerformed();
                }
            });
            pnlButtons.add(btnOK, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 5), 0, 0));

            //---- btnCancel ----
            btnCancel.setText("Cancel");
            btnCancel.setMnemonic('C');
            btnCancel.setName("btnCancel");
            btnCancel.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    btnCancelActionPerformed();
                }
            });
            pnlButtons.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        }
        contentPane.add(pnlButtons, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 5, 5, 5), 0, 0));
        // Packed to its preferred size and centered on the owner; checkDialogCreation centers it
        // again on the frame it was given.
        pack();
        setLocationRelativeTo(getOwner());
    }

    private WOSearchPanel pnlWOSearch;
    private JPanel pnlButtons;
    private JButton btnOK;
    private JButton btnCancel;
}
