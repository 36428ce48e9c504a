/*
 * Builds a three-column panel with the available list on the left, a column of add and remove
 * buttons in the middle, and the members list on the right. Each list is backed by its own
 * DefaultListModel. Each button calls move, which takes the selected items out of one model,
 * appends them to the other and then flags the controller's form as modified. init refills both
 * models from scratch, and getMemberItems copies the members model out for saving.
 */
package com.peldatec.client.modules.user.panels;

import com.jdc.util.ComponentController;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * Two lists, the items available and the members, with buttons that move the selected items
 * between them.
 */
public class MemberOfPanel extends JPanel
{
    private DefaultListModel<Object> available = new DefaultListModel<>();
    private DefaultListModel<Object> members = new DefaultListModel<>();
    private JList<Object> lstAvailable = new JList<>(available);
    private JList<Object> lstMembers = new JList<>(members);

    /**
     * @param controller marks its form changed when the members change; may be null
     * @param renderer shows the items in both lists; null shows their text
     */
    public MemberOfPanel(ComponentController controller, ListCellRenderer<Object> renderer, String availableLabel, String membersLabel)
    {
        // One row of three equal-width cells with 6 pixels between them, so the button column is
        // as wide as each list.
        super(new GridLayout(1, 3, 6, 0));
        lstAvailable.setName("lstAvailable");
        lstMembers.setName("lstMembers");
        if(renderer != null)
        {
            lstAvailable.setCellRenderer(renderer);
            lstMembers.setCellRenderer(renderer);
        }
        JButton btnAdd = new JButton(">");
        btnAdd.setName("btnAdd");
        // The controller is captured from the constructor, so a null controller means a move never
        // sets the modified flag.
        btnAdd.addActionListener(e -> move(lstAvailable, available, members, controller));
        JButton btnRemove = new JButton("<");
        btnRemove.setName("btnRemove");
        btnRemove.addActionListener(e -> move(lstMembers, members, available, controller));
        JPanel pnlButtons = new JPanel();
        pnlButtons.setLayout(new BoxLayout(pnlButtons, BoxLayout.Y_AXIS));
        pnlButtons.add(Box.createVerticalGlue());
        pnlButtons.add(btnAdd);
        pnlButtons.add(btnRemove);
        pnlButtons.add(Box.createVerticalGlue());
        add(labelled(availableLabel, lstAvailable));
        add(pnlButtons);
        add(labelled(membersLabel, lstMembers));
    }

    private static JPanel labelled(String label, JList<Object> list)
    {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(label), BorderLayout.NORTH);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        return panel;
    }

    private static void move(JList<Object> from, DefaultListModel<Object> fromItems, DefaultListModel<Object> toItems, ComponentController controller)
    {
        // The selection is read once, before the loop, so removing items from the model inside the
        // loop does not disturb the iteration. Moved items are appended to the end of the target
        // list in selection order. removeElement drops only the first equal occurrence.
        for(Object item : from.getSelectedValuesList())
        {
            fromItems.removeElement(item);
            toItems.addElement(item);
        }
        // The form is marked modified even when nothing was selected, so a click with an empty
        // selection still counts as a change.
        if(controller != null)
            controller.setModified(true);
    }

    public void init(ArrayList<?> availableItems, ArrayList<?> memberItems)
    {
        // Clearing first makes init replace the earlier contents rather than add to them. A null
        // argument list throws when forEach is called on it.
        available.clear();
        members.clear();
        availableItems.forEach(available::addElement);
        memberItems.forEach(members::addElement);
    }

    public ArrayList<Object> getMemberItems()
    {
        // Collections.list copies the model's enumeration into a snapshot, so later moves do not
        // change the returned list.
        return new ArrayList<>(Collections.list(members.elements()));
    }
}
