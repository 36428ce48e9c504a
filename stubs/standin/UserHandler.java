/*
 * Part of the server stand-in (the real server is not part of this project): sign-in. There is
 * no password; the user named is signed in with the id and rights of the seed.
 */
package standin;

import com.peldatec.eve.event.EVEvent;

import java.util.ArrayList;
import java.util.Arrays;

public class UserHandler extends Handler
{
    private Data data;

    public UserHandler(Data data)
    {
        this.data = data;
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        if(!method.equals("login"))
            return new DataHandler(data, "User").handle(method, request, reply);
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
