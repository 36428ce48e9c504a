package com.dortevia.gui.button;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

/**
 * A large choice button that stays pressed while it is the group's choice.
 */
public class FBButtonRadio extends JToggleButton
{
    public void setButtonGroup(ButtonGroup group)
    {
        group.add(this);
    }
}
