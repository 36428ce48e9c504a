/*
 * Checks the client's sign-in against the fixture's server: the fixture's manager is signed in as
 * user 1 and its main window offers a Jobs menu, while connecting under an unknown user name
 * fails.
 */
package com.peldatec.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.common.EVEManager;

import javax.swing.JMenu;

import org.junit.Rule;
import org.junit.Test;

import testsupport.ServerFixture;
import testsupport.Swing;

public class ClientTest
{
    @Rule
    public ServerFixture fixture = new ServerFixture();

    @Test
    public void opensTheMainWindowSignedInWithTheJobsMenu() throws Exception
    {
        EVEManager eveManager = fixture.getEVEManager();
        assertEquals(1, eveManager.getUserCredentials().getUserID());
        BaseFrame frame = Swing.onEdt(() -> new BaseFrame(eveManager));
        JMenu jobs = frame.getJMenuBar().getMenu(2);
        assertEquals("Jobs", jobs.getText());
        assertEquals("Units of Measure", jobs.getItem(0).getText());
    }

    @Test
    public void refusesAnUnknownUser()
    {
        // The user name is set before Client.connect, which must refuse it with an
        // IllegalStateException naming that user; fail() catches a connect that returns normally.
        ClientProperties.setProperty(ClientProperties.USER_NAME, "nobody");
        try
        {
            Client.connect();
            fail();
        }
        catch(IllegalStateException e)
        {
            assertEquals("Can not sign in as nobody.", e.getMessage());
        }
    }
}
