package com.peldatec.client.common;

import com.peldatec.client.repository.DataChangeListener;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.jdc.components.JLookupComboBox;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jpos.CashDrawer;
import jpos.JposException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The client's line to the server. Requests are EVEvents sent over one TCP connection; each
 * sendAndWait waits for the server's reply. When there is no connection the reply is a failure
 * (type 101) with a message.
 */
public class EVEManager
{
    private Log logger = LogFactory.getLog(this.getClass());
    private Socket socket;
    private ObjectOutputStream out;
    private ObjectInputStream in;
    private CacheFBData cacheFBData = new CacheFBData(this);
    private CashDrawer cashDrawer;
    private Lists lists = new Lists(this);
    private UserCredentials userCredentials;
    private JFrame baseFrame;

    public boolean connect(String host, int port)
    {
        try
        {
            socket = new Socket(host, port);
            out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            in = new ObjectInputStream(socket.getInputStream());
            return true;
        }
        catch(IOException e)
        {
            logger.error("Can not connect to " + host + ":" + port, e);
            socket = null;
            return false;
        }
    }

    public boolean isConnected()
    {
        return socket != null && !socket.isClosed();
    }

    /**
     * Signs in as the named user. The server answers the user's id and rights.
     */
    public boolean login(String username)
    {
        EVEvent request = createRequest("User", "login");
        request.add("username", username);
        EVEvent response = sendAndWait(request);
        if(response.getMessageType() != 102)
            return false;
        userCredentials = new UserCredentials(username, response.getInt("userID"),
                                              (ArrayList<String>) response.getObject("rights"));
        return true;
    }

    public EVEvent createRequest(String module, String method)
    {
        return new EVEvent(module, method);
    }

    /**
     * A request whose reply goes to the handler of a client module.
     */
    public EVEvent createRequest(String module, String method, String replyModule, String replyHandler)
    {
        EVEvent request = createRequest(module, method);
        request.setDestination(new EVEvent.Destination(replyModule, replyHandler));
        return request;
    }

    public synchronized EVEvent sendAndWait(EVEvent request)
    {
        if(!isConnected())
            return failure(request, "Not connected to the server.");
        try
        {
            out.writeObject(request);
            out.reset();
            out.flush();
            return (EVEvent) in.readObject();
        }
        catch(IOException | ClassNotFoundException e)
        {
            logger.error("Request " + request.getModule() + "." + request.getMethod() + " failed", e);
            try
            {
                socket.close();
            }
            catch(IOException ignored)
            {
            }
            return failure(request, "Lost the connection to the server.");
        }
    }

    /**
     * The cash drawer the "CashDrawer" setting names (a JavaPOS logical device), opened, claimed
     * and enabled; null when none is configured or it cannot be had.
     */
    public CashDrawer getCashDrawer()
    {
        String name = ClientProperties.getProperty("CashDrawer", "");
        if(name.isEmpty())
            return null;
        try
        {
            cashDrawer = new CashDrawer();
            cashDrawer.open(name);
            cashDrawer.claim(1000);
            cashDrawer.setDeviceEnabled(true);
            return cashDrawer;
        }
        catch(JposException e)
        {
            logger.error("The cash drawer " + name + " cannot be had", e);
            return null;
        }
    }

    public void closeCashDrawer() throws JposException
    {
        cashDrawer.close();
    }

    /**
     * Sends a request whose reply the caller does not read.
     */
    public void send(EVEvent request)
    {
        sendAndWait(request);
    }

    private EVEvent failure(EVEvent request, String message)
    {
        EVEvent reply = new EVEvent(request.getModule(), request.getMethod());
        reply.setDestination(request.getDestination());
        reply.setMessageType(101);
        reply.add(KeyConst.MESSAGE, message);
        return reply;
    }

    public CacheFBData getCacheFBData()
    {
        return cacheFBData;
    }

    public Lists getLists()
    {
        return lists;
    }

    /**
     * Fills the combo from the list source, and fills it again whenever the source is reloaded
     * until the answered listener is unregistered.
     */
    public DataChangeListener registerLookupCombo(int source, JLookupComboBox combo)
    {
        return lists.registerCombo(source, combo);
    }

    public void unregisterDataChangeListener(int source, DataChangeListener listener)
    {
        lists.unregisterListener(source, listener);
    }

    public UserCredentials getUserCredentials()
    {
        return userCredentials;
    }

    public boolean isAuthorized(String right)
    {
        return userCredentials != null && userCredentials.hasRight(right);
    }

    /**
     * @param showMessage whether a user without the right is told so
     */
    public boolean isAuthorized(String right, boolean showMessage)
    {
        boolean authorized = isAuthorized(right);
        if(!authorized && showMessage)
            JOptionPane.showMessageDialog(baseFrame, "You do not have the right " + right + ".", "Insufficient Rights", JOptionPane.ERROR_MESSAGE);
        return authorized;
    }

    public JFrame getbaseFrame()
    {
        return baseFrame;
    }

    public void setBaseFrame(JFrame baseFrame)
    {
        this.baseFrame = baseFrame;
    }
}
