/*
 * Lists every user returned by the server's User getUserList request and uses the list's selection
 * to mark which of them are assigned. init must fill the model before loadUserList, because
 * loadUserList can only select users already in the model. getUserList then reads back whatever is
 * selected, including any changes the user made by hand.
 */
package com.peldatec.common.swing.calendar.panels;

import com.peldatec.client.common.EVEManager;
import com.peldatec.util.KeyConst;
import com.dortevia.fbo.User;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The users assigned to a piece of work, chosen from all users of the system.
 */
public class AssignedUsersPanel extends JPanel
{
    /**
     * The model holds every user; the list's selection, not a second collection, holds the
     * assigned ones.
     */
    private DefaultListModel<User> users = new DefaultListModel<>();
    private JList<User> lstUsers = new JList<>(users);

    public AssignedUsersPanel()
    {
        super(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder("Assigned Users"));
        lstUsers.setName("lstUsers");
        // Four visible rows keeps the panel short inside the titled border, and the scroll pane
        // handles longer lists.
        lstUsers.setVisibleRowCount(4);
        add(new JScrollPane(lstUsers), BorderLayout.CENTER);
    }

    /**
     * Lists all users of the system.
     */
    public void init(EVEManager eveManager, Frame baseFrame)
    {
        // Clearing first keeps a repeated init from listing each user twice.
        users.clear();
        // The reply's LIST object is cast to ArrayList<User> and added in the order the server
        // sent it.
        for(User user : (ArrayList<User>) eveManager.sendAndWait(eveManager.createRequest("User", "getUserList")).getObject(KeyConst.LIST))
            users.addElement(user);
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        lstUsers.setEnabled(enabled);
    }

    /**
     * Selects the users assigned, matched by id.
     */
    public void loadUserList(ArrayList<User> assignedUsers)
    {
        // Clearing first makes the selection match exactly the passed list rather than adding to
        // an earlier one.
        lstUsers.clearSelection();
        for(User assigned : assignedUsers)
        {
            for(int i = 0; i < users.size(); i++)
            {
                // Users are matched by getID, not by object identity, so the passed list may hold
                // separate copies. Each match is added to the selection, and an assigned user
                // missing from the model is skipped.
                if(users.get(i).getID() == assigned.getID())
                    lstUsers.addSelectionInterval(i, i);
            }
        }
    }

    public ArrayList<User> getUserList()
    {
        // A new list is returned, so changing it does not change the selection.
        return new ArrayList<>(lstUsers.getSelectedValuesList());
    }
}
