/*
 * Binds a keyboard shortcut of the platform menu key plus Shift to a button, so pressing it
 * anywhere in the button's window fires an action. The default ButtonAction forwards the event to
 * every action listener on the button.
 */
package com.peldatec.common.swing.swingutil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.KeyStroke;

public class ButtonAction extends AbstractAction
{
    
    private AbstractButton theButton = null;

    public ButtonAction(AbstractButton button)
    {
        theButton = button;
    }

    /**
     * The listeners are called directly with the key event rather than through doClick, so the
     * button shows no visual press.
     */
    public void actionPerformed(ActionEvent event)
    {

        for (int i = 0; i < theButton.getActionListeners().length; i++)
        {
            theButton.getActionListeners()[i].actionPerformed(event);
        }
    }


    public static void registerCtrlShiftKeyEvent(AbstractButton button, int keyCode)
    {
        registerCtrlShiftKeyEvent(button, keyCode, new ButtonAction(button));
    }
    
    public static void registerCtrlShiftKeyEvent(AbstractButton button, int keyCode, AbstractAction action)
    {

        // The menu shortcut mask is Ctrl on most platforms and Command on macOS; Shift is added on
        // top of it.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(keyCode, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + java.awt.event.InputEvent.SHIFT_DOWN_MASK);

        // The button's name is the link between the input map and the action map, so buttons in
        // one window need distinct names.
        button.getActionMap().put(button.getName(), action);
        button.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, button.getName());
    }
}
