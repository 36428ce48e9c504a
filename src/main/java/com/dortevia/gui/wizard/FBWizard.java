package com.dortevia.gui.wizard;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Shared parts of the program's wizards.
 */
public class FBWizard
{
    private static final String BACKGROUND_IMAGE = "/images/wizard.png";

    /**
     * The picture shown beside a wizard's steps, looked up as a resource of the given class; null
     * when it cannot be found or read.
     */
    public static Image getBackgroundImage(Class<?> resourceClass)
    {
        Class<?> owner = resourceClass != null ? resourceClass : FBWizard.class;
        URL url = owner.getResource(BACKGROUND_IMAGE);
        if(url == null)
            return null;
        try
        {
            return ImageIO.read(url);
        }
        catch(IOException e)
        {
            return null;
        }
    }
}
