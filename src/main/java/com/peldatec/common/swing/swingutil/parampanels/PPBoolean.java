/*
 * Presents one named boolean parameter as a checkbox that carries its own label, and reports its
 * state as a Boolean in the parameter map. Each constructor with arguments funnels through init,
 * which stores name, default and width before initComponents builds the checkbox from them, and
 * only then applies the default. The no-argument constructor builds nothing, so init must run
 * before any method that uses the checkbox without a null check.
 */
package com.peldatec.common.swing.swingutil.parampanels;

import com.peldatec.util.Util;
import com.jdc.util.ComponentController;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class PPBoolean extends JPanel implements ParamPanel {

    private String paramName;
    private Boolean paramDefault;
    private int desiredWidth;
    
    private JCheckBox chkParam;
    
    /**
     * Leaves chkParam null; isSelected, getValue, isEnabled and setEnabled then answer false or do
     * nothing, while setLabelName, setSelected, setValue, getParamMap and requestFocusInWindow
     * need init first.
     */
    public PPBoolean() {
    }
    
    public PPBoolean(String paramName, boolean paramDefault) {
        init(paramName, paramDefault, 500);
    }
    
    public PPBoolean(String paramName, String paramDefault) {
        init(paramName, convertDefault(paramDefault), 500);
    }
    
    public PPBoolean(String paramName, String paramDefault, int width) {
        init(paramName, convertDefault(paramDefault), width);
    }
    
    public void init(String paramName, boolean paramDefault, int width) {
        this.paramName = paramName;
        this.paramDefault = paramDefault;
        this.desiredWidth = width;
        // Order matters: initComponents reads paramName and desiredWidth, and chkParam exists only
        // after it has run.
        initComponents();
        chkParam.setSelected(paramDefault); 
    }

    /**
     * Maps null and "0" to false and "1" to true, with spaces trimmed for those two checks; other
     * text goes to Boolean.valueOf, which ignores case but not spaces, so "TRUE" gives true while
     * " true " or "yes" give false.
     */
    private Boolean convertDefault(String paramDefault) {
        if(paramDefault == null) {
            paramDefault = "0";
        }
        if(paramDefault.trim().equals("1")) {
            paramDefault = "true";
        }
        if(paramDefault.trim().equals("0")) {
            paramDefault = "false";
        }
        return Boolean.valueOf(paramDefault);
    }
    
    public void setLabelName(String name) {
        this.chkParam.setText(name);
    }
    
    public boolean isSelected() {
        return chkParam != null ? chkParam.isSelected() : false;
    }
    
    public void setSelected(boolean value) {
        this.chkParam.setSelected(value);
    }
    
    public HashMap<String, Object> getParamMap() {
		HashMap h = new HashMap<String, Object>();
		h.put(paramName, chkParam.isSelected());
		return h;
	}
	
    public String getErrorMsg() {
        return "";
    }
	
    public String getParamName() {
        return paramName;
    }

    public Boolean getParamDefault() {
        return paramDefault;
    }
    
    public Object getValue() {
        return chkParam != null ? chkParam.isSelected() : false;
    }
    
    public void setValue(Object value) {
        chkParam.setSelected((Boolean)value);
    }
    
    @Override
    public Component getComponent() {
        return null;
    }

    public String getLabelText() {
        // Returns the raw name; the checkbox itself shows the spaced-out form set in
        // initComponents.
        return paramName;
    }

    public String getLabelTooltipText() {
        return null;
    }
    
    public void setEnabled(boolean value) {
        if (chkParam != null) {
            chkParam.setEnabled(value);
        }
    }
    
    public boolean isEnabled() {
        return chkParam != null ? chkParam.isEnabled() : false;
    }
    
    public boolean requestFocusInWindow() {
        return chkParam.requestFocusInWindow();
    }
    
    public void registerAsModifiable(ComponentController componentController) {
        // A null controller is ignored; otherwise the checkbox is handed to it with all three
        // flags on.
        if(componentController != null) {
            componentController.registerComponent(chkParam, true, true, true);
        }
    }
    
    private void initComponents() {
        setPreferredSize(new Dimension(desiredWidth, 25));
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        chkParam = new JCheckBox(Util.addSpacesToCamelBackStr(paramName));
        chkParam.setName("chk" + getParamName());
        add(chkParam);
    }


}
