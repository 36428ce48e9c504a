package com.peldatec.client.modules.to;

import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.to.wizards.Putaway.WizCreatePutawayTO;
import com.peldatec.client.modules.to.wizards.Replenish.WizCreateReplenishTO;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.dortevia.fbo.FBOException;
import com.dortevia.fbo.orders.TransferOrder;
import com.dortevia.fbo.orders.TransferOrderItem;
import com.jdc.components.wizard.WizardController;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Runs the transfer order wizards from the main window and saves the orders they create.
 */
public class TOWizardManager
{
    /**
     * The order the wizard creates once it is finished.
     */
    private interface CreatedTO
    {
        TransferOrder get() throws FBOException;
    }

    public static TransferOrder replenish(EVEManager eveManager, JFrame baseFrame)
    {
        WizCreateReplenishTO wizard = new WizCreateReplenishTO(eveManager);
        return runAndSave(eveManager, baseFrame, wizard, wizard::getCreatedTO);
    }

    public static TransferOrder putaway(EVEManager eveManager, JFrame baseFrame)
    {
        WizCreatePutawayTO wizard = new WizCreatePutawayTO(eveManager);
        return runAndSave(eveManager, baseFrame, wizard, wizard::getCreatedTO);
    }

    /**
     * Runs the wizard and, when it was finished with items from the server, saves its order
     * through the server and shows it; null when nothing was saved.
     */
    private static TransferOrder runAndSave(EVEManager eveManager, JFrame baseFrame, WizardController wizard, CreatedTO created)
    {
        BaseFrame.runWizard(wizard, baseFrame);
        // Cancel leaves the last move before Finish.
        if(wizard.getLastAction() != WizardController.ACTION_FINISH)
            return null;
        try
        {
            TransferOrder to = created.get();
            // A finish that the server refused has already shown why, and left no items.
            if(to.getItemsList() == null)
                return null;
            EVEvent request = eveManager.createRequest("Transfer Order", "saveTO");
            request.addObject("TO", to);
            EVEvent response = eveManager.sendAndWait(request);
            if(response.getMessageType() != 102)
                throw new FBOException(response.getMessageType(), response.getString(KeyConst.MESSAGE));
            to.setNum(response.getString("num"));
            StringBuilder text = new StringBuilder("Transfer order " + to.getNum() + " from " + to.getShipFromLG().getLocationGroupName() + " to "
                                                   + to.getShipToLG().getLocationGroupName() + ":");
            for(TransferOrderItem item : to.getItemsList())
                text.append("\n   ").append(item.getLineNumber()).append(' ').append(item.getQuantityToFulfill());
            JOptionPane.showMessageDialog(baseFrame, text.toString(), wizard.getWizardTitle(), JOptionPane.INFORMATION_MESSAGE);
            return to;
        }
        catch(FBOException e)
        {
            JOptionPane.showMessageDialog(baseFrame, e.getMessage(), wizard.getWizardTitle(), JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }
}
