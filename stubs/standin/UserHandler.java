/*
 * Part of the server stand-in (the real server is not part of this project): sign-in. There is
 * no password; the user named is signed in with the id and rights of the seed. The user's other
 * requests (details, location groups) go to the lookup handler.
 */
package standin;

import com.peldatec.eve.event.EVEvent;

import java.util.ArrayList;
import java.util.Arrays;

public class UserHandler extends Handler
{
    private Data data;
    private DataHandler lookups;

    public UserHandler(Data data)
    {
        this.data = data;
        lookups = new DataHandler(data, "User");
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        if(!method.equals("login"))
            return lookups.handle(method, request, reply);
        String username = request.getString("username");
        for(String[] user : data.users)
        {
            if(user[1].equalsIgnoreCase(username))
            {
                ok(reply);
                reply.add("userID", Integer.parseInt(user[0]));
                reply.add("rights", new ArrayList<>(Arrays.asList(user[2].split(","))));
                return true;
            }
        }
        error(reply, "There is no user " + username + ".");
        return true;
    }
}
