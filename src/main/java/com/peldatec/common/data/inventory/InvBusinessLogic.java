package com.peldatec.common.data.inventory;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.fb.util.Util;

import java.util.ArrayList;

/**
 * The server work of moving a part's inventory: the move's data, the tags at a location and tag
 * numbers.
 */
public class InvBusinessLogic
{
    private EVEManager eveManager;
    private int partID;
    private MoveData moveData = new MoveData();
    private EVEvent response;
    private ArrayList locationTags = new ArrayList();

    public InvBusinessLogic(EVEManager eveManager, int partID)
    {
        this.eveManager = eveManager;
        this.partID = partID;
    }

    public int getPartID()
    {
        return partID;
    }

    public MoveData getMoveData()
    {
        return moveData;
    }

    /**
     * The reply to the last request.
     */
    public EVEvent getResponse()
    {
        return response;
    }

    private int send(EVEvent request)
    {
        response = eveManager.sendAndWait(request);
        return response.getMessageType();
    }

    /**
     * Asks for the part's tags at the location, which getLocationTags then holds; answers the
     * reply's message type.
     */
    public int sendGetTags(int partID, int locationID, int srcTagID)
    {
        EVEvent request = eveManager.createRequest("Inventory", "getTags");
        request.add("Part ID", partID);
        request.add("Location ID", locationID);
        request.add("Source Tag ID", srcTagID);
        int messageType = send(request);
        if(messageType == 102)
            locationTags = (ArrayList) response.getObject("Tag");
        return messageType;
    }

    public ArrayList getLocationTags()
    {
        return locationTags;
    }

    /**
     * Asks whether no tag has the number; 102 when none has.
     */
    public int sendCheckTagNum(int tagNum)
    {
        EVEvent request = eveManager.createRequest("Inventory", "isTagNumUnique");
        request.add("tagNum", tagNum);
        return send(request);
    }

    public int getNextTagNum()
    {
        return Util.getNextTagNum(eveManager);
    }
}
