/*
 * Combines a filtering combo box of work orders with a search button that opens the shared work
 * order search dialog. init loads the work orders for one status from the server once, wraps them
 * as rows, and installs them as the combo's prefix filter; the button instead opens the dialog
 * with the same status and manager, and the dialog writes the chosen id straight into the combo.
 * The selected id is read back from the combo.
 */
package com.peldatec.common.swing.wo.panels;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.wo.data.WOSearchRowData;
import com.peldatec.common.swing.wo.dialogs.WOSearchDialog;
import com.peldatec.common.swing.wo.filters.FBFilterWO;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.dortevia.fbdata.manufacture.WOSearch;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.table.FBTableColumnSettings;
import com.jidesoft.swing.JideButton;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class WOSearchComboBox extends JPanel
{
    private Frame baseFrame;
    private EVEManager eveManager;
    private int statusID;
    private FBFilterWO filter;

    /**
     * Builds only the components; init must be called before use, as the filter, frame and manager
     * are set there.
     */
    public WOSearchComboBox()
    {
        initComponents();
    }

    public WOSearchComboBox(EVEManager eveManager, Frame baseFrame, int statusID)
    {
        // this() runs first so the combo exists before init configures it.
        this();
        init(baseFrame, eveManager, statusID);
    }

    public void init(Frame baseFrame, EVEManager eveManager, int statusID)
    {
        this.eveManager = eveManager;
        this.baseFrame = baseFrame;
        this.statusID = statusID;

        // The list is fetched once here; nothing in this class reloads it, so work orders added
        // later appear only after init runs again.
        filter = new FBFilterWO(getSearchList(eveManager, statusID));
        cboWOSearch.setDropDownWidth(400);
        cboWOSearch.setDropDownMaxHeight(200);
        FBTableColumnSettings settings = WOSearchRowData.getSettings(false);
        cboWOSearch.setFilter(filter, settings);
    }

    private ArrayList<WOSearchRowData> getSearchList(EVEManager eveManager, int status)
    {
        EVEvent request = eveManager.createRequest("Work Order", "getWOSearchList");
        request.add("WOStatus", status);
        request.add(KeyConst.START_INDEX, -1);
        // Each WOSearch in the response's SEARCH_RESULTS list becomes one row, in the same order;
        // that list must be present in the response for the loop below to run.
        EVEvent response = eveManager.sendAndWait(request);
        ArrayList<WOSearch> woSearchList = (ArrayList<WOSearch>)response.getObject(KeyConst.SEARCH_RESULTS);
        ArrayList<WOSearchRowData> woSearchRowData = new ArrayList();
        for(WOSearch woSearch : woSearchList)
        {
            woSearchRowData.add(new WOSearchRowData(woSearch, null));
        }
        return woSearchRowData;
    }

    public int getSelectedID()
    {
        return cboWOSearch.getSelectedID();
    }

    @Override
    public void requestFocus()
    {
        // Focus requests are passed to the combo rather than the surrounding panel.
        cboWOSearch.requestFocus();
    }

    @Override
    public boolean requestFocusInWindow()
    {
        return cboWOSearch.requestFocusInWindow();
    }

    private void btnWOSearchActionPerformed()
    {
        // The dialog sets the combo's selection itself, so the boolean result is not needed here.
        WOSearchDialog.doWOSearch(cboWOSearch, baseFrame, eveManager, statusID);
    }

    private void initComponents() {
        cboWOSearch = new FBComboBox();
        btnWOSearch = new JideButton();

        //======== this ========
        setName("this");
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {0, 0, 0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {0, 0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {1.0, 0.0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

        //---- cboWOSearch ----
        cboWOSearch.setName("cboWOSearch");
        // The combo takes the extra width through column weight 1.0, while the icon button keeps
        // its preferred size.
        add(cboWOSearch, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 5), 0, 0));

        //---- btnWOSearch ----
        btnWOSearch.setToolTipText("Search");
        btnWOSearch.setIcon(new ImageIcon(getClass().getResource("/icon16/toolbar/findandreplace/find.png")));
        btnWOSearch.setName("btnWOSearch");
        btnWOSearch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnWOSearchActionPerformed();
            }
        });
        add(btnWOSearch, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
    }

    private FBComboBox<WOSearchRowData> cboWOSearch;
    private JideButton btnWOSearch;
}
