/*
 * Settings are loaded once, on first access, into one shared Properties. The classpath resource
 * gives the defaults and a same-named file in the working directory overrides them. Every getter
 * and setter works on that object, and saveProperties writes all of it, defaults included, back to
 * the working-directory file.
 */
package com.peldatec.client.common;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The client settings: the defaults from the client.properties resource, overlaid by a
 * client.properties file in the working directory when there is one.
 */
public class ClientProperties
{
    public static final String SERVER_HOST = "server.host";
    public static final String SERVER_PORT = "server.port";
    public static final String USER_NAME = "user.name";

    private static final String FILE_NAME = "client.properties";
    /**
     * Stays null until the first getProperties call builds it; all the static methods use this one
     * object.
     */
    private static Properties properties;

    private static synchronized Properties getProperties()
    {
        if(properties == null)
        {
            properties = new Properties();
            // The leading slash makes the resource name absolute on the classpath instead of
            // relative to this class's package.
            try(InputStream defaults = ClientProperties.class.getResourceAsStream("/" + FILE_NAME))
            {
                properties.load(defaults);
            }
            catch(IOException e)
            {
                throw new IllegalStateException("The default client settings can not be read.", e);
            }
            // Loading into the same object replaces only the keys the local file names, so a local
            // server.port line overrides that key and keeps the other defaults.
            try(InputStream local = new FileInputStream(FILE_NAME))
            {
                properties.load(local);
            }
            catch(IOException e)
            {
                // No local settings: the defaults stand.
            }
        }
        return properties;
    }

    public static String getProperty(String key)
    {
        return getProperties().getProperty(key);
    }

    public static String getProperty(String key, String defaultValue)
    {
        return getProperties().getProperty(key, defaultValue);
    }

    public static int getInt(String key)
    {
        // Trimming lets a value such as " 8080 " parse. A missing key gives null, which throws at
        // trim.
        return Integer.parseInt(getProperty(key).trim());
    }

    public static void setProperty(String key, String value)
    {
        getProperties().setProperty(key, value);
    }

    /**
     * Writes the settings to the client.properties file in the working directory.
     */
    public static void saveProperties()
    {
        // FileOutputStream truncates the file, and store writes every key, so the saved file also
        // holds the defaults.
        try(OutputStream local = new FileOutputStream(FILE_NAME))
        {
            getProperties().store(local, "Client settings");
        }
        catch(IOException e)
        {
            throw new IllegalStateException("The client settings can not be saved.", e);
        }
    }
}
