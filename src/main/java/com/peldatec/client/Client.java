/*
 * Starts the client on the Swing event thread. connect reads the host, port and user name from the
 * client settings, connects and signs in, copies the server's properties into the JVM system
 * properties and fills the list caches. The main window is then built with the purchase order,
 * vendor and receiving modules. A failure to connect or sign in comes back as an
 * IllegalStateException, which is shown in a dialog before the process exits with status 1.
 */
package com.peldatec.client;

import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.salespoint.SalesPointModuleClient;
import com.peldatec.client.modules.po.POModuleClient;
import com.peldatec.client.modules.receiving.ReceivingModuleClient;
import com.peldatec.client.modules.vendor.VendorModuleClient;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.BOMModule;
import com.peldatec.eve.modules.CarrierModule;
import com.peldatec.eve.modules.LocationGroupModule;
import com.peldatec.eve.modules.QBClassModule;
import com.peldatec.eve.modules.TermsModule;
import com.peldatec.eve.modules.UOMModule;
import com.peldatec.eve.modules.UserModule;
import com.peldatec.eve.modules.VendorModule;

import java.util.HashMap;
import java.util.Map;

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
        // All of this, including the blocking connect, runs on the event thread, so no window
        // appears until the server has answered every request.
        SwingUtilities.invokeLater(() ->
        {
            try
            {
                BaseFrame frame = new BaseFrame(connect());
                // The order of these calls sets the order of the Modules menu, and the purchase
                // order module is offered activation first.
                frame.addModule(new POModuleClient());
                frame.addModule(new VendorModuleClient());
                frame.addModule(new ReceivingModuleClient());
                frame.setVisible(true);
            }
            catch(IllegalStateException e)
            {
                // The messages shown here are the ones connect builds for a failed connection or
                // sign-in.
                JOptionPane.showMessageDialog(null, e.getMessage(), "Client", JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
        });
    }

    /**
     * Whether the object is a window showing the sales point module.
     */
    public static boolean isObjectSalesPoint(Object object)
    {
        // False for any other object, including a main window whose active module is of another
        // type or is null.
        return object instanceof BaseFrame && ((BaseFrame) object).getActiveModule() instanceof SalesPointModuleClient;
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
        // Connecting and signing in come first, because loadSystemProperties and registerSources
        // both send requests and wait for the replies.
        if(!eveManager.connect(host, port))
            throw new IllegalStateException("Can not connect to the server at " + host + ":" + port + ".");
        if(!eveManager.login(username))
            throw new IllegalStateException("Can not sign in as " + username + ".");
        loadSystemProperties(eveManager);
        registerSources(eveManager);
        return eveManager;
    }

    /**
     * The system properties the server keeps become this client's system properties, where the
     * screens read them.
     */
    private static void loadSystemProperties(EVEManager eveManager)
    {
        EVEvent response = eveManager.sendAndWait(eveManager.createRequest("Property", "getProperties"));
        // Any message type but 102 leaves the system properties as they were, and no error is
        // raised.
        if(response.getMessageType() != 102)
            return;
        // Each server property overwrites a JVM system property with the same key.
        for(Map.Entry<String,String> property : ((HashMap<String,String>) response.getObject("propertyList")).entrySet())
            System.setProperty(property.getKey(), property.getValue());
    }

    private static void registerSources(EVEManager eveManager)
    {
        // The first four sources go to the cache of data objects, which can be searched by id; the
        // rest go to getLists. Each registration sends one request and waits for it, so all ten
        // finish, in order, before the window is built.
        eveManager.getCacheFBData().registerList(UOMModule.LIST_UOM, "UOM", "getUOMList");
        eveManager.getCacheFBData().registerList(UOMModule.LIST_UOM_CONV, "UOM", "getUOMConversionList");
        eveManager.getCacheFBData().registerList(VendorModule.LIST_VENDORS, "Vendor", "getVendorList");
        eveManager.getCacheFBData().registerList(BOMModule.LIST_BOM, "BOM", "getBOMList");
        eveManager.getLists().registerList(CarrierModule.SOURCE_ITEM_LIST, "Carrier", "getCarrierList");
        eveManager.getLists().registerList(TermsModule.SOURCE_ITEM_LIST, "Terms", "getTermsList");
        eveManager.getLists().registerList(UserModule.LOCATION_GROUP_LIST, "User", "getLocationGroupList");
        eveManager.getLists().registerList(LocationGroupModule.LOCATION_GROUP_ENTIRE_LIST, "Location Group", "getEntireLocationGroupList");
        eveManager.getLists().registerList(QBClassModule.SOURCE_ACTIVE_LIST, "Class", "getActiveClassList");
        // Registers the same server method as the line above under a second key, the hash code of
        // a fixed string, so callers using either key find the active class list.
        eveManager.getLists().registerList("qbclassNameList".hashCode(), "Class", "getActiveClassList");
    }
}
