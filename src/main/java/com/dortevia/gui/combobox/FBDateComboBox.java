/*
 * Combines a text field, an arrow button and a popup menu holding a MonthPanel. The arrow toggles
 * the popup, and the panel's buttons call pickDay or userCommit. The date field holds the last
 * committed or set date. Enter, a permanent focus loss, a day button, Today and None all commit
 * through userCommit, which stores the date first and then fires the listeners only if the date
 * changed. setDate is the program's path and fires nothing. The format is looked up on each use,
 * from the set format or from timeDisplayed.
 */
package com.dortevia.gui.combobox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A date field with a drop-down month calendar. The user types a date in the field's format
 * (short date style unless set otherwise) or picks a day; an empty field means no date. Action
 * listeners hear of each date the user commits that differs from the previous one, never of a
 * date set by the program.
 */
public class FBDateComboBox extends JPanel
{
    /**
     * Held as a private copy, so a Date passed in or handed out and later changed cannot alter it;
     * null means no date.
     */
    private Date date;
    /**
     * Null until setFormat is called; getFormat then falls back to a short style chosen by
     * timeDisplayed.
     */
    private DateFormat format;
    private boolean timeDisplayed = false;
    private JTextField txtDate = new JTextField();
    private BasicArrowButton btnPopup = new BasicArrowButton(SwingConstants.SOUTH);
    private JPopupMenu popup = new JPopupMenu();
    private MonthPanel monthPanel = new MonthPanel();

