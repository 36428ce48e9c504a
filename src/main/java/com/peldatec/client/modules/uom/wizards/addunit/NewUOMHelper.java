/*
 * Holds the values the add-UOM steps gather: type, abbreviation, name and details. It answers the
 * steps' uniqueness checks by sending blocking requests through the manager. After the wizard
 * finishes, getUomResult copies the values into a UOMRecord.
 */
package com.peldatec.client.modules.uom.wizards.addunit;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.tables.uom.UOMRecord;
import com.peldatec.eve.event.EVEvent;

public class NewUOMHelper {
    
    public NewUOMHelper(EVEManager manager) {
        this.manager = manager;
        // Type 0 means no type is chosen yet; SelectTypeStep skips preselecting a type when it
        // sees 0.
        type = 0;
        abbrev = "";
        name = "";
        details = "";
    }
    
    public boolean isNameUnique(String name) {
    	// Sends a "UOM"/"isNameUnique" request that carries the name and waits for the reply. A
    	// null reply or a false "unique" flag both return false.
    	EVEvent event = manager.createRequest("UOM","isNameUnique");
    	event.add("name", name);
    	event = manager.sendAndWait(event);
    	return (event!=null && event.getBoolean("unique"));
    }
    
    public boolean isCodeUnique(String code) {
    	// Same pattern as isNameUnique, but it sends the code under the "code" key.
    	EVEvent event = manager.createRequest("UOM","isCodeUnique");
    	event.add("code", code);
    	event = manager.sendAndWait(event);
    	return (event!=null && event.getBoolean("unique"));
    }

    public int getType() {
        return type;
    }
                
    public void setType(int type) {
        this.type = type;
    }
    
    public String getAbbrev() {
        return abbrev;
    }
    
    public void setAbbrev(String abbrev) {
        this.abbrev = abbrev;
    }

    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public String getDetails() {
        return details;
    }
    
    public void setDetails(String details) {
        this.details = details;
    }
    
    private EVEManager manager = null;
    
    /**
     * Fills the given record in place and returns nothing. AddUOMController calls this only after
     * finish.
     */
    public void getUomResult(UOMRecord uom) {
        uom.setUomType(type);
        uom.setCode(abbrev);
        uom.setName(name);
        uom.setDescription(details);
    }
    
    private int type;
    private String abbrev;
    private String name;
    private String details;

}
