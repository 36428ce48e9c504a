package com.peldatec.common.data.vendor;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.util.CustomFieldDTO;
import com.peldatec.common.tables.vendor.VendorRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.VendorModule;
import com.peldatec.util.KeyConst;
import com.dortevia.fbdata.accounts.Address;
import com.dortevia.sdk.constants.accounts.AddressTypeConst;

import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Holds what the new vendor wizard collects, the vendor with its main address, contacts and
 * custom fields, and saves it through the server.
 */
public class NewVendorManager
{
    private EVEManager eveManager;
    private JFrame baseFrame;
    private VendorRecord vendor = new VendorRecord();
    private Address address = new Address(0, "", "", "", "", "", "", "", AddressTypeConst.MAIN_OFFICE);
    private ArrayList<CustomFieldDTO> customFields = new ArrayList<>();
    private int vendorID = 0;

    public NewVendorManager(EVEManager eveManager, JFrame baseFrame)
    {
        this.eveManager = eveManager;
        this.baseFrame = baseFrame;
    }

    public EVEManager getEveManager()
    {
        return eveManager;
    }

    public VendorRecord getVendor()
    {
        return vendor;
    }

    public Address getAddress()
    {
        return address;
    }

    public void setAddress(Address address)
    {
        this.address = address;
    }

    public void setCustomFields(ArrayList<CustomFieldDTO> customFields)
    {
        this.customFields = customFields;
    }

    /**
     * Whether no vendor, nor any customer unless the two may share names, has the name.
     */
    public boolean isNameUnique(String name)
    {
        EVEvent request = eveManager.createRequest("Vendor", "isNameUnique");
        request.add("name", name);
        return eveManager.sendAndWait(request).getBoolean("unique");
    }

    /**
     * Saves the vendor; its id is then that of the new vendor, or 0 after the server's refusal
     * is shown. The vendor list is loaded again, so the vendor is there to pick.
     */
    public void onFinish()
    {
        EVEvent request = eveManager.createRequest("Vendor", "saveNewVendor");
        request.addObject("vendor", vendor.getCore());
        request.addObject(KeyConst.ADDRESS, address);
        request.addObject("customFields", customFields);
        EVEvent response = eveManager.sendAndWait(request);
        if(response.getMessageType() != 102)
        {
            JOptionPane.showMessageDialog(baseFrame, response.getString(KeyConst.MESSAGE), "New Vendor", JOptionPane.ERROR_MESSAGE);
            return;
        }
        vendorID = response.getInt("vendorID");
        vendor.setID(vendorID);
        eveManager.getCacheFBData().registerList(VendorModule.LIST_VENDORS, "Vendor", "getVendorList");
    }

    public void onFinishInVendor()
    {
        onFinish();
    }

    public void onFinishInPO()
    {
        onFinish();
    }

    public int getID()
    {
        return vendorID;
    }
}
