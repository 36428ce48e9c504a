package com.peldatec.common.swing.swingutil.parampanels;

import com.peldatec.util.Util;
import com.dortevia.gui.combobox.FBDateComboBox;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A range of dates, from and to, after its label; either end may be left empty, which reaches
 * back to the earliest date or on to now.
 */
public class PPDateRange extends JPanel
{
    private FBDateComboBox dtFrom = new FBDateComboBox();
    private FBDateComboBox dtTo = new FBDateComboBox();
    private JLabel lblName = new JLabel();

    public PPDateRange()
    {
        super(new FlowLayout(FlowLayout.LEFT, 4, 0));
        dtFrom.setName("dtFrom");
        dtTo.setName("dtTo");
        dtFrom.setPreferredSize(new Dimension(120, 22));
        dtTo.setPreferredSize(new Dimension(120, 22));
        add(lblName);
        add(new JLabel("From"));
        add(dtFrom);
        add(new JLabel("to"));
        add(dtTo);
    }

    /**
     * Null when the range has no start.
     */
    public Date getFromDateNullable()
    {
        return dtFrom.getDate();
    }

    /**
     * Null when the range has no end.
     */
    public Date getToDateNullable()
    {
        return dtTo.getDate();
    }

    public void setLabelName(String name)
    {
        lblName.setText(name);
    }

    /**
     * Sets the range by its name: "Last Month" is the whole previous calendar month; "All" leaves
     * both ends empty.
     */
    public void setNameFilter(String name)
    {
        if(name.equals("Last Month"))
        {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, -1);
            dtFrom.setDate(Util.trimHoursMinutes(calendar.getTime()));
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            dtTo.setDate(Util.trimHoursMinutes(calendar.getTime()));
        }
        else
        {
            dtFrom.setDate(null);
            dtTo.setDate(null);
        }
    }

    public FBDateComboBox getFromComponent()
    {
        return dtFrom;
    }

    public FBDateComboBox getToComponent()
    {
        return dtTo;
    }

    /**
     * The earliest date when the range has no start.
     */
    public Date getFromDate()
    {
        return dtFrom.getDate() == null ? new Date(0) : dtFrom.getDate();
    }

    /**
     * Now when the range has no end.
     */
    public Date getToDate()
    {
        return dtTo.getDate() == null ? new Date() : dtTo.getDate();
    }

    public void setFromDate(Date date)
    {
        dtFrom.setDate(date);
    }

    public void setToDate(Date date)
    {
        dtTo.setDate(date);
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        dtFrom.setEnabled(enabled);
        dtTo.setEnabled(enabled);
    }
}
