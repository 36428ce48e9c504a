package com.dortevia.gui.misc;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Opens web addresses in the system's browser.
 */
public class BrowserLauncher
{
    /**
     * Opens the address in the default browser. An address without a scheme, such as
     * "www.example.com", is opened as http.
     *
     * @throws IOException when the address is empty or malformed, when this system offers no
     *                     browser, or when the browser cannot be started
     */
    public static void openURL(String url) throws IOException
    {
        if(url == null || url.trim().isEmpty())
            throw new IOException("No web address was given.");
        String address = url.trim();
        if(!address.matches("(?i)[a-z][a-z0-9+.-]*:.*"))
            address = "http://" + address;
        URI uri;
        try
        {
            uri = new URI(address);
        }
        catch(URISyntaxException e)
        {
            throw new IOException("\"" + url + "\" is not a valid web address: " + e.getReason(), e);
        }
        if(!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
            throw new IOException("No web browser can be started on this system. Open " + address + " by hand.");
        Desktop.getDesktop().browse(uri);
    }
}
