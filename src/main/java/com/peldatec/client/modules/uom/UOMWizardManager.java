package com.peldatec.client.modules.uom;

import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.uom.filters.FBFilterUOM;
import com.peldatec.client.modules.uom.wizards.addconv.AddConvController;
import com.peldatec.client.modules.uom.wizards.addunit.AddUOMController;
import com.peldatec.common.data.UOMBase;
import com.peldatec.common.tables.uom.UOMRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.UOMModule;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;
import com.dortevia.fbdata.misc.UOM;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.sdk.constants.UOMTypeConst;

import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Runs the UOM wizards and saves what they produce through the server, then reloads the UOM
 * lists so that every screen sees the change.
 */
public class UOMWizardManager
{
    /**
     * The server's reply; null when it refused, after its message is shown.
     */
    private static EVEvent send(EVEManager eveManager, EVEvent request, JFrame baseFrame)
    {
        EVEvent response = eveManager.sendAndWait(request);
        if(response.getMessageType() == 102)
            return response;
        JOptionPane.showMessageDialog(baseFrame, response.getString(KeyConst.MESSAGE), "UOM", JOptionPane.ERROR_MESSAGE);
        return null;
    }

    /**
     * Runs the add-UOM wizard and saves the new unit. False when cancelled or refused.
     */
    public static boolean addUOM(EVEManager eveManager, JFrame baseFrame)
    {
        AddUOMController wizard = new AddUOMController(eveManager);
        BaseFrame.runWizard(wizard, baseFrame);
        if(wizard.isCancelled())
            return false;
        UOMRecord uom = new UOMRecord();
        wizard.getUomResult(uom);
        EVEvent request = eveManager.createRequest("UOM", "save");
        request.addObject("uom", uom.getCore());
        if(send(eveManager, request, baseFrame) == null)
            return false;
        eveManager.getCacheFBData().registerList(UOMModule.LIST_UOM, "UOM", "getUOMList");
        return true;
    }

    /**
     * Asks for the unit to convert from, then runs the add-conversion wizard for it.
     */
    public static boolean addConversion(EVEManager eveManager, JFrame baseFrame)
    {
        FBComboBox<UOMRowData> cboUOM = new FBComboBox<>();
        cboUOM.setFilter(new FBFilterUOM(eveManager), UOMRowData.getSettings());
        cboUOM.setSelectedFirstItem();
        int option = JOptionPane.showConfirmDialog(baseFrame, cboUOM, "Select the UOM to convert from",
                                                   JOptionPane.OK_CANCEL_OPTION);
        if(option != JOptionPane.OK_OPTION || cboUOM.getSelectedID() <= 0)
            return false;
        return addConversion(eveManager, baseFrame, cboUOM.getSelectedID());
    }

    /**
     * Runs the add-conversion wizard from the unit with this id and saves the conversions it
     * adds. False when cancelled or refused.
     */
    public static boolean addConversion(EVEManager eveManager, JFrame baseFrame, int uomID)
    {
        EVEvent request = eveManager.createRequest("UOM", "getUOMDetails");
        request.add("uomID", uomID);
        EVEvent response = send(eveManager, request, baseFrame);
        if(response == null)
            return false;
        UOMRecord uom = new UOMRecord((RecordCore) response.getObject("uom"));
        UOMBase base = (UOMBase) response.getObject("uomBase");
        // The wizard leaves out the units this one already converts to: {id, abbreviation, name}.
        ArrayList<Object[]> uomList = new ArrayList<>();
        for(Object data : eveManager.getCacheFBData().getList(UOMModule.LIST_UOM))
        {
            UOM other = (UOM) data;
            if(other.getId() != uomID)
                uomList.add(new Object[] {other.getId(), other.getCode(), other.getName()});
        }
        int conversionCount = base.getToConversions().size();
        AddConvController wizard = new AddConvController(eveManager, base, uom.getName(), uom.getID(),
                                                         UOMTypeConst.getUOMType(uom.getUomType()), uomList, uom);
        BaseFrame.runWizard(wizard, baseFrame);
        // Only finish adds conversions to the base.
        if(base.getToConversions().size() == conversionCount)
            return false;
        request = eveManager.createRequest("UOM", "saveConversions");
        request.addObject("uomBase", base);
        if(send(eveManager, request, baseFrame) == null)
            return false;
        eveManager.getCacheFBData().registerList(UOMModule.LIST_UOM_CONV, "UOM", "getUOMConversionList");
        return true;
    }
}
