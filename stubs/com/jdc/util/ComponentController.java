/*
 * Stand-in for ComponentController of the third-party com.jdc Swing library, which no registry
 * serves: tracks whether the user changed any of the components registered with it, and adds a
 * few input behaviours to them.
 */
package com.jdc.util;

import com.dortevia.gui.combobox.FBDateComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The flags of registerComponent, in order:
 * <ul>
 * <li>trackChanges: a change the user makes to the component's value marks the controller
 * modified. A change counts as the user's while the component, or a part of it, has the focus or
 * its list is open; values the program sets while loading a form do not count.</li>
 * <li>selectAllOnFocus: the component's text is selected when it gains the focus, so typing
 * replaces it.</li>
 * <li>enterMovesFocus: Enter moves the focus to the next component, as Tab does.</li>
 * <li>required: the component must not be left empty; while it is empty and enabled its
 * background is tinted. The label names the field (it becomes its accessible name).</li>
 * </ul>
 * The controller is also an ActionListener: any action event it hears marks it modified.
 */
public class ComponentController implements ActionListener
{
    private static final Color REQUIRED_BACKGROUND = new Color(255, 250, 205);

    private boolean modified = false;
    private ArrayList<Modifiable> modifiables = new ArrayList<>();

    public boolean isModified()
    {
        if(modified)
            return true;
        for(Modifiable modifiable : modifiables)
        {
            if(modifiable.isModified())
                return true;
        }
        return false;
    }

    /**
     * Clearing the flag also clears it on the registered Modifiable panels.
     */
    public void setModified(boolean modified)
    {
        this.modified = modified;
        if(!modified)
        {
            for(Modifiable modifiable : modifiables)
                modifiable.setModified(false);
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        setModified(true);
    }

    public void registerComponent(Component component, boolean trackChanges)
    {
        registerComponent(component, trackChanges, false, false, false, null);
    }

    public void registerComponent(Component component, boolean trackChanges, boolean selectAllOnFocus)
    {
        registerComponent(component, trackChanges, selectAllOnFocus, false, false, null);
    }

    public void registerComponent(Component component, boolean trackChanges, boolean selectAllOnFocus,
                                  boolean enterMovesFocus)
    {
        registerComponent(component, trackChanges, selectAllOnFocus, enterMovesFocus, false, null);
    }

    public void registerComponent(Component component, boolean trackChanges, boolean selectAllOnFocus,
                                  boolean enterMovesFocus, boolean required, String label)
    {
        if(component == null)
            return;
        if(trackChanges)
            trackChanges(component);
        JTextComponent text = getTextComponent(component);
        if(selectAllOnFocus && text != null)
        {
            text.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    // Formatted fields reset their text after gaining the focus, so select later.
                    SwingUtilities.invokeLater(text::selectAll);
                }
            });
        }
        if(enterMovesFocus)
        {
            Component keyTarget = text != null ? text : component;
            keyTarget.addKeyListener(new KeyAdapter()
            {
                public void keyPressed(KeyEvent e)
                {
                    if(e.getKeyCode() != KeyEvent.VK_ENTER || e.getModifiersEx() != 0)
                        return;
                    if(component instanceof JComboBox && ((JComboBox<?>) component).isPopupVisible())
                        return;
                    keyTarget.transferFocus();
                }
            });
        }
        if(required)
            markRequired(component, text, label);
    }

    /**
     * A Modifiable is asked for, and cleared of, its own modified flag. Any other component has the
     * components inside it tracked.
     */
    public void registerModifiable(Object object)
    {
        if(object instanceof Modifiable)
        {
            if(!modifiables.contains(object))
                modifiables.add((Modifiable) object);
        }
        else if(object instanceof Component)
            trackChanges((Component) object);
    }

    private void userChanged(Component component)
    {
        Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if((focusOwner != null && SwingUtilities.isDescendingFrom(focusOwner, component))
           || (component instanceof JComboBox && ((JComboBox<?>) component).isPopupVisible()))
            setModified(true);
    }

    private void trackChanges(Component component)
    {
        if(component instanceof FBDateComboBox)
            ((FBDateComboBox) component).addActionListener(this);
        else if(component instanceof JTextComponent)
            ((JTextComponent) component).getDocument().addDocumentListener(new DocumentChange(() -> userChanged(component)));
        else if(component instanceof JComboBox)
        {
            ((JComboBox<?>) component).addItemListener(e ->
            {
                if(e.getStateChange() == ItemEvent.SELECTED)
                    userChanged(component);
            });
        }
        else if(component instanceof AbstractButton)
            ((AbstractButton) component).addItemListener(e -> userChanged(component));
        else if(component instanceof JSpinner)
            ((JSpinner) component).addChangeListener(e -> userChanged(component));
        else if(component instanceof Container)
        {
            for(Component child : ((Container) component).getComponents())
                trackChanges(child);
        }
    }

    /**
     * The text the user types into the component: a text component, the editor of an editable
     * combo box, or the first such inside a panel.
     */
    private JTextComponent getTextComponent(Component component)
    {
        if(component instanceof JTextComponent)
            return (JTextComponent) component;
        if(component instanceof JComboBox)
        {
            JComboBox<?> combo = (JComboBox<?>) component;
            Component editor = combo.getEditor().getEditorComponent();
            return combo.isEditable() && editor instanceof JTextComponent ? (JTextComponent) editor : null;
        }
        if(component instanceof Container)
        {
            for(Component child : ((Container) component).getComponents())
            {
                JTextComponent text = getTextComponent(child);
                if(text != null)
                    return text;
            }
        }
        return null;
    }

    private void markRequired(Component component, JTextComponent text, String label)
    {
        if(label != null && component instanceof JComponent)
            ((JComponent) component).getAccessibleContext().setAccessibleName(label);
        JComboBox<?> combo = component instanceof JComboBox ? (JComboBox<?>) component : null;
        Component tinted = text != null ? text : combo;
        if(tinted == null)
            return;
        Color normal = tinted.getBackground();
        Runnable update = () ->
        {
            boolean empty = text != null ? text.getText().trim().isEmpty() : combo.getSelectedItem() == null;
            tinted.setBackground(empty && component.isEnabled() ? REQUIRED_BACKGROUND : normal);
        };
        if(text != null)
            text.getDocument().addDocumentListener(new DocumentChange(update));
        if(combo != null)
            combo.addItemListener(e -> update.run());
        component.addPropertyChangeListener("enabled", e -> update.run());
        update.run();
    }

    private static class DocumentChange implements DocumentListener
    {
        private Runnable action;

        DocumentChange(Runnable action)
        {
            this.action = action;
        }

        public void insertUpdate(DocumentEvent e)
        {
            action.run();
        }

        public void removeUpdate(DocumentEvent e)
        {
            action.run();
        }

        public void changedUpdate(DocumentEvent e)
        {
        }
    }
}
