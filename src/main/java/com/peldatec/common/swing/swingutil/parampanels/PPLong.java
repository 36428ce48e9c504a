/*
 * Edits one named long parameter as text and parses it with new Long on every read by getLong,
 * getValue and getParamMap. getErrorMsg performs the same parse, returning empty exactly when
 * those reads will not throw and otherwise a one-line message naming the parameter.
 */
package com.peldatec.common.swing.swingutil.parampanels;

import com.peldatec.util.Util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class PPLong extends JPanel implements ParamPanel {
	
	private String paramName;
    private String paramDefault;
    
    private JTextField txtParam;
	
	public PPLong(String paramName, String paramDefault) {
		this.paramName = paramName;
		this.paramDefault = paramDefault;
		
		initComponents();
        txtParam.setText(paramDefault); 
	}
	
	public Long getLong() {
	    // Decimal, untrimmed and within the long range: "-5" gives -5, while "", " 5", "1.0" and
	    // "9223372036854775808" throw NumberFormatException.
	    return new Long(txtParam.getText());
	}
	
    public HashMap<String, Object> getParamMap() {
		HashMap h = new HashMap<String, Object>();
		h.put(paramName, new Long(txtParam.getText()));
		return h;
	}
	
    public String getErrorMsg() {
		try {
			new Long(txtParam.getText());
		} catch (NumberFormatException e) {
		    String niceParamName = Util.addSpacesToCamelBackStr(paramName);
			// Uses the same wording as the BigDecimal and Float panels rather than naming the long
			// type.
			return niceParamName + " has an invalid number value." + "\n";
		}		
		return "";
	}
	
	public String getParamName() {
		return paramName;
	}
	
    public String getParamDefault() {
		return paramDefault;
	}
	
    public Object getValue() {
        return new Long(txtParam.getText());
    }
    
    public void setValue(Object value) {
        // value must be non-null; the text is stored unchecked until the next read.
        txtParam.setText(value.toString());
    }
    
    @Override
    public Component getComponent() {
        return null;
    }

    public String getLabelText() {
    	if(paramName != null && !paramName.isEmpty()) {
    		return Util.addSpacesToCamelBackStr(paramName) + ":";
    	} else {
    		return paramName;
    	}
    }

    public String getLabelTooltipText() {
        return "Please enter a number value.";
    }
    
    public void setEnabled(boolean value) {
        if (txtParam != null) {
            txtParam.setEnabled(value);
        }
    }
    
    private void initComponents() {
        setPreferredSize(new Dimension(500, 25));
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        
        txtParam = new JTextField();
        txtParam.setMinimumSize(new Dimension(120, 21));
        txtParam.setPreferredSize(new Dimension(200, 21));
        // The name reads "txt" plus the parameter name, set by the constructor before this runs.
        txtParam.setName("txt" + getParamName());
        add(txtParam);
    }

}
