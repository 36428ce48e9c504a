package testsupport;

import com.peldatec.client.Client;
import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.common.EVEManager;

import java.awt.Window;
import java.io.File;

import org.junit.rules.ExternalResource;

import standin.Server;

/**
 * A fresh server stand-in on a free port for each test, the client settings pointed at it, and
 * the client's own signed-in connection to it.
 */
public class ServerFixture extends ExternalResource
{
    private Server server;
    private EVEManager eveManager;

    protected void before() throws Throwable
    {
        server = new Server(new File(System.getProperty("basedir", "."), "stubs/seed"));
        ClientProperties.setProperty(ClientProperties.SERVER_PORT, String.valueOf(server.start(0)));
        ClientProperties.setProperty(ClientProperties.USER_NAME, "admin");
    }

    protected void after()
    {
        try
        {
            Swing.run(() ->
            {
                for(Window window : Window.getWindows())
                    window.dispose();
            });
            server.stop();
        }
        catch(Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    public EVEManager getEVEManager()
    {
        if(eveManager == null)
            eveManager = Client.connect();
        return eveManager;
    }
}
