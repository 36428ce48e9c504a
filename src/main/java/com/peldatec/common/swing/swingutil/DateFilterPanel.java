/*
 * Shows a named-range combo and two date pickers for choosing a span to filter a query by, and
 * keeps the three in step. Picking a named range computes its from and to dates through DateRange
 * and writes them into the pickers, while editing a picker by hand switches the combo to the
 * dateless sentinel entry. The changing and toOrFromChanged flags stop these two paths from
 * re-triggering each other, so each user change fires one property change event. Callers read
 * normalized dates, store them in a filter map under configurable keys and check them with the
 * validation methods.
 */
package com.peldatec.common.swing.swingutil;

import com.jdc.components.DefaultListItem;
import com.jdc.components.ListItem;

import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.border.TitledBorder;

/**
 * Panel for selecting a named or a range of dates to filter a query by.
 **/
public class DateFilterPanel extends javax.swing.JPanel {

	/**
	 * Listeners added through addPropertyChangeListener receive the DatesChanged, FromDateChanged
	 * and ToDateChanged events sent by fireDatesChangedEvent.
	 */
	protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Default map keys for setFilters and validateFilters until init assigns others.
	 */
	public final static String KEY_FROM = "key_from";
	public final static String KEY_TO = "key_to";

	/**
	 * Created once in the constructor and reused; setTitle installs or removes it rather than
	 * replacing it.
	 */
	private TitledBorder border;
	/**
	 * True while namedFilterComboBoxActionPerformed writes the pickers, so their handlers ignore
	 * those programmatic changes and leave the named selection alone.
	 */
	private boolean changing = false;
	/**
	 * True while a picker handler resets the combo to the sentinel, so the combo's own handler
	 * does not fire a second event.
	 */
	private boolean toOrFromChanged = false;
	private String fromKey;
	private String toKey;
	/**
	 * Written only when isDatesValid fails, so it holds the text of the most recent failed check.
	 */
	private String errorMessage = "";
	private boolean required = false;

	/**
	 * NAMED_RANGES holds every entry; REQUIRED_RANGES holds the same item objects minus All, for
	 * panels where a range must be chosen.
	 */
	private static final List<ListItem> NAMED_RANGES = new ArrayList<ListItem>();
	private static final List<ListItem> REQUIRED_RANGES = new ArrayList<ListItem>();

	/** String constants for named dates **/
	public static final String DR_ALL = "All"; // Assumed to match RANGE_ALL
	public static final String DR_TODAY = "Today";
	public static final String DR_YESTERDAY = "Yesterday";
	public static final String DR_THIS_WEEK = "This Week";
	public static final String DR_THIS_MONTH = "This Month";
	public static final String DR_THIS_YEAR = "This Year";
	public static final String DR_LAST_WEEK = "Last Week";
	public static final String DR_LAST_MONTH = "Last Month";
	public static final String DR_LAST_YEAR = "Last Year";

	public static final String DR_PREVIOUS_WEEK = "Previous Week";
	public static final String DR_PREVIOUS_MONTH = "Previous Month";
	public static final String DR_PREVIOUS_3_MONTHS = "Previous 3 Months";
	public static final String DR_PREVIOUS_YEAR = "Previous Year";

	public static final String DR_NEXT_WEEK = "Next Week";
	public static final String DR_NEXT_MONTH = "Next Month";
	public static final String DR_NEXT_3_MONTHS = "Next 3 Months";
	public static final String DR_NEXT_YEAR = "Next Year";

	/**
	 * Selected when the user sets dates directly; it carries no dates, and selecting it leaves the
	 * pickers unchanged.
	 */
	private static final DateRange RANGE_SENTINEL = new DateRange("", null, null);
	private static final DateRange RANGE_ALL = new DateRange(DR_ALL, null, null);

