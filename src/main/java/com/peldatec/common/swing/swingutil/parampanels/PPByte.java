/*
 * Edits one named byte parameter as text and parses it with new Byte on every read by getByte,
 * getValue and getParamMap, so text outside -128 to 127 or non-numeric text fails only when read.
 * getErrorMsg performs the same parse and returns empty exactly when those reads will not throw.
 */
package com.peldatec.common.swing.swingutil.parampanels;

import com.peldatec.util.Util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class PPByte extends JPanel implements ParamPanel {

	private String paramName;
    private String paramDefault;
    
    private JTextField txtParam;
	
	public PPByte(String paramName, String paramDefault) {
		this.paramName = paramName;
		this.paramDefault = paramDefault;
		
		initComponents();
        txtParam.setText(paramDefault); 
	}
	
	public Byte getByte() {
	    // Decimal only, with no trimming: "127" gives 127, while "128", "" and " 5" throw
	    // NumberFormatException.
	    return new Byte(txtParam.getText());
	}
	
    public HashMap<String, Object> getParamMap() {
		HashMap h = new HashMap<String, Object>();
		h.put(paramName, new Byte(txtParam.getText()));
		return h;
	}
	
    public String getErrorMsg() {
		try {
			new Byte(txtParam.getText());
		} catch (NumberFormatException e) {
		    String niceParamName = Util.addSpacesToCamelBackStr(paramName);
			return niceParamName + " has an invalid byte value." + "\n";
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
        return new Byte(txtParam.getText());
    }

    public void setValue(Object value) {
        // value must be non-null; the text is not checked here.
        txtParam.setText(value.toString());
    }

    @Override
    public Component getComponent() {
        return null;
    }

    public String getLabelText() {
        // Unlike the other number panels in this package, no trailing colon is added and paramName
        // is not tested for null or empty first.
        return Util.addSpacesToCamelBackStr(paramName);
    }

    public String getLabelTooltipText() {
        return "Please enter a byte value.";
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
        txtParam.setName("txt" + getParamName());
		add(txtParam);
	}

}
