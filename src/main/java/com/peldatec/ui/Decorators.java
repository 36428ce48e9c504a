package com.peldatec.ui;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Small behaviours added to existing components.
 */
public class Decorators
{
    /**
     * Selects the field's whole text when it gains the focus, so typing replaces it.
     */
    public static void makeAutoSelect(JFormattedTextField field)
    {
        field.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                // The formatted field resets its text after focus is gained, so select afterwards.
                SwingUtilities.invokeLater(field::selectAll);
            }
        });
    }

    /**
     * Up and Down add one to and take one from the last number in the field's text, keeping the
     * text around it and its leading zeros: "PO-0099" goes up to "PO-0100". Text without a number,
     * and a number already at zero going down, are left alone.
     */
    public static void addIncDec(JTextField field)
    {
        field.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "incrementNumber");
        field.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "decrementNumber");
        field.getActionMap().put("incrementNumber", new StepAction(field, BigInteger.ONE));
        field.getActionMap().put("decrementNumber", new StepAction(field, BigInteger.ONE.negate()));
    }

    private static class StepAction extends AbstractAction
    {
        private static final Pattern LAST_NUMBER = Pattern.compile("(\\d+)(\\D*)$");

        private JTextField field;
        private BigInteger step;

        StepAction(JTextField field, BigInteger step)
        {
            this.field = field;
            this.step = step;
        }

        public void actionPerformed(ActionEvent e)
        {
            if(!field.isEditable() || !field.isEnabled())
                return;
            String text = field.getText();
            Matcher matcher = LAST_NUMBER.matcher(text);
            if(!matcher.find())
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            String digits = matcher.group(1);
            BigInteger number = new BigInteger(digits).add(step);
            if(number.signum() < 0)
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            StringBuilder stepped = new StringBuilder(number.toString());
            while(stepped.length() < digits.length())
                stepped.insert(0, '0');
            field.setText(text.substring(0, matcher.start(1)) + stepped + matcher.group(2));
        }
    }
}
