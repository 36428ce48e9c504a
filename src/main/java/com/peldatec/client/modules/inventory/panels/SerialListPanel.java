/*
 * Shows a sortable table of serial boxes, one row per box, with columns built from the part
 * tracking types passed to init, and guards it against repeated serial numbers. duplicateMap
 * holds, per tracking ID, every serial string currently in the table. addSerialBox checks and then
 * extends that map, while deleteSelectedRows and setSerialList rebuild it from the table rows.
 * init must run before any method that touches mdlSerialList. Every SerialNum added must carry a
 * tracking ID that init was given, because the map has no entry for other IDs.
 */
package com.peldatec.client.modules.inventory.panels;

import com.peldatec.client.modules.inventory.data.SerialBoxRowData;
import com.peldatec.util.Util;
import com.dortevia.fbo.tracking.PartTracking;
import com.dortevia.fbo.tracking.SerialBox;
import com.dortevia.fbo.tracking.SerialNum;
import com.dortevia.gui.table.FBTableModel;
import com.dortevia.gui.table.cell.CommittedTextCellRenderer;
import com.jidesoft.grid.SortableTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SerialListPanel extends JPanel {

    private FBTableModel<SerialBoxRowData> mdlSerialList;
	private ArrayList<PartTracking> partTrackingList;
	/**
	 * The key is a PartTracking ID and the value is the serial strings seen for that type;
	 * matching is exact String equality.
	 */
	private HashMap<Integer, ArrayList<String>> duplicateMap = new HashMap<Integer, ArrayList<String>>();
    /**
     * The box found by the last hasDuplicates() scan, or null.
     */
    private SerialBox duplicateBox;


    public SerialListPanel() {
        initComponents();
    }

	public void init(ArrayList<PartTracking> partTrackingList, boolean editable) 
    {
		this.partTrackingList = partTrackingList;
		mdlSerialList = new FBTableModel(tblSerialList,
                SerialBoxRowData.getSettings(partTrackingList, editable));

		for (int i = 0; i < mdlSerialList.getColumnCount(); i++) 
        {
			try {
				// Every column gets a CommittedTextCellRenderer over the same model. A
				// NullPointerException for a column is printed, and the loop moves on to the next
				// column.
				tblSerialList.getColumnModel().getColumn(i).setCellRenderer(new CommittedTextCellRenderer(mdlSerialList));
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
        
		// Gives every tracking type an empty list, so later lookups by its ID return a list rather
		// than null.
		setupDuplicateMap();
	}

	private void setupDuplicateMap() {
		duplicateMap.clear();

		for (PartTracking partTracking : partTrackingList) {
			duplicateMap.put(partTracking.getID(), new ArrayList<String>());
		}
	}

    /**
     * Returns the number of rows in the table, not the number of serials.
     */
	public int getSerialCount() 
    {
        if (mdlSerialList == null) {
            return 0;
        } else {
            ArrayList<SerialBoxRowData> dataList = mdlSerialList.getTableData();
            if (dataList != null) {
                return dataList.size();
            } else {
                return 0;
            }
        }
	}

	public int getSelectedRowCount() {
		return mdlSerialList.getSelectedIDs().length;
	}

	public ArrayList<SerialBoxRowData> getSelectedRows() {
		return mdlSerialList.getSelectedRowsData();
	}

	public void deleteSelectedRows() 
    {
		// Example: with five rows and index 4 selected, deleting that row leaves four rows; 4 is
		// not below 4, so row 3 becomes selected. Deleting every row selects index -1.
		int rowIndex = mdlSerialList.getSelectedRowIndex();
		mdlSerialList.deleteSelectedRows();
        int rowCount = getSerialCount();
		if (rowIndex < rowCount) {
			mdlSerialList.setSelectedRowIndex(rowIndex);
		} else {
			mdlSerialList.setSelectedRowIndex(rowCount - 1);
		}
		// Rebuilds the map from the remaining rows, so deleted serials can be added again.
		refreshDuplicateMap();
	}

	private void refreshDuplicateMap() 
    {
		setupDuplicateMap();
		for (SerialBoxRowData serialBoxRowData : mdlSerialList.getTableData()) 
        {
			SerialBox serialBox = serialBoxRowData.getSerialBox();
			for (SerialNum serialNum : serialBox.getSerialList()) 
            {
				ArrayList<String> serialNumList = duplicateMap.get(serialNum.getPartTrackingID());
				serialNumList.add(serialNum.getSerialNum());
			}
		}
	}

	public ArrayList<SerialBox> getSerialBoxList() 
    {
		ArrayList<SerialBox> serialBoxList = new ArrayList<SerialBox>();
        if (mdlSerialList == null) {
            return serialBoxList;
        }
		for (SerialBoxRowData serialBoxRowData : mdlSerialList.getTableData()) {
			serialBoxList.add(serialBoxRowData.getSerialBox());
		}
		return serialBoxList;
	}

	public void clearSerialList() 
    {
        if (mdlSerialList != null) {
            mdlSerialList.clearData();
        }
	}

	public void addSerialBox(SerialBox serialBox) 
    {
		// A box is rejected as a whole if any of its serials already appears under the same
		// tracking ID, and nothing is recorded for a rejected box.
		if (hasDuplicate(serialBox, false)) return;

        // IDs below 1 count as unset and get a fresh one from Util.generateNewID.
        if (serialBox.getSerialID() < 1) serialBox.setSerialID(Util.generateNewID());
		mdlSerialList.addRow(new SerialBoxRowData(serialBox));

		// Records the serials only after the row is in the model, keeping the map in step with the
		// table.
		for (SerialNum serialNum : serialBox.getSerialList()) {
			ArrayList<String> serialList = duplicateMap.get(serialNum.getPartTrackingID());
			serialList.add(serialNum.getSerialNum());
		}
	}

	public void addSerialList(ArrayList<SerialBox> serialBoxList) {
		for (SerialBox serialBox : serialBoxList) {
			addSerialBox(serialBox);
		}
	}

	public void setSerialList(ArrayList<SerialBox> serialBoxList) 
    {
		// Rows are loaded without duplicate checks, so the table may hold repeats; hasDuplicates()
		// finds them.
		mdlSerialList.clearData();
		if (serialBoxList != null && !serialBoxList.isEmpty()) {
			for (SerialBox serialBox : serialBoxList) {
				mdlSerialList.addRow(new SerialBoxRowData(serialBox));
			}
		}
		refreshDuplicateMap();
	}

	public boolean areSNValid() 
    {
		for (SerialBoxRowData serialBoxRowData : mdlSerialList.getTableData()) {
			SerialBox serialBox = serialBoxRowData.getSerialBox();
			for (SerialNum serialNum : serialBox.getSerialList()) {
				// Any serial that is blank after trimming makes the whole table invalid, while an
				// empty table counts as valid.
				if (serialNum.getSerialNum().trim().isEmpty()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Scans the table with its own fresh map rather than duplicateMap, so it sees repeats that
	 * setSerialList let in. On the first repeated serial for a tracking ID, it stores the box
	 * holding the second occurrence in duplicateBox and stops; getDuplicateSN then returns that
	 * box.
	 */
	public boolean hasDuplicates() {
		duplicateBox = null;
		HashMap<Integer, ArrayList<String>> snMap = new HashMap<Integer, ArrayList<String>>();
		for (SerialBoxRowData serialBoxRowData : mdlSerialList.getTableData()) {
			SerialBox serialBox = serialBoxRowData.getSerialBox();
			for (SerialNum serialNum : serialBox.getSerialList()) {
				ArrayList<String> serialNumList = snMap.get(serialNum.getPartTrackingID());
				if (serialNumList == null) {
					serialNumList = new ArrayList<String>();
					snMap.put(serialNum.getPartTrackingID(), serialNumList);
				}
				if (serialNumList.contains(serialNum.getSerialNum())) {
					duplicateBox = serialBox;
					return true;
				}
				serialNumList.add(serialNum.getSerialNum());
			}
		}
		return false;
	}

	public SerialBox getDuplicateSN() {
		return duplicateBox;
	}

	public boolean hasDuplicate(SerialBox serialBox) {
		return hasDuplicate(serialBox, false);
	}

	/**
	 * Checks serials only against duplicateMap. With addToMap true, each serial not yet seen is
	 * recorded until a hit, so a rejected box can leave its earlier serials in the map. The
	 * callers here all pass false.
	 */
	private boolean hasDuplicate(SerialBox serialBox, boolean addToMap) {
		for (SerialNum serialNum : serialBox.getSerialList()) {
			ArrayList<String> serialNumList = duplicateMap.get(serialNum.getPartTrackingID());
			if (serialNumList.contains(serialNum.getSerialNum())) {
				return true;
			} else if (addToMap) {
				serialNumList.add(serialNum.getSerialNum());
			}
		}
		return false;
	}

    /**
     * Each box is compared only with the table's serials, not with the other boxes in the list,
     * and the map is left unchanged.
     */
    public boolean hasDuplicates(ArrayList<SerialBox> serialBoxList) {
        for (SerialBox serialBox : serialBoxList) {
            if (hasDuplicate(serialBox)) {
                return true;
            }
        }
        return false;
    }

	public boolean hasDuplicates(SerialBox serialBox) {
		return hasDuplicate(serialBox, false);
	}

    @SuppressWarnings("unchecked")
    private void initComponents() {

        JScrollPane scrollPane1 = new JScrollPane();
        tblSerialList = new SortableTable();

        setName("this");
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {0, 0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {0, 0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

        //======== scrollPane1 ========
        {
            scrollPane1.setName("scrollPane1");

            //---- tblSerialList ----
            tblSerialList.setPreferredScrollableViewportSize(new Dimension(450, 250));
            tblSerialList.setName("tblSerialList");
            scrollPane1.setViewportView(tblSerialList);
        }
        add(scrollPane1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
    }

    private SortableTable tblSerialList;
}
