/*
 * Part of the server stand-in (the real server is not part of this project): the work order
 * search. A work order is Entered until it starts, then Started until it finishes, then
 * Fulfilled. The other work order requests go to the manufacturing handler.
 */
package standin;

import com.dortevia.fbdata.manufacture.WOSearch;
import com.dortevia.fbo.wo.WO;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;

import java.util.ArrayList;
import java.util.Locale;

public class WOHandler extends Handler
{
    private MOHandler moHandler;

    public WOHandler(MOHandler moHandler)
    {
        this.moHandler = moHandler;
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        if(!method.equals("getWOSearchList"))
            return moHandler.handle(method, request, reply);
        // A status of -1 lists them all; a number lists those it starts, ignoring case.
        int statusID = request.getInt("WOStatus");
        String num = request.contains("WONum") ? request.getString("WONum").toUpperCase(Locale.US) : "";
        ArrayList<WOSearch> found = new ArrayList<>();
        for(WO wo : moHandler.wos)
        {
            int status = wo.getDateFinished() != null ? 40 : wo.getDateStarted() != null ? 20 : 10;
            if((statusID == -1 || statusID == status) && wo.getNum().toUpperCase(Locale.US).startsWith(num))
                found.add(new WOSearch(wo.getID(), wo.getNum(), status == 40 ? "Fulfilled" : status == 20 ? "Started" : "Entered",
                                       wo.getItems().get(0).getDescription(), wo.getDateStarted()));
        }
        ok(reply);
        reply.addObject(KeyConst.SEARCH_RESULTS, found);
        return true;
    }
}
