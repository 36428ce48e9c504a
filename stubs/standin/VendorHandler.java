/*
 * Part of the server stand-in (the real server is not part of this project): new vendors. It
 * checks that a name is free, saves a vendor with its main address, contact and custom fields,
 * and answers the vendor's custom fields with its details; the other vendor requests go to the
 * reference data's handler.
 */
package standin;

import com.dortevia.fbdata.accounts.Address;
import com.peldatec.common.data.util.CustomFieldDTO;
import com.peldatec.common.tables.vendor.VendorRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;

import java.util.ArrayList;
import java.util.HashMap;

public class VendorHandler extends Handler
{
    private Data data;
    private Handler others;
    /** The custom fields of the vendors saved here, by vendor id. */
    private HashMap<Integer,ArrayList<CustomFieldDTO>> customFields = new HashMap<>();

    public VendorHandler(Data data, Handler others)
    {
        this.data = data;
        this.others = others;
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        switch(method)
        {
            case "isNameUnique":
                ok(reply);
                reply.add("unique", isNameUnique(request.getString("name")));
                return true;
            case "saveNewVendor":
                return save(new VendorRecord((RecordCore) request.getObject("vendor")), (Address) request.getObject(KeyConst.ADDRESS),
                            (ArrayList<CustomFieldDTO>) request.getObject("customFields"), reply);
            case "getVendorDetails":
                others.handle(method, request, reply);
                reply.addObject("customFields", customFields.getOrDefault(request.getInt("vendor ID"), new ArrayList<>()));
                return true;
            default:
                return others.handle(method, request, reply);
        }
    }

    /**
     * Names are compared trimmed and ignoring case; customers' names count too unless the system
     * property lets vendors and customers share names.
     */
    private boolean isNameUnique(String name)
    {
        ArrayList<String[]> taken = new ArrayList<>(data.vendors);
        if(!Boolean.parseBoolean(data.properties.get("Vendor And Cust Name Share")))
            taken.addAll(data.customers);
        for(String[] row : taken)
        {
            if(row[1].trim().equalsIgnoreCase(name.trim()))
                return false;
        }
        return true;
    }

    private boolean save(VendorRecord vendor, Address address, ArrayList<CustomFieldDTO> fields, EVEvent reply)
    {
        if(vendor.getName() == null || !isNameUnique(vendor.getName()))
        {
            error(reply, "The vendor name " + vendor.getName() + " is taken.");
            return true;
        }
        int id = Data.max(data.vendors, 0) + 1;
        data.vendors.add(new String[] {String.valueOf(id), vendor.getName().trim(), String.valueOf(vendor.getStatusID()), String.valueOf(vendor.getDefaultCarrierID()),
                                       String.valueOf(vendor.getDefaultPaymentTermsID()), String.valueOf(vendor.getDefaultShipTermsID()), "",
                                       vendor.getNote() == null ? "" : vendor.getNote()});
        int addressID = 0;
        for(Object[] row : data.addresses)
            addressID = Math.max(addressID, ((Address) row[2]).getId());
        address.setId(addressID + 1);
        data.addresses.add(new Object[] {"vendor:" + id, 0, address});
        customFields.put(id, fields);
        ok(reply);
        reply.add("vendorID", id);
        return true;
    }
}
