package com.dortevia.fbo;

/**
 * Makes the client-side objects that travel to the server.
 */
public class FBObjectFactory
{
    public static Tag createTag()
    {
        return new Tag();
    }
}
