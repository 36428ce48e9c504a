package com.peldatec.common.swing.swingutil;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.modules.logic.accounts.LogicAddress;
import com.dortevia.fbdata.accounts.Country;
import com.dortevia.fbdata.accounts.State;
import com.jdc.components.DefaultListItem;
import com.jdc.components.JLookupComboBox;
import com.jdc.util.ComponentController;
import com.jidesoft.combobox.AbstractComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Static helpers for table rendering, lookup combo boxes and cached address data.
 */
public final class SwingUtil {

	// Table stuff
	public static void formatTableDate(JTable table) {
		// The cast fails with ClassCastException if the table's Date renderer is not a
		// DefaultTableCellRenderer. The change applies to every Date column of this table.
		DefaultTableCellRenderer dateRenderer = (DefaultTableCellRenderer) table.getDefaultRenderer(Date.class);
		dateRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * Gets the name of the account whose ID is stored in the given system property
	 * 
	 * @param keyAccountId
	 *            system property holding the account ID
	 * @param list
	 *            lookup list used to resolve the account
	 * @return String accountName
	 */
	public static String getAccountName(String keyAccountId,
			JLookupComboBox list) {
		String accountName = "Use Default";
		// Get the account ID
		int accountID = Integer.parseInt(System.getProperty(keyAccountId, "0"));
		if (accountID < 1)
			return accountName;
		// Get the selected ID and store it for later
		int originalID = list.getSelectedID();
		// Set the selected item to the one specified in the property
		list.setSelectedID(accountID);

		// Now the selected item is the actual account, lets get the name
		Object selected = list.getSelectedItem();
		// Only a DefaultListItem yields a named account
		if (selected != null) {
			// This is an exact class match, so a subclass of DefaultListItem also yields "Use
			// Default".
			if (selected.getClass().equals(DefaultListItem.class)) {
				DefaultListItem defaultItem = (DefaultListItem) selected;
				accountName = "Default (" + defaultItem.toString() + ")";
				// Reset the selected item
				list.setSelectedID(originalID);
				return accountName;
			} else {
				// Reset the selected item
				list.setSelectedID(originalID);
				return "Use Default";
			}
		} else {
			// Reset the selected item
			list.setSelectedID(originalID);
			return "Use Default";
		}
	}

	public static void addComponentController(AbstractComboBox comboBox, final ComponentController cc) {
		comboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Every action event from the combo box marks the controller modified.
				cc.setModified(true);
			}
		});
	}

	public static State getState(int stateID, EVEManager eveManager) {
		// IDs of 0 or below mean none is set and return null without touching the cache.
		if (stateID <= 0)
			return null;
		return (State) eveManager.getCacheFBData().getData(LogicAddress.SOURCE_STATE_LIST, stateID);
	}

	public static Country getCountry(int countryID, EVEManager eveManager) {
		// IDs of 0 or below mean none is set and return null without touching the cache.
		if (countryID <= 0)
			return null;
		return (Country) eveManager.getCacheFBData().getData(LogicAddress.SOURCE_COUNTRY_LIST, countryID);
	}
}
