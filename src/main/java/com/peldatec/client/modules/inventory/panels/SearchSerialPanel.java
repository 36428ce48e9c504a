/*
 * Builds a scrollable search form with one labeled text field for each serial-number tracking
 * type, and turns what the user types into serial search criteria. init sorts the given tracking
 * list, keeps only SERIAL_NUM entries and lays out one grid row for each. getSerialList later
 * walks the same filtered list and reads each field back through snTypeMap. The no-argument
 * constructor builds only the empty scroll area, so init must run before getSerialList.
 */
package com.peldatec.client.modules.inventory.panels;

import com.peldatec.common.swing.swingutil.parampanels.PPString;
import com.dortevia.fbo.FBObjectFactory;
import com.dortevia.fbo.tracking.PartTracking;
import com.dortevia.fbo.tracking.SerialBox;
import com.dortevia.fbo.tracking.SerialNum;
import com.dortevia.sdk.constants.tracking.PartTrackingTypeConst;
import com.jdc.util.ComponentController;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;


public class SearchSerialPanel extends JPanel 
{
    /**
     * Passed to every text field through registerAsModifiable in createGUIComponents.
     */
    private ComponentController componentController;
    private ArrayList<PartTracking> serialTypeList;
    /**
     * Maps each tracking type's sort order to its field. Each SERIAL_NUM type needs a distinct
     * sort order: a later type with the same order replaces the earlier field here, and both types
     * would then read the same text in getSerialList.
     */
    private TreeMap<Integer, PPString> snTypeMap;

    public SearchSerialPanel() 
    {
        commonInit();
    }
    public SearchSerialPanel(ComponentController componentController,
                             ArrayList<PartTracking> partTrackingList)
    {
        commonInit();
        init(componentController, partTrackingList);
    }

    private void commonInit()
    {
        initComponents();
        // Scrolls 12 pixels per arrow click or wheel step.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(12);
    }

    public void init(ComponentController componentController,
                     ArrayList<PartTracking> partTrackingList)
    {
        this.componentController = componentController;
        // Sorts the caller's list in place using PartTracking's natural ordering, so the on-screen
        // field order follows that ordering and the caller sees the list reordered.
        Collections.sort(partTrackingList);
        
        this.serialTypeList = new ArrayList<PartTracking>();
        for (PartTracking partTracking : partTrackingList)
        {
            if (partTracking.getTrackingType() == PartTrackingTypeConst.SERIAL_NUM) 
            {
                serialTypeList.add(partTracking);
            }
        }
        createGUIComponents();
    }

	private void createGUIComponents() 
    {
        snTypeMap = new TreeMap<Integer, PPString>();
        // Field rows start at 1, and after the loop i is one past the last field row.
        int i = 1;
        for (PartTracking partTracking : serialTypeList) 
        {
            String name = partTracking.getName() + ":";
            JLabel label = new JLabel(name);
            PPString txtSNSearch = new PPString("", "", true);
            txtSNSearch.setName(partTracking.getName());
            txtSNSearch.setAllowEmpty(true);
            txtSNSearch.registerAsModifiable(componentController);
            label.setToolTipText(partTracking.getDescription());

            snTypeMap.put(partTracking.getSortOrder(), txtSNSearch);

            GridBagConstraints gridBagConstraints = getGridBagConstraints(0, i);
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            // Replaces the default insets from getGridBagConstraints so the label has no left gap.
            gridBagConstraints.insets = new Insets(5, 0, 0, 5);
            pnlSNSearch.add(label, gridBagConstraints);
            pnlSNSearch.add(txtSNSearch, getGridBagConstraints(1, i++));


            Dimension dim = txtSNSearch.getPreferredSize();
            // Forces a 300-pixel width while keeping the field's own preferred height.
            dim.width = 300;
            txtSNSearch.setPreferredSize(dim);
        }
        JPanel spacerPanel = new JPanel();
        // Example: two types use rows 1 and 2 and i ends at 3, so the spacer sits at row 4. Its
        // weights of 1.0 take up the spare space and keep the field rows packed at the top left.
        GridBagConstraints gridBagConstraints = getGridBagConstraints(0, i + 1);
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.weightx = 1.0;
        pnlSNSearch.add(spacerPanel, gridBagConstraints);
        // Re-applies the look and feel to the panel after the components are added.
        updateUI();
	}

	private GridBagConstraints getGridBagConstraints(int gridx, int gridy) {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = gridx;
		gridBagConstraints.gridy = gridy;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		return gridBagConstraints;
	}

	/**
	 * Returns an empty list when every field is blank, otherwise a list with one SerialBox holding
	 * a SerialNum for each filled field. Example: with types A and B, A left blank and B set to
	 * X1, the result is one box with one serial for B. Blankness is judged after trimming, but the
	 * untrimmed text is what gets stored.
	 */
	public ArrayList<SerialBox> getSerialList() 
    {
		SerialBox serialBox = FBObjectFactory.createSerialBox();
		for (PartTracking snType : serialTypeList) 
        {
			PPString txtSN = snTypeMap.get(snType.getSortOrder());
			String sn = txtSN.getText();
			if (sn != null && !sn.trim().isEmpty()) 
            {
				SerialNum serial = FBObjectFactory.createSerialNum();
				serial.setPartTracking(snType);
				serial.setSerialNum(sn);
				serialBox.addSerialNum(serial);
			}
		}
		ArrayList<SerialBox> serialBoxList = new ArrayList<SerialBox>();
		if (!serialBox.getSerialList().isEmpty()) 
        {
			serialBoxList.add(serialBox);
		}
		return serialBoxList;
	}

	private void initComponents() 
    {
        setLayout(new GridBagLayout());
        setBorder(null);
        pnlSNSearch = new JPanel();

		pnlSNSearch.setLayout(new GridBagLayout());

		pnlSNSearch.setBorder(null);
        jScrollPane1 = new JScrollPane();

		jScrollPane1.setBorder(null);
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		jScrollPane1.setViewportView(pnlSNSearch);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(jScrollPane1, gridBagConstraints);
	}
    private JPanel pnlSNSearch;
    private JScrollPane jScrollPane1;
}
