/*
 * Each public method builds a shared control and shows it through showDialog. On OK it reads the
 * values back, reports them in a message dialog and returns the control or the values. Cancel, or
 * a failed check, returns null. showDialog puts the content in the centre of a modal dialog, with
 * OK and Cancel at the bottom and OK also bound to Ctrl+Shift+S. Every date shown goes through
 * format and the shared DATE_TIME formatter.
 */
package com.peldatec.client.modules.shared;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.swingutil.AddressEditPanel;
import com.peldatec.common.swing.swingutil.ButtonAction;
import com.peldatec.common.swing.swingutil.DateFilterPanel;
import com.peldatec.common.swing.swingutil.parampanels.PPBigDecimal;
import com.peldatec.common.swing.swingutil.parampanels.PPBlank;
import com.peldatec.common.swing.swingutil.parampanels.PPBoolean;
import com.peldatec.common.swing.swingutil.parampanels.PPByte;
import com.peldatec.common.swing.swingutil.parampanels.PPDate;
import com.peldatec.common.swing.swingutil.parampanels.PPFloat;
import com.peldatec.common.swing.swingutil.parampanels.PPInteger;
import com.peldatec.common.swing.swingutil.parampanels.PPLong;
import com.peldatec.common.swing.swingutil.parampanels.ParamPanel;
import com.dortevia.fbdata.accounts.Address;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Shows the shared controls (address picker, date range filter, parameter panels) from the main
 * window, each in a dialog whose OK button also answers Ctrl+Shift+S, and shows what they return.
 */
