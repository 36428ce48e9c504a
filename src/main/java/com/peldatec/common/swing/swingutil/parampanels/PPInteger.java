/*
 * Edits one named int parameter in an FBTextField and parses the text with Integer.valueOf
 * whenever it is read. getInteger and setInteger treat empty text as null, but getValue and
 * getParamMap do not: empty text makes them throw, and getErrorMsg reports it as invalid. Once a
 * controller is passed to registerAsModifiable, it receives the text field itself.
 */
package com.peldatec.common.swing.swingutil.parampanels;

import com.peldatec.util.Util;
import com.dortevia.gui.textfield.FBTextField;
import com.jdc.util.ComponentController;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.HashMap;

import javax.swing.JPanel;

public class PPInteger extends JPanel implements ParamPanel {

	private String paramName;
    private String paramDefault;
    
    private FBTextField txtParam;
	
	public PPInteger(String paramName, String paramDefault) {
		this.paramName = paramName;
		this.paramDefault = paramDefault;
		
		initComponents();
        txtParam.setText(paramDefault); 
	}
	
	public Integer getInteger() {
	    Integer i = null;
	    // Example: "" gives null and "42" gives 42, while "4 2", or "2147483648" beyond the int
	    // range, throws NumberFormatException.
	    if (txtParam.getText() != null && txtParam.getText().length() > 0) {
	        i = Integer.valueOf(txtParam.getText());
	    }
	    return i;
	}
	
	public void setInteger(Integer i) {
		if (i != null) {
			// Concatenating with "" writes the decimal form, so -7 becomes "-7".
			txtParam.setText("" + i);
		} else {
			txtParam.setText("");
		}
	}
	
	public HashMap<String, Object> getParamMap() {
		HashMap h = new HashMap<String, Object>();
		h.put(paramName, Integer.valueOf(txtParam.getText()));
		return h;
	}
	
    public String getErrorMsg() {
		try {
			// The same parse as getValue and getParamMap, so an empty message means those calls
			// will succeed.
			Integer.valueOf(txtParam.getText());
		} catch (NumberFormatException e) {
		    String niceParamName = Util.addSpacesToCamelBackStr(paramName);
			return niceParamName + " has an invalid integer value." + "\n";
		}	    
		return "";
	}
	
	public String getParamName() {
		return paramName;
	}
	
    public String getParamDefault() {
		return paramDefault;
	}
	
    public String getLabelText() {
    	if(paramName != null && !paramName.isEmpty()) {
    		return Util.addSpacesToCamelBackStr(paramName) + ":";
    	} else {
    		return paramName;
    	}
    }

    public String getLabelTooltipText() {
        return "Please enter an integer value.";
    }
    
    public Object getValue() {
        return Integer.valueOf(txtParam.getText());
    }
    
    public void setValue(Object value) {
        // value must be non-null; unlike setInteger, null is not turned into empty text.
        txtParam.setText(value.toString());
    }
    
    @Override
    public Component getComponent() {
        return null;
    }

    public void setEnabled(boolean value) {
        if (txtParam != null) {
            txtParam.setEnabled(value);
        }
    }
    
    public boolean requestFocusInWindow() {
        return txtParam.requestFocusInWindow();
    }
    
    public void registerAsModifiable(ComponentController componentController) {
        // A null controller is ignored; otherwise the field is registered with all three flags on.
        if(componentController != null) {
            componentController.registerComponent(txtParam, true, true, true);
        }
    }
    
    private void initComponents() {
        setPreferredSize(new Dimension(500, 25));
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        
        txtParam = new FBTextField(9);
        txtParam.setMinimumSize(new Dimension(120, 21));
        txtParam.setPreferredSize(new Dimension(200, 21));
        txtParam.setName("txt" + getParamName());
		add(txtParam);
	}

}
