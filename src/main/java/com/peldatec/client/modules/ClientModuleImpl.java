package com.peldatec.client.modules;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Base of the modules: the server connection and the main window they run in, and initialisation
 * on first activation.
 */
public abstract class ClientModuleImpl extends JPanel implements ClientModule
{
    protected EVEManager eveManager;
    protected JFrame baseFrame;
    private boolean initialized = false;

    public void setup(EVEManager eveManager, JFrame baseFrame)
    {
        this.eveManager = eveManager;
        this.baseFrame = baseFrame;
    }

    protected void initModule()
    {
        initialized = true;
    }

    public boolean isInitialized()
    {
        return initialized;
    }

    public boolean activateModule()
    {
        if(!initialized)
            initModule();
        return true;
    }

    public boolean deactivateModule()
    {
        return true;
    }

    public EVEManager getEVEManager()
    {
        return eveManager;
    }

    protected String getErrorMessage(EVEvent response)
    {
        return response.getString(KeyConst.MESSAGE);
    }

    public String retrieveErrorMessage(EVEvent response)
    {
        return getErrorMessage(response);
    }

    public void handleException(EVEvent response)
    {
        JOptionPane.showMessageDialog(baseFrame, getErrorMessage(response), getModuleTitle(), JOptionPane.ERROR_MESSAGE);
    }
}
