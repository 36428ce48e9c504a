package com.peldatec.common.data.inventory;

/**
 * What an inventory move is to do: from which tag to which location, as a transfer of the whole
 * tag or a yield into an existing tag (DstTagID) or a new one (DstTagNum).
 */
public class MoveData
{
    private int srcTagID;
    private int dstLocID;
    private int dstTagID;
    private int dstTagNum;
    private boolean transfer = true;

    public int getSrcTagID()
    {
        return srcTagID;
    }

    public void setSrcTagID(int srcTagID)
    {
        this.srcTagID = srcTagID;
    }

    public int getDstLocID()
    {
        return dstLocID;
    }

    public void setDstLocID(int dstLocID)
    {
        this.dstLocID = dstLocID;
    }

    public int getDstTagID()
    {
        return dstTagID;
    }

    public void setDstTagID(int dstTagID)
    {
        this.dstTagID = dstTagID;
    }

    public int getDstTagNum()
    {
        return dstTagNum;
    }

    public void setDstTagNum(int dstTagNum)
    {
        this.dstTagNum = dstTagNum;
    }

    public boolean isTransfer()
    {
        return transfer;
    }

    public void setTransfer(boolean transfer)
    {
        this.transfer = transfer;
    }
}