	// Construct date ranges.
	static {
		ArrayList<DateRange> ranges = new ArrayList<DateRange>();
		ranges.add(RANGE_SENTINEL);
		ranges.add(RANGE_ALL);

		// Nothing is moved back, and with a goBack but no duration getTo returns the current time,
		// so both ends fall on today.
		ranges.add(new DateRange(DR_TODAY, new Range(0, 0, 0, 0, 0), null));
		// A goBack day-of-week of 1 steps back one day; the all-zero duration keeps the end on
		// that same day.
		ranges.add(new DateRange(DR_YESTERDAY, new Range(0, 0, 0, 0, 1), new Range()));
		// A negative goBack field is not an offset: it snaps that field to its calendar minimum,
		// here the lowest DAY_OF_WEEK value in the current week.
		ranges.add(new DateRange(DR_THIS_WEEK, new Range(0, 0, 0, 0, -1), null));

		ranges.add(new DateRange(DR_THIS_MONTH, new Range(0, 0, 0, -1, 0), null));
		ranges.add(new DateRange(DR_THIS_YEAR, new Range(0, -1, 0, -1, 0), null));

		// goBack subtracts a week and then snaps to the lowest day-of-week value; the duration
		// adds a week and subtracts a day, ending the day before this week's snapped day.
		ranges.add(new DateRange(DR_LAST_WEEK, new Range(0, 0, 1, 0, -1), new Range(0, 0, 1, 0, -1)));
		// If today is the 15th, goBack gives the 1st of the previous month; the duration adds a
		// month to reach the 1st of this month, then steps back a day to the previous month's last
		// day.
		ranges.add(new DateRange(DR_LAST_MONTH, new Range(0, 1, 0, -1, 0), new Range(0, 1, 0, 0, -1)));
		ranges.add(new DateRange(DR_LAST_YEAR, new Range(1, -1, 0, -1, 0), new Range(1, 0, 0, 0, -1)));

		// These only move the start back by whole units and end at the current time.
		ranges.add(new DateRange(DR_PREVIOUS_WEEK, new Range(0, 0, 1, 0, 0), null));
		ranges.add(new DateRange(DR_PREVIOUS_MONTH, new Range(0, 1, 0, 0, 0), null));
		ranges.add(new DateRange(DR_PREVIOUS_3_MONTHS, new Range(0, 3, 0, 0, 0), null));
		ranges.add(new DateRange(DR_PREVIOUS_YEAR, new Range(1, 0, 0, 0, 0), null));

		// These start now and add the duration to that start.
		ranges.add(new DateRange(DR_NEXT_WEEK, new Range(0, 0, 0, 0, 0), new Range(0, 0, 1, 0, 0)));
		ranges.add(new DateRange(DR_NEXT_MONTH, new Range(0, 0, 0, 0, 0), new Range(0, 1, 0, 0, 0)));
		ranges.add(new DateRange(DR_NEXT_3_MONTHS, new Range(0, 0, 0, 0, 0), new Range(0, 3, 0, 0, 0)));
		ranges.add(new DateRange(DR_NEXT_YEAR, new Range(0, 0, 0, 0, 0), new Range(1, 0, 0, 0, 0)));

		// Item ids run from 1 in list order, so the sentinel is id 1 and All is id 2; both lists
		// share the same item objects, so ids stay the same whichever list is shown.
		int size = ranges.size();
		for (int i = 0; i < size; ++i) {
			DateRange dr = ranges.get(i);

			DefaultListItem item = new DefaultListItem(i + 1, dr);

			if (dr != RANGE_ALL) REQUIRED_RANGES.add(item);
			NAMED_RANGES.add(item);
		}
	}

	/** Creates new form DateFilterPanel */
	public DateFilterPanel() {
		// initComponents must run first because every later step uses the components it creates;
		// setTitle(null) then leaves the panel without a border and with the top spacer shown.
		initComponents();
		this.border = new TitledBorder("");
		setTitle(null);
		namedFilterComboBox.setFont(fromDateCombo.getFont());
		namedFilterComboBox.setData(NAMED_RANGES);
		// Starts on All with the default keys, so an unconfigured panel reports no date range.
		namedFilterComboBox.setSelectedItemByText(DR_ALL);
		init(KEY_FROM, KEY_TO);
	}

	public void setRequired(boolean required) {
		this.required = required;
		// The list is swapped without reselecting anything here.
		namedFilterComboBox.setData(required ? REQUIRED_RANGES : NAMED_RANGES);
	}