public class SharedControlsManager
{
    /**
     * This formats a short date with a medium time in the default locale; it is shared through
     * format.
     */
    private static final DateFormat DATE_TIME = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);

    /**
     * Shows the content until OK or Cancel; true for OK.
     */
    static boolean showDialog(JFrame baseFrame, String title, JComponent content)
    {
        // Because the dialog is modal, setVisible blocks until it is disposed, and only then does
        // showDialog read the result.
        JDialog dialog = new JDialog(baseFrame, title, true);
        // This is a one-element array so the OK listener can set it.
        boolean[] ok = {false};
        JButton btnOK = new JButton("OK");
        btnOK.setName("btnOK");
        btnOK.addActionListener(e ->
        {
            ok[0] = true;
            dialog.dispose();
        });
        // Ctrl+Shift+S clicks OK, with the same effect as pressing it.
        ButtonAction.registerCtrlShiftKeyEvent(btnOK, KeyEvent.VK_S);
        JButton btnCancel = new JButton("Cancel");
        btnCancel.setName("btnCancel");
        // Cancel, or closing the window, leaves ok false.
        btnCancel.addActionListener(e -> dialog.dispose());
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnOK);
        pnlButtons.add(btnCancel);
        dialog.getContentPane().add(content, BorderLayout.CENTER);
        dialog.getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        // Packing first gives the dialog its size, so setLocationRelativeTo can centre it over the
        // frame.
        dialog.pack();
        dialog.setLocationRelativeTo(baseFrame);
        dialog.setVisible(true);
        return ok[0];
    }

    private static String format(Date date)
    {
        // A null date is shown as "none".
        return date == null ? "none" : DATE_TIME.format(date);
    }

    /**
     * Lets the user pick a company, customer or vendor address and edit it; shows the address.
     */
    public static Address addressPicker(EVEManager eveManager, JFrame baseFrame)
    {
        AddressEditPanel pnlAddress = new AddressEditPanel(eveManager);
        if(!showDialog(baseFrame, "Address", pnlAddress))
            return null;
        Address address = pnlAddress.getFPOAddress();
        JOptionPane.showMessageDialog(baseFrame, address.getName() + "\nAttention: " + address.getAttn() + "\n" + address.toStringAddressOnly()
                                                 + "\nMappable: " + pnlAddress.isMappable(), "Address", JOptionPane.INFORMATION_MESSAGE);
        return address;
    }

    /**
     * Lets the user pick a named range or type the dates; shows the dates and the changes the
     * panel told of, or refuses dates that are not valid with the panel's message.
     */
    public static DateFilterPanel dateFilter(JFrame baseFrame)
    {
        DateFilterPanel pnlDates = new DateFilterPanel();
        ArrayList<String> changes = new ArrayList<>();
        // The listener is added before the dialog opens, so every property change made while it is
        // open is recorded as "name (newValue)", in order.
        pnlDates.addPropertyChangeListener(e -> changes.add(e.getPropertyName() + " (" + e.getNewValue() + ")"));
        if(!showDialog(baseFrame, "Date Range", pnlDates))
            return null;
        // The dates are checked only after OK; invalid dates show the panel's message and return
        // null.
        if(!pnlDates.isDatesValid())
        {
            JOptionPane.showMessageDialog(baseFrame, pnlDates.getErrorMessage(), "Date Range", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        JOptionPane.showMessageDialog(baseFrame, "From: " + format(pnlDates.getFromDate()) + "\nTo: " + format(pnlDates.getToDate())
                                                 + "\nChanges: " + String.join(", ", changes), "Date Range", JOptionPane.INFORMATION_MESSAGE);
        return pnlDates;
    }

    /**
     * Shows one parameter panel of each type under its label; on OK shows the panels' error
     * messages, or else their parameters.
     */
    public static HashMap<String, Object> paramPanels(JFrame baseFrame)
    {
        // There is one panel of each type, each with a sample name and starting value.
        ParamPanel[] panels = {new PPBigDecimal("UnitCost", "12.50"), new PPBlank(), new PPBoolean("IncludeInactive", false),
                               new PPByte("Priority", "5"), new PPDate("StartDate", new Date(), PPDate.TIME_OF_DAY_START),
                               new PPFloat("Weight", "2.5"), new PPInteger("Quantity", "10"), new PPLong("RecordLimit", "100000")};
        JPanel pnlParams = new JPanel(new GridBagLayout());
        // Panel i goes in row i, with its label in column 0 and the panel in column 1.
        for(int i = 0; i < panels.length; i++)
        {
            // The check box of a PPBoolean carries its label.
            JLabel lblParam = new JLabel(panels[i] instanceof PPBoolean ? null : panels[i].getLabelText());
            lblParam.setToolTipText(panels[i].getLabelTooltipText());
            // Labels sit right-aligned and unstretched.
            pnlParams.add(lblParam, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                           new Insets(2, 6, 2, 6), 0, 0));
            // A weight of 1.0 with horizontal fill gives any extra width to the panel, not the
            // label.
            pnlParams.add((Component) panels[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                                       GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 6), 0, 0));
        }
        if(!showDialog(baseFrame, "Parameters", pnlParams))
            return null;
        StringBuilder errors = new StringBuilder();
        // Any non-empty message from any panel blocks the result; the messages are joined with no
        // separator.
        for(ParamPanel panel : panels)
            errors.append(panel.getErrorMsg());
        if(errors.length() > 0)
        {
            JOptionPane.showMessageDialog(baseFrame, errors.toString().trim(), "Parameters", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Should two panels share a key, the later panel's value replaces the earlier one.
        for(ParamPanel panel : panels)
            params.putAll(panel.getParamMap());
        StringBuilder shown = new StringBuilder();
        // The TreeMap sorts the keys only for display; the HashMap returned has no order.
        for(Map.Entry<String, Object> param : new TreeMap<>(params).entrySet())
        {
            // Date values are shown through format; other values through their toString, followed
            // by the simple name of their class.
            Object value = param.getValue() instanceof Date ? format((Date) param.getValue()) : param.getValue();
            shown.append(param.getKey()).append(" = ").append(value).append(" (").append(param.getValue().getClass().getSimpleName()).append(")\n");
        }
        JOptionPane.showMessageDialog(baseFrame, shown.toString().trim(), "Parameters", JOptionPane.INFORMATION_MESSAGE);
        return params;
    }
}
