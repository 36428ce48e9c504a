package com.peldatec.client;

import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.modules.UOMModule;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the client: connects to the server of the settings, signs in as their user and opens
 * the main window.
 */
public class Client
{
    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(() ->
        {
            try
            {
                new BaseFrame(connect()).setVisible(true);
            }
            catch(IllegalStateException e)
            {
                JOptionPane.showMessageDialog(null, e.getMessage(), "Client", JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
        });
    }

    /**
     * A signed-in connection, with the list sources registered that the screens read.
     */
    public static EVEManager connect()
    {
        String host = ClientProperties.getProperty(ClientProperties.SERVER_HOST);
        int port = ClientProperties.getInt(ClientProperties.SERVER_PORT);
        String username = ClientProperties.getProperty(ClientProperties.USER_NAME);
        EVEManager eveManager = new EVEManager();
        if(!eveManager.connect(host, port))
            throw new IllegalStateException("Can not connect to the server at " + host + ":" + port + ".");
        if(!eveManager.login(username))
            throw new IllegalStateException("Can not sign in as " + username + ".");
        registerSources(eveManager);
        return eveManager;
    }

    private static void registerSources(EVEManager eveManager)
    {
        eveManager.getCacheFBData().registerList(UOMModule.LIST_UOM, "UOM", "getUOMList");
        eveManager.getCacheFBData().registerList(UOMModule.LIST_UOM_CONV, "UOM", "getUOMConversionList");
    }
}
