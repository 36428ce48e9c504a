package com.dortevia.fbo.rma;

import java.io.Serializable;

/**
 * Links an RMA item to the record of another table, such as the sales order item the returned
 * product was sold on.
 */
public class RMAItemLink implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String type;
    private int toTable;
    private Integer toRecord;
    private String orderType;
    private String orderNum;
    private int orderID;
    private String description;

    public void setType(String type)
    {
        this.type = type;
    }

    public void setToTable(int toTable)
    {
        this.toTable = toTable;
    }

    /**
     * The id of the linked record.
     */
    public Integer getToRecord()
    {
        return toRecord;
    }

    public void setToRecord(Integer toRecord)
    {
        this.toRecord = toRecord;
    }

    public void setOrderType(String orderType)
    {
        this.orderType = orderType;
    }

    public void setOrderNum(String orderNum)
    {
        this.orderNum = orderNum;
    }

    public void setOrderID(int orderID)
    {
        this.orderID = orderID;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