	/**
	 * Keys under which setFilters stores the two dates and validateFilters reads them.
	 */
	public void init(String fromDateKey, String toDateKey) {
		this.fromKey = fromDateKey;
		this.toKey = toDateKey;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void setNamedFilter(String filter) {
		namedFilterComboBox.setSelectedItemByText(filter);
	}

	public void setEnabled(boolean enabled) {
		namedFilterComboBox.setEnabled(enabled);
		fromDateCombo.setEnabled(enabled);
		toDateCombo.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	public boolean hasDateRange() {
		// The sentinel counts as a range, so hand-entered dates are still checked by isDatesValid.
		DateRange dr = (DateRange) namedFilterComboBox.getSelectedValue();
		return (dr != null) && (dr != RANGE_ALL);
	}

	public void setDates(Date from, Date to) {
		fromDateCombo.setDate(from);
		toDateCombo.setDate(to);
	}

	public void setFromDate(Date date) {
		fromDateCombo.setDate(date);
	}

	public Date getFromDate() {
		Date date = fromDateCombo.getDate();
		if (date == null) {
			return date;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// The time of day is zeroed so the filter includes the whole first day.
		cal.set(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH), cal.get(java.util.Calendar.DATE), 0, 0, 0); // from day should always start at 0:00
		cal.set(Calendar.MILLISECOND, 0);
		date = cal.getTime();
		return date;
	}

	public void setToDate(Date date) {
		toDateCombo.setDate(date);
	}

	public Date getToDate() {
		Date date = toDateCombo.getDate();
		if (date == null) {
			return date;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Sets the time to 23:59:59 on the chosen day so the filter takes in the whole last day;
		// together with getFromDate at 0:00, picking one day for both ends gives a span covering
		// that day.
		cal.set(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH), cal.get(java.util.Calendar.DATE), 23, 59, 59);
		date = cal.getTime();
		return date;
	}

	public void setTitle(String title) {
		// A null or blank title removes the border; the spacers swap so that exactly one 6-pixel
		// row shows, the top one without a title and the bottom one with it.
		boolean noTitle = (title == null) || title.trim().equals("");
		if (noTitle) {
			setBorder(null);
		} else {
			border.setTitle(title);
			// The title is updated in place, and the border is installed only if the panel has
			// none, so a border already set stays.
			if (getBorder() == null) setBorder(border);
		}
		topSpacer.setVisible(noTitle);
		bottomSpacer.setVisible(!noTitle);
	}

	public String getTitle() {
		if (border == null) return null;
		return border.getTitle();
	}

	public void setFilters(Map<String, Date> filters) {
		// Values are normalized by getFromDate and getToDate; an empty picker puts null under its
		// key.
		filters.put(fromKey, getFromDate());
		filters.put(toKey, getToDate());
	}

	public boolean isDatesValid() {
		// All or no selection means no filtering, so the dates are not checked.
		if (!hasDateRange()) return true;

		Date from = getFromDate();
		Date to = getToDate();
		if ((from == null) || (to == null)) {
			errorMessage = "Both dates must be entered.";
			return false;
		} else if (from.after(to)) {
			errorMessage = "The first date must come before the second date";
			return false;
		}
		return true;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Validate from and to as appropriate dates for filtering.
	 * 
	 * @return Error message when one of the dates fails
	 **/
	public static String validateDates(Date from, Date to) {
		return validateDates(from, to, false);
	}

	/**
	 * Validate from and to as appropriate dates for filtering.
	 * 
	 * @param required
	 *            True if both from and to need to be specified.
	 * @return Error message when one of the dates fails
	 **/
	public static String validateDates(Date from, Date to, boolean required) {
		// Nulls fail only when required is true; a null result means the dates are acceptable.
		if ((from == null) && required) return "Please select a starting date";
		if ((to == null) && required) return "Please select an ending date";

		if ((from != null) && (to != null) && (from.after(to))) { return "The first date must come before the second date"; }

		return null;
	}

	/**
	 * Validate that the panels dates are appropriate for filtering.
	 * 
	 * @return Error message when one of the dates fails
	 **/
	public String validateDates() {
		// Uses the non-required check and ignores the named selection, unlike isDatesValid.
		return validateDates(getFromDate(), getToDate());
	}

	/**
	 * Validate from and to as appropriate dates for filtering. If there is an invalid date, the from-date combo is popped up.
	 * 
	 * @param filters
	 *            (a Map that contains the two properties)
	 * @return Error message when one of the dates fails
	 **/
	public String validateFilters(Map filters) {
		Date from, to;

		try {
			// A value of another type makes the cast throw ClassCastException, which is returned
			// as a message instead of being propagated.
			from = (Date) filters.get(fromKey);
		} catch (Exception e) {
			return "Non-date value stored in key " + fromKey;
		}

		try {
			to = (Date) filters.get(toKey);
		} catch (Exception e) {
			return "Non-date value stored in key " + toKey;
		}

		// Whether the dates are required comes from setRequired; on failure the from picker pops
		// up to prompt for a date.
		String message = validateDates(from, to, isRequired());
		if (message != null) fromDateCombo.showPopup();
		return message;
	}

	/**
	 * Lays out one row: the Dates label in column 0, the named combo in column 1 taking all extra
	 * width, then the From label, from picker, to label and to picker; rows 0 and 2 hold spacers
	 * spanning all six columns.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		java.awt.GridBagConstraints gridBagConstraints;
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		namedFilterComboBox = new com.jdc.components.JLookupComboBox();
		toDateCombo = new com.dortevia.gui.combobox.FBDateComboBox();
		fromDateCombo = new com.dortevia.gui.combobox.FBDateComboBox();
		jLabel3 = new javax.swing.JLabel();
		topSpacer = new javax.swing.JPanel();
		bottomSpacer = new javax.swing.JPanel();
		setName("this");
		setLayout(new java.awt.GridBagLayout());
		jLabel1.setText("From");
		jLabel1.setName("jLabel1");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(0, 12, 0, 0);
		gridBagConstraints.ipady = 5;
		add(jLabel1, gridBagConstraints);
		jLabel2.setText("to");
		jLabel2.setName("jLabel2");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 0);
		gridBagConstraints.ipady = 5;
		add(jLabel2, gridBagConstraints);
		namedFilterComboBox.setMinimumSize(new Dimension(121, 21));
		namedFilterComboBox.setPreferredSize(new Dimension(121, 21));
		namedFilterComboBox.setName("namedFilterComboBox");
		namedFilterComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				namedFilterComboBoxActionPerformed();
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 0);
		add(namedFilterComboBox, gridBagConstraints);
		toDateCombo.setMinimumSize(new Dimension(91, 21));
		toDateCombo.setPreferredSize(new Dimension(91, 21));
		toDateCombo.setName("toDateCombo");
		toDateCombo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				toDateComboActionPerformed();
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 6);
		add(toDateCombo, gridBagConstraints);
		fromDateCombo.setMinimumSize(new Dimension(91, 21));
		fromDateCombo.setPreferredSize(new Dimension(91, 21));
		fromDateCombo.setName("fromDateCombo");
		fromDateCombo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				fromDateComboActionPerformed();
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 0);
		add(fromDateCombo, gridBagConstraints);
		jLabel3.setText("Dates:");
		jLabel3.setName("jLabel3");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 0);
		gridBagConstraints.ipady = 5;
		add(jLabel3, gridBagConstraints);
		topSpacer.setMinimumSize(new java.awt.Dimension(6, 6));
		topSpacer.setPreferredSize(new java.awt.Dimension(6, 6));
		topSpacer.setName("topSpacer");
		topSpacer.setLayout(new java.awt.FlowLayout());
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 6;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		add(topSpacer, gridBagConstraints);
		bottomSpacer.setMinimumSize(new java.awt.Dimension(6, 6));
		bottomSpacer.setPreferredSize(new java.awt.Dimension(6, 6));
		bottomSpacer.setName("bottomSpacer");
		bottomSpacer.setLayout(new java.awt.FlowLayout());
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 6;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		add(bottomSpacer, gridBagConstraints);
	}// GEN-END:initComponents

	private void fireDatesChangedEvent(String typeStr) {
		// The old value is null, so PropertyChangeSupport fires every time; listeners get the
		// event type as the property name and the combo's current text as the new value.
		propertyChangeSupport.firePropertyChange(typeStr, null, namedFilterComboBox.getSelectedText());
	}

	private void toDateComboActionPerformed() {// GEN-FIRST:event_toDateComboActionPerformed
		// For a hand edit the flag goes up and the combo switches to the sentinel, whose handler
		// leaves the pickers alone and skips DatesChanged; then this fires ToDateChanged and
		// lowers the flag.
		if (!changing) {
			toOrFromChanged = true;
			namedFilterComboBox.setSelectedItemByText(RANGE_SENTINEL.toString());
			fireDatesChangedEvent("ToDateChanged");
			toOrFromChanged = false;
		}
	}// GEN-LAST:event_toDateComboActionPerformed

	private void fromDateComboActionPerformed() {// GEN-FIRST:event_fromDateComboActionPerformed
		// Same sequence as the to picker, firing FromDateChanged.
		if (!changing) {
			toOrFromChanged = true;
			namedFilterComboBox.setSelectedItemByText(RANGE_SENTINEL.toString());
			fireDatesChangedEvent("FromDateChanged");
			toOrFromChanged = false;
		}
	}// GEN-LAST:event_fromDateComboActionPerformed

	private void namedFilterComboBoxActionPerformed() {// GEN-FIRST:event_namedFilterComboBoxActionPerformed
		DateRange dr = (DateRange) namedFilterComboBox.getSelectedValue();
		if ((dr != null) && (dr != RANGE_SENTINEL)) // Don't change the date combos when the named filter is reset to the sentinel
		{
			// changing brackets both setDate calls so the picker handlers do not switch the combo
			// to the sentinel; All writes null into both pickers because its goBack is null.
			changing = true;
			fromDateCombo.setDate(dr.getFrom());
			toDateCombo.setDate(dr.getTo());
			changing = false;
		}
		// Skipped when a picker handler caused this reselection, since that handler fires its own
		// event.
		if (!toOrFromChanged) {
			fireDatesChangedEvent("DatesChanged");
		}
	}// GEN-LAST:event_namedFilterComboBoxActionPerformed

	public boolean isRequired() {
		return required;
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private com.jdc.components.JLookupComboBox namedFilterComboBox;
	private com.dortevia.gui.combobox.FBDateComboBox toDateCombo;
	private com.dortevia.gui.combobox.FBDateComboBox fromDateCombo;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JPanel topSpacer;
	private javax.swing.JPanel bottomSpacer;

	// End of variables declaration//GEN-END:variables

	private static class Range {
		int year;
		int month;
		int week;
		int daym;
		int dayw;

		Range() {
		}

		Range(int y, int m, int w, int dm, int dw) {
			this.year = y;
			this.month = m;
			this.week = w;
			this.daym = dm;
			this.dayw = dw;
		}

		/**
		 * DateRange keeps copies made here, so each range owns its values.
		 */
		Range(Range r) {
			this.year = r.year;
			this.month = r.month;
			this.week = r.week;
			this.daym = r.daym;
			this.dayw = r.dayw;
		}
	}

	/**
	 * An entry shown in the combo; toString supplies the text that setSelectedItemByText and
	 * getSelectedText work with.
	 */
	private static class DateRange {
		private String name;
		/**
		 * A null goBack means no start date; a null duration means the end is the current time
		 * whenever goBack is set.
		 */
		private Range goBack;
		private Range duration;

		DateRange(String name, Range goBack, Range duration) {
			this.name = name;
			if (goBack != null) this.goBack = new Range(goBack);
			if (duration != null) this.duration = new Range(duration);
		}

		static Calendar relativeTo(Calendar start, Range offset, boolean isDuration) {
			// A null start begins from the current time; otherwise the given calendar is changed
			// in place and returned, which getTo relies on to add the duration to the computed
			// start.
			Calendar result = (start == null) ? Calendar.getInstance() : start;

			// Fields run from largest to smallest, so This Year sets the month to its minimum
			// before setting the day to the 1st.
			update(result, offset, Calendar.YEAR, isDuration);
			update(result, offset, Calendar.MONTH, isDuration);
			update(result, offset, Calendar.WEEK_OF_YEAR, isDuration);
			update(result, offset, Calendar.DATE, isDuration);
			update(result, offset, Calendar.DAY_OF_WEEK, isDuration);

			return result;
		}

		static void update(Calendar result, Range offset, int field, boolean isDuration) {
			int amount = 0;

			switch (field) {
			case Calendar.YEAR:
				amount = offset.year;
				break;
			case Calendar.MONTH:
				amount = offset.month;
				break;
			case Calendar.WEEK_OF_YEAR:
				amount = offset.week;
				break;
			case Calendar.DATE:
				amount = offset.daym;
				break;
			case Calendar.DAY_OF_WEEK:
				amount = offset.dayw;
				break;
			default:
				// Only the five fields listed above are accepted.
				throw new IllegalArgumentException("Invalid Calendar Field");
			}

			if (isDuration) {
				result.add(field, amount);
			} else {
				// Outside duration mode, a negative amount means snap to the field's minimum, and
				// any other amount is subtracted.
				if (amount < 0) {
					result.set(field, result.getMinimum(field));
				} else {
					result.add(field, -amount);
				}
			}
		}

		public String toString() {
			return name;
		}

		public Date getFrom() {
			if (goBack == null) return null;
			// Each call starts from a fresh current time, so getFrom and getTo are computed
			// independently.
			return relativeTo(null, goBack, false).getTime();
		}

		public java.util.Date getTo() {
			// With no duration the end is now, or null for entries without a start such as All and
			// the sentinel.
			if (duration == null) return goBack == null ? null : new java.util.Date();
			// For Next Month the start is the current time unchanged and one month is added, so
			// the end falls a month from now.
			return relativeTo(relativeTo(null, goBack, false), duration, true).getTime();
		}
	}
}
