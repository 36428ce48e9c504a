/*
 * Fills a parameter-panel slot that asks for nothing: it adds no entries to the parameter map,
 * never reports an error, and answers null for name, label, default and value.
 */
package com.peldatec.common.swing.swingutil.parampanels;

import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.JPanel;

public class PPBlank extends JPanel implements ParamPanel {
	
	public PPBlank() {
		initComponents();
	}
	
    public HashMap<String, Object> getParamMap() {
		return new HashMap<String, Object>();
	}
	
    public String getErrorMsg() {
		return "";
	}
	
	public String getParamName() {
		return null;
	}
	
    public String getLabelText() {
        return null;
    }

    public String getLabelTooltipText() {
        return null;
    }
    
    public String getParamDefault() {
        return null;
    }
    
    public Object getValue() {
        return null;
    }
    
    public void setValue(Object value) {
    }
    
    @Override
    public Component getComponent() {
        return null;
    }

	private void initComponents() {
        // A zero preferred size keeps it from taking space in layouts that honour preferred sizes.
        setPreferredSize(new Dimension(0,  0));
	}

}
