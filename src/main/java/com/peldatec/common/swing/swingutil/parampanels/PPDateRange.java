package com.peldatec.common.swing.swingutil.parampanels;

import com.dortevia.gui.combobox.FBDateComboBox;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A range of dates, from and to; either end may be left empty.
 */
public class PPDateRange extends JPanel
{
    private FBDateComboBox dtFrom = new FBDateComboBox();
    private FBDateComboBox dtTo = new FBDateComboBox();

    public PPDateRange()
    {
        super(new FlowLayout(FlowLayout.LEFT, 4, 0));
        dtFrom.setName("dtFrom");
        dtTo.setName("dtTo");
        dtFrom.setPreferredSize(new Dimension(120, 22));
        dtTo.setPreferredSize(new Dimension(120, 22));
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
}
