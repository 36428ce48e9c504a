package com.peldatec.client.modules.consignment;

import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.consignment.dialogs.SplitQuantityDialog;
import com.peldatec.client.modules.consignment.wizards.WizCreateLocation;
import com.peldatec.eve.modules.UserModule;
import com.peldatec.util.Quantity;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Runs the consignment wizards and dialogs from the main window and hands their results on.
 */
public class ConsignmentWizardManager
{
    /**
     * Runs the add-location wizard, which saves the location itself; a group it creates joins the
     * user's location groups.
     */
    public static void addLocation(EVEManager eveManager, JFrame baseFrame)
    {
        BaseFrame.runWizard(new WizCreateLocation(eveManager), baseFrame);
        eveManager.getLists().reload(UserModule.LOCATION_GROUP_LIST);
    }

    /**
     * Asks for a quantity, lets the user split part of it off, and shows the part split off.
     */
    public static Quantity splitQuantity(JFrame baseFrame)
    {
        String text = JOptionPane.showInputDialog(baseFrame, "Quantity to split:", "Split Quantity", JOptionPane.QUESTION_MESSAGE);
        if(text == null)
            return null;
        Quantity quantity;
        try
        {
            quantity = new Quantity(text.trim());
        }
        catch(NumberFormatException e)
        {
            JOptionPane.showMessageDialog(baseFrame, text + " is not a quantity.", "Split Quantity", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        SplitQuantityDialog dialog = new SplitQuantityDialog(baseFrame, quantity);
        dialog.setVisible(true);
        Quantity split = dialog.getSplitQuantity();
        JOptionPane.showMessageDialog(baseFrame, "Split quantity: " + split, "Split Quantity", JOptionPane.INFORMATION_MESSAGE);
        return split;
    }
}
