/*
 * Part of the server stand-in (the real server is not part of this project): sign-in. There is
 * no password; the user named is signed in with the id and rights of the seed.
 */
package standin;

import com.peldatec.eve.event.EVEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class UserHandler extends Handler
{
    private ArrayList<String[]> users;

    public UserHandler(File seedDir) throws IOException
    {
        users = Server.readSeed(seedDir, "users.txt");
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        if(!method.equals("login"))
            return false;
        String username = request.getString("username");
        for(String[] user : users)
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
