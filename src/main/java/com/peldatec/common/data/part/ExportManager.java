package com.peldatec.common.data.part;

import com.dortevia.importexport.impl.IEUtil;
import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.DefaultListModel;

/**
 * The choices of the export wizard: the export type, the file and what to export. Execute has the
 * server make the export's rows and writes them to the file as CSV.
 */
public class ExportManager
{
    private static DefaultListModel exportList = IEUtil.getImportExportList("Export", false, false);

    private EVEManager eveManager;
    private int type = -1;
    private String fileName = "";
    private String errorMessage = "";
    private boolean includeAllParts;
    private boolean includeInactiveParts;
    private int[] vendors, poIDs, soIDs, shipIDs, bomIDs;

    public ExportManager(EVEManager eveManager)
    {
        this.eveManager = eveManager;
    }

    public EVEManager getEveManager()
    {
        return eveManager;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    /**
     * The instruction page of the export type, a resource named after its bean.
     */
    public String getInstructionFilename()
    {
        return "/help/export/" + IEUtil.getIEBeanNameByTypeID(type, exportList) + ".html";
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public void setIncludeAllParts(boolean includeAllParts)
    {
        this.includeAllParts = includeAllParts;
    }

    public void setIncludeInactiveParts(boolean includeInactiveParts)
    {
        this.includeInactiveParts = includeInactiveParts;
    }

    /**
     * The vendors (customers for the customer export) to export; none for all.
     */
    public void setVendors(int[] vendors)
    {
        this.vendors = vendors;
    }

    public void setPOIDs(int[] poIDs)
    {
        this.poIDs = poIDs;
    }

    public void setSOIDs(int[] soIDs)
    {
        this.soIDs = soIDs;
    }

    public void setShipIDs(int[] shipIDs)
    {
        this.shipIDs = shipIDs;
    }

    /**
     * The bills of materials to export; none for all.
     */
    public void setBOMIDs(int[] bomIDs)
    {
        this.bomIDs = bomIDs;
    }

    /**
     * Writes the export to the file; false with the error message when the server or the file
     * refuses it.
     */
    public boolean execute()
    {
        EVEvent request = eveManager.createRequest("Export", "export");
        request.add("beanName", IEUtil.getIEBeanNameByTypeID(type, exportList));
        request.add("includeAllParts", includeAllParts);
        request.add("includeInactiveParts", includeInactiveParts);
        request.addObject("vendorIDs", vendors);
        request.addObject("poIDs", poIDs);
        request.addObject("soIDs", soIDs);
        request.addObject("shipIDs", shipIDs);
        request.addObject("bomIDs", bomIDs);
        EVEvent response = eveManager.sendAndWait(request);
        if(response.getMessageType() != 102)
        {
            errorMessage = response.getMessageType() == 201 ? response.getString(KeyConst.MESSAGE) : "The server did not make the export.";
            return false;
        }
        try(PrintWriter out = new PrintWriter(fileName))
        {
            for(String[] row : (ArrayList<String[]>) response.getObject(KeyConst.LIST))
            {
                for(int i = 0; i < row.length; i++)
                    out.print((i > 0 ? "," : "") + quote(row[i]));
                out.print("\r\n");
            }
        }
        catch(IOException e)
        {
            errorMessage = "Unable to write " + fileName + ": " + e.getMessage();
            return false;
        }
        return true;
    }

    private static String quote(String field)
    {
        if(field.contains(",") || field.contains("\"") || field.contains("\n"))
            return "\"" + field.replace("\"", "\"\"") + "\"";
        return field;
    }
}
