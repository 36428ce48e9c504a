/*
 * Wraps one free-text field in a fixed-size panel and turns its text into a BigDecimal for a named
 * parameter. The text is parsed again on every read by getBigDecimal, getValue and getParamMap,
 * and getErrorMsg runs the same parse, so it returns empty exactly when those reads will not
 * throw.
 */
package com.peldatec.common.swing.swingutil.parampanels;

import com.peldatec.util.Util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class PPBigDecimal extends JPanel implements ParamPanel {

	private String paramName;
    private String paramDefault;
    
    private JTextField txtParam;
	
	public PPBigDecimal(String paramName, String paramDefault) {
		this.paramName = paramName;
		this.paramDefault = paramDefault;
		initComponents();
        // Must follow initComponents, which is where txtParam is created.
        txtParam.setText(paramDefault); 
	}
	
	public BigDecimal getBigDecimal() {
	    // Parsing keeps the written scale and does not trim: "1.50" gives 1.50 with scale 2 and
	    // "1E+3" is accepted, while "" or " 1" throw NumberFormatException.
	    return new BigDecimal(txtParam.getText());
	}
	
    public HashMap<String, Object> getParamMap() {
		HashMap h = new HashMap<String, Object>();
		h.put(paramName, new BigDecimal(txtParam.getText()));
		return h;
	}
	
    public String getErrorMsg() {
		try {
			new BigDecimal(txtParam.getText());
		} catch (Exception e) {
		    String niceParamName = Util.addSpacesToCamelBackStr(paramName);
			// The trailing newline separates this message from any text appended after it.
			return niceParamName + " has an invalid number value." + "\n";
		}
		return "";
	}
	
	public String getParamName() {
		return paramName;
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
    
    public String getParamDefault() {
		return paramDefault;
	}
    
    public Object getValue() {
        return new BigDecimal(txtParam.getText());
    }
    
    public void setValue(Object value) {
        // value must be non-null; its toString() text is stored unparsed, so invalid text only
        // shows up at the next read or getErrorMsg.
        txtParam.setText(value.toString());
    }
    
    @Override
    public Component getComponent() {
        return null;
    }
	
    private void initComponents() {
        setPreferredSize(new Dimension(500, 25));
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        
        txtParam = new JTextField();
        txtParam.setMinimumSize(new Dimension(120, 21));
        txtParam.setPreferredSize(new Dimension(200, 21));
        // The name reads "txt" followed by the parameter name, which is already set because the
        // constructor assigns paramName before calling this.
        txtParam.setName("txt" + getParamName());
		add(txtParam);
	}

    public void setEnabled(boolean value) {
        if (txtParam != null) {
            txtParam.setEnabled(value);
        }
    }

}
