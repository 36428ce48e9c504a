/*
 * Part of the server stand-in (the real server is not part of this project): answers the
 * requests of one module.
 */
package standin;

import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;

public abstract class Handler
{
    /**
     * Does the work of one request into the reply; false for a method the module does not have.
     */
    public abstract boolean handle(String method, EVEvent request, EVEvent reply);

    protected static void ok(EVEvent reply)
    {
        reply.setMessageType(102);
    }

    protected static void error(EVEvent reply, String message)
    {
        reply.setMessageType(201);
        reply.add(KeyConst.MESSAGE, message);
    }
}