    public FBDateComboBox()
    {
        super(new BorderLayout());
        // Enter in the field commits the typed text.
        txtDate.addActionListener(e -> commitText());
        txtDate.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                // A temporary loss, such as the window losing the focus, commits nothing; only a
                // real move of the focus reads the text.
                if(!e.isTemporary())
                    commitText();
            }
        });
        // Not focusable, so a click on the arrow leaves the focus in the text field and does not
        // commit through focusLost.
        btnPopup.setFocusable(false);
        btnPopup.addActionListener(e ->
        {
            if(popup.isVisible())
                popup.setVisible(false);
            else
                showPopup();
        });
        popup.add(monthPanel);
        add(txtDate, BorderLayout.CENTER);
        add(btnPopup, BorderLayout.EAST);
    }

    public void addActionListener(ActionListener listener)
    {
        // Uses the panel's own listener list, from which userCommit fetches the listeners by type.
        listenerList.add(ActionListener.class, listener);
    }

    /**
     * The date shown, or null when the field is empty. Text typed but not yet committed counts when
     * it is a valid date.
     */
    public Date getDate()
    {
        String text = txtDate.getText().trim();
        // While the text still shows the held date, that date is returned rather than reparsed,
        // which keeps whatever the format leaves out, such as seconds or the time of day.
        if(text.equals(formatDate(date)))
            return copy(date);
        if(text.isEmpty())
            return null;
        try
        {
            // Valid typed text counts before it is committed; the held date stays as it was.
            return getFormat().parse(text);
        }
        catch(ParseException e)
        {
            // Unparseable text falls back to the held date, the same date a commit would restore.
            return copy(date);
        }
    }

    /**
     * Shows the date; null empties the field. No action event is fired.
     */
    public void setDate(Date date)
    {
        this.date = copy(date);
        txtDate.setText(formatDate(this.date));
    }

    public void setDateNow()
    {
        setDate(new Date());
    }

    /**
     * The format the field shows and reads dates in.
     */
    public void setFormat(DateFormat format)
    {
        // Reads the date before the format changes, because afterwards the text would be parsed
        // with the new format; setDate then shows the date in the new format.
        Date current = getDate();
        this.format = format;
        setDate(current);
    }

    /**
     * Whether the default format includes the time of day. A format set with setFormat wins.
     */
    public void setTimeDisplayed(boolean timeDisplayed)
    {
        // Same order as in setFormat: read with the old format, then show with the new one.
        Date current = getDate();
        this.timeDisplayed = timeDisplayed;
        setDate(current);
    }

    /**
     * Drops the month calendar down under the field, at the month of the date shown.
     */
    public void showPopup()
    {
        // popup.show places the popup by the field's position on screen, which needs the field to
        // be showing.
        if(!isShowing() || !isEnabled())
            return;
        Date shown = getDate();
        // Opens at the month of the date shown, typed text included, or at the current month when
        // the field is empty.
        monthPanel.showMonth(shown != null ? shown : new Date());
        // Placed at the panel's lower left corner, just under the field.
        popup.show(this, 0, getHeight());
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        txtDate.setEnabled(enabled);
        btnPopup.setEnabled(enabled);
        // An open calendar is hidden, so no day can be picked while the box is disabled.
        if(!enabled)
            popup.setVisible(false);
    }

    public void setToolTipText(String text)
    {
        super.setToolTipText(text);
        txtDate.setToolTipText(text);
    }

    public void requestFocus()
    {
        // Focus requests on the panel are passed to the text field, the only part that takes
        // typing.
        txtDate.requestFocus();
    }

    public boolean requestFocusInWindow()
    {
        return txtDate.requestFocusInWindow();
    }

    private DateFormat getFormat()
    {
        if(format != null)
            return format;
        // A new format is built on each call, in the default locale.
        return timeDisplayed ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                             : DateFormat.getDateInstance(DateFormat.SHORT);
    }

    private String formatDate(Date date)
    {
        return date == null ? "" : getFormat().format(date);
    }

    private static Date copy(Date date)
    {
        return date == null ? null : new Date(date.getTime());
    }

    /**
     * Reads the typed text; text that is no date is replaced by the previous date.
     */
    private void commitText()
    {
        String text = txtDate.getText().trim();
        if(text.isEmpty())
        {
            // An empty field commits no date; listeners hear of it only if a date was held.
            userCommit(null);
            return;
        }
        try
        {
            userCommit(getFormat().parse(text));
        }
        catch(ParseException e)
        {
            // Invalid text beeps and restores the held date's text without firing any event.
            Toolkit.getDefaultToolkit().beep();
            txtDate.setText(formatDate(date));
        }
    }

    private void userCommit(Date newDate)
    {
        Date old = date;
        // The date is stored before the listeners run, so a listener calling getDate already sees
        // the new date.
        setDate(newDate);
        // No date to no date is no change, while no date to a date, or a date to no date, is a
        // change; two dates differ unless they are equal to the millisecond.
        boolean changed = old == null ? newDate != null : !old.equals(newDate);
        if(!changed)
            return;
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "dateChanged");
        // getListeners returns an array, so listeners added or removed during the loop do not
        // affect this round.
        for(ActionListener listener : listenerList.getListeners(ActionListener.class))
            listener.actionPerformed(event);
    }

    /**
     * A day picked in the calendar keeps the time of day of the date shown when times are shown;
     * otherwise it starts at midnight.
     */
    private void pickDay(Calendar day)
    {
        // Works on a clone, since each day button keeps and reuses its own Calendar.
        Calendar picked = (Calendar) day.clone();
        Date current = getDate();
        if(timeDisplayed)
        {
            Calendar time = Calendar.getInstance();
            time.setTime(current != null ? current : new Date());
            // For example, with times shown and a time of day of 14:30:15, picking a day gives
            // that day at 14:30:15; a day button's milliseconds stay 0.
            picked.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            picked.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            picked.set(Calendar.SECOND, time.get(Calendar.SECOND));
        }
        // The calendar closes before the commit, and the focus then returns to the text field.
        popup.setVisible(false);
        userCommit(picked.getTime());
        txtDate.requestFocusInWindow();
    }

    /**
     * The drop-down: a month of day buttons with the month before and after, Today and None.
     */
    private class MonthPanel extends JPanel
    {
        /**
         * The month on display; fill works on a clone moved to day 1, so only the year and month
         * of this field matter.
         */
        private Calendar month = Calendar.getInstance();
        private JLabel lblMonth = new JLabel("", SwingConstants.CENTER);
        private JPanel pnlDays = new JPanel(new GridLayout(0, 7));
        /**
         * Month name and year, in the default locale.
         */
        private SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");

        MonthPanel()
        {
            super(new BorderLayout());
            setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
            JPanel pnlHeader = new JPanel(new BorderLayout());
            pnlHeader.add(smallButton("<", e -> moveMonth(-1)), BorderLayout.WEST);
            pnlHeader.add(lblMonth, BorderLayout.CENTER);
            pnlHeader.add(smallButton(">", e -> moveMonth(1)), BorderLayout.EAST);
            JPanel pnlFooter = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 2));
            pnlFooter.add(smallButton("Today", e -> pickDay(Calendar.getInstance())));
            pnlFooter.add(smallButton("None", e ->
            {
                popup.setVisible(false);
                // None empties the date through the same commit path, so the listeners hear of it
                // only if a date was held.
                userCommit(null);
            }));
            add(pnlHeader, BorderLayout.NORTH);
            add(pnlDays, BorderLayout.CENTER);
            add(pnlFooter, BorderLayout.SOUTH);
        }

        private JButton smallButton(String text, ActionListener action)
        {
            JButton button = new JButton(text);
            button.setMargin(new Insets(1, 4, 1, 4));
            button.setFocusable(false);
            button.addActionListener(action);
            return button;
        }

        void showMonth(Date shown)
        {
            month.setTime(shown);
            fill(shown);
        }

        private void moveMonth(int months)
        {
            month.add(Calendar.MONTH, months);
            // Still marks the date shown, not a day of the newly shown month.
            fill(getDate());
        }

        private void fill(Date selected)
        {
            // Set to the selected date only when there is one; with no date, the check below never
            // reads it.
            Calendar selectedDay = Calendar.getInstance();
            if(selected != null)
                selectedDay.setTime(selected);
            Calendar today = Calendar.getInstance();
            lblMonth.setText(monthFormat.format(month.getTime()));
            // Rebuilt from nothing each time in a seven-column grid: weekday labels, blank cells
            // up to the weekday of the first, then one button per day.
            pnlDays.removeAll();
            String[] weekdays = new DateFormatSymbols().getShortWeekdays();
            Calendar day = (Calendar) month.clone();
            day.set(Calendar.DAY_OF_MONTH, 1);
            int first = day.getFirstDayOfWeek();
            for(int i = 0; i < 7; i++)
                pnlDays.add(new JLabel(weekdays[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));
            // For weeks starting on Sunday (1) and a first of the month on a Wednesday (4), (4 - 1
            // + 7) % 7 = 3 blanks; the + 7 keeps the result from going negative when the first's
            // weekday number is lower than the week's first day.
            int blanks = (day.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
            for(int i = 0; i < blanks; i++)
                pnlDays.add(new JLabel());
            // Gives the month's real length, 28 to 31.
            int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            for(int d = 1; d <= days; d++)
            {
                day.set(Calendar.DAY_OF_MONTH, d);
                // Each button gets its own clone set to midnight, because the lambda runs later
                // while day keeps moving through the month.
                Calendar thisDay = (Calendar) day.clone();
                thisDay.set(Calendar.HOUR_OF_DAY, 0);
                thisDay.set(Calendar.MINUTE, 0);
                thisDay.set(Calendar.SECOND, 0);
                thisDay.set(Calendar.MILLISECOND, 0);
                JButton btnDay = smallButton(String.valueOf(d), e -> pickDay(thisDay));
                // A fixed size keeps one-digit and two-digit days equally wide.
                btnDay.setPreferredSize(new Dimension(34, 20));
                // The day of the date shown gets a blue background, and the current day below gets
                // a red number.
                if(selected != null && sameDay(thisDay, selectedDay))
                    btnDay.setBackground(new Color(184, 207, 229));
                if(sameDay(thisDay, today))
                    btnDay.setForeground(Color.RED);
                pnlDays.add(btnDay);
            }
            pnlDays.revalidate();
            pnlDays.repaint();
            // Packs the popup again so its size fits the new number of grid rows.
            popup.pack();
        }

        private boolean sameDay(Calendar a, Calendar b)
        {
            // Compares only year and day of year, so the time of day plays no part.
            return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
        }
    }
}
