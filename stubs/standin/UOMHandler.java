/*
 * Part of the server stand-in (the real server is not part of this project): the units of
 * measure and their conversions.
 */
package standin;

import com.dortevia.fbdata.misc.UOM;
import com.dortevia.fbdata.misc.UOMConversion;
import com.dortevia.fbdata.misc.UOMImpl;
import com.dortevia.sdk.constants.UOMTypeConst;
import com.peldatec.common.data.UOMBase;
import com.peldatec.common.tables.uom.UOMRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class UOMHandler extends Handler
{
    private ArrayList<UOM> uoms;
    private ArrayList<UOMConversion> conversions = new ArrayList<>();
    private int nextID = 1;

    public UOMHandler(Data data) throws IOException
    {
        File seedDir = data.seedDir;
        uoms = data.uoms;
        for(String[] row : Server.readSeed(seedDir, "uom.txt"))
        {
            UOM uom = newUOM(Integer.parseInt(row[0]), Integer.parseInt(row[1]), row[2], row[3], row[5]);
            uom.setIntegral(Boolean.parseBoolean(row[4]));
            uoms.add(uom);
            nextID = Math.max(nextID, uom.getId() + 1);
        }
        for(String[] row : Server.readSeed(seedDir, "uomconversion.txt"))
            conversions.add(new UOMConversion(Integer.parseInt(row[0]), Integer.parseInt(row[1]),
                                              Double.parseDouble(row[2]), Double.parseDouble(row[3]), row[4]));
    }

    private static UOM newUOM(int id, int typeID, String code, String name, String description)
    {
        UOM uom = new UOMImpl();
        uom.setId(id);
        uom.setTypeID(typeID);
        uom.setType(UOMTypeConst.getUOMType(typeID).getName());
        uom.setCode(code);
        uom.setName(name);
        uom.setDescription(description);
        uom.setActiveFlag(true);
        return uom;
    }

    public boolean handle(String method, EVEvent request, EVEvent reply)
    {
        switch(method)
        {
            case "getUOMList":
                ok(reply);
                reply.addObject(KeyConst.LIST, new ArrayList<>(uoms));
                return true;
            case "getUOMConversionList":
                ok(reply);
                reply.addObject(KeyConst.LIST, new ArrayList<>(conversions));
                return true;
            case "isNameUnique":
                ok(reply);
                reply.add("unique", findByName(request.getString("name"), false) == null);
                return true;
            case "isCodeUnique":
                ok(reply);
                reply.add("unique", findByName(request.getString("code"), true) == null);
                return true;
            case "getUOM":
                getUOM(request, reply);
                return true;
            case "getUOMDetails":
                getUOMDetails(request, reply);
                return true;
            case "save":
                save(new UOMRecord((RecordCore) request.getObject("uom")), reply);
                return true;
            case "saveConversions":
                saveConversions((UOMBase) request.getObject("uomBase"));
                ok(reply);
                return true;
            default:
                return false;
        }
    }

    static UOM find(ArrayList<UOM> uoms, int id)
    {
        for(UOM uom : uoms)
        {
            if(uom.getId() == id)
                return uom;
        }
        return null;
    }

    private UOM find(int id)
    {
        return find(uoms, id);
    }

    /**
     * The unit with this name, or with this abbreviation; case and surrounding spaces do not
     * count.
     */
    private UOM findByName(String text, boolean byCode)
    {
        for(UOM uom : uoms)
        {
            if((byCode ? uom.getCode() : uom.getName()).trim().equalsIgnoreCase(text.trim()))
                return uom;
        }
        return null;
    }

    private void getUOM(EVEvent request, EVEvent reply)
    {
        UOM uom = find(request.getInt("uomID"));
        if(uom == null)
        {
            error(reply, "There is no UOM " + request.getInt("uomID") + ".");
            return;
        }
        ok(reply);
        reply.addObject("uom", new com.dortevia.fbo.UOM(uom));
    }

    private void getUOMDetails(EVEvent request, EVEvent reply)
    {
        UOM uom = find(request.getInt("uomID"));
        if(uom == null)
        {
            error(reply, "There is no UOM " + request.getInt("uomID") + ".");
            return;
        }
        UOMRecord record = new UOMRecord();
        record.getCore().set(UOMRecord.ID, uom.getId());
        record.setUomType(uom.getTypeID());
        record.setCode(uom.getCode());
        record.setName(uom.getName());
        record.setDescription(uom.getDescription());

        HashMap<Integer,String> codes = new HashMap<>();
        for(UOM other : uoms)
            codes.put(other.getId(), other.getCode());
        UOMBase base = new UOMBase(uom.getId(), codes);
        for(UOMConversion conversion : conversions)
        {
            if(conversion.getFromUOMID() == uom.getId())
                base.addToConversion(conversion.getToUOMID(), conversion.getMultiply(), conversion.getFactor(), conversion.getDescription(), false);
            if(conversion.getToUOMID() == uom.getId())
                base.addFromConversion(conversion.getFromUOMID(), conversion.getMultiply(), conversion.getFactor(), conversion.getDescription(), false);
        }
        ok(reply);
        reply.addObject("uom", record.getCore());
        reply.addObject("uomBase", base);
    }

    /**
     * Adds a new unit, or updates the one with the record's id. Name and abbreviation must be
     * given and belong to no other unit.
     */
    private void save(UOMRecord record, EVEvent reply)
    {
        String name = record.getName() == null ? "" : record.getName().trim();
        String code = record.getCode() == null ? "" : record.getCode().trim();
        UOMTypeConst type = UOMTypeConst.getUOMType(record.getUomType());
        UOM sameName = findByName(name, false);
        UOM sameCode = findByName(code, true);
        if(name.isEmpty() || code.isEmpty() || type == null)
        {
            error(reply, "A UOM needs a type, a name and an abbreviation.");
            return;
        }
        if(sameName != null && sameName.getId() != record.getID())
        {
            error(reply, "The UOM name " + name + " is already being used.");
            return;
        }
        if(sameCode != null && sameCode.getId() != record.getID())
        {
            error(reply, "The UOM abbreviation " + code + " is already being used.");
            return;
        }
        UOM uom = find(record.getID());
        if(uom == null)
        {
            uom = newUOM(nextID++, type.getId(), code, name, record.getDescription());
            uoms.add(uom);
        }
        else
        {
            uom.setTypeID(type.getId());
            uom.setType(type.getName());
            uom.setCode(code);
            uom.setName(name);
            uom.setDescription(record.getDescription());
        }
        record.getCore().set(UOMRecord.ID, uom.getId());
        ok(reply);
        reply.addObject("uom", record.getCore());
    }

    /**
     * Stores the base's new conversions; one between the same two units replaces the old.
     */
    private void saveConversions(UOMBase base)
    {
        for(Object[] row : base.getToConversions())
        {
            if((Boolean) row[5])
                putConversion(new UOMConversion(base.getUomID(), (Integer) row[0], (Double) row[2], (Double) row[3], (String) row[4]));
        }
        for(Object[] row : base.getFromConversions())
        {
            if((Boolean) row[5])
                putConversion(new UOMConversion((Integer) row[0], base.getUomID(), (Double) row[2], (Double) row[3], (String) row[4]));
        }
    }

    private void putConversion(UOMConversion conversion)
    {
        conversions.removeIf(old -> old.getFromUOMID() == conversion.getFromUOMID() && old.getToUOMID() == conversion.getToUOMID());
        conversions.add(conversion);
    }
}
